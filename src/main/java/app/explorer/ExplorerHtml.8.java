package app.explorer;

import android.content.Context;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

public class ExplorerHtml {

    private Context context;

    private static final Comparator<File> nameAscComparator = (file, file1) -> compareByName(file, file1);
    private static final Comparator<File> nameDescComparator = (file, file1) -> compareByNameDesc(file, file1);

    // Sort by date
    private static int compareByDate(File a, File b) {
        try {
            SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);
            // Formatting and then parsing again drops the milliseconds. Two files changed within
            // the same second compare as equal.
            return df.parse(df.format(a.lastModified())).compareTo(df.parse(df.format(b.lastModified())));
        } catch (ParseException e) {
            e.printStackTrace();
            // A parse failure makes the pair compare as equal rather than stopping the sort.
            return 0;
        }
    }

    private static int compareByDateDesc(File a, File b) {
        try {
            SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);
            return df.parse(df.format(b.lastModified())).compareTo(df.parse(df.format(a.lastModified())));
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    // Sort by name
    private static int compareByName(File a, File b) {
        int caseComparison = String.CASE_INSENSITIVE_ORDER.compare(a.getName(), b.getName());
        if (caseComparison == 0) {
            // This breaks ties between names that differ only in case. For example, "A.txt" sorts
            // before "a.txt", since 'A' (65) is less than 'a' (97).
            caseComparison = a.getName().compareTo(b.getName());
        }
        return caseComparison;
    }

    private static int compareByNameDesc(File a, File b) {
        int caseComparison = String.CASE_INSENSITIVE_ORDER.compare(b.getName(), a.getName());
        if (caseComparison == 0) {
            caseComparison = b.getName().compareTo(a.getName());
        }
        return caseComparison;
    }

    // Sort Directories first then files
    private static int compareByType(File f1, File f2) {
        String t1 = (f1.isDirectory()) ? "Directory" : "File";
        String t2 = (f2.isDirectory()) ? "Directory" : "File";
        // "Directory" sorts before "File", which puts directories first. The comparison returns 0
        // when both items are the same kind.
        return t1.compareTo(t2);
    }

    private static final Comparator<File> fileOrder = (f1, f2) -> compareByType(f1, f2);

    private static long fileCount = 0;

    // Script that uploads a file dropped onto the page
    private String uploadScript() {
        // The upload is sent only when the page variable p is non-empty. When the server answers
        // 200, the page reloads with the same query string.
        return "let f = event.originalEvent.dataTransfer.files[0];\n" +
                "var n = event.originalEvent.dataTransfer.files[0].name;\n" +
                "\n" +
                "if(p != \"\") { \n" +
                "\n" +
                "    let formData = new FormData();\n" +
                "    formData.append(\"uploadFile\", f);\n" +
                "    formData.append(\"uploadFilename\", n);\n" +
                "    formD.append(\"uploadIsDirectory\", d);\n" +
                "    formData.append(\"uploadFilepath\", p);\n" +
                "    formData.append(\"uploadFilepathRoot\", p);\n" +
                "    formData.append(\"uploadItemNumber\", countFolderTemp);\n" +
                "\n" +
                "    let xhr = new XMLHttpRequest();\n" +
                "    xhr.onreadystatechange = function() {\n" +
                "        if (this.readyState == 4 && this.status == 200) {\n" +
                "            var url = window.location.pathname;\n" +
                "\n" +
                "            window.location.href = url + window.location.search;\n" +
                "            progressBar.parentNode.removeChild(progressBar);\n" +
                "            countFile = 0;\n" +
                "            countFolderTemp = 0;\n" +
                "            countFileTemp = 0;\n" +
                "        }\n" +
                "    };\n" +
                "\n" +
                "    xhr.open(\"POST\", '/upload/' + s);\n" +
                "    xhr.upload.onprogress = function (ev) {\n" +
                "        if (ev.lengthComputable) {\n" +
                "            labelError.innerHTML = 'Complete ' + parseInt((ev.loaded / ev.total) * 100) + '%';\n" +
                "            progressBar.value = (ev.loaded / ev.total) * 100;\n" +
                "        }\n" +
                "    };\n" +
                "    try {\n" +
                "        xhr.send(formData);\n" +
                "    } catch(err) {\n" +
                "        countFile++;\n" +
                "    };\n" +
                "}\n";
    }

    // Generate a file list page
    public String buildPage(String subdir, Context context, Boolean page, String options) {

        // This keeps the context so that later page-building steps on this instance can use it.
        this.context = context;
        StringBuilder msgBuilder = new StringBuilder();

        String separator = "<html>";

        msgBuilder.append(separator).append(buildHead());
        msgBuilder.append(generateFilesBody(subdir, page, options));

        msgBuilder.append("</html>");
        return msgBuilder.toString();
    }

    public String buildListing(File directory) {
        StringBuilder dirTreeBuilder = new StringBuilder();
        dirTreeBuilder.append("<ul>");

        // listFiles returns null if this is not a directory or it cannot be read. The result is
        // then an empty "<ul></ul>".
        File[] files = directory.listFiles();
        if (files != null) {
            Arrays.sort(files, nameAscComparator);
            // Arrays.sort on objects is stable, so this second pass puts directories first while
            // keeping the name order from the first pass within each group. Reversing the two
            // sorts would lose that grouping.
            Arrays.sort(files, fileOrder);
        }

        if (files != null) {
            for (File f : files) {
                dirTreeBuilder.append(buildTreeItem(f));
                // This counter is static, so it keeps growing across calls and across instances.
                fileCount++;
            }
        }
        dirTreeBuilder.append("</ul>");

        return dirTreeBuilder.toString();
    }
}
