package app.explorer;

import android.content.Context;
import com.tools.netgel.wifile.R;

import java.io.File;
import java.util.Comparator;

public class ExplorerHtml {
    private static long fileCount = 0;
    private static final Comparator<File> dateAscComparator = (file, file2) -> compareDateAsc(file, file2);
    private static final Comparator<File> dateDescComparator = (file, file2) -> compareDateDesc(file, file2);
    private static final Comparator<File> nameAscComparator = (file, file2) -> compareNameAsc(file, file2);
    private static final Comparator<File> dateComparator = (file, file2) -> compareDate(file, file2);
    private static final Comparator<File> fileOrder = (file, file2) -> compareFileOrder(file, file2);
    /**
     * Must be set before the script builders run, because they read string resources through it.
     */
    private Context context;

    /**
     * The emitted code is a handler body. It expects the event as e and the bound element as this,
     * and it uses the page globals countFile, countFolderTemp, countFileTemp and labelError.
     */
    private String uploadScript() {
        final StringBuilder sbTemp = new StringBuilder();

        sbTemp.append("var items = e.target.files;\n");
        sbTemp.append("var p = window.location.pathname;\nvar s = window.location.search; \n");
        sbTemp.append("if(p != \"\") { \n").
                append("    progressBar = document.createElement('progress');\n").
                append("    progressBar.setAttribute('min', '0');\n").
                append("    progressBar.setAttribute('max', '100');\n").
                append("    progressBar.setAttribute('value', '0');\n").
                append("    progressBar.style.height = \"10px\";\n").
                append("    progressBar.style.width = \"100%\";\n").
                append("    progressBar.style.color = \"#ff0000\";\n");
        sbTemp.append("    $(this)[0].appendChild(progressBar);\n");

        // The loop condition item = items[i] ends at the first missing entry, which here is the
        // end of the file list.
        sbTemp.append("for (var i = 0, item; item = items[i]; ++i) {\n" +
                "let f = items[i];\n" +
                "var n = items[i].name;\n" +
                "var d = items[i].isDirectory;\n\n" +
                "if(p != \"\") { \n\n" +
                "    let formData = new FormData();\n" +
                "    formData.append(\"uploadFile\", f);\n" +
                "    formD.append(\"uploadIsDirectory\", d);\n" +
                "    formData.append(\"uploadFilename\", n);\n" +
                "    formData.append(\"uploadFilepath\", p);\n" +
                "    formData.append(\"uploadFilepathRoot\", p);\n" +
                "    formData.append(\"uploadItemNumber\", countFolderTemp);\n\n" +
                "    let xhr = new XMLHttpRequest();\n" +
                "    xhr.onreadystatechange = function() {\n" +
                "        if (this.readyState == 4 && this.status == 200) {\n");
        // Only the exact response text "OK!" reloads the page and resets the counters.
        // "SDCardPermissions" instead swaps the upload popup for the permission popup.
        sbTemp.append("            if(this.response == \"OK!\") {\n").
                append("            var url = window.location.pathname;\n\n").
                append("            window.location.href = url + window.location.search;\n").
                append("            progressBar.parentNode.removeChild(progressBar);\n").
                append("            countFile = 0;\n").
                append("            countFolderTemp = 0;\n").
                append("            countFileTemp = 0;\n").
                append("        }\n");
        sbTemp.append("            if(this.response == \"SDCardPermissions\") {\n").
                append("                    $('.popup_upload').hide();\n").
                append("                    $('.popup_sdcard_permissions').find('label')[0].innerText = \"" + context.getResources().getString(R.string.sd_permission) + "\";\n").
                append("                    $('.popup_sdcard_permissions').show();\n").
                append("            }\n").
                append("        }\n").
                append("    };\n\n" +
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
                "}\n}\n}\n");

        return sbTemp.toString();
    }

    private String dropUploadScript(boolean isMobile) {
        final StringBuilder sbTemp = new StringBuilder();

        if(!isMobile) {
            sbTemp.append("var items = event.originalEvent.dataTransfer.items;\n").
                    append("var isWebkitAvailable = true;\n").
                    append("var input = document.createElement(\"input\");\n").
                    append("if(typeof input.webkitdirectory !== \"boolean\") {\n").
                    append("    isWebkitAvailable = false;\n").
                    append("}\n");
            // The desktop drop target must keep this layout: its second child's first child has to
            // expose pathname and search, as a link does, or the upload path and query come out
            // undefined.
            sbTemp.append("var p = event.currentTarget.children[1].children[0].pathname;\n" +
                    "var s = event.currentTarget.children[1].children[0].search; \n");
        } else {
            sbTemp.append("var items = event.originalEvent.dataTransfer.items;\n").
                    append("var isWebkitAvailable = true;\n").
                    append("var input = document.createElement(\"input\");\n").
                    append("if(typeof input.webkitdirectory !== \"boolean\") {\n").
                    append("    isWebkitAvailable = false;\n").
                    append("}\n");
            // On mobile the upload target is the page currently shown rather than the dropped-on
            // row.
            sbTemp.append("var p = window.location.pathname;\nvar s = window.location.search; \n");
        }
        sbTemp.append("if(p != \"\") { \n").
                append("    labelError = document.createElement('label');\n").
                append("    labelError.innerHTML = '';\n").
                append("    labelError.style.fontSize = '8px';\n").
                append("    labelError.style.textAlign = \"center\";\n").
                append("    labelError.style.width = \"100%\";\n").
                append("    progressBar = document.createElement('progress');\n").
                append("    progressBar.setAttribute('min', '0');\n").
                append("    progressBar.setAttribute('max', '100');\n").
                append("    progressBar.setAttribute('value', '0');\n").
                append("    progressBar.style.height = \"6px\";\n").
                append("    progressBar.style.width = \"100%\";\n").
                append("    progressBar.style.color = \"#ff0000\";\n");

        if(!isMobile) {
            // Desktop progress widgets go into the first child of the target's seventh child.
            // Reordering the row markup moves or breaks this insertion point.
            sbTemp.append("    $(this)[0].children[6].children[0].appendChild(progressBar);\n").
                    append("    $(this)[0].children[6].children[0].appendChild(labelError);\n");
        } else {
            sbTemp.append("    $(this)[0].appendChild(progressBar);\n").
                    append("    $(this)[0].appendChild(labelError);\n");
        }
        sbTemp.append("    if (isWebkitAvailable) {\n").
                append("        for (var i=0; i<items.length; i++) {\n").
                append("            var item = items[i].webkitGetAsEntry();\n").
                append("            if (item) {\n").
                append("                traverseFileTreeFirst(item, p, s);\n").
                append("            }\n").
                append("        }\n").
                append("    } else {\n").
                append("        if(event.originalEvent.dataTransfer.files.length == 0) {\n");

        if(!isMobile) {
            sbTemp.append("            $(this)[0].children[6].children[0].removeChild(progressBar);\n").
                    append("            $(this)[0].children[6].children[0].removeChild(labelError);\n");
        } else {
            sbTemp.append("            $(this)[0].removeChild(progressBar);\n").
                    append("            $(this)[0].removeChild(labelError);\n");
        }

        sbTemp.append("            $('.popup_message_big').find('label')[0].innerText = \"" + context.getResources().getString(R.string.folder_upload_no_support) + "\";\n").
                append("            $('.popup_message_big').show();\n").
                append("            $('.popup_upload').hide();\n").
                append("        } else {\n").
                append(fallbackUploadScript()).
                append("        }\n").
                append("    }\n").
                append("}\n");

        return sbTemp.toString();
    }

    private String traverseFileTreeScript() {
        final StringBuilder sbTemp = new StringBuilder();

        sbTemp.append("function traverseFileTree(item, p, s, path) {\n").
                append("  path = path || \"\";\n\n" +
                        "    if (item.isFile) {\n" +
                        "        item.file(function(file) {\n" +
                        "        countFileTemp++;\n\n" +
                        "        let formD = new FormData();\n" +
                        "        formD.append(\"uploadFile\", file);\n" +
                        "        formD.append(\"uploadIsDirectory\", file.isDirectory);\n" +
                        "        formD.append(\"uploadFilename\", file.name);\n" +
                        "        formD.append(\"uploadFilepath\", p + path);\n" +
                        "        formD.append(\"uploadFilepathRoot\", p);\n" +
                        "        formD.append(\"uploadItemNumber\", countFolderTemp);\n\n" +
                        "    let xhr = new XMLHttpRequest();\n" +
                        "    xhr.onreadystatechange = function() {\n" +
                        "        if (this.readyState == 4 && this.status == 200) {\n" +
                        "            countFile++;\n" +
                        "            if(countFile == countFolderTemp + countFileTemp) {\n");
        sbTemp.append("            var url = window.location.pathname;\n\n" +
                "            window.location.href = url + window.location.search;\n");

        sbTemp.append("      progressBar.parentNode.removeChild(progressBar);\n" +
                "            countFile = 0;\n" +
                "            countFolderTemp = 0;\n" +
                "            countFileTemp = 0;\n" +
                "            }\n" +
                "        }\n" +
                "    };\n\n" +
                "    xhr.open(\"POST\", '/upload/' + s);\n" +
                "    xhr.upload.onprogress = function (ev) {\n" +
                "        if (ev.lengthComputable) {\n" +
                "            labelError.innerHTML = 'Complete ' + parseInt((ev.loaded / ev.total) * 100) + '%';\n" +
                "            progressBar.value = (ev.loaded * 100) / ev.total;\n" +
                "        }\n" +
                "    };\n" +
                "    try {\n" +
                "        xhr.send(formD);\n" +
                "    } catch(err) {\n" +
                "        countFile++;\n" +
                "    };\n" +
                "    });\n" +
                "  } else if (item.isDirectory) {\n" +
                "    var dirReader = item.createReader();\n" +
                "    dirReader.readEntries(function(entries) {\n" +
                "    countFolderTemp++;\n\n" +
                "    let formD = new FormData();\n" +
                "    formD.append(\"uploadFile\", item);\n" +
                "    formD.append(\"uploadIsDirectory\", item.isDirectory);\n" +
                "    formD.append(\"uploadFilename\", item.name);\n" +
                "    formD.append(\"uploadFilepath\", p + path);\n" +
                "    formD.append(\"uploadFilepathRoot\", p);\n" +
                "    formD.append(\"uploadItemNumber\", countFolderTemp);\n\n" +
                "    let xhr = new XMLHttpRequest();\n" +
                "    xhr.onreadystatechange = function() {\n" +
                "        if (this.readyState == 4 && this.status == 200) {\n" +
                "            countFile++;\n" +
                "            if(countFile >= countFileTemp) {\n");
        sbTemp.append("          var url = window.location.pathname;\n\n" +
                "            window.location.href = url + window.location.search;\n" +
                "            progressBar.parentNode.removeChild(progressBar);\n" +
                "            countFile = 0;\n" +
                "            countFolderTemp = 0;\n" +
                "            countFileTemp = 0;\n");
        sbTemp.append("            }\n" +
                "        }\n" +
                "    };\n\n" +
                "    xhr.open(\"POST\", '/upload/' + s);\n" +
                "    xhr.upload.onprogress = function (ev) {\n" +
                "        if (ev.lengthComputable) {\n" +
                "            labelError.innerHTML = 'Complete ' + parseInt((ev.loaded / ev.total) * 100) + '%';\n" +
                "            progressBar.value = (ev.loaded / ev.total) * 100;\n" +
                "        }\n" +
                "    };\n" +
                "    try {\n" +
                "        xhr.send(formD);\n" +
                "    } catch(err) {\n" +
                "        countFile++;\n" +
                "    };\n" +
                "      for (var i=0; i<entries.length; i++) {\n" +
                "        traverseFileTree(entries[i], p, s, path + item.name + \"/\");\n" +
                "      }\n" +
                "    });\n" +
                "  }\n" +
                "}");

        return sbTemp.toString();
    }

    /**
     * Each top-level dropped entry is first announced with a POST to /uploadStart/ carrying its
     * name, kind and root path. Its content is walked only after that request returns 200, so on
     * any other status the entry is never uploaded.
     */
    private String traverseFileTreeFirstScript() {
        return "function traverseFileTreeFirst(item, p, s, path) {\n" +
                "    path = path || \"\";\n" +
                "    if (item.isFile) {\n" +
                "        item.file(function(file) {\n" +
                "        \n" +
                "        let formUp = new FormData();\n" +
                "        formUp.append(\"uploadIsDirectory\", file.isDirectory);\n" +
                "        formUp.append(\"uploadFilename\", file.name);\n" +
                "        formUp.append(\"uploadFilepathRoot\", p);\n" +
                "       \n" +
                "    let xhr = new XMLHttpRequest();\n" +
                "    xhr.onreadystatechange = function() {\n" +
                "        if (this.readyState == 4 && this.status == 200) {\n" +
                "            traverseFileTree(item, p, s);\n" +
                "        }\n" +
                "    };\n" +
                "    \n" +
                "    xhr.open(\"POST\", '/uploadStart/' + s);\n" +
                "    xhr.send(formUp);\n" +
                "    });\n" +
                "  } else if (item.isDirectory) {\n" +
                "    var dirReader = item.createReader();\n" +
                "    dirReader.readEntries(function(entries) {\n" +
                "    \n" +
                "    let formUp = new FormData();\n" +
                "    formUp.append(\"uploadIsDirectory\", item.isDirectory);\n" +
                "    formUp.append(\"uploadFilename\", item.name);\n" +
                "    formUp.append(\"uploadFilepathRoot\", p);\n\n" +
                "    let xhr = new XMLHttpRequest();\n" +
                "    xhr.onreadystatechange = function() {\n" +
                "        if (this.readyState == 4 && this.status == 200) {\n" +
                "            traverseFileTree(item, p, s);\n" +
                "        }\n" +
                "    };\n\n" +
                "    xhr.open(\"POST\", '/uploadStart/' + s);\n" +
                "    xhr.send(formUp);\n" +
                "    });\n" +
                "  }\n" +
                "}";
    }

    /**
     * Busy-waits on the page thread and returns only once more than the given milliseconds have
     * passed, so nothing else on the page runs meanwhile.
     */
    private String sleepScript() {
        return "function sleep(milliseconds) { \n" +
                "            let timeStart = new Date().getTime(); \n" +
                "            while (true) { \n" +
                "                let elapsedTime = new Date().getTime() - timeStart; \n" +
                "                if (elapsedTime > milliseconds) { \n" +
                "                    break; \n" +
                "                } \n" +
                "            } \n" +
                "        } ";
    }
}
