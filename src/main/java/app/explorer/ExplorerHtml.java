/*
 * Renders the browser file explorer as one string of HTML, CSS and inline jQuery script for a
 * folder on device storage. buildPage stores the Context, then joins buildHead (jQuery, getScript
 * and buildStyles) with generateFilesBody, which adds the toolbar, action strip, breadcrumb,
 * sortable listing table and hidden popups. buildListing separately returns the nested folder list
 * that the page script fetches as JSON while the user browses the copy/move target tree. The
 * generated script sends its actions back as query parameters on the current URL and POSTs uploads
 * to /upload/ and /uploadStart/. The static fileCount keeps tree element ids distinct across every
 * listing built.
 */
package app.explorer;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import androidx.core.content.ContextCompat;
import app.theme.Logger;
import app.theme.ThemeSettings;
import app.theme.WifiStorageUtils;
import com.tools.netgel.wifile.MainActivity;
import com.tools.netgel.wifile.R;
import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * An instance holds only the Context stored by buildPage, and every private builder reads whatever
 * was stored last. The comparators and fileCount are static and shared by all instances, so two
 * instances building tree listings draw their element ids from the same counter. Because buildPage
 * overwrites context on each call, an instance is not tied to one request or one locale's strings.
 */
public class ExplorerHtml {
    /**
     * Needed to control the jQuery style ids
     */
    private static long fileCount = 0;
    /**
     * The four sort-key comparators delegate to the static compare methods at the end of the
     * class. They hold no state, so one shared instance serves every listing. buildListingHtml
     * picks one of them from the sortedBy key (dateasc, nameasc, datedesc, namedesc), and
     * buildListing uses nameAscComparator directly before its type pass.
     */
    private static final Comparator<File> dateAscComparator = (file, file2) -> compareByDate(file, file2);
    private static final Comparator<File> dateDescComparator = (file, file2) -> compareByDateDesc(file, file2);
    private static final Comparator<File> nameAscComparator = (file, file1) -> compareByName(file, file1);
    private static final Comparator<File> nameDescComparator = (file, file1) -> compareByNameDesc(file, file1);
    /**
     * Compares exactly as dateAscComparator does: by last-modified time truncated to whole
     * seconds, oldest first.
     */
    private static final Comparator<File> dateComparator = (file, file2) -> compareByDate(file, file2);
    /**
     * Applied as a second Arrays.sort after the key sort. Arrays.sort on objects is stable, so
     * this pass moves directories ahead of files while keeping the order the first pass produced
     * inside each group. For example, names sorted as [A/, a.txt, b.txt, c/] (A and c being
     * folders) become [A/, c/, a.txt, b.txt].
     */
    private static final Comparator<File> fileOrder = (f1, f2) -> compareByType(f1, f2);
    /**
     * Used only for getResources().getString(...). Each result is spliced into a JavaScript
     * double-quoted literal without escaping. A translation holding a double quote, a backslash or
     * a line break would end the literal early and break the whole script block, so the copy_in,
     * move_in, new_folder and other message strings must be plain text. It must be set before
     * the script builders run.
     */
    private Context context;

    /**
     * Returns the body of the #htmlbtnfile change handler. getScript wraps it in
     * $('#htmlbtnfile').change(function(e){...}), so e, this, the page-level counters and the
     * progressBar and labelError globals must be in scope where it lands. Each picked file is sent
     * as its own multipart POST. The target folder is always the page currently shown, because the
     * file button sits in the popup of that listing page.
     */
    private String buildUploadScript() {
        final StringBuilder sbTemp = new StringBuilder();

        // items is the FileList of the input. The input has no directory attribute, so it only
        // ever holds plain files, never folder entries to walk as the drop path does.
        sbTemp.append("var items = e.target.files;\n");
        // p is the URL path of the current page, e.g. /storage/emulated/0/Download/, and s is its
        // query string, e.g. ?internal=true. p becomes both upload path fields, and s is appended
        // to the request URL, giving /upload/?internal=true, so the upload carries the same
        // storage choice as the page.
        sbTemp.append("var p = window.location.pathname;\nvar s = window.location.search; \n");
        // The p != "" guard opens a block that the closing "}\n}\n}" at the end of the method
        // closes, together with the for loop and the inner guard. The separate appends only form
        // valid JavaScript when read together, so every brace added in one append needs its
        // partner in another.
        sbTemp.append("if(p != \"\") { \n").
                append("    labelError = document.createElement('label');\n").
                append("    progressBar = document.createElement('progress');\n").
                append("    progressBar.setAttribute('min', '0');\n").
                append("    progressBar.setAttribute('max', '100');\n").
                append("    progressBar.setAttribute('value', '0');\n").
                append("    progressBar.style.height = \"10px\";\n").
                append("    progressBar.style.width = \"100%\";\n").
                append("    progressBar.style.color = \"#ff0000\";\n");
        // The bar is attached to the element the handler is bound to, the file input. Its max of
        // 100 matches the percentage that the progress callback writes into progressBar.value.
        // Only the OK! branch removes it again.
        sbTemp.append("    $(this)[0].appendChild(progressBar);\n");

        // The loop condition item = items[i] ends at the first missing entry, i.e. right after the
        // last file. uploadFilepath and uploadFilepathRoot are both p, because a picked file has
        // no sub-path. uploadItemNumber carries countFolderTemp, which is 0 unless a folder drop
        // has raised it. let gives each iteration its own f and formData, so each request's
        // closure sees its own file.
        sbTemp.append("for (var i = 0, item; item = items[i]; ++i) {\n" +
                "let f = items[i];\n" +
                "var n = items[i].name;\n" +
                "var d = items[i].isDirectory;\n\n" +
                "if(p != \"\") { \n\n" +
                "    let formData = new FormData();\n" +
                "    formData.append(\"uploadFile\", f);\n" +
                "    formData.append(\"uploadIsDirectory\", d);\n" +
                "    formData.append(\"uploadFilename\", n);\n" +
                "    formData.append(\"uploadFilepath\", p);\n" +
                "    formData.append(\"uploadFilepathRoot\", p);\n" +
                "    formData.append(\"uploadItemNumber\", countFolderTemp);\n\n" +
                "    let xhr = new XMLHttpRequest();\n" +
                "    xhr.onreadystatechange = function() {\n" +
                "        if (this.readyState == 4 && this.status == 200) {\n");
        // An OK! answer reloads the same path and query, so the new file appears in the listing.
        // The bar is then removed, and the three counters shared with the folder-drop path go back
        // to 0. Other response texts and non-200 statuses leave the bar where it is.
        sbTemp.append("            if(this.response == \"OK!\") {\n").
                append("            var url = window.location.pathname;\n\n").
                append("            window.location.href = url + window.location.search;\n").
                append("            progressBar.parentNode.removeChild(progressBar);\n").
                append("            countFile = 0;\n").
                append("            countFolderTemp = 0;\n").
                append("            countFileTemp = 0;\n").
                append("        }\n");
        // A SDCardPermissions answer hides the upload popup and opens the permission popup with
        // the translated sd_permission text, spliced into a double-quoted JavaScript literal. The
        // progress handler writes the percentage twice: as text into labelError and as the bar
        // value. For example, 5 of 20 units loaded gives 25. If send throws, countFile is raised
        // and nothing else happens.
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

    /**
     * Returns the body of a jQuery drop handler. getScript inserts it twice: with isMobile false
     * for drops on a listing row (.border_bottom), and with true for drops on the .dragdrop area
     * of the upload popup. The flag only changes where the target path comes from and where the
     * progress bar is attached. Dropped folders are walked through webkitGetAsEntry when the
     * browser supports directory entries; otherwise at most one dropped file is sent.
     */
    private String buildDropUploadScript(boolean isMobile) {
        final StringBuilder sbTemp = new StringBuilder();

        if(!isMobile) {
            // The feature test checks whether webkitdirectory exists as a boolean property on a
            // fresh input element. Browsers without it get isWebkitAvailable false and take the
            // fallback branch further down. items is the DataTransferItemList of the drop.
            sbTemp.append("var items = event.originalEvent.dataTransfer.items;\n").
                    append("var isWebkitAvailable = true;\n").
                    append("var input = document.createElement(\"input\");\n").
                    append("if(typeof input.webkitdirectory !== \"boolean\") {\n").
                    append("    isWebkitAvailable = false;\n").
                    append("}\n");
            // On a row drop, the path comes from the anchor in the row's second cell, the linked
            // folder name. An href of /storage/emulated/0/Music/?internal=true gives p
            // /storage/emulated/0/Music/ and s ?internal=true. File rows hold an anchor without
            // href, whose pathname is empty. The p != "" guard below therefore turns drops on
            // files into no-ops, matching the dropEffect none set on dragover.
            sbTemp.append("var p = event.currentTarget.children[1].children[0].pathname;\n" +
                    "var s = event.currentTarget.children[1].children[0].search; \n");
        } else {
            // Same preamble as the row branch. Only the source of p and s differs after it.
            sbTemp.append("var items = event.originalEvent.dataTransfer.items;\n").
                    append("var isWebkitAvailable = true;\n").
                    append("var input = document.createElement(\"input\");\n").
                    append("if(typeof input.webkitdirectory !== \"boolean\") {\n").
                    append("    isWebkitAvailable = false;\n").
                    append("}\n");
            // The popup has no row to read, so the drop target is the folder of the page being
            // viewed, taken from the page's own URL path and query.
            sbTemp.append("var p = window.location.pathname;\nvar s = window.location.search; \n");
        }
        // labelError and progressBar are assigned without var, so they overwrite the page-level
        // variables declared in getScript. traverseFileTree and the fallback script read those
        // same globals inside their own callbacks, which is why both elements are created here,
        // before any request starts.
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

        // On a row, children[6] is the seventh cell, the one holding div.progress in
        // buildListingHtml, so the bar and percentage label appear inside the dropped-on row.
        // Adding or reordering cells before it in the listing table would move them elsewhere.
        if(!isMobile) {
            sbTemp.append("    $(this)[0].children[6].children[0].appendChild(progressBar);\n").
                    append("    $(this)[0].children[6].children[0].appendChild(labelError);\n");
        } else {
            // In the popup, the bar and label go directly into the .dragdrop element the handler
            // is bound to.
            sbTemp.append("    $(this)[0].appendChild(progressBar);\n").
                    append("    $(this)[0].appendChild(labelError);\n");
        }
        // Each top-level dropped entry starts its own chain through traverseFileTreeFirst; an item
        // whose webkitGetAsEntry returns null is skipped. Nothing waits between chains, so several
        // dropped items upload side by side and all add to the same page-level counters.
        sbTemp.append("    if (isWebkitAvailable) {\n").
                append("        for (var i=0; i<items.length; i++) {\n").
                append("            var item = items[i].webkitGetAsEntry();\n").
                append("            if (item) {\n").
                append("                traverseFileTreeFirst(item, p, s);\n").
                append("            }\n").
                append("        }\n").
                append("    } else {\n").
                append("        if(event.originalEvent.dataTransfer.files.length == 0) {\n");

        // When the entry API is missing and the drop carries no files, the bar and label that were
        // just added are removed again before the message popup is shown.
        if(!isMobile) {
            sbTemp.append("            $(this)[0].children[6].children[0].removeChild(progressBar);\n").
                    append("            $(this)[0].children[6].children[0].removeChild(labelError);\n");
        } else {
            sbTemp.append("            $(this)[0].removeChild(progressBar);\n").
                    append("            $(this)[0].removeChild(labelError);\n");
        }

        // folder_upload_no_support is spliced into a double-quoted literal and shown in
        // popup_message_big, while the upload popup is hidden. When files are present instead, the
        // fallback script sends the first of them.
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

    /**
     * Returns the JavaScript function traverseFileTree(item, p, s, path). It uploads one file or
     * one folder entry and, for folders, recurses into the children. p is the drop target, s the
     * query string, and path the sub-path below p built from folder names. For example, dropping
     * Photos with Photos/Trip/a.jpg sends a.jpg with uploadFilepath p + "Photos/Trip/".
     * countFileTemp and countFolderTemp count entries sent; countFile counts answers received.
     */
    private String buildTraverseFileTreeScript() {
        final StringBuilder sbTemp = new StringBuilder();

        // path defaults to "" for the top-level call, which traverseFileTreeFirst makes without a
        // path. For a file, item.file delivers the File asynchronously, and countFileTemp is
        // raised inside that callback, just before the request is built.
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
        // The reload fires once the number of 200 answers equals the number of entries sent so
        // far. For example, a dropped folder holding two files needs 1 + 2 = 3 answers. A send
        // exception also raises countFile, so a request that failed to start still counts toward
        // the total.
        sbTemp.append("            var url = window.location.pathname;\n\n" +
                "            window.location.href = url + window.location.search;\n");

        // After the reload is requested, the bar is removed and all three counters return to 0, so
        // the next drop starts from a clean count. loaded * 100 / total gives the same percentage
        // as the division-first form used elsewhere.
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
                "    var readBatch = function(entries) {\n" +
                "      for (var i=0; i<entries.length; i++) {\n" +
                "        traverseFileTree(entries[i], p, s, path + item.name + \"/\");\n" +
                "      }\n" +
                "      if (entries.length > 0) dirReader.readEntries(readBatch);\n" +
                "    };\n" +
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
                "            if(countFile == countFolderTemp + countFileTemp) {\n");
        // For a folder, the first readEntries batch arrives before the folder's own request is
        // built. countFolderTemp is raised, and the folder entry is posted with its name and p +
        // path. The batch is then handed to readBatch, which recurses with path extended by the
        // folder name. readBatch keeps calling readEntries until a batch comes back empty, because
        // readEntries delivers a directory's children in batches.
        sbTemp.append("          var url = window.location.pathname;\n\n" +
                "            window.location.href = url + window.location.search;\n" +
                "            progressBar.parentNode.removeChild(progressBar);\n" +
                "            countFile = 0;\n" +
                "            countFolderTemp = 0;\n" +
                "            countFileTemp = 0;\n");
        // The folder branch uses the same completion check and reset as the file branch. Whichever
        // answer brings countFile up to the total triggers the reload, whether it answers a file
        // or a folder.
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
                "      readBatch(entries);\n" +
                "    });\n" +
                "  }\n" +
                "}");

        return sbTemp.toString();
    }

    /**
     * Returns traverseFileTreeFirst, the entry point for each dropped top-level item. It first
     * posts only the item's name, its directory flag and the root p to /uploadStart/ plus the
     * query. traverseFileTree starts for that item only after this request answers 200, so the
     * start notice always comes before the item's content. A non-200 answer leaves the item
     * unsent. For folders, the readEntries result is not used here; traverseFileTree reads the
     * entries again.
     */
    private String buildTraverseFileTreeFirstScript() {
        // path is accepted but not forwarded, so traverseFileTree always begins at an empty
        // sub-path directly under p.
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
     * Returns a sleep(milliseconds) helper that loops on the clock until more than the given time
     * has passed. It keeps the page's script thread busy for the whole wait, so no events, timers
     * or XHR callbacks run until it returns.
     */
    private String buildSleepScript() {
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

    /**
     * Provides CSS style definitions for the UI elements of the explorer interface.
     * The current accent color and the checked-state icons are injected into the rules,
     * and the CSS loaded via {@link AssetLoader#load()} is inserted after the form rules.
     * <p>
     * The contents are wrapped within a <style> tag and returned as a single string.
     *
     * @return HTML <style> block as a string ready for embedding
     */
    private String buildStyles() {

        // Loaded on every call, i.e. once per page build. Its rules are placed after the .formtree
        // rule. Where a loaded rule and an earlier rule here have equal specificity, the loaded
        // one wins; the rules after it, from .select_all on, win over it in turn.
        String globalCss = AssetLoader.load();
        // accentColor is appended after a literal #, so it must be bare hex digits. checkedIcon
        // and nestedCheckedIcon go inside url('...'), so they must not contain a single quote.
        // Every popup class starts with display:none and is toggled by the script's show() and
        // hide(). The checkboxes and tree radios are hidden too, so clicks land on their labels,
        // whose images the script swaps.
        return "<style>\n" +
                ".dragdrop {\n" +
                "    border: 2px dashed #dddddd;\n" +
                "    width: 100%;\n" +
                "   padding-top: 20px;\n" +
                "   padding-bottom: 20px;\n" +
                "}\n" +
                ".btnfile {\n" +
                "    color: #" + ThemeSettings.current.accentColor + ";\n" +
                "    font-size: 13px;\n" +
                "    color: #dddddd;\n" +
                "    margin-top: 5px;\n" +
                "    font-weight: bold;\n" +
                "}\n" +
                ".btnfile:hover {\n" +
                "    color: #" + ThemeSettings.current.accentColor + ";\n" +
                "    font-weight: bold;\n" +
                "    font-size: 13px;\n" +
                "}\n" +
                "#htmlbtnfile {\n" +
                "    display:none;\n" +
                "}\n" +
                ".labelupload {\n" +
                "    font-size: 12px;\n" +
                "    color: #dddddd;\n" +
                "}\n" +
                "body {\n" +
                "    margin: 0;\n" +
                "    padding: 0;\n" +
                "    font-family: \"Open Sans\", sans-serif;\n" +
                "    background-color: #f7f5f7;\n" +
                "}\n" +
                "a {\n" +
                "    font-size: 12px;\n" +
                "    text-decoration: none;\n" +
                "    color: #313131;\n" +
                "}\n" +
                "\n" +
                "form {\n" +
                "    font-family: \"Open Sans\", sans-serif;\n" +
                "    font-size: 12px;\n" +
                "    color: #" + ThemeSettings.current.accentColor + ";\n" +
                "    background-color: #434343;\n" +
                "}\n" +
                ".message {\n" +
                "    font-family: \"Open Sans\", sans-serif;\n" +
                "    font-size: 12px;\n" +
                "    text-align:left;\n" +
                "    color: #" + ThemeSettings.current.accentColor + ";\n" +
                "    background-color: #434343;\n" +
                "}\n" +
                "\n" +
                ".formtree {\n" +
                "    border-right: 3px solid #" + ThemeSettings.current.accentColor + ";\n" +
                "}\n" +
                globalCss + "\n" +
                ".select_all{\n" +
                "    cursor: pointer;\n" +
                "    margin-top: 10px;\n" +
                "    margin-left: 20px;\n" +
                "    margin-right: 10px;\n" +
                "    margin-bottom: 10px;\n" +
                "}\n" +
                ".up_folder, .add_folder, .rename_folder_item, .rename_file_item, .delete_items, .download_item, .move_items, .download_items, .upload_items, .copy_items{\n" +
                "    cursor: pointer;\n" +
                "    margin-top: 10px;\n" +
                "    margin-left: 10px;\n" +
                "    margin-right: 10px;\n" +
                "    margin-bottom: 10px;\n" +
                "}\n" +
                "\n" +
                ".popup_item, .popup_confirm, .popup_tree, .popup_message, .popup_message_big, .popup_upload, .popup_sdcard_permissions{\n" +
                "    background:rgba(0,0,0,.1);\n" +
                "    cursor:pointer;\n" +
                "    display:none;\n" +
                "    height:100%;\n" +
                "    position:fixed;\n" +
                "    text-align:center;\n" +
                "    top:0;\n" +
                "    width:100%;\n" +
                "    z-index:10000;\n" +
                "}\n" +
                ".popup_tree .helper{\n" +
                "    display:inline-block;\n" +
                "    height:100%;\n" +
                "    vertical-align:middle;\n" +
                "}" +
                ".popup_item .helper{\n" +
                "    display:inline-block;\n" +
                "    height:100%;\n" +
                "    vertical-align:middle;\n" +
                "}\n" +
                ".popup_confirm .helper{\n" +
                "    display:inline-block;\n" +
                "    height:100%;\n" +
                "    vertical-align:middle;\n" +
                "}\n" +
                ".popup_message .helper{\n" +
                "    display:inline-block;\n" +
                "    height:100%;\n" +
                "    vertical-align:middle;\n" +
                "}\n" +
                ".popup_message_big .helper{\n" +
                "    display:inline-block;\n" +
                "    height:100%;\n" +
                "    vertical-align:middle;\n" +
                "}\n" +
                ".popup_upload .helper{\n" +
                "    display:inline-block;\n" +
                "    height:100%;\n" +
                "    vertical-align:middle;\n" +
                "}\n" +
                ".popup_sdcard_permissions .helper{\n" +
                "    display:inline-block;\n" +
                "    height:100%;\n" +
                "    vertical-align:middle;\n" +
                "}\n" +
                ".popup_item > div {\n" +
                "    background-color: #434343;\n" +
                "    box-shadow: 10px 10px 60px #555;\n" +
                "    display: inline-block;\n" +
                "    height: auto;\n" +
                "    max-width: 300px;\n" +
                "    height: 60px;\n" +
                "    vertical-align: middle;\n" +
                "    width: 60%;\n" +
                "    position: relative;\n" +
                "    padding: 15px 5%;\n" +
                "    border-right: 3px solid #" + ThemeSettings.current.accentColor + ";\n" +
                "}\n" +
                ".popup_tree > div {\n" +
                "    background-color: #434343;\n" +
                "    box-shadow: 10px 10px 60px #555;\n" +
                "    display: inline-block;\n" +
                "    height: auto;\n" +
                "    max-width: 400px;\n" +
                "    height: 400px;\n" +
                "    vertical-align: middle;\n" +
                "    width: 60%;\n" +
                "    position: relative;\n" +
                "    border-right: 3px solid #" + ThemeSettings.current.accentColor + ";\n" +
                "}" +
                ".popup_confirm > div {\n" +
                "    background-color: #434343;\n" +
                "    box-shadow: 10px 10px 60px #555;\n" +
                "    display: inline-block;\n" +
                "    height: auto;\n" +
                "    max-width: 200px;\n" +
                "    height: 70px;\n" +
                "    vertical-align: middle;\n" +
                "    width: 60%;\n" +
                "    position: relative;\n" +
                "    padding: 15px 5%;\n" +
                "    border-right: 3px solid #" + ThemeSettings.current.accentColor + ";\n" +
                "}\n" +
                ".popup_message > div {\n" +
                "    background-color: #434343;\n" +
                "    box-shadow: 10px 10px 60px #555;\n" +
                "    display: inline-block;\n" +
                "    height: auto;\n" +
                "    max-width: 200px;\n" +
                "    height: 60px;\n" +
                "    vertical-align: middle;\n" +
                "    width: 60%;\n" +
                "    position: relative;\n" +
                "    padding: 15px 5%;\n" +
                "    border-right: 3px solid #" + ThemeSettings.current.accentColor + ";\n" +
                "}" +
                ".popup_message_big > div {\n" +
                "    background-color: #434343;\n" +
                "    box-shadow: 10px 10px 60px #555;\n" +
                "    display: inline-block;\n" +
                "    height: auto;\n" +
                "    max-width: 200px;\n" +
                "    height: 80px;\n" +
                "    vertical-align: middle;\n" +
                "    width: 60%;\n" +
                "    position: relative;\n" +
                "    padding: 15px 5%;\n" +
                "    border-right: 3px solid #" + ThemeSettings.current.accentColor + ";\n" +
                "}" +
                ".popup_upload > div {\n" +
                "    background-color: #434343;\n" +
                "    box-shadow: 10px 10px 60px #555;\n" +
                "    display: inline-block;\n" +
                "    height: auto;\n" +
                "    max-width: 400px;\n" +
                "    height: 140px;\n" +
                "    vertical-align: middle;\n" +
                "    width: 60%;\n" +
                "    position: relative;\n" +
                "    padding: 15px 5%;\n" +
                "    border-right: 3px solid #" + ThemeSettings.current.accentColor + ";\n" +
                "}" +
                ".popup_sdcard_permissions > div {\n" +
                "    background-color: #434343;\n" +
                "    box-shadow: 10px 10px 60px #555;\n" +
                "    display: inline-block;\n" +
                "    height: auto;\n" +
                "    max-width: 450px;\n" +
                "    height: 230px;\n" +
                "    vertical-align: middle;\n" +
                "    width: 60%;\n" +
                "    position: relative;\n" +
                "    padding: 15px 5%;\n" +
                "    border-right: 3px solid #" + ThemeSettings.current.accentColor + ";\n" +
                "}\n" +
                ".popupCloseButton, .popupCloseSDCardButton {\n" +
                "    background-color: #565656;\n" +
                "    border: 2px solid #e5e5e5;\n" +
                "    border-radius: 50px;\n" +
                "    cursor: pointer;\n" +
                "    display: inline-block;\n" +
                "    font-family: \"Open Sans\", sans-serif;\n" +
                "    font-weight: bold;\n" +
                "    position: absolute;\n" +
                "    top: -15px;\n" +
                "    right: -15px;\n" +
                "    font-size: 12px;\n" +
                "    line-height: 20px;\n" +
                "    width: 20px;\n" +
                "    height: 20px;\n" +
                "    text-align: center;\n" +
                "    color: #dddddd;\n" +
                "    z-index:103;\n" +
                "}\n" +
                ".popupCloseButton:hover, .popupCloseSDCardButton:hover {\n" +
                "    background-color: #565656;\n" +
                "    border: 2px solid #" + ThemeSettings.current.accentColor + ";\n" +
                "    color: #" + ThemeSettings.current.accentColor + ";\n" +
                "}\n" +
                "\n" +
                ".popupCancelButton, .popupOkButton, .popupOkSDCardButton, .popupYesButton, .popupNoButton, .popupTextBox{\n" +
                "    background: #565656;\n" +
                "    border: 2px solid #565656;\n" +
                "    color: #dddddd;\n" +
                "    margin-top: 5px;\n" +
                "    margin-bottom: 10px;\n" +
                "}\n" +
                ".popupCancelButton:hover, .popupOkButton:hover, .popupOkSDCardButton:hover, .popupNoButton:hover, .popupYesButton:hover{\n" +
                "    background: #565656;\n" +
                "    border: 2px solid #565656;\n" +
                "    color: #" + ThemeSettings.current.accentColor + ";\n" +
                "}\n" +
                ".enablePermission {\n" +
                "    font-size: 12px;\n" +
                "    text-decoration: none;\n" +
                "    margin-top: 20px;\n" +
                "    width: auto;\n" +
                "    text-align:center;\n" +
                "    color: #313131;\n" +
                "}\n" +
                "\n" +
                ".stripMenu {\n" +
                "    border-bottom: 1px solid #dddddd;\n" +
                "}\n" +
                "\n" +
                ".stripMenuDiv {\n" +
                "    margin-left: 200px;\n" +
                "    overflow: hidden;\n" +
                "    background-color: #f7f5f7;\n" +
                "    position: fixed;\n" +
                "    top: 0;\n" +
                "    width: 100%;\n" +
                "    z-index:100;\n" +
                "}\n" +
                "\n" +
                ".stripItem:hover{\n" +
                "    background-color: #ededed;\n" +
                "}\n" +
                "\n" +
                ".foldersAndFiles {\n" +
                "    table-layout: fixed;\n" +
                "    width: 84%;\n" +
                "    margin: auto;\n" +
                "    margin-bottom: 50px;\n" +
                "    border: 1px solid #dddddd;   \n" +
                "    box-shadow: 0px 1px 5px #cccccc;\n" +
                "    background-color: #fefefe;\n" +
                "}\n" +
                ".border_bottom > td {\n" +
                "    height:40px;\n" +
                "    border-bottom: 1px solid #f5f5f5;\n" +
                "}\n" +
                ".border_bottom:hover > td {\n" +
                "    background-color: #fafafa;\n" +
                "}\n" +
                ".sort_items{\n" +
                "    cursor: pointer;\n" +
                "    margin-right: 15px;\n" +
                "}\n" +
                ".column_header > td {\n" +
                "    padding-top: 15px;\n" +
                "    padding-bottom: 15px;\n" +
                "    font-family: \"Open Sans\", sans-serif;\n" +
                "    font-size: 11px;  \n" +
                "    border-bottom: 1px solid #dddddd;\n" +
                "    color: #434343;\n" +
                "}\n" +
                ".fileItemImage, .folderItemImage {\n" +
                "    padding: 5px 5px 5px 10px;\n" +
                "}\n" +
                ".checkFileItem, .checkFolderItem {\n" +
                "    display:none;\n" +
                "}\n" +
                "\n" +
                "#hidden {\n" +
                "    opacity:0.4;\n" +
                "}\n" +
                ".hide{\n" +
                "    display : none;\n" +
                "}\n" +
                ".active{\n" +
                "    display:block\n" +
                "}\n" +
                "\n" +
                ".directoryTree {\n" +
                "    float: left;\n" +
                "    background-color: #434343;\n" +
                "    height: 100%;\n" +
                "    width: 100%;\n" +
                "    position: relative;\n" +
                "    overflow: auto;\n" +
                "    overflow-x: hidden;\n" +
                "    text-align: left;\n" +
                "    max-width: 400px;\n" +
                "    font-family: \"Open Sans\", sans-serif;\n" +
                "    font-size: 12px;\n" +
                "    color: #ffffff;\n" +
                "\n" +
                "//testo non selezionabile\n" +
                "    -webkit-touch-callout: none; /* iOS Safari */\n" +
                "    -webkit-user-select: none; /* Safari */\n" +
                "    -khtml-user-select: none; /* Konqueror HTML */\n" +
                "    -moz-user-select: none; /* Firefox */\n" +
                "    -ms-user-select: none; /* Internet Explorer/Edge */\n" +
                "    user-select: none; /* Non-prefixed version, currently supported by Chrome and Opera */\n" +
                "}\n" +
                "\n" +
                ".content {\n" +
                "    height: 96%;\n" +
                "    width: 100%;\n" +
                "}\n" +
                "span {\n" +
                "    font-family: \"Open Sans\", sans-serif;\n" +
                "    font-size: 16px;\n" +
                "    font-weight: bold;\n" +
                "    padding-left: 30px;\n" +
                "    color: #" + ThemeSettings.current.accentColor + ";\n" +
                "}\n" +
                "li {   \n" +
                "    list-style-type: none;\n" +
                "    border-left: 1px solid #535353;\n" +
                "}\n" +
                "\n" +
                ".highlight:hover {\n" +
                "    background-color: #565656;\n" +
                "}\n" +
                "\n" +
                ".folder {\n" +
                "    cursor:pointer;\n" +
                "    display: block;\n" +
                "    height:22px;\n" +
                "    line-height: 22px;\n" +
                "    padding-left: 22px;\n" +
                "    background: transparent  url('data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAABmJLR0QA/QDQAATDA966AAAACXBIWXMAAA7DAAAOwwHHb6hkAAAAB3RJTUUH4gkFFQ8buoY20gAAAEVJREFUOMvtk0EKADEIxCb9/5+z55YVWryV5ihOENSkCUmiOhWBbYHqGliFZRjYbv5DlY7gaNwqO7pbeIIrBHSO6eTpSj7sviQBpEMx/wAAAABJRU5ErkJggg==') no-repeat;\n" +
                "    background-position: left;\n" +
                "    margin-left: 10px;\n" +
                "}\n" +
                "\n" +
                ".click {\n" +
                "    display:none;\n" +
                "}\n" +
                ".click + label {\n" +
                "    display: block;\n" +
                "    background: transparent  url('data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAABmJLR0QA/wD/AP+gvaeTAAAACXBIWXMAAAsTAAALEwEAmpwYAAAAB3RJTUUH4ggHCDocBUSw3wAAAC9JREFUOMvtkTESAAAMwfD/P+vctYzNLscBHth2klcqUdpE6ZwlIMmz4BKuvPAUGCpkE//ZqoG+AAAAAElFTkSuQmCC') no-repeat;\n" +
                "    background-position: left;\n" +
                "    background-color: #434343;\n" +
                "    color: #ffffff;\n" +
                "}\n" +
                ".click:checked + label {\n" +
                "    display: block;\n" +
                "    background: transparent  url('" + ThemeSettings.current.checkedIcon + "') no-repeat;\n" +
                "    background-position: left;\n" +
                "    background-color: #353535;\n" +
                "    color: #" + ThemeSettings.current.accentColor + ";\n" +
                "    border-right: 2px solid #" + ThemeSettings.current.accentColor + ";\n" +
                "} \n" +
                ".click:checked + label > label {\n" +
                "    background: transparent  url('" + ThemeSettings.current.nestedCheckedIcon + "') no-repeat;\n" +
                "    background-position: left;\n" +
                "}\n" +
                "\n" +
                ".phone {\n" +
                "    display: block;\n" +
                "    height:20px;\n" +
                "    line-height: 20px;\n" +
                "    background: transparent  url('data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABQAAAAUCAYAAACNiR0NAAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAAAJcEhZcwAADsMAAA7DAcdvqGQAAAD7SURBVDhP7ZShCsJQFIYHJi1itBjMPoJFMCiCRsEVH8No0yBo0W41Lwg2xaTRIoIgZl9h89s46HY3d1U0CP7wcc49978/98KYESfHcTq2bR+pWxXmFzDF+pw46Aa2ZBkQcwuWL4VirkJTlgFJYBbmcA9Vn+IH4xiSYg2IuYUnDalAKM3KaxRhLLJ3hil9QsY3MXdv2GCvTK3DCUxdYI/apYZCWbeh7wffRhsofWSoKi9LEzikZlzoR7rQ2EDmBVgoHKAilpDYexwYJW7nfpc1WYb0D9TrdwKpOcirsLd+KxAm9DMV5oOPPtnTNwL3GCP/hyp4d1CSoxEyjCvwLwAhkZ0XEgAAAABJRU5ErkJggg==') no-repeat;\n" +
                "    background-position: left;\n" +
                "    padding-top: 15px;\n" +
                "    margin-left: 30px;\n" +
                "    padding-left: 30px;\n" +
                "    padding-bottom: 5px;\n" +
                "    color: #ffffff;\n" +
                "    font-size: 13px;\n" +
                "    text-align: left;\n" +
                "}\n" +
                "\n" +
                ".hidden {\n" +
                "    display:none;\n" +
                "}\n" +
                "\n" +
                "::-webkit-scrollbar {\n" +
                "    width: 13px;\n" +
                "    background-color:#4f4f4f;\n" +
                "}\n" +
                ".path {\n" +
                "    margin-top: 50px;\n" +
                "    margin-left: 200px;\n" +
                "}\n" +
                ".currentPath {\n" +
                "    table-layout: fixed;\n" +
                "    width: 84%;\n" +
                "    margin: auto;\n" +
                "    color: #434343;\n" +
                "    font-family: \"Open Sans\", sans-serif;\n" +
                "    font-size: 12px;\n" +
                "}\n" +
                "\n" +
                ".column_path > td {\n" +
                "    padding-top: 5px;\n" +
                "    font-family: \"Open Sans\", sans-serif;\n" +
                "    font-size: 13px;  \n" +
                "    color: #434343;\n" +
                "}\n" +
                "\n" +
                ".folderItemPath {\n" +
                "    padding: 5px 5px 5px 10px;\n" +
                "}\n" +
                "\n" +
                ".parallelogram {\n" +
                "    transform: skewX(-20deg);\n" +
                "    transform-origin: top;\n" +
                "    background: #f7f5f7;\n" +
                "    border: none;\n" +
                "    font-family: \"Open Sans\", sans-serif;\n" +
                "    font-size: 13px;\n" +
                "    color: #434343;\n" +
                "    border-right: 1px solid #434343;\n" +
                "    display: flex;\n" +
                "    justify-content: center;\n" +
                "    align-items: center;\n" +
                "}\n" +
                ".parallelogram:hover {\n" +
                "    background-color: #ededed;\n" +
                "}\n" +
                ".parallelogram > label {\n" +
                "    font-weight: bold;\n" +
                "    transform: skewX(20deg);\n" +
                "}\n" +
                ".p {\n" +
                "    font-family: \"Open Sans\", sans-serif;\n" +
                "    font-size: 13px;  \n" +
                "    padding-right: 3px;    padding-left: 3px;}\n" +
                ".tabordion {\n" +
                "    color: #333;\n" +
                "    display: block;\n" +
                "    font-family: \"Open Sans\", sans-serif;\n" +
                "    position: relative;\n" +
                "    width: 10%;\n" +
                "    left: 0;\n" +
                "}\n" +
                "\n" +
                ".tabordion input[name=\"sections\"] {\n" +
                "    position: absolute;\n" +
                "}\n" +
                "\n" +
                ".tabordion section {\n" +
                "    display: block;\n" +
                "}\n" +
                "\n" +
                ".tabordion section .labeltab {\n" +
                "    background: #565656;\n" +
                "    cursor: pointer;\n" +
                "    display: block;\n" +
                "    height: 50px;\n" +
                "    position: relative;\n" +
                "    margin-left: -30px;\n" +
                "    z-index:100;\n" +
                "    border-radius: 3px;\n" +
                "}\n" +
                "\n" +
                ".tabordion section .labeltab:hover {\n" +
                "    background: #565656;\n" +
                "}\n" +
                "\n" +
                ".tabordion section article {\n" +
                "    display: none;\n" +
                "    min-width: 399px;\n" +
                "    height: 300px;\n" +
                "    position: absolute;  \n" +
                "    background: #434343;\n" +
                "    top: 0;\n" +
                "  z-index:102;\n" +
                "}\n" +
                "\n" +
                ".tabordion section article:after {\n" +
                "    bottom: 0;\n" +
                "    content: \"\";\n" +
                "    display: block;\n" +
                "    left:-229px;\n" +
                "    position: absolute;\n" +
                "    top: 0;\n" +
                "    z-index:1;\n" +
                "}\n" +
                "\n" +
                ".tabordion input[name=\"sections\"]:checked + .labeltab { \n" +
                "    background: #434343;\n" +
                "}\n" +
                "\n" +
                ".tabordion input[name=\"sections\"]:checked ~ article {\n" +
                "    display: block;\n" +
                "}\n" +
                "\n" +
                ".im {\n" +
                "    position: absolute;\n" +
                "    margin-top:auto;\n" +
                "    margin-bottom:auto;\n" +
                "    top: 0;\n" +
                "    left: 3;\n" +
                "    right: 0;\n" +
                "    bottom: 0;\n" +
                "}" +
                "</style>";
    }

    /**
     * Constructs a JavaScript snippet that creates a <div id="wrapper"> container, attaches it to a
     * layout element and fills it with the HTML returned in result.Message.
     * <p>
     * - If 'fromEvent' is false, the container goes into the parent element of the event target,
     * replacing its fourth child if present.
     * - Otherwise it goes into the first (primaryTree = true) or second (primaryTree = false)
     * 'directoryTree' element, replacing its second child if present.
     *
     * @param fromEvent   Selects between the event target's parent (false) and a directory tree (true)
     * @param primaryTree Selects the first directory tree (true) or the second one (false)
     * @return A string containing the JavaScript code to inject and display the returned HTML content
     */
    private String buildResultScript(boolean fromEvent, boolean primaryTree) {
        // The returned script must run inside a $.getJSON success callback, where result is the
        // parsed reply. When fromEvent is false, it must also run inside a click handler where
        // event is defined. The new div always gets the id wrapper, which the delegated '#wrapper
        // li' click handler in getScript uses to reach items in subtrees that were fetched later.
        String var = "var container = document.createElement('div');\n" +
                "container.id = \"wrapper\";\n" +
                "\n";
        if (!fromEvent) {
            // The parent of the clicked label.highlight is the li that buildTreeItem produced for
            // that folder.
            var += "var layout = $(event.target)[0].parentElement;\n";
            // An li from buildTreeItem has three children (radio, label, empty ul), so index 3 is
            // the slot of a subtree loaded earlier. That subtree is dropped before the new one is
            // appended, which keeps one subtree per folder. It is also why the collapse branch in
            // getScript can remove children[3].
            var += "if(layout.childElementCount > 3)\n" +
                    "    layout.children[3].remove();\n";
            var += "layout.appendChild(container);\n";
        } else if (!primaryTree) {
            // fromEvent true with primaryTree false fills the second directoryTree. That element
            // exists only when the SD card section was rendered, which is the only case in which
            // the #section2 handler, its sole user, fires.
            var += "var layout = document.getElementsByClassName('directoryTree');\n";
            // Each directoryTree div starts with a single <br>, so children[1] is the listing
            // loaded last time. Replacing it keeps exactly one tree per tab when a tab is reopened
            // or copy/move is started again.
            var += "if(layout[1].childElementCount > 1)\n" +
                    "    layout[1].children[1].remove();\n";
            var += "layout[1].appendChild(container);\n";
        } else {
            // Same replacement for the first directoryTree, the internal-storage tab used by the
            // copy, move and #section1 handlers.
            var += "var layout = document.getElementsByClassName('directoryTree');\n";
            var += "if(layout[0].childElementCount > 1)\n" +
                    "    layout[0].children[1].remove();\n";
            var += "layout[0].appendChild(container);\n";
        }

        // result.Message is inserted as HTML, so it must carry markup like buildListing's. That
        // markup escapes its quotes as \", the form a quote needs inside a JSON string value, so
        // parsing the JSON restores plain quotes before the markup gets here.
        var += "\n" +
                "var html = result.Message;\n" +
                "container.innerHTML = html;\n";

        return var;
    }

    /**
     * Generates an HTML directory listing based on the provided path.
     * <p>
     * - If the trimmed path is "/", the root path is used instead.
     * - Any URL-encoded spaces ("%20") are replaced with actual spaces.
     * <p>
     * The rendering of the directory's contents is delegated to
     * {@link #buildListingHtml(File, String, String)}.
     *
     * @param pathName  The folder path to display. If it is "/", the root path is used.
     * @param rootPath  The root directory of the folder tree structure.
     * @param linkQuery Passed on to the listing renderer.
     * @param sortedBy  Passed on to the listing renderer.
     * @return A string containing the HTML listing of the requested folder.
     */
    private String buildDirectoryListing(String pathName, String rootPath, String linkQuery, String sortedBy) {
        // Fall back to the root directory when the path is "/"
        pathName = !pathName.trim().equals("/")
                ? pathName.trim()
                : rootPath;

        // Replace encoded spaces with actual spaces
        pathName = pathName.replace("%20", " ");

        // A path that does not exist or cannot be read yields a table with only its header row,
        // because listFiles then returns null.
        return buildListingHtml(new File(pathName), linkQuery, sortedBy);
    }

    /**
     * Builds the whole <body>. With write permission, it holds the toolbar, action strip,
     * breadcrumb, listing and the hidden popups the script drives; without it, the toolbar, a
     * notice and a broadcast. internal picks the storage root and the query used in links. It is
     * unboxed, so a null internal throws NullPointerException. order is the sort key passed to the
     * listing.
     */
    private String generateFilesBody(String path, Boolean internal, String order) {
        // Start time for the total duration logged at the end. The breadcrumb and listing stages
        // log their own durations in between.
        long startTime = new Date().getTime();
        // Spaces arriving as %20 are restored once, so the breadcrumb and the listing both see the
        // plain path. For example, /storage/emulated/0/My%20Files becomes /storage/emulated/0/My
        // Files. Other percent escapes are left as they are.
        path = path.replace("%20", " ");

        String body = "<body>";
        // The toolbar comes from AssetLoader and is emitted with or without permission. It
        // receives internal and its negation, so exactly one of those two flags is true; the
        // remaining three are always false here.
        body = body + AssetLoader.buildToolbar(context, internal, !internal, false, false, false);
        Logger.log("FilesExplorerPage.generateFilesBody", "Navigation Menu");
        // WRITE_EXTERNAL_STORAGE decides between the full explorer and the permission notice.
        // Everything the script binds to (strip icons, listing rows, popups, tree tabs) exists
        // only in this branch.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            // Each strip icon is an <img> whose class is the hook for a click handler in
            // getScript: select_all, up_folder, add_folder, copy_items, move_items, upload_items,
            // download_items and delete_items. Their titles are translated strings, spliced into
            // double-quoted attributes.
            body = body +
                    "<div class=\"stripMenuDiv\">\n" +
                    "<table class=\"stripMenu\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n" +
                    "<tr>\n" +
                    "<td class=\"stripItem\"><img title=\"" + context.getResources().getString(R.string.select_unselect_all) + "\" src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAAAJcEhZcwAADsMAAA7DAcdvqGQAAAJxSURBVGhD7Zo/axRBGMbvQC0VLbQQ1G+Q4rQ7PfZu7zgIidUKWkTERrsQ9CMo2CoRYrDTRkyjUbTQXgv9BAoitokGi5gi+nvXZznI/Uk2WWb2wvzgZWeeeWfmffZu95ZNKoGSU221WjPNZvMjsU77r8NYZc+lKIomVMuuqbLQ4wEbOA07gcSUasoPi1zVQr84K9e63e5hDTmBPU+z94IMrdE+oaF8MPmDjFyX5AVqeGV1YOyWpHxgwK6JTdefxFbs26AT+lRSPjT5p7reoI5J1bIsKR/BSMHsWyNJkhyq1+tHLRqNxoE0aRRlNUL7ivUVG+hv4jg+myYPQpNLZ4S72DTtL2jfTdfYuunphK0oodTXSKfTOYY+L0Mr1tdQj3EwIux58L3lEDel9dDkcTBiP96zyrkvqcc4GWE8vQGQ81BSj2CkYIKRjGCkYIKRjGCkYIKRjGCkYIKRjGCkYIKRjP1m5Le63qCGKauFeCGpj+2MrNpgHMenJHmBGuasDmJRUh+MDTeC+FyDjyQ5h5N4hP2/Wh20L0nuY6SRKIomGPhjCcRrvRWPHUWXmMtMcPw86q0iOcONGAxeJNYsyVdQ3CfipEoaCHmjjRjtdvs4SbdJesLxmcNY5FtweSfvd8nd3sg4sCcjtVrtIBMTFpiU5I09GbE7iiZ/k+SNooz8kOQN6pjZtRG7CJm8QWwOfAvuEGq4JyN3JeWDyW+1wDzd6n/VLZzQM9SwYnVwl7sgOR9MPoeJ7EfzHe1ZInER7GfXhX0SqQli6LPYjmBRe6hLn8t8BTW8LOT/AewPkyx2g0UfcFxwFex3h+N5lREoMZXKP3ZJW7G2inVEAAAAAElFTkSuQmCC\" class=\"select_all\" height=\"16\" width=\"16\">\n" +
                    "    </td>\n" +
                    "    <td class=\"stripItem\"><img title=\"" + context.getResources().getString(R.string.up_to_parent_folder) + "\" src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAAAJcEhZcwAADsMAAA7DAcdvqGQAAAHESURBVGhD7Zk9SMNgEIbrDyoiiggigoOTIDg5WghN0xAkkxAHwU1wcHJ1yeQmzg5Obp0dBBFExcGhOAjiIC4uCg6iIoj15736ViiEmqm9yj1wNLn7PvI+TdsMzRgpiKKoy3Xdoud582y1HmEY9kJiL5/Pf+G1nMvlFjlqHRzH6UP4Q5GoFs4/UMtcoh98jAYQ/JQCz3x9Qn2yVrlULwg5hCqhJPw1KpRj3IkT1BKqzPM1btEHPk4jCHjBoJe4M6M4nqqKyBocL6DepYdar2zUhO/7Ywh2JQER+rxQKAxLH+c1IgIE53D+xv4mWm0/kyaD0OMIdCPBUGfZbHaQo0QRAb9gs+i/cs9WHMftHDUHBJpAkFsGOg6CoJ+jCugligjYi7b7wr07eOZ0cNRYGPKOQfblucHRL1yTKCLgbs5g9sg1RXmActQY8M5348L3DLCLL3oPRzX8JSLgzkxj/iDrUBtsNwYE78TFD3Dh7XrvYhoRgetKWLfCli7SiqjHRLRhItowEW2YiDZMRBsmog0T0YaJaMNEtGEi2jARbZiINkxEGyaiDRPRholo49+IQGBSRFBHbLUm8v85ZGKIeGwZ9clkvgF3bUM+y3rcngAAAABJRU5ErkJggg==\" class=\"up_folder\" height=\"16\" width=\"16\">\n" +
                    "    </td>\n" +
                    "    <td class=\"stripItem\"><img title=\"" + context.getResources().getString(R.string.add_new_folder) + "\" src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAABmJLR0QA/wD/AP+gvaeTAAAACXBIWXMAAA7DAAAOwwHHb6hkAAAAB3RJTUUH4gkFEjUdcwNbGwAAAiZJREFUaN7tmb2LE0EYxp/nHIMIekeuEwQ5C7XTSpBwgZmUKa8R4f4BtTwQC7UR4SrBVgvrnH/CzpImzZFSxMAdKtpJ8EixkGTntdmImrBucufeBOZp9oP3XeY378fM7gJBQUF54uSk2WyeT5JkF8A9AGsFfL8557bjOLZegRhjXgF4ICKO5FGek4iskFwFMABwM4qiQ29AtNbfSVYBXI+iqPcvR631W5LbADrVanWz1WqlpwmifhGR6yJyZK3tFXGsVCoPR6PRJoA7/X7/Sa1We1nGgJ1z406nM8hLLclA1oo+tNFo1J1zEckzJQfgs4jsWGtbJwKSpdgWyRcA1ssgmNSniKQicjuO4+4fqbWorLV7APbKDIcx5jnJxwC2AHQBYGVJl4332XF1qtgnqtfr55RSl3wlGI/Hw9yulXWui0qpwUmk3H9rs0oBwCgXBABFZAjgi8dppUhezgUREZem6bV2u/3V5wIxxjwD8PT3e38X+8B3iExTi/aydi0EkGPks2itf4SIBJAAEkACSADxWQtv140xG/NMWFH7RT8tHee942AO2wtz2LNUEBEpNHMkNwA4EfnkZWpZa68W3WsBGBS1D10rgASQABJAAkgAOY2VvaiiKGKpERERB+DskgVAZkXkI8kbWutdAPu+EoiIAnA/u+xNgYjII5LvSO74HAqSk/F+SNP0zcy9vzHmlojcJXnF44gMSXaTJHk96+9uUFDQbP0EpiLQrH503UwAAAAASUVORK5CYII=\" class=\"add_folder\" height=\"16\" width=\"16\">\n" +
                    "    </td>\n" +
                    "    <td class=\"stripItem\"><img title=\"" + context.getResources().getString(R.string.copy_selected_items) + "\" src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAAAJcEhZcwAADsMAAA7DAcdvqGQAAAH0SURBVGhD7Zq9SgNBFEaTwloECysVKwutUroQNn+NWPoGIlhYWvgKPoCgvoGFlY21nVqlslBs7AQRG0s9N5mFCBPdmb0ziTIHPrKzm/nuHpaECNa0aLfb6+RTI61W65TK+rA5MtyAmohkYjIMH4hwA31zyhn2bxYipiu+DIM1RR7Iu+mLK8NQNRE6Lrvd7gbH8WUYvKYpIutJydQZdqIpIpSWybJsTiONRmOGujoD94fN7thEhFIyclEjDLjpdDqzptYLeqwiwq8ycsHk1SeUvvFayNxWkaFjrIhAd8Z1u4yclJilM5QvFh1mgLcM+38UEcbKyAnJYOHBiMgzeZJjXxn2DkTIle1zWIT+Ld7zYWYNZczGyiIU9pvN5jLH3jLsK0Rcc6gqIusqMrw/J49lw4wXM+dYXUSo+mTKQv+emRFGRIghQ3d4ESHP8yWuBZOhN46IEFKGzngiQigZ+vRFyD1ZGReG5bzKrwE1GbqCiLjmwlR4Q4eeCN9OC+y/c4g8ORl+bSq8oUdPxBWeoPxWSiKjJBENkoiFJKJBErGQRDRIIhaSiAZJxEIS0SCJWJgqEf7CnOd42yf0nE2NSLGukqkQ6fV6q6zPq4SunT/9GflGEvEkifzGvxMhuzGCwBGvQUWiRl2EQvm3i+hB5sDcggK12hdv3h9zfYhKsAAAAABJRU5ErkJggg==\" class=\"copy_items\" height=\"16\" width=\"16\">\n" +
                    "    </td>\n" +
                    "    <td class=\"stripItem\"><img title=\"" + context.getResources().getString(R.string.move_selected_items) + "\" src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAAAJcEhZcwAADsMAAA7DAcdvqGQAAAGVSURBVGhD7dYtSwVREMbxDSKYBBGLYPALGLxhg7Ds2422NVitgn4Pk9EsFot2o1FEq8FiM6nBYPDlGZiFFRXvOXtmdi6cPwy7rufO3V/SJDYtVVU1X5blp9QURXHeNM0sf51c0hAaFUwLwZc986MgYe+GKkYagr0PuD6JYxQgl7gfiWM0IPyzLEYLQoliNCGUGEYbQolghoBQXQzmrDdmKAgVFKMAucJ19a/BuS2cecN9P4w0xGMOeIVbgpARdt47zCO/xwmvcEsK4hreYTtCqAgJXIS0hYSMx+MF7DrOsmyRH02cKQj2nNIuzK0rBp+xA8GOZcydD8YUhPLFmINQPhiTEKqLwfXmP4wahP4rzfN83XE2ae8kGDUIzq3QuZ5zDcwMr/wWfqcDqet6CWcuPOaFER+43+N1P1KD+ISduwRgxD4//jWzEBcEZRLiiqDMQXwQlCmIL4IyB8G8uyIoUxAKfwTX+NYpcxDfIqQtQgIXIW0RErgIaetAXjHNgHMYBGJlvCFpms7hw0eGZodfLTYFJckXWJli0XVF61AAAAAASUVORK5CYII=\" class=\"move_items\" height=\"16\" width=\"16\">\n" +
                    "    </td>\n" +
                    "    <td class=\"stripItem\"><img title=\"" + context.getResources().getString(R.string.upload_items) + "\" src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAAAJcEhZcwAADsMAAA7DAcdvqGQAAAG8SURBVGhD7Zi7SsRAFIaDiJdGEcEHEMFGQdAiRSDkBnmBNG4p+AbWeQtBsNnC2s7tXRsrOystLEW8VIKF6H/gDExiLhuN7AycD34mO5MznG93k7Dr/DdBEGxmWTbHL+0kjuO9KIpewjAcpWk6z9N2wRKvyBfFSpmyhJUyugQav+HxAeOTNTKlT+IcF/ouNz9OkmQHx+bLlCXoToVxmxsf0znGy1RJ0DyOCyKELoNcGCNTJ0Hg9Q8RwjgZNLCEJp+5oYIEgblKEaL0NTvm6eng+/4CGrlGI8Oqp3eTCEEyWLvFOUc8ZSZtItYgIqZhhEie5zNoYn2S4KKf5bICWGsV8TxvRd+rLrgxrHFJN/B8WMYGdFttDRodcVkBrDWK4A3YwNqHvlddcN4Zl3VDiWCDT+S+LjjnDmPOZQWw1iiCtVWsXam9avLIe/xZ5I2nOtMmMgmo3xcRQkQ0RERDRBQioiEiGiKiEBENEdEwQgS/IbZoD+SSpzpjhAj9s4L6IfYZ8FRnjBDpAxFRiEjPiIhCRHpGRBQi0jMiohCRnhERhRJB3pHDKeYU6UXEiPxaxHXdRRSfGJQDbq0Cx/kGjK7tFLi51yMAAAAASUVORK5CYII=\" class=\"upload_items\" height=\"16\" width=\"16\">\n" +
                    "    </td>\n" +
                    "    <td class=\"stripItem\"><img title=\"" + context.getResources().getString(R.string.download_selected_items) + "\" src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAAAJcEhZcwAADsMAAA7DAcdvqGQAAAHUSURBVGhD7Zg7SsRQFIajaGElItgJIrZWaVIEAnl1bsBWUFtxAVnHgJ24BhcwKroHBRsLO7UQLXT8D5xI3pM7E29u8Hzwk8l5XPIN6shYGljg63AJw3DV9/0nZMSlYRIEwS4ygciYS8NERExDRExDRExDRExDRExDRLokSZJFPMR2m3iet8RrOdCbKuK67lr2rLpEUbTBK2rQv+A4YNImeNBLXsuBXqMI3oAd9D6zZ9UFcxe8pkYqggO+kIe6YOYe14TXcqDXKILeOnpX6Vk1eeYz5hZ54ZIy00TagP19ESFEJIOIZBCRlH8nEsfxJs3ybY42IvSh6DjOCt+W0CKCPn2gfeD6iAfa4vIvqDeKoH6M/jdyzqUS6P29iG3by+jf0BxSkkGtViQjQf0jLpdAX8+PFs/d0SySk8F9pUhB4pTLlWBG3y97nQxel0RUJAjM6RMhqmRwzYmoShCY1StCFGWwu8dnjBFlCQLz+kWIgswbn/GKq7IEgZ1+RAjevaX9bFQlCOz1J0IUZWaRILDbrwjBZ1wjJ1xSxggRAn+9Kr+YaIsxIvMiIiki0jEikiIiHSMiKSLSMZ2JIO/IYY85QzoRMSIzi9B3TVgeGZQDfrQKLOsH6GbzOkPgwnMAAAAASUVORK5CYII=\" class=\"download_items\" height=\"16\" width=\"16\">\n" +
                    "    </td>\n" +
                    "    <td class=\"stripItem\"><img title=\"" + context.getResources().getString(R.string.delete_selected_items) + "\" src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAABmJLR0QA/wD/AP+gvaeTAAAACXBIWXMAAA7DAAAOwwHHb6hkAAAAB3RJTUUH4ggVFjohsYTtoAAACLhJREFUaN7FWluIHFkZ/v5zqqovc+lJMjETQZONLGRAQZRVFvYpt0nIsoGQRPMii5CAIPgan3zJk/iwEB/yIoF9MEgkDElmJiEyEiUuRpbAKro+rGZFko3J9GRuNd3VVefzYf+KtbNV3dXTyBwYuqvrnKrz/Zfv/845IxiwnT171i4uLo4654ZIBiQNANHbYowBSXHOGf1uAEBEEpIrvu835+bm1gedhwz6gCNHjuxNkuR7JN8SkX0AgpznZz8NAAL4D4DfkHx3dHT0venp6fYg8/AGGTw1NbU3SZLvAzgtIq8CsDrJdOLsYqwvATgjIiNhGEYA/rBlQOI4fgXAWwC+AuB9AH8CsJaxOgE4EXHpdwAxyQqASQBvAHgtSZI3Dh8+/NHdu3efbgkQAGMAdgJYBHDNGPOLMAxXqtWqyfShiIAkPM9DFEWoVqs2iqLXSY4B+BaAV0WkAWBrgIiIIUm18prnee379+/HvcadPHky6XQ6iwAWSdZJ1pMkMYPMxQzokTUAEQAjIqZWq3XKDLp+/bpzzqUM5gCsG2NWBmato0ePfjGO46MkvwbA14eLJq9k/jYC/zKAbwOoAvgLgA8BJOppk3lHdiz1/jYA+wHsAvAxgL+rYYKcsZJz/cha+yvf9383MzMTeZq0IyTfBHBCQbich+TRdfb+NwF8owdTFf2+V/+6NZcxEgD8g+SdmZmZ6GWOiMhzku8B2K0P3KUh80QTOctCzABNQSPzycyn2zAuOx46MW6Y7MZ+BDCs89pH8gmAD0TktwD++plkj6Koaa39uXPuHWvtdwH8jGQM4B1jzFVjTNs551trmSSJkIS1ls45ISlF3wFwwzUKrpF335iUS7Cb5A8B7ANwW0R+6px7XKlU2p8Bcu/ePQJYB4BDhw49JbkiIttJekEQLM3OzraxRe3cuXPm0aNHO0kG6qGFIAgez83NrfRirRDAMoBARBpxHPvYwhaGodXQaqQMNzExsd6TfkmGmheeFqwtBbK0tGRI1gCMAmgBWL1y5UrcE4iIpEAsgEYcxwG2tgmAGoCRFEipyk5yHUBTL0ettX4X0Rg45/aQ3CEiT4IgeDwzM1OqKE5NTY0mSfJVAJUgCP48Ozv7PK+ftTYFMgxgVURWSlV2EWmJyILGY8M5V+0iGhtJkrztnHvXOfeDKIp2lgFx5swZmyTJ10n+hOTFKIpeK+obRZHJAiFZDojv+y0RaYpIR0RGSNYL9Y0xRkS26zpkn3NuqKRG80Vkl6rmV5xzXygUg55nAAwpkBUAL8pqrYjkIslWxhJFE0o0pxyACslSxNBqtYySiKcFr1BoJkniqwSqAlgSkeVSQIaHhzuKOiRZ1SQr8kii9SdRjVRKTRtj0nd7qiCiLuEbkBwCEGh9Kwfk2rVrsYi8EJE1EamKyGgXazn1nNNJ2ZILslSQ+goit+CeP39erLW+iKRRsSwiS/3I+GVlr4rWkiLLOhFpK5DSHlGZ4ymQjoi0clWicxLHcUVriAOwWqlUVvsBsqouDAA0Lly4kNuPpMuEll8WiLUWImK06EYkcz3y7NkzUWO+BHLr1q1WP0DWASylQB4+fFgtmJDTsEgA+CJSNrRM6hERaRtjcreDJiYmoEk+1q0YFgLRcFlSKzf0YXkTor4gVuv6JelXMsnecc7lWnl1dVUyQFLj9gUkUuayWhRza0mlUnFaQDsK2i/JWqLesySjIo+sr69ngYR9A0mSpEOyCSAWkUZRUdTFQlvXLqVDSzca0mV0IRAlhbqWgOWiYlgIxBgTq3BcBzBGcrgIiCZqB4DfZ2iloDsannlA0hwZAbBsjFnsdxclSYsigFFlDeTIGWYKmicipUMr8+5OrVZbL+hnM+qif49Uq9VERF4oS4wojyNHBVCJoa3JXkryO+dMxnuR5mSex720qgNYstb2B8Ra60gua3IVAmk2m8hUZq9sHdH1eQqkMz09nSv9O51OkGo9kqvW2pW+gIRhSGPMsnplSCn4c23Pnj00xrTVKx6ASh8bg34mR4oA+7qVSgArs7OzYV9A7ty54wCskFzQF+bKlMuXL1Opt53RTmWBBL2AaJ+xtKpvastU1+5NtXQ34Rgrc9k+Q6uils7Nj9OnT4seHO1QQ73YFBDf90MReZYWxS5UGil92g2HPF03v5VWXZHyDYIACnaHsufipoAEQdDOrN27AUnVaykgJ06cEGWtqnqkVfRoXWaPAVgTkeamgIRh2MlYodElTNLFlSmTI3pWYkQkDa3cBB4aGoIxpgJguy6oNgek0WgkGSBjp06dKtJlsS6upAxrtVqttLLXNLTCgtBGup+lS4rNAdm/f79T+gWAehiGwz3W7VLGI7dv36YCqapqDotkjIrVEZLLmbn0B+TixYvUghgDqEdRNNZj3S5l6ZekqLVjPRP5XFtYWEh3TyoAljzPW9oUELXKGoAFADWS2wpIIckwT70XiOPHjwtJq4rBFC1zwzD0RGRIDbS6sLCwtmkgyijPRaQGYHtRKdENvU7RxkC2zczMUEOxDeCfIvJJXr92u+1njLf84MEDDgrkGckqyfG8DtPT05G1dg7A2yJypUxoBUHwhORFEflRvV7/oCAaPDVe0qsY9gTi+34bwFOV54XbodVq9Um9Xv/15OTkh2WA3Lx5swPgzvj4+O9v3LixVqCQfQDjasyFXs/sKik8z+sA+ET7FQKZnp523TbZ8tr8/Hyv/gE+PQJcE5HnA3mkUqnEemZnuuTI/7ON647n4kAeGRkZiZvN5vvOuUREvnPgwIEFY8y/nXNBJpbTg8uXP6XngRv65N7L3k/PDQEkcRyfAPA6yV9aa//WUzH06nDs2LFap9N50zn3YxHZrS5nyfHso+/GcSsA/igiFy5duvSvyclJDgREwRiS25Ik2eOc81OrZr2RZ+m0j97r+a70eSICEVkeHx//6OrVq6UOjvr+f62DBw+Kcw6fqoz/CcGNvw3S5ufn2e+Y/wIUtnY1gXR/igAAAABJRU5ErkJggg==\" class=\"delete_items\" height=\"16\" width=\"16\">\n" +
                    "    </td>\n" +
                    "    <td width=\"100%\">\n" +
                    "    </td>\n" +
                    "</tr>\n" +
                    "</table>\n" +
                    "</div>";
            Logger.log("FilesExplorerPage.generateFilesBody", "Strip Menu");
            // Opens the breadcrumb row: a folder icon cell, then a cell that receives the table
            // from buildBreadcrumb and is closed right after it.
            body = body +
                    "<div class=\"path\">\n" +
                    "<table class=\"currentPath\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n" +
                    "    <tr class=\"column_path\">\n" +
                    "        <td width=\"50px\"><img src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAAAJcEhZcwAADsMAAA7DAcdvqGQAAANZSURBVGhD7ZlPSFRRFMaFFlFQ0SLcRURQtLMgZBgaHKfBxVAEDVJBlLvAhYTuImohJUFWO6lN/xYRuCt34VJsVQktxCiojKgMDBeZ2u/c973ejCM2Sump5oPDufc879w3d+5PuVTOS8YC2qxWqC8UR4vVG6c+ZTN5vBAAtpL8IjlEAozjsHsRkgu2sy/Re8VbLMZ3Hc55v3erzfvzcnYsC6mkbGJz7i2+Ai9XJkdr9vYfAAaR0XzqR4+0HXQB0d9bXEUgTX/4sd0ZLrvAjbJr2R0bhzTSNo/7bH1Lg9u0xeXm0FdVBRGdzHKpnVxHxTMxuLpH3zUHS7S2wDaxDzGZkgbAO6P1eb0m1eFA9szJbL9fObJqjwmdk7vgn0N5yKl8zlkAqbdXmjRVHk3ZRQiVxnDelgYWbEA3sklhinGc9ZcwrcvK1uWvOPMbVYQ8hjWNPJCT0LKZ8ZBp6FTdPxmKkLiw5qRstk0bRQ3SKIkv2YE8yV7lo+X+jNO0ZVGqJqCT5dE4XNcTL5hxVEB5ZrhKjmv7IiZtWqqnnVPPl2wzG7lgqk3kb8rqfa0ZtJgE+c+q0Vf5Ubt0fV1vfuV5tq1P/KqHfd+JwoSxKpbqK0FCRJRiQ6DsZi+e+hTvlCrNyNP6zQ1Cy4t1gxbMfq/g4L0Kti1RvOAYOBlbmgCN7Cw5hNlUbQNY5LMHRV9QZhpyRhRaCmpAvNx5UKUpNlxh2QWzYhtOb5PxVlkSH7cFDnDu0xVh0FgL0nn/zlv1iamEPYvZsZ/QxrXJ8nXzL4w7DG5W62gQ6bIe/ZMtCG2fHdYNTLVfvf+52yuE4LvE7kZCrtLvz2mqVtkp0PGhDS4t3m4OV3fsb9gqgxOWgLvDa8xvzG5Q3HrQTrKS/8XbQjiBstq+fNwbmrgDjX1+92hKP9NgVDoNgo6BDjP8dp72cvYZlLnqHmzbHP6YW5rjbFm0EpxEoAJz7OeaCgN6N1rCBh0wEHPc1lA7M1rdfz3rqRRg+lbqY4ftX3vKi1zJUC3Rr3v4GIC5GCDQvt1v0w97jRdhfK2JtkyrBd0t4W9NaiSnYQ6aCrGdFv7tm9xM/DPrtn8y9bGAs0/nXK/5Cl7+WVv6yW/NWBqtkOgRwbyhDeoGPb7d+5X7oatKoO8cnh5b/tS9+1oP0u1/+1YEg5ZCNc/lXHAK7fgQZ0ZUGw8dSbP5hIEplzmMzpz0bTkEl4YRVQ6LrDHCsD9uOXD3DcsT+DUoFbB1TDTyBxmo8CBhnK8WFW7ZqTVEN+h7rzjH8tIg7lzFLxSNuqqYXEAQQPqEtqqCyM+7tQ8z3bXXrpu30bvlFHbP+PPJzfRs4vPjvmdK20sbfuWqDHf0GlnC0+FKj5ofLD03Tr+iJmcXdrBLHr0Q+UlNq8uPEjCCR8WHBmrZT+VdCvMGoMHJKw76pSSc8Dl0h8IAaQnlBLehcPTjUOgd3OD2GRN42J0vyfkzP0TkaAr1f1T3YWZ1dTrjp9q7tZ9ODaVZ5ElyQDAlFZfhQwYwKJc1uyAMLYtXH7PuaJ4kEFmPnfRfcqGXDcQOH/Z8uS/hLm4DvTYWC6PWWDtKhIGuhg1PRFj6sT4/6xXOLWgPPWMUBFUkWeLfpiyK5YUgusYAgfVPkCL6KnXgkUY3q53C6jhXzzWwVsbsqoqKQkDdb5fGJHyJE04V8j5qJdVsLhrBfkTdC/ShrEakPT8zYj3BSCmu94nDW1fjM3ehbu6JuJTYn4ck/yg+RY6wcVWVNn6tnrgvrhyH5NqZOmG8D43ekYHiOPp8m8vsa54tXxrmmUQqBQqWNP8XX4VT71qVKa21GWAThC9W9lCwkLLaHRdH4OYSa9zP7yrmgF9eqLVJHNcZU6MRaZCS+WCy1/xsh4TgmhSQoS1mVKPXaaxHQ8Rmw8ZOsHIdHQ6wSiAiiHPdCLZIZ03Ty99wUaVNNqPQ3P3DlvbRoTkQAPr9JcL4vvW+cCDJqyRvV2Uw8xjqDzJFqXHb0+pNuwq/QaNr61RmE3RIhIqfhxcUSoVHyDLdGpcGgmEh3sdcydBtzZcNdSNZKvtHDBdqK7ePYdM3RbxbQPSyjqMi+/UbtWe2KEh2yXAtjKMQNNkrF3GYQkQdBCOUPd3gw1nTgYkHvykQ1dEiDNhdx/w6VAMqiN2QWO+wUWfZnHq+sx/5dDqJ2WmvmHHHZ2TadUo5gZ9aP2Wf/pgy/O4C0hdi4T1O7u3o0n/+L5n6J2+X1sJqaXpEe7CnFOlXuBXbKZV+lzd1I9ppuzeSfBbP+Zr7b7jzdVPnf3J9NfYnSazEUrI4KvxIqMsCgaJ4x4J5c2RNf9JGvmcxQbjWhLqWHmcP3vgzs+yrIQkFTvTwxNCgF0YiWK/+mjP6n6zzA0NS8lvKqeEM3b8rp/5uYT6v8+QH3hmIl1F+/N5Pw/3hcuz4f7u+rr1txvb7XZfRR7+vOxwJ7Ytb7usZs0+ZYS4Q2lGy6G6PNPRCruNGK1rjh/gIV9VWIRnHW1rrMzvZ6ZdeTcjqZ7lF0cJZCSeS5bUgnK+IHRoYuA6qBzAm0BbaMq59n8XGgEUk4z1bxK0X8Wf4Tt8Tw0E8C+gmJ5aLH44mHTJTF7jkJXfmvrbkQX1kqVtCbTcRHYOVh8cT+sy3TaKDtlnl4FTYFGrw+JNS/2T7fXCrQ+Cf6wYKgYt8BvrPIDMaA0j61PZ+MikcC8fCDkPhQQaHOinWPZ0z3TWuMO0A7L2fV9iShmKiAOWXF7VPdRuJKSJsKaNrvS0m0B0aNAwFCV6OIKAY7ZAB6YxGStTFvPDwdvgGNGStLBwd8M9uqNYbTtN6hWSrnlPxeLyaK7iWz5epbAOr2W7QoJh7o7GwYo4kLJkc3VuYzVYh7QZlPBywdGKSNuNKxz2xrkWn9Z2U2Bx2zmjlbbLQFGGf9Sw3IBt0kTXXy2rpqK/BYtuKZl7S+1aRnSPzTyjKbwNKZwnsTI6ZNdNKqjFg7UA2I+6SoZ+GjWAdYVTGTnj/5G4nO3qJ0dR/kCq3A1pNPtQbxXQm42EVXsFn7nGfbIcQpKDHjs5Z9ivPXHiB70b52nE6s5j2FO7Y5s7Ie5yRcr4bt3fbAqeC0FhXjE8sHo0NRqOYqDyHAkGX2SWdu2zEQtPXmXLtX4VZ1DKgn6qoT4fHGLRu6cKn/jbAQDYJQfmf9Uq7HU5aJbcTtHk3zrqk+lhN3Pp+fBK7WfZcmV0a/4X0aU9JjJb1eQc8LsvMhLr1/Ye/Qt4/NHnV4kMzevd3ee5ey0f+cc8O8jK+tSrsl1XHtj2iSQY6G8EL1WXWt+r/8lCHmR5X2PGF7nq/0vcTQVEtJ9Kkjsg4+4IYWDE4J1f8hw3GmQGaA9zT6RwoajYJAbdDdvZz1sRa2xjd9MPbbWDjXbKiiLgyZN9EMVWWCqX8QyhoNFqvo9PzBCP6m5f7kMvP+cMaD+Pa9yp8IXf5yhC9Gk+fzlk6ywOmF2OlPhfLYfWqzVxrgzwgVwrH6uOvlDIomr4o8n+PUSq3hRjc6O/BFBc1gcxzJIdYR4cTL4QzcHpG6DhVSIdAQO6smtFizAv+hH9TX1lP/j8V/8++Gr6HiZSkAAAAASUVORK5CYII=\" class=\"folderItemPath\" width=\"22\" height=\"22\" /></td>\n" +
                    "        <td>\n";

            long getPathTime = new Date().getTime();
            // Breadcrumb links carry /?internal=... but no sort key, so following one lists that
            // folder in the default order.
            body += buildBreadcrumb(path, internal);
            Logger.log("FilesExplorerPage.generateFilesBody", "getPath in" + (new Date().getTime() - getPathTime) + " ms");

            body = body + "</td>\n" +
                    "    </tr>\n" +
                    "</table>\n" +
                    "</div>";
            // div.main wraps only the listing table. The popups that follow sit outside it.
            body = body + "<div class=\"main\">";

            long generateFilesTime = new Date().getTime();

            // The root is the storage matching internal, so when the page path is "/" the listing
            // shows that root. linkQuery, /?internal=true or /?internal=false, is appended to each
            // folder link, so navigating keeps the storage choice.
            body += buildDirectoryListing(path, internal ? WifiStorageUtils.externalStoragePath : WifiStorageUtils.sdCardPath, "/?internal=" + internal, order);
            Logger.log("FilesExplorerPage.generateFilesBody", "generateFiles in" + (new Date().getTime() - generateFilesTime) + " ms");
            body = body + "</div>";
            // popup new folder name
            body = body + "<div class=\"popup_item\">\n" +
                    "<span class=\"helper\"></span>\n" +
                    "<div>\n" +
                    "    <div class=\"popupCloseButton\">X</div>\n" +
                    "    <form action=\"/\"><label class=\"popup\">" + context.getResources().getString(R.string.new_folder_name) + " </label>\n" +
                    "        <input type=\"text\" class=\"popupTextBox\" autocomplete=\"off\" name=\"FolderName\"><br>\n" +
                    "        <input type=\"button\" class=\"popupOkButton\" value=\"" + context.getResources().getString(R.string.ok) + "\">\n" +
                    "        <input type=\"button\" class=\"popupCancelButton\" value=\"" + context.getResources().getString(R.string.cancel) + "\">\n" +
                    "    </form>\n" +
                    "</div>\n" +
                    "</div>";
            // confirm popup
            body = body + "<div class=\"popup_confirm\">\n" +
                    "<span class=\"helper\"></span>\n" +
                    "<div>\n" +
                    "    <div class=\"popupCloseButton\">X</div>\n" +
                    "    <form action=\"/\"><label class=\"message\">" + context.getResources().getString(R.string.delete_items_message) + "</label><br><br>\n" +
                    "        <input type=\"button\" class=\"popupYesButton\" value=\"" + context.getResources().getString(R.string.yes) + "\">\n" +
                    "        <input type=\"button\" class=\"popupNoButton\" value=\"" + context.getResources().getString(R.string.no) + "\">\n" +
                    "    </form>\n" +
                    "</div>\n" +
                    "</div>";
            // alert popup
            body = body + "<div class=\"popup_message\">\n" +
                    "<span class=\"helper\"></span>\n" +
                    "<div>\n" +
                    "    <div class=\"popupCloseButton\">X</div>\n" +
                    "    <form action=\"/\"><label class=\"message\">" + context.getResources().getString(R.string.no_selected_items) + "</label><br><br>\n" +
                    "        <input type=\"button\" class=\"popupOkButton\" value=\"" + context.getResources().getString(R.string.ok) + "\">\n" +
                    "    </form>\n" +
                    "</div>\n" +
                    "</div>";
            // directory tree
            String tab1Icon = WifiStorageUtils.storagePath;
            // Despite its name, tab1Icon holds a path, not an image. It becomes the tag attribute
            // of the first tab's image, which the copy, move and #section1 handlers read as
            // baseLocation. An unset or empty storagePath falls back to externalStoragePath.
            if (tab1Icon == null || tab1Icon.isEmpty()) {
                tab1Icon = WifiStorageUtils.externalStoragePath;
            }
            // The first tab's phone label starts with fixed text; the script rewrites it when copy
            // or move opens the tree, or when a folder is picked. The directoryTree div holds only
            // a <br> here. The script fetches the folder list with &json=internal and appends it
            // as that div's second child.
            body = body + "<div class=\"popup_tree\">\n" +
                    "<span class=\"helper\"></span>\n" +
                    "<div>\n" +
                    "    <div class=\"popupCloseButton\">X</div>\n" +
                    "    <form class=\"formtree\" action=\"/\">\n" +
                    "    <div class=\"tabordion\">\n" +
                    "<section id=\"section1\">\n" +
                    "    <input type=\"radio\" name=\"sections\" id=\"option1\" checked>\n" +
                    "    <label class=\"labeltab\" for=\"option1\"><img tag=\"" + tab1Icon + "\" class=\"im\" src=\"" + WifiStorageUtils.theme.tabIconPrimary + "\" height=\"24\" width=\"24\"/></label>\n" +
                    "    <article>\n" +
                    "    <p>\n" +
                    "    <div>\n" +
                    "        <label class=\"phone\">" + context.getResources().getString(R.string.copy_in) + " /storage/emulated/0/</label>\n" +
                    "    </div>\n\n" +
                    "    <div class=\"directoryTree\">";
            // The OK and Cancel buttons here share the popupOkButton and popupCancelButton classes
            // with the other popups. One handler serves all of them and decides the action from
            // the page-level flags, such as copyItems and moveItems.
            body = body +
                    "<br>\n" +
                    "    </div>\n" +
                    "    <div>\n" +
                    "        <input type=\"button\" class=\"popupOkButton\" value=\"" + context.getResources().getString(R.string.ok) + "\">\n" +
                    "        <input type=\"button\" class=\"popupCancelButton\" value=\"" + context.getResources().getString(R.string.cancel) + "\">\n" +
                    "    </div>" +
                    "    </p>\n" +
                    "    </article>\n" +
                    "</section>\n";

            // The second tab is emitted only when an SD card path is known. Without it,
            // directoryTree index 1 and #section2 do not exist, and the #section2 handler binds to
            // nothing.
            if (WifiStorageUtils.sdCardPath != null) {
                // Its image's tag carries sdCardPath, which the #section2 handler reads as
                // baseLocation, setting toSdCard true and loading the tree with &json=external.
                body = body + "<section id=\"section2\">\n" +
                        "    <input type=\"radio\" name=\"sections\" id=\"option2\">\n" +
                        "    <label class=\"labeltab\" for=\"option2\"><img tag=\"" + WifiStorageUtils.sdCardPath + "\" class=\"im\" src=\"" + WifiStorageUtils.theme.tabIconSecondary + "\" height=\"20\" width=\"20\"/></label>\n" +
                        "    <article>\n" +
                        "      <p>\n" +
                        "    <div>\n" +
                        "        <label class=\"phone\">" + context.getResources().getString(R.string.copy_in) + " " + WifiStorageUtils.sdCardPath + "/</label>\n" +
                        "    </div>\n\n" +
                        "    <div class=\"directoryTree\">";
                body = body +
                        "<br>\n" +
                        "    </div>\n" +
                        "    <div>\n" +
                        "        <input type=\"button\" class=\"popupOkButton\" value=\"" + context.getResources().getString(R.string.ok) + "\">\n" +
                        "        <input type=\"button\" class=\"popupCancelButton\" value=\"" + context.getResources().getString(R.string.cancel) + "\">\n" +
                        "    </div>" +
                        "    </p>\n" +
                        "    </article>\n" +
                        "</section>\n";

            }
            // Closes the tabordion div, the form and both popup_tree wrappers opened before the
            // first section, whether or not the SD tab was added.
            body = body + "</div>\n" + "</form>\n" + "</div>\n" + "</div>";
            // sd card permissions
            body = body + "<div class=\"popup_sdcard_permissions\">\n" +
                    "<span class=\"helper\"></span>\n" +
                    "<div>\n" +
                    "    <div class=\"popupCloseSDCardButton\">X</div>\n" +
                    "    <form action=\"/\"><label class=\"message\">" + context.getResources().getString(R.string.sd_permission) + "</label>\n\n" +
                    "<div>\n" +
                    "<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n" +
                    "    <tr>\n" +
                    "        <td align=\"center\" width=\"33%\"><img src=\"" + WifiStorageUtils.theme.stepOneImage + "\" height=\"100\" width=\"100\">\n" +
                    "        <p class=\"message\">" + context.getResources().getString(R.string.step_1) + "</p></td>\n" +
                    "        <td align=\"center\" width=\"34%\"><img src=\"" + WifiStorageUtils.theme.stepTwoImage + "\" height=\"100\" width=\"100\">\n" +
                    "        <p class=\"message\">" + context.getResources().getString(R.string.step_2) + "</p></td>\n" +
                    "        <td align=\"center\" width=\"33%\"><img src=\"" + WifiStorageUtils.theme.stepThreeImage + "\" height=\"100\" width=\"100\">\n" +
                    "        <p class=\"message\">" + context.getResources().getString(R.string.step_3) + "</p></td>\n" +
                    "        </td>\n" +
                    "    </tr>\n" +
                    "</table>\n" +
                    "</div>\n\n" +
                    "        <br><br>\n" +
                    "        <input type=\"button\" class=\"popupOkSDCardButton\" value=\"" + context.getResources().getString(R.string.ok) + "\">\n" +
                    "    </form>\n" +
                    "</div>\n" +
                    "</div>";
            // upload popup
            body = body + "<div class=\"popup_upload\">\n" +
                    "<span class=\"helper\"></span>\n" +
                    "<div>\n" +
                    "    <div class=\"popupCloseButton\">X</div>\n" +
                    "    <form action=\"/\">" +
                    "        <div class=\"dragdrop\">\n" +
                    "            <div><img src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAAAJcEhZcwAADsMAAA7DAcdvqGQAAAHhSURBVGhD7ZjBSsNAEIbrDyoiiggigoOTIDg5WghN0xAkkxAHwU1wcHJ1yeQmzg5Obp0dBBFExcGhOAjiIC4uCg6iIoj15736ViiEmqm9yj1wNLn7PvI+TdsMzRgpiKKoy3Xdoud582y1HmEY9kJiL5/Pf+G1nMvlFjlqHRzH6UP4Q5GoFs4/UMtcoh98jAYQ/JQCz3x9Qn2yVrlULwg5hCqhJPw1KpRj3IkT1BKqzPM1btEHPk4jCHjBoJe4M6M4nqqKyBocL6DepYdar2zUhO/7Ywh2JQER+rxQKAxLH+c1IgIE53D+xv4mWm0/kyaD0OMIdCPBUGfZbHaQo0QRAb9gs+i/cs9WHMftHDUHBJpAkFsGOg6CoJ+jCugligjYi7b7wr07eOZ0cNRYGPKOQfblucHRL1yTKCLgbs5g9sg1RXmActQY8M5348L3DLCLL3oPRzX8JSLgzkxj/iDrUBtsNwYE78TFD3Dh7XrvYhoRgetKWLfCli7SiqjHRLRhItowEW2YiDZMRBsmog0T0YaJaMNEtGEi2jARbZiINkxEGyaiDRPRholo49+IQGBSRFBHbLUm8v85ZGKIeGwZ9clkvgF3bUM+y3rcngAAAABJRU5ErkJggg==\" width=\"50\" height=\"50\" /></div><br>\n" +
                    "            <label class=\"btnfile\">Choose files</label>\n" +
                    "            <input id=\"htmlbtnfile\" type=\"file\" multiple=\"multiple\"/>\n";
            // The file input is hidden by the #htmlbtnfile rule. Clicking the Choose files label
            // triggers it through the .btnfile handler, and its change event runs the
            // buildUploadScript code.
            body = body + "            <label class=\"labelupload\">or drag file/folder here.</label>\n";
            body = body +
                    "        </div>\n" +
                    "    </form>\n" +
                    "</div>\n" +
                    "</div>";
            // Larger message popup. The script replaces its label text before showing it, e.g.
            // with folder_upload_no_support from the drop handler, so the no_selected_items text
            // set here is only the initial content.
            body = body + "<div class=\"popup_message_big\">\n" +
                    "<span class=\"helper\"></span>\n" +
                    "<div>\n" +
                    "    <div class=\"popupCloseButton\">X</div>\n" +
                    "    <form action=\"/\"><label class=\"message\">" + context.getResources().getString(R.string.no_selected_items) + "</label><br><br>\n" +
                    "        <input type=\"button\" class=\"popupOkButton\" value=\"" + context.getResources().getString(R.string.ok) + "\">\n" +
                    "    </form>\n" +
                    "</div>\n" +
                    "</div>";
        } else {
            // Without write permission, the body ends with only the toolbar and this notice. None
            // of the script's target elements exist.
            body = body + "<center class=\"enablePermission\">" + context.getResources().getString(R.string.enable_permission) + "</center>";
            // The broadcast uses MainActivity.actionRefreshWritePermission as its action. The page
            // is returned at once and does not reflect anything a receiver does; a later page
            // build checks the permission again.
            Intent intent = new Intent(MainActivity.actionRefreshWritePermission);
            context.sendBroadcast(intent);
        }
        body = body + "</body>";
        Logger.log("FilesExplorerPage.generateFilesBody", "generateFilesBody in" + (new Date().getTime() - startTime) + " ms");
        return body;
    }

	/**
	 * Builds the head of the html page.
	 * @return the html head element
	 */
	private String buildHead() {
		// The order inside <head> matters. jQuery is loaded before the inline script from
		// getScript, because that script calls $(document).on at its top level as soon as it is
		// parsed. Script and styles are rebuilt on each call from the current theme and strings.
		var head = new StringBuilder();
		// javascript + style
		head.append("<head>")
			.append(" <title>WiFile Explorer</title>")
			.append("<link href=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAgAAAAIACAYAAAD0eNT6AAAABmJLR0QA/wD/AP+gvaeTAAAACXBIWXMAAA7DAAAOwwHHb6hkAAAAB3RJTUUH4gofFiUfqMJNkQAAFqNJREFUeNrt3cuOHNd5B/CvqnuGnCEpXgJbDhBwIS+y8s4BDCTLcEhzJUCIH8F6hGjjnRfSI0QPoI2h7YhD6g2SrAMIoQVQgaRIFiVeNJfuqTpZkCMzwyHn0peqOuf3AwIEXlDdVafO/19fV/dEAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAYDD+D8UlP+0U9gynAAAAAElFTkSuQmCC\" rel=\"icon\" type=\"image/x-icon\" />")
			.append("<link rel=\"stylesheet\" type=\"text/css\" href=\"//fonts.googleapis.com/css?family=Open+Sans\" />")
			.append("<script src=\"//ajax.googleapis.com/ajax/libs/jquery/1.9.1/jquery.min.js\"></script>")
			.append(getScript())
			.append(buildStyles())
			.append("</head>");
		return head.toString();
	}
	
	/**
	 * Creates a single html tree item for the specified treeItem file.
	 * Includes a stylized radio button for selectivity.
	 * Uses the tag attribute of the radio item to save the corresponding path.
	 * @param treeItem The file this tree item represents
	 * @return the html of the tree item, or an empty string if treeItem is not a directory
	 */
	private String buildTreeItem(File treeItem) {
		// A non-directory returns "" and leaves fileCount unchanged.
		var treeItemHtml = "";
		if (treeItem.isDirectory()) {
			// Every quote is written as \", a backslash followed by a quote, so the markup can sit
			// inside a double-quoted JSON string such as result.Message. Read directly as HTML,
			// the attributes would keep the backslashes. The li class, radio value and radio id
			// all embed the current fileCount, e.g. table7, option7 and click7.
			var tag = "<li class=\\\"table" + fileCount + "\\\">";
			// indicate the path
			tag += "<input type=\\\"radio\\\" class=\\\"click\\\" tag=\\\"" + TextUtils.htmlEncode(treeItem.getAbsolutePath()) + "\\\" name=\\\"optionsRadiosTree\\\" value=\\\"option" + fileCount + "\\\" id=\\\"click" + fileCount + "\\\"/><label class=\\\"highlight\\\"><label class=\\\"folder\\\" for=\\\"click" + fileCount + "\\\">" + TextUtils.htmlEncode(treeItem.getName()) + "</label></label>";
			// The empty nested ul gives the li exactly three children: radio, label.highlight and
			// ul. buildResultScript and the collapse branch in getScript use index 3 as the slot
			// for a loaded subtree, so adding a child here would shift that slot.
			tag += "<ul class=\\\"hidden\\\">";
			// The radio id click<N> and the folder label's for attribute must match, so the
			// counter advances only after both are written. Because fileCount is static and never
			// reset, ids in subtrees fetched later do not clash with ones already in the page.
			++fileCount;
			tag += "</ul>";
			tag += "</li>";
			treeItemHtml = tag;
		}
		return treeItemHtml;
	}

    /**
     * Builds the HTML table listing the contents of path. linkQuery is appended to every
     * link target, and sortedBy picks the primary order. sortedBy must be non-null, because equals
     * is called on it. A value other than the four sort keys skips the primary sort, leaving the
     * order from listFiles.
     */
    private String buildListingHtml(File path, String linkQuery, String sortedBy) {
        // Assembles the header row with two sort links, then one row per entry in the chosen
        // order, directories before files.
        StringBuilder folderBuilder = new StringBuilder();

        String nameSort = "";
        String dateSort = "";
        // Only nameasc and dateasc flip their own link. sortedBy nameasc gives a name link to
        // namedesc and a date link to dateasc; dateasc gives nameasc and datedesc. Any other key,
        // including namedesc and datedesc, offers both ascending keys, so a second click on a
        // descending column goes back to ascending.
        if (sortedBy.equals("nameasc")) {
            nameSort = "namedesc";
            dateSort = "dateasc";
        } else if (sortedBy.equals("dateasc")) {
            nameSort = "nameasc";
            dateSort = "datedesc";
        } else {
            nameSort = "nameasc";
            dateSort = "dateasc";
        }
        // Start Table Headings
        folderBuilder.append("<table class=\"foldersAndFiles\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n" +
                "<tr class=\"column_header\">\n" +
                "    <td width=\"50px\"></td>\n" +
                "    <td width=\"20%\">" + context.getResources().getString(R.string.name) +
                "<span style=\"float:right;\"><a href=\"" + TextUtils.htmlEncode(Uri.encode(path.getPath(), "/") + linkQuery) + "&itemssorted=" + nameSort +
                "\"><img title=\"" + context.getResources().getString(R.string.sort_by_name) + "\" src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAABHNCSVQICAgIfAhkiAAAAAlwSFlzAAADmwAAA5sBPN8HMQAAABl0RVh0U29mdHdhcmUAd3d3Lmlua3NjYXBlLm9yZ5vuPBoAAALVSURBVGiB7ZrbT9swFId/NsH8AdM0CnsclyFtYs8TW3CIPP7iCpWkkcgrmkSlscvzGBObeIUmjfdAIjrTSy7HVNPyPfYS5+s5sX18CrS0/Ju4rrvquu6q7XG4zYu7rvvccZwTx3FOpJTrNsditi4spVznnEda6xf5S9+01vthGH63MZ4VEc/zngEIAewAOM9ffgngEwAZBMFP6jHJUytPoRMAO4yx09vb27dCiPcAznAnZiXNSEWklOuMsT6ADQBnaZp+iOP4utvtXgkhDgAMAGwwxvrUMmQipoQQ4iCKol/F+7mMhzEZ3/fXqMYnEZkk0e12r8zPmTJZlpHJNBbxfX+tjESBIbNJJdNo1vJ9fy3Lsj6ATQADIYQ3S2Kcw8PDp8PhMADwCsBXzvl+r9e7qHsvtUWaSBRQytRKLQoJYGKahXXTrHJEqCTGMSLzhXMuq0amUkRyiRCEEsCDyGxlWRYqpTpVrlFaRCnVySW2QChRYMqkadqvIlMqtZRSnTRN+7AkMY6ZZo7j7B8dHf2Y9725Io8pUVBHZqaIIbEwtNafl5eX5SyZqc+IUqqTJEnxTCwUxth2kiSVJ4CWlpZ7ps5aY6v4wh/2nJnT8NRZq9frXQgh9nC30i6agRBib9b0O3dBNCLzEYAfBMFvwpt8gOd5TwAcA9gts4YAJfZaRmTeaK1jm/O5UqqjtY4B7AIYrKysvCPZohSMbxvK/kpVabIdqlSP1N3QlcFI4cp7usqFFUURZNJUAqhZs1PKUEgADQ4fKGQoy+ZGx0FNTkGoa//Gp/F1ZPKTyaL2n3uoVwaStoIpo7WW0/ogZY9Xq0LWHzFkJjZ1bEkAxI2eWTI2JQALHatJMlmWsaWlpRCWJABLrTfXdVc5533G2Db+br2dj0YjGUXRJfWY1pqheWSOAbwGAMbY6c3NjR/H8bWN8ayJAPcyjLHEpsSj8Fh/GGhpaflP+APEUB4tIKq2XwAAAABJRU5ErkJggg==" +
                "\" class=\"sort_items\" height=\"16\" width=\"16\"></a></span></td>\n" +
                "    <td width=\"100px\">" + context.getResources().getString(R.string.items) +  "</td>\n" +
                "    <td width=\"100px\">" + context.getResources().getString(R.string.size) + "</td>\n" +
                "    <td width=\"20%\">" + context.getResources().getString(R.string.last_change) +
                "<span style=\"float:right;\"><a href=\"" + TextUtils.htmlEncode(Uri.encode(path.getPath(), "/") + linkQuery) + "&itemssorted=" + dateSort +
                "\"><img title=\"" + context.getResources().getString(R.string.sort_by_lastchange) + "\"src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAABHNCSVQICAgIfAhkiAAAAAlwSFlzAAADmwAAA5sBPN8HMQAAABl0RVh0U29mdHdhcmUAd3d3Lmlua3NjYXBlLm9yZ5vuPBoAAALVSURBVGiB7ZrbT9swFId/NsH8AdM0CnsclyFtYs8TW3CIPP7iCpWkkcgrmkSlscvzGBObeIUmjfdAIjrTSy7HVNPyPfYS5+s5sX18CrS0/Ju4rrvquu6q7XG4zYu7rvvccZwTx3FOpJTrNsditi4spVznnEda6xf5S9+01vthGH63MZ4VEc/zngEIAewAOM9ffgngEwAZBMFP6jHJUytPoRMAO4yx09vb27dCiPcAznAnZiXNSEWklOuMsT6ADQBnaZp+iOP4utvtXgkhDgAMAGwwxvrUMmQipoQQ4iCKol/F+7mMhzEZ3/fXqMYnEZkk0e12r8zPmTJZlpHJNBbxfX+tjESBIbNJJdNo1vJ9fy3Lsj6ATQADIYQ3S2Kcw8PDp8PhMADwCsBXzvl+r9e7qHsvtUWaSBRQytRKLQoJYGKahXXTrHJEqCTGMSLzhXMuq0amUkRyiRCEEsCDyGxlWRYqpTpVrlFaRCnVySW2QChRYMqkadqvIlMqtZRSnTRN+7AkMY6ZZo7j7B8dHf2Y9725Io8pUVBHZqaIIbEwtNafl5eX5SyZqc+IUqqTJEnxTCwUxth2kiSVJ4CWlpZ7ps5aY6v4wh/2nJnT8NRZq9frXQgh9nC30i6agRBib9b0O3dBNCLzEYAfBMFvwpt8gOd5TwAcA9gts4YAJfZaRmTeaK1jm/O5UqqjtY4B7AIYrKysvCPZohSMbxvK/kpVabIdqlSP1N3QlcFI4cp7usqFFUURZNJUAqhZs1PKUEgADQ4fKGQoy+ZGx0FNTkGoa//Gp/F1ZPKTyaL2n3uoVwaStoIpo7WW0/ogZY9Xq0LWHzFkJjZ1bEkAxI2eWTI2JQALHatJMlmWsaWlpRCWJABLrTfXdVc5533G2Db+br2dj0YjGUXRJfWY1pqheWSOAbwGAMbY6c3NjR/H8bWN8ayJAPcyjLHEpsSj8Fh/GGhpaflP+APEUB4tIKq2XwAAAABJRU5ErkJggg==" +
                "\" class=\"sort_items\" height=\"16\" width=\"16\"></a></span></td>\n" +
                "    <td width=\"15%\">" + context.getResources().getString(R.string.type) +  "</td>\n" +
                "    <td width=\"60px\"></td>\n" +
                "    <td width=\"2%\"></td>\n" +
                "    <td  width=\"50px\"></td>\n" +
                "    <td  width=\"50px\"></td>\n" +
                "</tr>");

        // get all the files from a directory
        File[] fList = path.listFiles();
        // listFiles returns null when path is not a directory or cannot be read. The table is then
        // closed with just its header row.
        if (null != fList) {
            // A key outside the four known ones leaves fList in listFiles order, which has no
            // guaranteed order. The type pass after the switch still puts directories first.
            switch (sortedBy) {
                case "dateasc":
                    Arrays.sort(fList, dateAscComparator);
                    break;
                case "nameasc":
                    Arrays.sort(fList, nameAscComparator);
                    break;
                case "datedesc":
                    Arrays.sort(fList, dateDescComparator);
                    break;
                case "namedesc":
                    Arrays.sort(fList, nameDescComparator);
                    break;
                default:
                    break;
            }
            // Final ordering pass over the sorted list
            Arrays.sort(fList, fileOrder);

            if (!path.isDirectory())
                return folderBuilder.append("</table>").toString();
            // Per-row scratch values, overwritten on each iteration. sizeText is only set for
            // files.
            String sizeText = "";
            String numberOfItems = "";
            String itemName = "";
            String modDate = "";
            String dirPath = "";
            boolean isHidden = false;
            // Rows follow fList's final order, so the sort passes above fully determine the order
            // on screen.
            for (File nextFile: fList) {
                // The HTML-encoded name serves as the link text, the checkbox id, the label's for,
                // and the id of the action images. The script reads ids back and URL-encodes them
                // into action parameters. For example, a&b.txt is written as a&amp;b.txt in
                // markup, read back as a&b.txt and sent as a%26b.txt.
                itemName = TextUtils.htmlEncode(nextFile.getName());
                // Formatted with English month-first order in the device's default time zone. This
                // is the same pattern the date comparators use, so the shown time and the sort key
                // agree to the second.
                modDate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss",
                        Locale.ENGLISH).format(nextFile.lastModified());
                // The query is added before encoding. Following a folder link therefore
                // carries it into the next listing.
                dirPath = TextUtils.htmlEncode(Uri.encode(nextFile.getAbsolutePath(), "/") + linkQuery);
                // Counts direct children, hidden ones included. listFiles is null for plain files
                // and unreadable folders, which gives an empty count string.
                numberOfItems = (null != nextFile.listFiles()) ? String.valueOf(nextFile.listFiles().length) : "";
                // Hidden entries keep their row. The icon gets id hidden, which the #hidden rule
                // dims to 0.4 opacity, and the type column shows the hidden string instead of
                // folder or file.
                isHidden = nextFile.isHidden();

                // Folder and file rows both have ten cells to match the ten header cells. Only
                // folders get a link and an item count; only files get a size.
                if (nextFile.isDirectory())
                {
                    // Print Folders
                    folderBuilder.append("<tr class=\"border_bottom\">");
                            // The checkbox is hidden by CSS, and the label wraps the icon, so
                            // clicking the icon toggles the box. The folderCheck change handler
                            // then swaps the icon between folderChecked and folderUnchecked and
                            // updates the select-all state.
                            folderBuilder.append("<td width=\"50px\"><input type=\"checkbox\" name=\"folderCheck\" class=\"checkFolderItem\" id=\"" + itemName +
                                    "\"/><label for=\"" + itemName + "\"><img src=\"" +
                            WifiStorageUtils.FileIcons.folderIcon + (isHidden ? "\" id=\"hidden\" class=\"folderItemImage\" width=\"24\" height=\"24\" /></label></td>" :
                                    "\" class=\"folderItemImage\" width=\"24\" height=\"24\" /></label></td>"));
                    // Only folder names are links. The href is the encoded absolute path plus
                    // linkQuery, which both navigates into the folder and gives the row drop
                    // handler its target path.
                    folderBuilder.append("<td width=\"20%\"><a href=\"").
                            append(dirPath).
                            append("\">").append(itemName).append("</a></td>\n");
                    // Item count followed by the item_items word, e.g. 12 items. An unreadable
                    // folder shows only the word.
                    folderBuilder.append("<td width=\"100px\"><a>").
                            append(numberOfItems + " " + context.getResources().getString(R.string.item_items)).
                            append("</a></td>\n");
                    // Folders show - in the size column. directorySize is only reached through
                    // formatSize for files.
                    folderBuilder.append("<td width=\"100px\"><a>").
                            append("-").
                            append("</a></td>\n");
                    folderBuilder.append("<td width=\"20%\"><a>").
                            append(modDate).
                            append("</a></td>\n");
                    folderBuilder.append("<td width=\"15%\"><a>").
                            append(isHidden ?  context.getResources().getString(R.string.hidden) : context.getResources().getString(R.string.folder)).
                            append("</a></td>");
                    // The seventh cell holds div.progress, where row drops attach their progress
                    // bar. The rename image's class rename_folder_item and its id, the item name,
                    // are what the rename handler reads as oldName before sending oldfoldername
                    // and newfoldername.
                    folderBuilder.append("<td width=\"60px\"><div class=\"progress\"></td>\n" +
                            "<td width=\"2%\"></td>\n" +
                            "<td title=\"" + context.getResources().getString(R.string.rename) + "\"  width=\"50px\"><img src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAAAJcEhZcwAADsMAAA7DAcdvqGQAAAKCSURBVGhD7Zo7aJNRGIZTBUUQES8IIojioh1EUIyLf+786qJIFgeR4qKDg+Jos7WjIFjQWRFxcRDBCwW1eFmKmyAoiCBYB5d6gRb1+dL3xBjSGrX/Sf56Xng4t++c8705+ZuUk0zQ/6Zqtbo4l8vtzufz/YVCYZ21NdSxoihaXi6XNxWLxV2VSmWVuv2KzU/DdwdmpuEx9XMkuEVhvwizSxg/CteInXBzDdqPFOZXbL4D7sBzeEsiXy0hMUX7YhzHKxRu8Yfpe90UY8lPwAsYo31Cod2Vvdq8zcipcIGkPivRccyspX4WvqnvCRwrlUrrNbV3haGNJG0nZYm/tBKmYIDhvpmolIikV2PinUwYJzWUPmHkjJmgfFOr1RapO33CxAGdxm11pVPOCCdyS13pVDDSKhbZ7Jvmzwfa7hkZdeOdwreDNVqmvpD70+cNXv3GVw3azsgfwzojWuanETpfeeS6tm8Yoe9TS8xcvJ/ViJre1WSk42eE+COaE4zMu9g7GAlGkhB7ByPBSBJi72AkGElC7B2MBCNJiL2DkYVtBEq+QDu1fcMIPHXjvwMDQ5SzGvEGCcz//+w07vmGJM5r+2YjH9rFzgVzTmmZ7ssZIbGOn5GeVDDSa1owRjBw0IzAqLrSKYyM6EQmu3b9/K+yi1FM2L2h+2y48Td38V1TNptdxgnYldsXM0D9MuVH1e/DNoX2juwKQb9+2E+Cx+EKNH4IQH2IsD7Gt1OvX4xSTlM+pByEQ4zthX673p5Z1bNIYp9LuA0PYI9C64qiaCVzhmGyJdZxV6F+xWlsZfNnJDYGN+ES7QES3qCQtorjeKk9P8hMXTUDlOMwqJCgoOSVyfwAktpRp41I6vAAAAAASUVORK5CYII=" +
                            "\" class=\"rename_folder_item\" id=\"" + itemName +
                            "\"height=\"16\" width=\"16\"></td>\n");
                    // The download_item handler navigates to the current URL plus
                    // &itemstodownload=<name>. That is the same parameter the multi-select
                    // download repeats once per checked item.
                    folderBuilder.append("<td title=\"" + context.getResources().getString(R.string.download) + "\"  width=\"50px\"><img src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAAAJcEhZcwAADsMAAA7DAcdvqGQAAAHUSURBVGhD7Zg7SsRQFIajaGElItgJIrZWaVIEAnl1bsBWUFtxAVnHgJ24BhcwKroHBRsLO7UQLXT8D5xI3pM7E29u8Hzwk8l5XPIN6shYGljg63AJw3DV9/0nZMSlYRIEwS4ygciYS8NERExDRExDRExDRExDRExDRLokSZJFPMR2m3iet8RrOdCbKuK67lr2rLpEUbTBK2rQv+A4YNImeNBLXsuBXqMI3oAd9D6zZ9UFcxe8pkYqggO+kIe6YOYe14TXcqDXKILeOnpX6Vk1eeYz5hZ54ZIy00TagP19ESFEJIOIZBCRlH8nEsfxJs3ybY42IvSh6DjOCt+W0CKCPn2gfeD6iAfa4vIvqDeKoH6M/jdyzqUS6P29iG3by+jf0BxSkkGtViQjQf0jLpdAX8+PFs/d0SySk8F9pUhB4pTLlWBG3y97nQxel0RUJAjM6RMhqmRwzYmoShCY1StCFGWwu8dnjBFlCQLz+kWIgswbn/GKq7IEgZ1+RAjevaX9bFQlCOz1J0IUZWaRILDbrwjBZ1wjJ1xSxggRAn+9Kr+YaIsxIvMiIiki0jEikiIiHSMiKSLSMZ2JIO/IYY85QzoRMSIzi9B3TVgeGZQDfrQKLOsH6GbzOkPgwnMAAAAASUVORK5CYII=" +
                            "\" class=\"download_item\" id=\"" + itemName +
                            "\"height=\"16\" width=\"16\"></td>\n");
                }
                else {
                    // Print Files
                    sizeText = formatSize(nextFile);

                    // File rows start here; sizeText was already computed by formatSize, which for
                    // a plain file is based on its length.
                    folderBuilder.append("<tr class=\"border_bottom\">");

                    // Hidden and visible files differ only in the id hidden on the icon. The file
                    // checkbox is named fileCheck, so the script collects files and folders with
                    // separate selectors.
                    if (isHidden) {

                        folderBuilder.append("<td width=\"50px\"></div><input type=\"checkbox\" name=\"fileCheck\" class=\"checkFileItem\" id=\"" + itemName +
                                "\"/><label for=\"" + itemName +
                                "\"><img src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAAAJcEhZcwAADsMAAA7DAcdvqGQAAAEDSURBVGhD7c8hDsJAEIXhKhIUd+AMFRWobq+wCCzHQSE5ABrugOQMGBwKDAIFs8lMUoPYdmbaJu9PJi2kne5XoKnUNM0ihPC1mrquzzHGGX/OLmtIGheMQOhjL/5LJdq7csVYQ2jvna5Pc4wD5EL3pTnGA8K/bTFekJQpxhOSMsN4Q1ImmCEgqTaG5tQbMxQkpYpxgFzpuvw39NyanvnQfT+MNaTD7HhFXoaQknbeMubB5zjyirysILnRGTaApABRDhAJEOUAkQBRDhAJEOUAkQBRDhAJEOUAkQBRDhAJEOUAkQBRDhCpBXnTxAFnrwIZy3SGVFU1p5cPI5otHw1NoKL4ARKqzh1cMZ7kAAAAAElFTkSuQmCC\" id=\"hidden\" class=\"fileItemImage\" width=\"22\" height=\"22\" /></label></td>");

                    } else {
                        folderBuilder.append("<td width=\"50px\"><input type=\"checkbox\" name=\"fileCheck\" class=\"checkFileItem\" id=\"" + itemName +
                                "\"/><label for=\"" + itemName +
                                "\"><img src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAAAJcEhZcwAADsMAAA7DAcdvqGQAAAEDSURBVGhD7c8hDsJAEIXhKhIUd+AMFRWobq+wCCzHQSE5ABrugOQMGBwKDAIFs8lMUoPYdmbaJu9PJi2kne5XoKnUNM0ihPC1mrquzzHGGX/OLmtIGheMQOhjL/5LJdq7csVYQ2jvna5Pc4wD5EL3pTnGA8K/bTFekJQpxhOSMsN4Q1ImmCEgqTaG5tQbMxQkpYpxgFzpuvw39NyanvnQfT+MNaTD7HhFXoaQknbeMubB5zjyirysILnRGTaApABRDhAJEOUAkQBRDhAJEOUAkQBRDhAJEOUAkQBRDhAJEOUAkQBRDhCpBXnTxAFnrwIZy3SGVFU1p5cPI5otHw1NoKL4ARKqzh1cMZ7kAAAAAElFTkSuQmCC\" class=\"fileItemImage\" width=\"22\" height=\"22\" /></label></td>");
                    }

                    // File names sit in an anchor without href, so its pathname is empty. Dragover
                    // on such a row sets dropEffect none, and the drop handler ignores it.
                    folderBuilder.append("<td width=\"20%\"><a>").
                            append(itemName).
                            append("</a></td>\n");
                    // Files leave the items column empty.
                    folderBuilder.append("<td width=\"100px\"><a>").
                            append("").
                            append("</a></td>\n");
                    folderBuilder.append("<td width=\"100px\"><a>").
                            append(sizeText).
                            append("</a></td>\n");
                    folderBuilder.append("<td width=\"20%\"><a>").
                            append(modDate).
                            append("</a></td>\n");
                    folderBuilder.append("<td width=\"15%\"><a>").
                            append(isHidden ?  context.getResources().getString(R.string.hidden) : context.getResources().getString(R.string.file)).
                            append("</a></td>");
                    // Same trailing cells as folder rows, except that rename_file_item routes the
                    // rename through the file handler, which sends oldfilename and newfilename
                    // instead of the folder parameters.
                    folderBuilder.append("<td width=\"60px\"><div class=\"progress\"></td>\n" +
                            "<td width=\"2%\"></td>\n" +
                            "<td title=\"" + context.getResources().getString(R.string.rename) + "\"  width=\"50px\"><img src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAAAJcEhZcwAADsMAAA7DAcdvqGQAAAKCSURBVGhD7Zo7aJNRGIZTBUUQES8IIojioh1EUIyLf+786qJIFgeR4qKDg+Jos7WjIFjQWRFxcRDBCwW1eFmKmyAoiCBYB5d6gRb1+dL3xBjSGrX/Sf56Xng4t++c8705+ZuUk0zQ/6Zqtbo4l8vtzufz/YVCYZ21NdSxoihaXi6XNxWLxV2VSmWVuv2KzU/DdwdmpuEx9XMkuEVhvwizSxg/CteInXBzDdqPFOZXbL4D7sBzeEsiXy0hMUX7YhzHKxRu8Yfpe90UY8lPwAsYo31Cod2Vvdq8zcipcIGkPivRccyspX4WvqnvCRwrlUrrNbV3haGNJG0nZYm/tBKmYIDhvpmolIikV2PinUwYJzWUPmHkjJmgfFOr1RapO33CxAGdxm11pVPOCCdyS13pVDDSKhbZ7Jvmzwfa7hkZdeOdwreDNVqmvpD70+cNXv3GVw3azsgfwzojWuanETpfeeS6tm8Yoe9TS8xcvJ/ViJre1WSk42eE+COaE4zMu9g7GAlGkhB7ByPBSBJi72AkGElC7B2MBCNJiL2DkYVtBEq+QDu1fcMIPHXjvwMDQ5SzGvEGCcz//+w07vmGJM5r+2YjH9rFzgVzTmmZ7ssZIbGOn5GeVDDSa1owRjBw0IzAqLrSKYyM6EQmu3b9/K+yi1FM2L2h+2y48Td38V1TNptdxgnYldsXM0D9MuVH1e/DNoX2juwKQb9+2E+Cx+EKNH4IQH2IsD7Gt1OvX4xSTlM+pByEQ4zthX673p5Z1bNIYp9LuA0PYI9C64qiaCVzhmGyJdZxV6F+xWlsZfNnJDYGN+ES7QES3qCQtorjeKk9P8hMXTUDlOMwqJCgoOSVyfwAktpRp41I6vAAAAAASUVORK5CYII=" +
                            "\" class=\"rename_file_item\" id=\"" + itemName +
                            "\"height=\"16\" width=\"16\"></td>\n");
                    folderBuilder.append("<td title=\"" + context.getResources().getString(R.string.download) + "\"  width=\"50px\"><img src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAAAJcEhZcwAADsMAAA7DAcdvqGQAAAHUSURBVGhD7Zg7SsRQFIajaGElItgJIrZWaVIEAnl1bsBWUFtxAVnHgJ24BhcwKroHBRsLO7UQLXT8D5xI3pM7E29u8Hzwk8l5XPIN6shYGljg63AJw3DV9/0nZMSlYRIEwS4ygciYS8NERExDRExDRExDRExDRExDRLokSZJFPMR2m3iet8RrOdCbKuK67lr2rLpEUbTBK2rQv+A4YNImeNBLXsuBXqMI3oAd9D6zZ9UFcxe8pkYqggO+kIe6YOYe14TXcqDXKILeOnpX6Vk1eeYz5hZ54ZIy00TagP19ESFEJIOIZBCRlH8nEsfxJs3ybY42IvSh6DjOCt+W0CKCPn2gfeD6iAfa4vIvqDeKoH6M/jdyzqUS6P29iG3by+jf0BxSkkGtViQjQf0jLpdAX8+PFs/d0SySk8F9pUhB4pTLlWBG3y97nQxel0RUJAjM6RMhqmRwzYmoShCY1StCFGWwu8dnjBFlCQLz+kWIgswbn/GKq7IEgZ1+RAjevaX9bFQlCOz1J0IUZWaRILDbrwjBZ1wjJ1xSxggRAn+9Kr+YaIsxIvMiIiki0jEikiIiHSMiKSLSMZ2JIO/IYY85QzoRMSIzi9B3TVgeGZQDfrQKLOsH6GbzOkPgwnMAAAAASUVORK5CYII=" +
                            "\" class=\"download_item\" id=\"" + itemName +
                            "\"height=\"16\" width=\"16\"></td>\n");
                }

                // Each row is closed here, for both branches.
                folderBuilder.append("</tr>");
            }
        }
        folderBuilder.append("</table>");

        return folderBuilder.toString();

    }

    /**
     * Returns script that sends a GET to the URL produced by the JavaScript expression path. That
     * expression is inserted unquoted, e.g. currentUrl + "&fromsdcard=" + fromSdCard + toDelete.
     * The caller's script must define currentUrl, which is also the reload target on OK!. A
     * SDCardPermissions answer opens the permission popup instead. Every create, rename, copy,
     * move and delete in getScript goes through this.
     */
    private String buildSdPermissionScript(String path) {
        return "var xhr = new XMLHttpRequest();\n" +
                "    xhr.onreadystatechange = function() {\n" +
                "        if (this.readyState == 4 && this.status == 200) {\n" +
                "            if(this.response == \"OK!\")\n" +
                "                window.location.href = currentUrl;\n" +
                "            if(this.response == \"SDCardPermissions\") {\n" +
                "                    $('.popup_sdcard_permissions').find('label')[0].innerText = \"" + context.getResources().getString(R.string.sd_permission) + "\";\n" +
                "                    $('.popup_sdcard_permissions').show();\n" +
                "            }\n" +
                "        }\n" +
                "    };\n" +
                "    xhr.open('GET', " + path + ");\n" +
                "    xhr.send();\n";

    }

    // Total size in bytes of a file, or of everything below a directory.
    private static float directorySize(File directory) {
        // Recursive sum in bytes. A plain file contributes its length. A directory whose listFiles
        // returns null contributes 0, so a partly unreadable tree still yields a number.
        float directorySize = 0;
        if (directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    directorySize += directorySize(file);
                }
            }
        } else {
            directorySize += directory.length();
        }
        return directorySize;
    }

    private static boolean isWhole(float value) {
        // True when the float has no fractional part, e.g. 3.0 gives true and 1.5 gives false.
        // formatSize then prints a plain integer instead of two decimals.
        return ((int) value) == value;
    }

    private static String formatSize(File file) {
        // directorySize is divided by 1024 first, so every threshold below is in kilobytes: at
        // least 1024 * 1024 KB is shown in Gb, at least 1024 KB in Mb, anything smaller in Kb. For
        // example, 3,145,728 bytes is 3072 KB; divided by 1024 that is exactly 3, shown as 3 Mb.
        float byteCount = (directorySize(file)) / 1024;
        // The ##.00 pattern always writes two decimals but no integer digit for values below 1,
        // e.g. 0.5 becomes .50. That is why each branch prefixes "0" when the value is under 1.
        NumberFormat decimalFormat = new DecimalFormat("##.00");
        String region;

        // Example: 1,610,612,736 bytes is 1,572,864 KB, which is at least 1,048,576, so it is
        // divided down to 1.5 and shown as 1.50 Gb.
        if (byteCount >= 1024 * 1024) {
            byteCount /= 1024 * 1024;

            // Whole values print without decimals, e.g. 3 Gb. Others get exactly two decimals,
            // rounded with DecimalFormat's default half-even mode.
            if (!isWhole(byteCount))
                region = (byteCount < 1 ? "0" : "") + decimalFormat.format(byteCount);
            else
                region = "" + (int) byteCount;

            region += " Gb";
        } else if (byteCount >= 1024) {
            // Example: 1,572,864 bytes is 1536 KB, which becomes 1.5 and is shown as 1.50 Mb.
            byteCount /= 1024;

            if (!isWhole(byteCount))
                region = (byteCount < 1 ? "0" : "") + decimalFormat.format(byteCount);
            else
                region = "" + (int) byteCount;

            region += " Mb";
        } else {
            // Below 1024 KB the value stays in kilobytes. 512 bytes gives 0.5, formatted as .50
            // and prefixed to 0.50 Kb. An empty file gives 0, which is whole and is shown as 0 Kb.
            if (!isWhole(byteCount))
                region = (byteCount < 1 ? "0" : "") + decimalFormat.format(byteCount);
            else
                region = "" + (int) byteCount;

            region += " Kb";
        }
        return region;
    }

    // Builds a table of links, one per path segment after the first.
    private String buildBreadcrumb(String path, Boolean internal){
        // Example with path /storage/emulated/0/Music and internal true: split gives "", storage,
        // emulated, 0, Music. The empty first part only seeds url with /. The four cells link to
        // /storage/?internal=true, /storage/emulated/?internal=true and so on, each labelled with
        // its own segment. split drops trailing empty strings, so a trailing slash adds no cell.
        StringBuilder adress = new StringBuilder();
        adress.append("<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">");
        adress.append("<tr>");

        String[] pathList = path.split("/");
        StringBuilder url = new StringBuilder();
        for(int i = 0; i < pathList.length; i++){

            String pathName = pathList[i];
            // url accumulates the segments with a slash after each, so at index i it holds the
            // path up to and including segment i.
            url.append(pathName);

            if(i != 0) {
                adress.append("<td>");
                // Uri.encode with / allowed keeps the separators but escapes spaces and other
                // reserved characters, e.g. My Files becomes My%20Files. htmlEncode then escapes
                // &, <, >, quotes and apostrophes for the href attribute and the label text.
                adress.append("<a class=\"parallelogram\" href=\"").append(TextUtils.htmlEncode(Uri.encode(url.toString(), "/"))).append(internal ? "/?internal=true" : "/?internal=false").append("\">")
                        .append("<label class=\"p\">").append(TextUtils.htmlEncode(pathName)).append("</label>")
                        .append("</a>")
                .append("</td>");
            }
            url.append("/");
        }

        // A path of "/" or "" produces a row with no cells, so the breadcrumb is empty at the
        // root.
        adress.append("</tr>")
                .append("</table>");
        return adress.toString();
    }

    // Builds the client-side script of the explorer page: tree navigation, popups, selection, copy/move/delete and uploads.
    private String getScript() {
        // Page-level variables (copyItems, moveItems, toSdCard, baseLocation, toCopy, toMove,
        // toDelete, oldName, fromSdCard and the add and rename flags) carry one action from the
        // strip click to the popup OK. OK appends parameters such as &itemstocopy=<name> and
        // &targetlocation=<path> to the current URL and sends them through
        // buildSdPermissionScript; OK, Cancel and Close reset the variables. Tree folders load on
        // demand via &json=<path>. The spliced builders read globals declared here, so names must
        // match.
        return "<script type=\"text/javascript\">\n" +
                "console.error = function(){\n" +
                "    // default &  console.error()\n" +
                "    console.defaultError.apply(console, arguments);\n" +
                "    // new & array data\n" +
                "    console.errors.push(Array.from(arguments));\n" +
                "};\n" +
                "window.addEventListener(\"dragover\",function(e){\n" +
                "    e = e || event;\n" +
                "    e.preventDefault();\n" +
                "},false);\n" +
                "window.addEventListener(\"dragenter\",function(e){\n" +
                "    e = e || event;\n" +
                "    e.preventDefault();\n" +
                "},false);\n" +
                "window.addEventListener(\"drop\",function(e){\n" +
                "    e = e || event;\n" +
                "    e.preventDefault();\n" +
                "},false);\n" +
                "\n    var copyItems = false;\n" +
                "    var moveItems = false;\n" +
                "\n    var toSdCard = false;\n" +
                "    var baseLocation = \"\";\n" +
                "\n$(document).on('click', '#wrapper li', function () {\n" +
                "    $('li').click(function (event) {\n" +
                "        event.stopPropagation();\n" +
                "        if($(event.target).is('input')) {\n" +
                "            if(copyItems) {\n" +
                "                var path = $(event.target)[0].getAttribute(\"tag\");\n" +
                "\n" +
                "                if(!toSdCard) {\n" +
                "                    var path = \"" + context.getResources().getString(R.string.copy_in) + " \" + path;\n" +
                "                    if (path.length > 50)\n" +
                "                        path = path.substring(0,45) + '...';\n" +
                "                    document.getElementsByClassName('phone')[0].innerText = path;\n" +
                "                } else\n" +
                "                    document.getElementsByClassName('phone')[1].innerText = \"" + context.getResources().getString(R.string.copy_in) + " \" + path;\n" +
                "            }\n" +
                "\n" +
                "            if(moveItems) {\n" +
                "                var path = $(event.target)[0].getAttribute(\"tag\");\n" +
                "\n" +
                "                if(!toSdCard) {\n" +
                "                    var path = \"" + context.getResources().getString(R.string.move_in) + " \" + path;\n" +
                "                    if (path.length > 50)\n" +
                "                        path = path.substring(0,45) + '...';\n" +
                "                    document.getElementsByClassName('phone')[0].innerText = path;\n" +
                "                } else\n" +
                "                    document.getElementsByClassName('phone')[1].innerText = \"" + context.getResources().getString(R.string.move_in) + " \" + path;\n" +
                "            }\n" +
                "        }\n" +
                "\n" +
                "        if($(event.target).is('label.folder')) {\n" +
                "            if(copyItems) {\n" +
                "                var path = $(event.target)[0].parentElement.previousElementSibling.getAttribute(\"tag\");\n" +
                "\n" +
                "                if(!toSdCard) {\n" +
                "                    var path = \"" + context.getResources().getString(R.string.copy_in) + " \" + path;\n" +
                "                    if (path.length > 50)\n" +
                "                        path = path.substring(0,45) + '...';\n" +
                "                    document.getElementsByClassName('phone')[0].innerText = path;\n" +
                "                } else\n" +
                "                    document.getElementsByClassName('phone')[1].innerText = \"" + context.getResources().getString(R.string.copy_in) + " \" + path;\n" +
                "            }\n" +
                "\n" +
                "            if(moveItems) {\n" +
                "                var path = $(event.target)[0].parentElement.previousElementSibling.getAttribute(\"tag\");\n" +
                "\n" +
                "                if(!toSdCard) {\n" +
                "                    var path = \"" + context.getResources().getString(R.string.move_in) + " \" + path;\n" +
                "                    if (path.length > 50)\n" +
                "                        path = path.substring(0,45) + '...';\n" +
                "                    document.getElementsByClassName('phone')[0].innerText = path;\n" +
                "                } else\n" +
                "                    document.getElementsByClassName('phone')[1].innerText = \"" + context.getResources().getString(R.string.move_in) + " \" + path;\n" +
                "            }\n" +
                "\n" +
                "            $(\"input[name=optionsRadiosTree]:checked\").each(function(){\n" +
                "                //if freccia gialla aperta\n" +
                "                if ($(this)[0].nextElementSibling.style.backgroundImage == \"url(\\\"" + WifiStorageUtils.FileIcons.yellowArrowOpen + "\\\")\") {\n" +
                "                    //freccia bianca aperta\n" +
                "                    $(this)[0].nextElementSibling.style.backgroundImage = \"url(\\\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAABmJLR0QA/wD/AP+gvaeTAAAACXBIWXMAAAsTAAALEwEAmpwYAAAAB3RJTUUH4ggHCToK8FJvuQAAACxJREFUOMtjYBgFgxD8////PynqmSjRjGIAOZrhBpCrmYGBgYGJEs2jgEoAALvHE/UwuAx7AAAAAElFTkSuQmCC\\\")\";\n" +
                "                }\n" +
                "                //if freccia gialla chiusa\n" +
                "                if ($(this)[0].nextElementSibling.style.backgroundImage == \"url(\\\"" + WifiStorageUtils.FileIcons.yellowArrowClosed + "\\\")\") {\n" +
                "                    //freccia bianca chiusa\n" +
                "                    $(this)[0].nextElementSibling.style.backgroundImage = \"url(\\\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAABmJLR0QA/wD/AP+gvaeTAAAACXBIWXMAAAsTAAALEwEAmpwYAAAAB3RJTUUH4ggHCDocBUSw3wAAAC9JREFUOMvtkTESAAAMwfD/P+vctYzNLscBHth2klcqUdpE6ZwlIMmz4BKuvPAUGCpkE//ZqoG+AAAAAElFTkSuQmCC\\\")\";\n" +
                "                }\n" +
                "            });\n" +
                "\n" +
                "            //if freccia bianca aperta\n" +
                "            if($(event.target)[0].parentElement.style.backgroundImage == \"url(\\\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAABmJLR0QA/wD/AP+gvaeTAAAACXBIWXMAAAsTAAALEwEAmpwYAAAAB3RJTUUH4ggHCToK8FJvuQAAACxJREFUOMtjYBgFgxD8////PynqmSjRjGIAOZrhBpCrmYGBgYGJEs2jgEoAALvHE/UwuAx7AAAAAElFTkSuQmCC\\\")\") {\n" +
                "                //freccia gialla aperta\n" +
                "                $(event.target)[0].parentElement.style.backgroundImage = \"url(\\\"" + WifiStorageUtils.FileIcons.yellowArrowOpen +  "\\\")\";\n" +
                "            }\n" +
                "            //if freccia bianca chiusa\n" +
                "            if($(event.target)[0].parentElement.style.backgroundImage == \"url(\\\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAABmJLR0QA/wD/AP+gvaeTAAAACXBIWXMAAAsTAAALEwEAmpwYAAAAB3RJTUUH4ggHCDocBUSw3wAAAC9JREFUOMvtkTESAAAMwfD/P+vctYzNLscBHth2klcqUdpE6ZwlIMmz4BKuvPAUGCpkE//ZqoG+AAAAAElFTkSuQmCC\\\")\") {\n" +
                "                //freccia gialla chiusa\n" +
                "                $(event.target)[0].parentElement.style.backgroundImage = \"url(\\\"" + WifiStorageUtils.FileIcons.yellowArrowClosed +  "\\\")\";\n" +
                "            }\n" +
                "            //if empty\n" +
                "            if($(event.target)[0].parentElement.style.backgroundImage == \"\") {\n" +
                "                //freccia gialla chiusa\n" +
                "                $(event.target)[0].parentElement.style.backgroundImage = \"url(\\\"" + WifiStorageUtils.FileIcons.yellowArrowClosed +  "\\\")\";\n" +
                "            }\n" +
                "        }\n" +
                "        if($(event.target).is('label.highlight')) {\n" +
                "            var url = $(event.target)[0].previousElementSibling.getAttribute(\"tag\");\n" +
                "            var layout = $(event.target)[0].parentElement;\n" +
                "\n" +
                "            //if empty\n" +
                "            if($(event.target)[0].style.backgroundImage == \"\") {\n" +
                "                if($(event.target)[0].parentElement.firstElementChild.checked) {\n" +
                "                    //freccia gialla aperta\n" +
                "                    $.getJSON(window.location.href + \"&json=\" + encodeURIComponent(url), function(result){\n" +
                buildResultScript(false, true) +
                "                        $(event.target)[0].style.backgroundImage = \"url(\\\"" + WifiStorageUtils.FileIcons.yellowArrowOpen +  "\\\")\";\n" +
                "                    });\n" +
                "                } else {\n" +
                "                    //freccia bianca aperta\n" +
                "                    $.getJSON(window.location.href + \"&json=\" + encodeURIComponent(url), function(result){\n" +
                buildResultScript(false, true) +
                "                        $(event.target)[0].style.backgroundImage = \"url(\\\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAABmJLR0QA/wD/AP+gvaeTAAAACXBIWXMAAAsTAAALEwEAmpwYAAAAB3RJTUUH4ggHCToK8FJvuQAAACxJREFUOMtjYBgFgxD8////PynqmSjRjGIAOZrhBpCrmYGBgYGJEs2jgEoAALvHE/UwuAx7AAAAAElFTkSuQmCC\\\")\";\n" +
                "                    });\n" +
                "                }\n" +
                "            }\n" +
                "            //if freccia gialla chiusa\n" +
                "            else if ($(event.target)[0].style.backgroundImage == \"url(\\\"" + WifiStorageUtils.FileIcons.yellowArrowClosed + "\\\")\") {\n" +
                "                //freccia gialla aperta\n" +
                "                $.getJSON(window.location.href + \"&json=\" + encodeURIComponent(url), function(result){\n" +
                buildResultScript(false, true) +
                "                    $(event.target)[0].style.backgroundImage =  \"url(\\\"" + WifiStorageUtils.FileIcons.yellowArrowOpen + "\\\")\";\n" +
                "                });\n" +
                "            }\n" +
                "            //if freccia bianca chiusa\n" +
                "            else if($(event.target)[0].style.backgroundImage == \"url(\\\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAABmJLR0QA/wD/AP+gvaeTAAAACXBIWXMAAAsTAAALEwEAmpwYAAAAB3RJTUUH4ggHCDocBUSw3wAAAC9JREFUOMvtkTESAAAMwfD/P+vctYzNLscBHth2klcqUdpE6ZwlIMmz4BKuvPAUGCpkE//ZqoG+AAAAAElFTkSuQmCC\\\")\") {\n" +
                "                //freccia bianca aperta\n" +
                "                $.getJSON(window.location.href + \"&json=\" + encodeURIComponent(url), function(result){\n" +
                buildResultScript(false, true) +
                "                    $(event.target)[0].style.backgroundImage = \"url(\\\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAABmJLR0QA/wD/AP+gvaeTAAAACXBIWXMAAAsTAAALEwEAmpwYAAAAB3RJTUUH4ggHCToK8FJvuQAAACxJREFUOMtjYBgFgxD8////PynqmSjRjGIAOZrhBpCrmYGBgYGJEs2jgEoAALvHE/UwuAx7AAAAAElFTkSuQmCC\\\")\";\n" +
                "                });\n" +
                "            }\n" +
                "            //if freccia gialla aperta\n" +
                "            else if ($(event.target)[0].style.backgroundImage == \"url(\\\"" + WifiStorageUtils.FileIcons.yellowArrowOpen + "\\\")\") {\n" +
                "                //freccia gialla chiusa\n" +
                "                $(event.target)[0].style.backgroundImage =  \"url(\\\"" + WifiStorageUtils.FileIcons.yellowArrowClosed + "\\\")\";\n" +
                "                layout.children[3].remove();\n" +
                "            }\n" +
                "            //if freccia bianca aperta\n" +
                "            else if ($(event.target)[0].style.backgroundImage == \"url(\\\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAABmJLR0QA/wD/AP+gvaeTAAAACXBIWXMAAAsTAAALEwEAmpwYAAAAB3RJTUUH4ggHCToK8FJvuQAAACxJREFUOMtjYBgFgxD8////PynqmSjRjGIAOZrhBpCrmYGBgYGJEs2jgEoAALvHE/UwuAx7AAAAAElFTkSuQmCC\\\")\") {\n" +
                "                //freccia bianca chiusa\n" +
                "                $(event.target)[0].style.backgroundImage =  \"url(\\\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAABmJLR0QA/wD/AP+gvaeTAAAACXBIWXMAAAsTAAALEwEAmpwYAAAAB3RJTUUH4ggHCDocBUSw3wAAAC9JREFUOMvtkTESAAAMwfD/P+vctYzNLscBHth2klcqUdpE6ZwlIMmz4BKuvPAUGCpkE//ZqoG+AAAAAElFTkSuQmCC\\\")\";\n" +
                "                layout.children[3].remove();\n" +
                "            }\n" +
                "        }\n" +
                "    });\n" +
                "});\n\n" +
                "    var progressBar;\n" +
                "    var labelError;\n" +
                "    var countFile = 0;\n" +
                "    var countFileTemp = 0;\n" +
                "    var countFolderTemp = 0;\n\n" +
                buildTraverseFileTreeFirstScript() +
                buildTraverseFileTreeScript() +
                buildSleepScript() +
                "$(document).ready(function () {\n" +
                "$('#htmlbtnfile').change(function(e){\n" +
                "\n" +
                buildUploadScript() +
                "});\n" +
                "$('.btnfile').bind(\"click\" , function () {\n" +
                "        $('#htmlbtnfile').click();\n" +
                "    });\n" +
                "$(function () {\n" +
                "    $(\".border_bottom\").on(\"dragover\", function (event) {\n" +
                "        event.preventDefault();\n" +
                "        event.currentTarget.style.backgroundColor = \"#fafafa\";\n" +
                "        var p = event.currentTarget.children[1].children[0].pathname;\n" +
                "        if(p == \"\")\n" +
                "            event.originalEvent.dataTransfer.dropEffect = \"none\";\n" +
                "    });\n" +
                "    $(\".border_bottom\").on(\"dragleave\", function (event) {\n" +
                "        event.currentTarget.style.backgroundColor = \"#ffffff\";\n" +
                "    });\n" +
                "    $(\".border_bottom\").on(\"drop\", function (event) {\n" +
                buildDropUploadScript(false) +
                "    });\n" +
                "    $(\".dragdrop\").on(\"dragover\", function (event) {\n" +
                "        event.preventDefault();\n" +
                "        event.currentTarget.style.backgroundColor = \"#565656\";\n" +
                "        var p = window.location.pathname;\n" +
                "        if(p == \"\")\n" +
                "            event.originalEvent.dataTransfer.dropEffect = \"none\";\n" +
                "    });\n" +
                "    $(\".dragdrop\").on(\"dragleave\", function (event) {\n" +
                "        event.currentTarget.style.backgroundColor = \"#434343\";\n" +
                "    });\n" +
                "    $(\".dragdrop\").on(\"drop\", function (event) {\n" +
                "        event.currentTarget.style.backgroundColor = \"#434343\";\n" +
                buildDropUploadScript(true) +
                "    });\n" +
                "});"+
                "$('.popupOkButton').click(function(){\n" +
                "    var currentUrl = window.location.href;\n" +
                "    $('.popup_message').hide();\n" +
                "    $('.popup_message_big').hide();\n" +
                "    $('.popup_sdcard_permissions').hide();\n" +
                "        if(!copyItems && !moveItems){\n" +
                "            var textBox = document.getElementsByClassName('popupTextBox');\n" +
                "            var newName = textBox[0].value;\n" +
                "            if(addFolder) {\n" +
                "                if(newName == \"\") {\n" +
                "                    $('.popup_message').find('label')[0].innerText = \"" + context.getResources().getString(R.string.no_folder_name) + "\";\n" +
                "                    $('.popup_message').show();\n" +
                "                } else {\n" +
                buildSdPermissionScript("currentUrl + \"&fromsdcard=\" + fromSdCard + \"&newfoldername=\" + encodeURIComponent(newName)") +
                "                }\n" +
                "            } else if(renameFolder) {\n" +
                buildSdPermissionScript("currentUrl + \"&fromsdcard=\" + fromSdCard + \"&oldfoldername=\" + encodeURIComponent(oldName) + \"&newfoldername=\" + encodeURIComponent(newName)") +
                "            } else if(renameFile) {\n" +
                buildSdPermissionScript("currentUrl + \"&fromsdcard=\" + fromSdCard + \"&oldfilename=\" + encodeURIComponent(oldName) + \"&newfilename=\" + encodeURIComponent(newName)") +
                "            }\n" +
                "        } else {\n" +
                "            if(numberItemsSelected != 0) {\n" +
                "                var newLocation = baseLocation;\n" +
                "                $(\"input:radio[name=optionsRadiosTree]:checked\").each(function(){\n" +
                "                    newLocation += $(this)[0].getAttribute(\"tag\");\n" +
                "                });\n" +
                "            if(newLocation != \"\") {\n" +
                "                if(toCopy != \"\") {\n" +
                buildSdPermissionScript("currentUrl + \"&tosdcard=\" + toSdCard + toCopy + \"&targetlocation=\" + encodeURIComponent(newLocation)") +
                "                }\n" +
                "                if(toMove != \"\") {\n" +
                buildSdPermissionScript("currentUrl + \"&fromsdcard=\" + fromSdCard + \"&tosdcard=\" + toSdCard + toMove + \"&targetlocation=\" + encodeURIComponent(newLocation)") +
                "                }\n" +
                "            } else {\n" +
                "                $('.popup_message').find('label')[0].innerText = \"" + context.getResources().getString(R.string.no_target_folder) + "\";\n" +
                "                $('.popup_message').show();\n" +
                "            }\n" +
                "          }\n" +
                "        }\n" +
                "\n" +
                "        $('.popup_tree').hide();\n" +
                "        $('.popup_item').hide();\n" +
                "        addFolder = false;\n" +
                "        renameFolder = false;\n" +
                "        renameFile = false;\n" +
                "        copyItems = false;\n" +
                "        moveItems = false;\n" +
                "        oldName = \"\";\n" +
                "        numberItemsSelected = 0;\n" +
                "        toCopy = \"\";\n" +
                "        toMove = \"\";\n" +
                "    });\n" +
                "\n" +
                "$('.popupOkSDCardButton').click(function(){\n" +
                "    var url = window.location.pathname;\n" +
                "\n" +
                "    window.location.href = url + window.location.search;\n" +
                "    $('.popup_sdcard_permissions').hide();\n" +
                "    });\n" +
                "\n" +
                "    $('.popupCancelButton').click(function(){\n" +
                "        $('.popup_item').hide();\n" +
                "        $('.popup_tree').hide();\n" +
                "\n" +
                "        addFolder = false;\n" +
                "        renameFolder = false;\n" +
                "        renameFile = false;\n" +
                "\n" +
                "        copyItems = false;\n" +
                "        moveItems = false;\n" +
                "\n" +
                "        oldName = \"\";\n" +
                "        numberItemsSelected = 0;\n" +
                "\n" +
                "        toCopy = \"\";\n" +
                "        toMove = \"\";\n" +
                "    });\n" +
                "\n" +
                "    $('.popupCloseButton').click(function(){\n" +
                "        $('.popup_item').hide();\n" +
                "        $('.popup_confirm').hide();\n" +
                "        $('.popup_tree').hide();\n" +
                "        $('.popup_message').hide();\n" +
                "        $('.popup_message_big').hide();\n" +
                "        $('.popup_sdcard_permissions').hide();\n" +
                "        $('.popup_upload').hide();\n" +
                "\n" +
                "        addFolder = false;\n" +
                "        renameFolder = false;\n" +
                "        renameFile = false;\n" +
                "\n" +
                "        copyItems = false;\n" +
                "        moveItems = false;\n" +
                "\n" +
                "        oldName = \"\";\n" +
                "\n" +
                "        toDelete = \"\";\n" +
                "        numberItemsSelected = 0;\n" +
                "        toCopy = \"\";\n" +
                "        toMove = \"\";\n" +
                "    });\n" +
                "\n" +
                "    $('.popupCloseSDCardButton').click(function(){\n" +
                "        var url = window.location.pathname;\n" +
                "\n" +
                "        window.location.href = url + window.location.search;\n" +
                "        $('.popup_sdcard_permissions').hide();\n" +
                "    });\n" +
                "\n" +
                "    $('.popupNoButton').click(function(){\n" +
                "        toDelete = \"\";\n" +
                "        numberItemsSelected = 0;\n" +
                "\n" +
                "        $('.popup_confirm').hide();\n" +
                "    });\n" +
                "\n" +
                "    $('.popupYesButton').click(function(){\n" +
                "        var currentUrl = window.location.href;\n" +
                "\n" +
                "        if(toDelete != \"\") {\n" +
                buildSdPermissionScript("currentUrl + \"&fromsdcard=\" + fromSdCard + toDelete") +
                "        }\n" +
                "\n" +
                "        toDelete = \"\";\n" +
                "        numberItemsSelected = 0;\n" +
                "\n" +
                "        $('.popup_confirm').hide();\n" +
                "    });\n" +
                "\n" +
                "    $(\".select_all\").click(function (event) {\n" +
                "        if(!isSelectedAll) {\n" +
                "            var inputs = document.querySelectorAll(\"input[type='checkbox']\");\n" +
                "            for(var i = 0; i < inputs.length; i++) {\n" +
                "                inputs[i].checked = true;   \n" +
                "        }\n" +
                "\n" +
                "            $(\".fileItemImage\").attr(\"src\",\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAABmJLR0QA/wD/AP+gvaeTAAAACXBIWXMAAA7DAAAOwwHHb6hkAAAAB3RJTUUH4ggXExoSNxKidAAAA0JJREFUaN7tmUFoFEkUhv/XNTExEdQJyBLwsuvJk4pghMDsdPUOCoLiMiqeBBVBwYNRPCqCsCh4UFA2K8vC4iGOoIuXkO4ubYI5iKgXL6KCKKJChhgDzkr3/F7GRWQdRunYXZB37a7u9/Wrqv9/1cB85CvkSxc8z1tMcnquXkzyn/7+/m21Wu19Gs9zMvuCIpunpqYuV6vVBd+lIiTfGGOWpAXged4QyYm0K5NZRUg+AzCdVmWcDNfnUxH5JS2YLEEQBMGdtGAyBUkTJnOQtGByAZIGTG5A/g+mXq+PdgqTK5DPYQBs6RSmkGHOPVrrH7+gMXUR2ddsNv8WkY8w29uJZmYgIrIWwOM2ggmR/4zHlnq9fhLAkTyBNEg++Yr7F4nIMpIDuZpaQRDcAfBTp/drrXcCuGTdYrfSoqQZhTwlUyqVCkqp4UajcX5ycvKttRVRSg2LyG89PT3XrZ1apVJphYgcA0AAJ20FkUKhMAJgIYC/jDG+lSCe5+0BUAbwUil12Mpdy/O8AZKnWmp+cHx8vG4lSLPZPAdgCYBrxpialTried5WEdlK8o2IHLBSEIeGhpa2qgHHcY4EQfDCSkHs7u4+BWCA5M0wDC9aaVFc1y0D2A3gXZIke1vakR2I1vrXSqVS/Joxg4ODC0VkBICQPB5F0aNMTaPWegPJ0SRJJiqVyvJOx/X19R0HsALA3SRJzmTufkneE5EHAFbGcXzLdd2VHUypNQAOAYgdx9kdRVGcOYgx5lUcxyWSkYgsBzChtV7fztkCuAigQPK07/v3c9OPRFE0nSTJBgBXRaRIMtBab2rjbFeTfJgkyYncNVZRFDWKxWKV5IiI9AK46rrurjbOdk8URY1cdoi1Wi0xxuwDcAJAQUT+LJfLH82fKKX+aDnb340xE7nvEMMwPKa1fkXyrOM4p7XWPwB4COBnAM+7urqOWtOzh2F4HsAOkv8CGCZ5obXL7R8bG5ux6vDBGHMFwEaSMyLikBw1xlzHHMacWRRjzA2lVAnAA6XUQauPg3zfvx/H8Srf919bDdLanmN8h5g/acxbdKIjXa7rVrNKkOS6T34vfDtIy3ZctrYis7Oz73t7e0dylOttzIdF8QGVvoic/Y+b7wAAAABJRU5ErkJggg==\");\n" +
                "            $(\".folderItemImage\").attr(\"src\",\"" + WifiStorageUtils.FileIcons.folderChecked + "\");\n" +
                "            $(\".select_all\").attr(\"src\",\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAAAJcEhZcwAADsMAAA7DAcdvqGQAAAPASURBVGhD7ZpNSFRhFIaV/iioKKpNES1qGWUWiVg644wMqLWaoAJDWpS0EaNF0E5K2laGJUULVxFEP0RGtWphLQraVERBRAQuzCJBRazn3N6b2czc+b33KswLh/vd95zznfPev+/e0Yoy5jgqGxsb26LR6AtsnPGvoIx6J9RD0ahksmvpivht1O1RD8WDCY9o0u+RSKQ9kUiskGt+ARHPJeSoqMBB7YiZdgsDE9g9MR3WmaD2VnoYxSYYV4nOHzobo9oNFPX19Ruo/1k9DEBV/vEUgLCEcAWspe4bq489SiaTi+UqDGEIaWlpWUbdIYkYsn25HJ+G+SFoIRz5BdS8IxHv7czI5V5qfTa2M1RXV7fKDH6hE+CFgIXYwtunmsM0uFm8iVgD/xb+vu0zPmRxskn4h7FYbKcTnA4WGJQQ6vS49eLx+HbRDuCb5XOEsKbtY/wBznkYyDduvJPwPxTguxDqdKjWBM1ERf8FvllC/kVTU9Nq+F7zYyO2L9cMlOyrEB3dKWpNY4dFzwJ8RiGCXZZPLQbrEDcDJfsmxI4+GFMDXaJTgC+bELs0OxVzQdQM5PBFCHM7q7ZqeL4gEpNVCH7nAUDMZVEzkCOtEHsE4r/O02KLqJyR76pNnH9C8J2Rf7ihoWG36KzQzflauY9zWbWJ9U9ITU3NUvy3FTOGtcqVEV6rtheI9U+IQSvxJcVNYcfkSoHXqp0NxPsrxAVxpzF7fFp8N1TKNW8F5J+1aucC8oIRYiDWvuvtu8FyblRXVy+Sy0R0u3NhO0TnDHKDE2IgNk7OD8vDBmtra5ez9Vy1cwH5wQoxkFOFfVXuO8xz1c4F5AYvxMA9sIk898PI5jgpV0FgjnCEGLRePMOK/lknVCEGHrFL2BT+rS2ELqRUKAtxURZSYpSFuJDjp3ZDAz20Wi/YXVEpyCbkmzn5eNooKhTQQ5f1gfWLSgG+zEIgb8l5VVTg4CCupP5H64PxAdEp8BTCS942HM4bLfaA/Xa2sYAsgXW5Iti+4tUn46+KxGQWYsC5H3PfaEMxmnuJrVdLaUGctxBDPB5fR9ApggbY3gzQ+rkKDnqdCRfEZhcyH1CUEPsKJDHJBM2iQkNRQuyJouRPokJDqYR8ERUa6KOtYCF2E5I8iU2n/RU8QNDDeQk5Jyo/kDyoCXrZLfojqhDYpzU9jFgfPOX2is4PJO9ChLtoPmHciSWDMOrZfWFnwhGBZXwXywlMai91zntZWEYP90ry/wD2h0kmO86kF9leCcqod5btHrVRxhxGRcVvXjHkaUWsD5gAAAAASUVORK5CYII=\");\n" +
                "\n" +
                "            isSelectedAll = true;\n" +
                "        } else {\n" +
                "            var inputs = document.querySelectorAll(\"input[type='checkbox']\");\n" +
                "            for(var i = 0; i < inputs.length; i++) {\n" +
                "                inputs[i].checked = false;\n" +
                "            }\n" +
                "            $(\".fileItemImage\").attr(\"src\",\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAAAJcEhZcwAADsMAAA7DAcdvqGQAAAEDSURBVGhD7c8hDsJAEIXhKhIUd+AMFRWobq+wCCzHQSE5ABrugOQMGBwKDAIFs8lMUoPYdmbaJu9PJi2kne5XoKnUNM0ihPC1mrquzzHGGX/OLmtIGheMQOhjL/5LJdq7csVYQ2jvna5Pc4wD5EL3pTnGA8K/bTFekJQpxhOSMsN4Q1ImmCEgqTaG5tQbMxQkpYpxgFzpuvw39NyanvnQfT+MNaTD7HhFXoaQknbeMubB5zjyirysILnRGTaApABRDhAJEOUAkQBRDhAJEOUAkQBRDhAJEOUAkQBRDhAJEOUAkQBRDhCpBXnTxAFnrwIZy3SGVFU1p5cPI5otHw1NoKL4ARKqzh1cMZ7kAAAAAElFTkSuQmCC\");\n" +
                "            $(\".folderItemImage\").attr(\"src\",\"" + WifiStorageUtils.FileIcons.folderUnchecked + "\");\n" +
                "            $(\".select_all\").attr(\"src\",\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAAAJcEhZcwAADsMAAA7DAcdvqGQAAAJxSURBVGhD7Zo/axRBGMbvQC0VLbQQ1G+Q4rQ7PfZu7zgIidUKWkTERrsQ9CMo2CoRYrDTRkyjUbTQXgv9BAoitokGi5gi+nvXZznI/Uk2WWb2wvzgZWeeeWfmffZu95ZNKoGSU221WjPNZvMjsU77r8NYZc+lKIomVMuuqbLQ4wEbOA07gcSUasoPi1zVQr84K9e63e5hDTmBPU+z94IMrdE+oaF8MPmDjFyX5AVqeGV1YOyWpHxgwK6JTdefxFbs26AT+lRSPjT5p7reoI5J1bIsKR/BSMHsWyNJkhyq1+tHLRqNxoE0aRRlNUL7ivUVG+hv4jg+myYPQpNLZ4S72DTtL2jfTdfYuunphK0oodTXSKfTOYY+L0Mr1tdQj3EwIux58L3lEDel9dDkcTBiP96zyrkvqcc4GWE8vQGQ81BSj2CkYIKRjGCkYIKRjGCkYIKRjGCkYIKRjGCkYIKRjP1m5Le63qCGKauFeCGpj+2MrNpgHMenJHmBGuasDmJRUh+MDTeC+FyDjyQ5h5N4hP2/Wh20L0nuY6SRKIomGPhjCcRrvRWPHUWXmMtMcPw86q0iOcONGAxeJNYsyVdQ3CfipEoaCHmjjRjtdvs4SbdJesLxmcNY5FtweSfvd8nd3sg4sCcjtVrtIBMTFpiU5I09GbE7iiZ/k+SNooz8kOQN6pjZtRG7CJm8QWwOfAvuEGq4JyN3JeWDyW+1wDzd6n/VLZzQM9SwYnVwl7sgOR9MPoeJ7EfzHe1ZInER7GfXhX0SqQli6LPYjmBRe6hLn8t8BTW8LOT/AewPkyx2g0UfcFxwFex3h+N5lREoMZXKP3ZJW7G2inVEAAAAAElFTkSuQmCC\");\n" +
                "\n" +
                "            isSelectedAll = false;\n" +
                "        }\n" +
                "    });\n" +
                "\n" +
                "    $(\".up_folder\").click(function (event) {\n" +
                "        var currentUrl = window.location.href;\n" +
                "        var fld = currentUrl.split('?');\n" +
                "        var fields = fld[0].split('/');\n" +
                "        var url = \"\";\n" +
                "\n" +
                "        for (var count = 0; count < fields.length - 2; count++) {\n" +
                "            if(count == fields.length - 2)\n" +
                "                url += fields[count]\n" +
                "            else\n" +
                "                url += fields[count] + \"/\";\n" +
                "        }\n" +
                "\n" +
                "        window.location.href = url + \"?\" + fld[1];\n" +
                "    });\n" +
                "\n" +
                "    $(\".add_folder\").click(function (event) {\n" +
                "        var inputs = document.querySelectorAll(\"input[name=optionsRadios]\");\n" +
                "        for(var i = 0; i < inputs.length; i++) {\n" +
                "            if(inputs[i].checked) {\n" +
                "                if(inputs[i].id == \"clickInternal\")\n" +
                "                    fromSdCard = false;\n" +
                "                if(inputs[i].id == \"clickExternal\")\n" +
                "                    fromSdCard = true;\n" +
                "            }\n" +
                "        }\n" +
                "        var count = 1\n" +
                "        var textBox = document.getElementsByClassName('popupTextBox');\n" +
                "        textBox[0].value = \"" + context.getResources().getString(R.string.new_folder) + "\";\n" +
                "        var folders = document.querySelectorAll(\"input[name=folderCheck]\");\n" +
                "        for(var i = 0; i < folders.length; i++) {\n" +
                "            if(folders[i].id.startsWith(textBox[0].value)) {\n" +
                "                count++;\n" +
                "            }\n" +
                "        }\n" +
                "        if(count > 1)\n" +
                "            textBox[0].value = \"" + context.getResources().getString(R.string.new_folder) + "\" + \" (\" + count + \")\";\n" +
                "        addFolder = true;\n" +
                "        renameFolder = false;\n" +
                "        renameFile = false;\n" +
                "\n" +
                "        copyItems = false;\n" +
                "        moveItems = false;\n" +
                "        $('.popup_item').show();\n" +
                "    });\n" +
                "\n" +
                "    var isSelectedAll = false;\n" +
                "\n" +
                "    var toCopy = \"\";\n" +
                "    var toMove = \"\";\n" +
                "\n" +
                "    var toDelete = \"\";\n" +
                "\n" +
                "    var numberItemsSelected = 0;\n" +
                "\n" +
                "    var fromSdCard;\n" +
                "    $(\".delete_items\").click(function (event) {\n" +
                "        var inputs = document.querySelectorAll(\"input[name=optionsRadios]\");\n" +
                "        for(var i = 0; i < inputs.length; i++) {\n" +
                "            if(inputs[i].checked) {\n" +
                "                if(inputs[i].id == \"clickInternal\")\n" +
                "                    fromSdCard = false;\n" +
                "                if(inputs[i].id == \"clickExternal\")\n" +
                "                    fromSdCard = true;\n" +
                "            }\n" +
                "        }\n" +
                "        $(\"input:checkbox[name=folderCheck]:checked\").each(function(){\n" +
                "            toDelete += \"&itemstodelete=\" + encodeURIComponent($(this)[0].id);\n" +
                "            numberItemsSelected++;\n" +
                "        });\n" +
                "        $(\"input:checkbox[name=fileCheck]:checked\").each(function(){\n" +
                "            \n" +
                "            toDelete += \"&itemstodelete=\" + encodeURIComponent($(this)[0].id);\n" +
                "            numberItemsSelected++;\n" +
                "        });\n" +
                "\n" +
                "        if(numberItemsSelected != 0) {\n" +
                "            if(numberItemsSelected == 1)\n" +
                "                document.forms[1].firstElementChild.textContent = \"" + context.getResources().getString(R.string.delete_item_message) + "\";\n" +
                "            else\n" +
                "                document.forms[1].firstElementChild.textContent = \"" + context.getResources().getString(R.string.delete_items_message) + "\";\n" +
                "\n" +
                "            $('.popup_confirm').show();\n" +
                "        } else {\n" +
                "            $('.popup_message').find('label')[0].innerText = \"" + context.getResources().getString(R.string.no_selected_items) + "\";\n" +
                "            $('.popup_message').show();\n" +
                "        }\n" +
                "    }); \n" +
                "\n" +
                "    $(\".copy_items\").click(function (event) {\n" +
                "        var inputs = document.querySelectorAll(\"input[name=optionsRadios]\");\n" +
                "        for(var i = 0; i < inputs.length; i++) {\n" +
                "            if(inputs[i].checked) {\n" +
                "                if(inputs[i].id == \"clickInternal\")\n" +
                "                    fromSdCard = false;\n" +
                "                if(inputs[i].id == \"clickExternal\")\n" +
                "                    fromSdCard = true;\n" +
                "            }\n" +
                "        }\n" +
                "        var absPath = \"\";\n" +
                "        var inputsec = document.querySelectorAll(\"input[name=sections]\");\n" +
                "        for(var i = 0; i < inputsec.length; i++) {\n" +
                "            if(inputsec[i].checked) {\n" +
                "                if(inputsec[i].id == \"option1\") {\n" +
                "                    toSdCard = false;" +
                "                    absPath = inputsec[i].nextElementSibling.firstElementChild.getAttribute(\"tag\");\n" +
                "                    document.getElementsByClassName('phone')[0].innerText = \"" + context.getResources().getString(R.string.copy_in) + " \" + absPath;\n" +
                "                }\n" +
                "                if(inputsec[i].id == \"option2\") {\n" +
                "                    toSdCard = true;\n" +
                "                    absPath = inputsec[i].nextElementSibling.firstElementChild.getAttribute(\"tag\");\n" +
                "                    document.getElementsByClassName('phone')[1].innerText = \"" + context.getResources().getString(R.string.copy_in) + " \" + absPath;\n" +
                "                }\n" +
                "            }\n" +
                "        }\n" +
                "        baseLocation = absPath;\n" +
                "        addFolder = false;\n" +
                "        renameFolder = false;\n" +
                "        renameFile = false;\n" +
                "\n" +
                "        copyItems = true;\n" +
                "        moveItems = false;\n" +
                "\n" +
                "        document.getElementsByClassName('phone')[0].style.backgroundImage = \"url(\\\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABQAAAAUCAYAAACNiR0NAAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAAAJcEhZcwAADsMAAA7DAcdvqGQAAAD7SURBVDhP7ZShCsJQFIYHJi1itBjMPoJFMCiCRsEVH8No0yBo0W41Lwg2xaTRIoIgZl9h89s46HY3d1U0CP7wcc49978/98KYESfHcTq2bR+pWxXmFzDF+pw46Aa2ZBkQcwuWL4VirkJTlgFJYBbmcA9Vn+IH4xiSYg2IuYUnDalAKM3KaxRhLLJ3hil9QsY3MXdv2GCvTK3DCUxdYI/apYZCWbeh7wffRhsofWSoKi9LEzikZlzoR7rQ2EDmBVgoHKAilpDYexwYJW7nfpc1WYb0D9TrdwKpOcirsLd+KxAm9DMV5oOPPtnTNwL3GCP/hyp4d1CSoxEyjCvwLwAhkZ0XEgAAAABJRU5ErkJggg==\\\")\";\n" +
                "\n" +
                "        var inputs = document.querySelectorAll(\"input[name=optionsRadiosTree]\");\n" +
                "        for(var i = 0; i < inputs.length; i++) {\n" +
                "            inputs[i].checked = false;\n" +
                "        }\n" +
                "\n" +
                "        $(\"input:checkbox[name=folderCheck]:checked\").each(function(){\n" +
                "            toCopy += \"&itemstocopy=\" + encodeURIComponent($(this)[0].id);\n" +
                "            numberItemsSelected++;\n" +
                "        });\n" +
                "        $(\"input:checkbox[name=fileCheck]:checked\").each(function(){\n" +
                "            toCopy += \"&itemstocopy=\" + encodeURIComponent($(this)[0].id);\n" +
                "            numberItemsSelected++;\n" +
                "        });\n" +
                "\n" +
                "        if(numberItemsSelected != 0) {\n" +
                "            $.getJSON(window.location.href + \"&json=internal\", function(result){\n" +
                 buildResultScript(true, true) +
                "                $('.popup_tree').show();\n" +
                "            });\n" +
                "        } else {\n" +
                "            $('.popup_message').find('label')[0].innerText = \"" + context.getResources().getString(R.string.no_selected_items) + "\";\n" +
                "            $('.popup_message').show();\n" +
                "        }\n" +
                "    });\n" +
                "\n" +
                "    $(\".move_items\").click(function (event) {\n" +
                "        var inputs = document.querySelectorAll(\"input[name=optionsRadios]\");\n" +
                "        for(var i = 0; i < inputs.length; i++) {\n" +
                "            if(inputs[i].checked) {\n" +
                "                if(inputs[i].id == \"clickInternal\")\n" +
                "                    fromSdCard = false;\n" +
                "                if(inputs[i].id == \"clickExternal\")\n" +
                "                    fromSdCard = true;\n" +
                "            }\n" +
                "        }" +
                "        var absPath = \"\";\n" +
                "        var inputsec = document.querySelectorAll(\"input[name=sections]\");\n" +
                "        for(var i = 0; i < inputsec.length; i++) {\n" +
                "            if(inputsec[i].checked) {\n" +
                "                if(inputsec[i].id == \"option1\") {\n" +
                "                    toSdCard = false;\n" +
                "                    absPath = inputsec[i].nextElementSibling.firstElementChild.getAttribute(\"tag\");\n" +
                "                    document.getElementsByClassName('phone')[0].innerText = \"" + context.getResources().getString(R.string.move_in) + " \" + absPath;\n" +
                "                }\n" +
                "                if(inputsec[i].id == \"option2\") {\n" +
                "                    toSdCard = true;\n" +
                "                    absPath = inputsec[i].nextElementSibling.firstElementChild.getAttribute(\"tag\");\n" +
                "                    document.getElementsByClassName('phone')[1].innerText = \"" + context.getResources().getString(R.string.move_in) + " \" + absPath;\n" +
                "                }\n" +
                "            }\n" +
                "        }" +
                "        baseLocation = absPath;\n" +
                "        addFolder = false;\n" +
                "        renameFolder = false;\n" +
                "        renameFile = false;\n" +
                "\n" +
                "        copyItems = false;\n" +
                "        moveItems = true;\n" +
                "\n" +
                "       document.getElementsByClassName('phone')[0].style.backgroundImage = \"url(\\\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABQAAAAUCAYAAACNiR0NAAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAAAJcEhZcwAADsMAAA7DAcdvqGQAAADZSURBVDhP1ZIxCsIwGEYrdlEE8RaOgqs30MHF1d0TKHgPwclFxAO4FVxF0NETOHoEofEFf62EtGnSyQ8eTZrvf4TS6BOlVAv6LtI0bchIcSgPKN9gXcAZjnSbMpYfEa5kaw2dBZ0dJE6ph3AIU6fUR6jXTqmHcANz4QT6m8ZSyVJS2IXJL8xcebalkoWXTqEtzByChJyN6NRl+00V4RK2pjRYqGOTlhay78HFhM4TZlKrfEP9q+zp+t/QjE2mEyzkfGzKdIKFefl/4R0STx55whg6gdTelih6AWeDIKZk+8leAAAAAElFTkSuQmCC\\\")\";\n" +
                "\n" +
                "       var inputs = document.querySelectorAll(\"input[name=optionsRadiosTree]\");\n" +
                "       for(var i = 0; i < inputs.length; i++) {\n" +
                "           inputs[i].checked = false;\n" +
                "        }\n" +
                "\n" +
                "        $(\"input:checkbox[name=folderCheck]:checked\").each(function(){\n" +
                "            toMove += \"&itemstomove=\" + encodeURIComponent($(this)[0].id);\n" +
                "            numberItemsSelected++;\n" +
                "        });\n" +
                "        $(\"input:checkbox[name=fileCheck]:checked\").each(function(){\n" +
                "            toMove += \"&itemstomove=\" + encodeURIComponent($(this)[0].id);\n" +
                "            numberItemsSelected++;\n" +
                "        });\n" +
                "\n" +
                "        if(numberItemsSelected != 0) {\n" +
                "            $.getJSON(window.location.href + \"&json=internal\", function(result){\n" +
                buildResultScript(true, true) +
                "                $('.popup_tree').show();\n" +
                "            });\n" +
                "        } else {\n" +
                "            $('.popup_message').find('label')[0].innerText = \"" + context.getResources().getString(R.string.no_selected_items) + "\";\n" +
                "            $('.popup_message').show();\n" +
                "        }\n" +
                "    });\n" +
                "\n" +
                "    $(\".upload_items\").click(function (event) {\n" +
                "        var inputs = document.querySelectorAll(\"input[name=optionsRadios]\");\n" +
                "        for(var i = 0; i < inputs.length; i++) {\n" +
                "            if(inputs[i].checked) {\n" +
                "                if(inputs[i].id == \"clickInternal\")\n" +
                "                    fromSdCard = false;\n" +
                "                if(inputs[i].id == \"clickExternal\")\n" +
                "                    fromSdCard = true;\n" +
                "            }\n" +
                "        }\n" +
                "        $('.popup_upload').show();\n" +
                "    });\n" +
                "\n" +
                "    $(\".download_items\").click(function (event) {\n" +
                "        var toDownload = \"\";\n" +
                "        $(\"input:checkbox[name=folderCheck]:checked\").each(function(){\n" +
                "            toDownload += \"&itemstodownload=\" + encodeURIComponent($(this)[0].id);\n" +
                "        });\n" +
                "        $(\"input:checkbox[name=fileCheck]:checked\").each(function(){\n" +
                "            toDownload += \"&itemstodownload=\" + encodeURIComponent($(this)[0].id);\n" +
                "        });\n" +
                "        var currentUrl = window.location.href;\n" +
                "        window.location.href = currentUrl + toDownload;\n" +
                "    });\n" +
                "\n" +
                "    $(\".download_item\").click(function (event) {\n" +
                "        var currentUrl = window.location.href;\n" +
                "        window.location.href = currentUrl + \"&itemstodownload=\" + encodeURIComponent($(this)[0].id);\n" +
                "    });\n" +
                "    \n" +
                "\n" +
                "    $(\"#section1\").click(function (event) {\n" +
                "        var absPath = \"\";\n" +
                "        toSdCard = false;\n" +
                "        var flag = false;\n" +
                "\n" +
                "        if($(event.target).is('img.im')) {\n" +
                "            absPath = $(event.target)[0].getAttribute(\"tag\");\n" +
                "            flag = true;\n" +
                "        }\n" +
                "        if($(event.target).is('label.labeltab')) {\n" +
                "            absPath = $(event.target)[0].firstElementChild.getAttribute(\"tag\");\n" +
                "            flag = true;\n" +
                "        }\n" +
                "        if($(event.target).is('input#option1')) {\n" +
                "            absPath = $(event.target)[0].nextElementSibling.firstElementChild.getAttribute(\"tag\");\n" +
                "            flag = true;\n" +
                "        }\n" +
                "\n" +
                "        baseLocation = absPath;\n" +
                "\n" +
                "        if(flag) {\n" +
                "            var inputs = document.querySelectorAll(\"input[name=optionsRadiosTree]\");\n" +
                "            for(var i = 0; i < inputs.length; i++) {\n" +
                "                inputs[i].checked = false;\n" +
                "            }\n" +
                "\n" +
                "            var item = \"" + context.getResources().getString(R.string.copy_in) + "\";\n" +
                "            if(moveItems)" +
                "                item = \"" + context.getResources().getString(R.string.move_in) + "\";\n" +
                "\n" +
                "            document.getElementsByClassName('phone')[0].innerText = item + absPath;\n" +
                "            document.getElementsByClassName('phone')[1].innerText = item;\n" +
                "\n" +
                "            $.getJSON(window.location.href + \"&json=internal\", function(result){\n" +
                buildResultScript(true, true) +
                "                $('.popup_tree').show();\n" +
                "            });\n" +
                "\n" +
                "        }\n" +
                "    });\n" +
                "    $(\"#section2\").click(function (event) {\n" +
                "        var absPath = \"\";\n" +
                "        toSdCard = true;\n" +
                "        var flag = false;\n" +
                "\n" +
                "        if($(event.target).is('img.im')) {\n" +
                "            absPath = $(event.target)[0].getAttribute(\"tag\");\n" +
                "            flag = true;\n" +
                "        }\n" +
                "        if($(event.target).is('label.labeltab')) {\n" +
                "            absPath = $(event.target)[0].firstElementChild.getAttribute(\"tag\");\n" +
                "            flag = true;\n" +
                "        }\n" +
                "        if($(event.target).is('input#option2')) {\n" +
                "            absPath = $(event.target)[0].nextElementSibling.firstElementChild.getAttribute(\"tag\");\n" +
                "            flag = true;\n" +
                "        }\n" +
                "\n" +
                "        baseLocation = absPath;\n" +
                "\n" +
                "        if(flag) {" +
                "            var inputs = document.querySelectorAll(\"input[name=optionsRadiosTree]\");\n" +
                "            for(var i = 0; i < inputs.length; i++) {\n" +
                "                inputs[i].checked = false;\n" +
                "            }\n" +
                "\n" +
                "            var item = \"" + context.getResources().getString(R.string.copy_in) + "\";\n" +
                "            if(moveItems)" +
                "                item = \"" + context.getResources().getString(R.string.move_in) + "\";\n" +
                "\n" +
                "            document.getElementsByClassName('phone')[0].innerText = item;\n" +
                "            document.getElementsByClassName('phone')[1].innerText = item + absPath;\n" +
                "\n" +
                "            $.getJSON(window.location.href + \"&json=external\", function(result){\n" +
                buildResultScript(true, false) +
                "                $('.popup_tree').show();\n" +
                "            });\n" +
                "\n" +
                "        }\n" +
                "    });\n" +
                "    $(\"input:checkbox[name=folderCheck]\").change(function(){\n" +
                "        var inputCheckBox = document.getElementById($(this)[0].id);\n" +
                "        var label = document.querySelector(\"label[for='\" + $(this)[0].id + \"']\")\n" +
                "\n" +
                "        if(inputCheckBox.checked) {\n" +
                "            label.firstElementChild.src =\"" + WifiStorageUtils.FileIcons.folderChecked + "\";\n" +
                "        } else {\n" +
                "            label.firstElementChild.src =\"" + WifiStorageUtils.FileIcons.folderUnchecked + "\";\n" +
                "        }\n" +
                "\n" +
                "        var selectAll = true; \n" +
                "\n" +
                "        var inputs = document.querySelectorAll(\"input[type='checkbox']\");\n" +
                "        for(var i = 0; i < inputs.length; i++) {\n" +
                "            if(!inputs[i].checked) {\n" +
                "                selectAll = false;\n" +
                "                break;\n" +
                "            }\n" +
                "        }\n" +
                "\n" +
                "        if(selectAll) {\n" +
                "            $(\".select_all\").attr(\"src\",\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAAAJcEhZcwAADsMAAA7DAcdvqGQAAAPASURBVGhD7ZpNSFRhFIaV/iioKKpNES1qGWUWiVg644wMqLWaoAJDWpS0EaNF0E5K2laGJUULVxFEP0RGtWphLQraVERBRAQuzCJBRazn3N6b2czc+b33KswLh/vd95zznfPev+/e0Yoy5jgqGxsb26LR6AtsnPGvoIx6J9RD0ahksmvpivht1O1RD8WDCY9o0u+RSKQ9kUiskGt+ARHPJeSoqMBB7YiZdgsDE9g9MR3WmaD2VnoYxSYYV4nOHzobo9oNFPX19Ruo/1k9DEBV/vEUgLCEcAWspe4bq489SiaTi+UqDGEIaWlpWUbdIYkYsn25HJ+G+SFoIRz5BdS8IxHv7czI5V5qfTa2M1RXV7fKDH6hE+CFgIXYwtunmsM0uFm8iVgD/xb+vu0zPmRxskn4h7FYbKcTnA4WGJQQ6vS49eLx+HbRDuCb5XOEsKbtY/wBznkYyDduvJPwPxTguxDqdKjWBM1ERf8FvllC/kVTU9Nq+F7zYyO2L9cMlOyrEB3dKWpNY4dFzwJ8RiGCXZZPLQbrEDcDJfsmxI4+GFMDXaJTgC+bELs0OxVzQdQM5PBFCHM7q7ZqeL4gEpNVCH7nAUDMZVEzkCOtEHsE4r/O02KLqJyR76pNnH9C8J2Rf7ihoWG36KzQzflauY9zWbWJ9U9ITU3NUvy3FTOGtcqVEV6rtheI9U+IQSvxJcVNYcfkSoHXqp0NxPsrxAVxpzF7fFp8N1TKNW8F5J+1aucC8oIRYiDWvuvtu8FyblRXVy+Sy0R0u3NhO0TnDHKDE2IgNk7OD8vDBmtra5ez9Vy1cwH5wQoxkFOFfVXuO8xz1c4F5AYvxMA9sIk898PI5jgpV0FgjnCEGLRePMOK/lknVCEGHrFL2BT+rS2ELqRUKAtxURZSYpSFuJDjp3ZDAz20Wi/YXVEpyCbkmzn5eNooKhTQQ5f1gfWLSgG+zEIgb8l5VVTg4CCupP5H64PxAdEp8BTCS942HM4bLfaA/Xa2sYAsgXW5Iti+4tUn46+KxGQWYsC5H3PfaEMxmnuJrVdLaUGctxBDPB5fR9ApggbY3gzQ+rkKDnqdCRfEZhcyH1CUEPsKJDHJBM2iQkNRQuyJouRPokJDqYR8ERUa6KOtYCF2E5I8iU2n/RU8QNDDeQk5Jyo/kDyoCXrZLfojqhDYpzU9jFgfPOX2is4PJO9ChLtoPmHciSWDMOrZfWFnwhGBZXwXywlMai91zntZWEYP90ry/wD2h0kmO86kF9leCcqod5btHrVRxhxGRcVvXjHkaUWsD5gAAAAASUVORK5CYII=\");\n" +
                "            isSelectedAll = true;\n" +
                "        } else {\n" +
                "            $(\".select_all\").attr(\"src\",\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAAAJcEhZcwAADsMAAA7DAcdvqGQAAAJxSURBVGhD7Zo/axRBGMbvQC0VLbQQ1G+Q4rQ7PfZu7zgIidUKWkTERrsQ9CMo2CoRYrDTRkyjUbTQXgv9BAoitokGi5gi+nvXZznI/Uk2WWb2wvzgZWeeeWfmffZu95ZNKoGSU221WjPNZvMjsU77r8NYZc+lKIomVMuuqbLQ4wEbOA07gcSUasoPi1zVQr84K9e63e5hDTmBPU+z94IMrdE+oaF8MPmDjFyX5AVqeGV1YOyWpHxgwK6JTdefxFbs26AT+lRSPjT5p7reoI5J1bIsKR/BSMHsWyNJkhyq1+tHLRqNxoE0aRRlNUL7ivUVG+hv4jg+myYPQpNLZ4S72DTtL2jfTdfYuunphK0oodTXSKfTOYY+L0Mr1tdQj3EwIux58L3lEDel9dDkcTBiP96zyrkvqcc4GWE8vQGQ81BSj2CkYIKRjGCkYIKRjGCkYIKRjGCkYIKRjGCkYIKRjP1m5Le63qCGKauFeCGpj+2MrNpgHMenJHmBGuasDmJRUh+MDTeC+FyDjyQ5h5N4hP2/Wh20L0nuY6SRKIomGPhjCcRrvRWPHUWXmMtMcPw86q0iOcONGAxeJNYsyVdQ3CfipEoaCHmjjRjtdvs4SbdJesLxmcNY5FtweSfvd8nd3sg4sCcjtVrtIBMTFpiU5I09GbE7iiZ/k+SNooz8kOQN6pjZtRG7CJm8QWwOfAvuEGq4JyN3JeWDyW+1wDzd6n/VLZzQM9SwYnVwl7sgOR9MPoeJ7EfzHe1ZInER7GfXhX0SqQli6LPYjmBRe6hLn8t8BTW8LOT/AewPkyx2g0UfcFxwFex3h+N5lREoMZXKP3ZJW7G2inVEAAAAAElFTkSuQmCC\");\n" +
                "            isSelectedAll = false;\n" +
                "        }\n" +
                "    });\n" +
                "\n" +
                "    $(\"input:checkbox[name=fileCheck]\").change(function(){\n" +
                "        var inputCheckBox = document.getElementById($(this)[0].id);\n" +
                "        var label = document.querySelector(\"label[for='\" + $(this)[0].id + \"']\")\n" +
                "\n" +
                "        if(inputCheckBox.checked) {\n" +
                "            label.firstElementChild.src =\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAABmJLR0QA/wD/AP+gvaeTAAAACXBIWXMAAA7DAAAOwwHHb6hkAAAAB3RJTUUH4ggXExoSNxKidAAAA0JJREFUaN7tmUFoFEkUhv/XNTExEdQJyBLwsuvJk4pghMDsdPUOCoLiMiqeBBVBwYNRPCqCsCh4UFA2K8vC4iGOoIuXkO4ubYI5iKgXL6KCKKJChhgDzkr3/F7GRWQdRunYXZB37a7u9/Wrqv9/1cB85CvkSxc8z1tMcnquXkzyn/7+/m21Wu19Gs9zMvuCIpunpqYuV6vVBd+lIiTfGGOWpAXged4QyYm0K5NZRUg+AzCdVmWcDNfnUxH5JS2YLEEQBMGdtGAyBUkTJnOQtGByAZIGTG5A/g+mXq+PdgqTK5DPYQBs6RSmkGHOPVrrH7+gMXUR2ddsNv8WkY8w29uJZmYgIrIWwOM2ggmR/4zHlnq9fhLAkTyBNEg++Yr7F4nIMpIDuZpaQRDcAfBTp/drrXcCuGTdYrfSoqQZhTwlUyqVCkqp4UajcX5ycvKttRVRSg2LyG89PT3XrZ1apVJphYgcA0AAJ20FkUKhMAJgIYC/jDG+lSCe5+0BUAbwUil12Mpdy/O8AZKnWmp+cHx8vG4lSLPZPAdgCYBrxpialTried5WEdlK8o2IHLBSEIeGhpa2qgHHcY4EQfDCSkHs7u4+BWCA5M0wDC9aaVFc1y0D2A3gXZIke1vakR2I1vrXSqVS/Joxg4ODC0VkBICQPB5F0aNMTaPWegPJ0SRJJiqVyvJOx/X19R0HsALA3SRJzmTufkneE5EHAFbGcXzLdd2VHUypNQAOAYgdx9kdRVGcOYgx5lUcxyWSkYgsBzChtV7fztkCuAigQPK07/v3c9OPRFE0nSTJBgBXRaRIMtBab2rjbFeTfJgkyYncNVZRFDWKxWKV5IiI9AK46rrurjbOdk8URY1cdoi1Wi0xxuwDcAJAQUT+LJfLH82fKKX+aDnb340xE7nvEMMwPKa1fkXyrOM4p7XWPwB4COBnAM+7urqOWtOzh2F4HsAOkv8CGCZ5obXL7R8bG5ux6vDBGHMFwEaSMyLikBw1xlzHHMacWRRjzA2lVAnAA6XUQauPg3zfvx/H8Srf919bDdLanmN8h5g/acxbdKIjXa7rVrNKkOS6T34vfDtIy3ZctrYis7Oz73t7e0dylOttzIdF8QGVvoic/Y+b7wAAAABJRU5ErkJggg==\";\n" +
                "        } else {\n" +
                "            label.firstElementChild.src =\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAAAJcEhZcwAADsMAAA7DAcdvqGQAAAEDSURBVGhD7c8hDsJAEIXhKhIUd+AMFRWobq+wCCzHQSE5ABrugOQMGBwKDAIFs8lMUoPYdmbaJu9PJi2kne5XoKnUNM0ihPC1mrquzzHGGX/OLmtIGheMQOhjL/5LJdq7csVYQ2jvna5Pc4wD5EL3pTnGA8K/bTFekJQpxhOSMsN4Q1ImmCEgqTaG5tQbMxQkpYpxgFzpuvw39NyanvnQfT+MNaTD7HhFXoaQknbeMubB5zjyirysILnRGTaApABRDhAJEOUAkQBRDhAJEOUAkQBRDhAJEOUAkQBRDhAJEOUAkQBRDhCpBXnTxAFnrwIZy3SGVFU1p5cPI5otHw1NoKL4ARKqzh1cMZ7kAAAAAElFTkSuQmCC\";\n" +
                "        }\n" +
                "\n" +
                "        var selectAll = true;\n" +
                "\n" +
                "        var inputs = document.querySelectorAll(\"input[type='checkbox']\");\n" +
                "        for(var i = 0; i < inputs.length; i++) {\n" +
                "            if(!inputs[i].checked) {\n" +
                "                selectAll = false;\n" +
                "                break;\n" +
                "            }\n" +
                "        }\n" +
                "\n" +
                "        if(selectAll) {\n" +
                "            $(\".select_all\").attr(\"src\",\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAAAJcEhZcwAADsMAAA7DAcdvqGQAAAPASURBVGhD7ZpNSFRhFIaV/iioKKpNES1qGWUWiVg644wMqLWaoAJDWpS0EaNF0E5K2laGJUULVxFEP0RGtWphLQraVERBRAQuzCJBRazn3N6b2czc+b33KswLh/vd95zznfPev+/e0Yoy5jgqGxsb26LR6AtsnPGvoIx6J9RD0ahksmvpivht1O1RD8WDCY9o0u+RSKQ9kUiskGt+ARHPJeSoqMBB7YiZdgsDE9g9MR3WmaD2VnoYxSYYV4nOHzobo9oNFPX19Ruo/1k9DEBV/vEUgLCEcAWspe4bq489SiaTi+UqDGEIaWlpWUbdIYkYsn25HJ+G+SFoIRz5BdS8IxHv7czI5V5qfTa2M1RXV7fKDH6hE+CFgIXYwtunmsM0uFm8iVgD/xb+vu0zPmRxskn4h7FYbKcTnA4WGJQQ6vS49eLx+HbRDuCb5XOEsKbtY/wBznkYyDduvJPwPxTguxDqdKjWBM1ERf8FvllC/kVTU9Nq+F7zYyO2L9cMlOyrEB3dKWpNY4dFzwJ8RiGCXZZPLQbrEDcDJfsmxI4+GFMDXaJTgC+bELs0OxVzQdQM5PBFCHM7q7ZqeL4gEpNVCH7nAUDMZVEzkCOtEHsE4r/O02KLqJyR76pNnH9C8J2Rf7ihoWG36KzQzflauY9zWbWJ9U9ITU3NUvy3FTOGtcqVEV6rtheI9U+IQSvxJcVNYcfkSoHXqp0NxPsrxAVxpzF7fFp8N1TKNW8F5J+1aucC8oIRYiDWvuvtu8FyblRXVy+Sy0R0u3NhO0TnDHKDE2IgNk7OD8vDBmtra5ez9Vy1cwH5wQoxkFOFfVXuO8xz1c4F5AYvxMA9sIk898PI5jgpV0FgjnCEGLRePMOK/lknVCEGHrFL2BT+rS2ELqRUKAtxURZSYpSFuJDjp3ZDAz20Wi/YXVEpyCbkmzn5eNooKhTQQ5f1gfWLSgG+zEIgb8l5VVTg4CCupP5H64PxAdEp8BTCS942HM4bLfaA/Xa2sYAsgXW5Iti+4tUn46+KxGQWYsC5H3PfaEMxmnuJrVdLaUGctxBDPB5fR9ApggbY3gzQ+rkKDnqdCRfEZhcyH1CUEPsKJDHJBM2iQkNRQuyJouRPokJDqYR8ERUa6KOtYCF2E5I8iU2n/RU8QNDDeQk5Jyo/kDyoCXrZLfojqhDYpzU9jFgfPOX2is4PJO9ChLtoPmHciSWDMOrZfWFnwhGBZXwXywlMai91zntZWEYP90ry/wD2h0kmO86kF9leCcqod5btHrVRxhxGRcVvXjHkaUWsD5gAAAAASUVORK5CYII=\");\n" +
                "            isSelectedAll = true;\n" +
                "        } else {\n" +
                "            $(\".select_all\").attr(\"src\",\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAAAJcEhZcwAADsMAAA7DAcdvqGQAAAJxSURBVGhD7Zo/axRBGMbvQC0VLbQQ1G+Q4rQ7PfZu7zgIidUKWkTERrsQ9CMo2CoRYrDTRkyjUbTQXgv9BAoitokGi5gi+nvXZznI/Uk2WWb2wvzgZWeeeWfmffZu95ZNKoGSU221WjPNZvMjsU77r8NYZc+lKIomVMuuqbLQ4wEbOA07gcSUasoPi1zVQr84K9e63e5hDTmBPU+z94IMrdE+oaF8MPmDjFyX5AVqeGV1YOyWpHxgwK6JTdefxFbs26AT+lRSPjT5p7reoI5J1bIsKR/BSMHsWyNJkhyq1+tHLRqNxoE0aRRlNUL7ivUVG+hv4jg+myYPQpNLZ4S72DTtL2jfTdfYuunphK0oodTXSKfTOYY+L0Mr1tdQj3EwIux58L3lEDel9dDkcTBiP96zyrkvqcc4GWE8vQGQ81BSj2CkYIKRjGCkYIKRjGCkYIKRjGCkYIKRjGCkYIKRjP1m5Le63qCGKauFeCGpj+2MrNpgHMenJHmBGuasDmJRUh+MDTeC+FyDjyQ5h5N4hP2/Wh20L0nuY6SRKIomGPhjCcRrvRWPHUWXmMtMcPw86q0iOcONGAxeJNYsyVdQ3CfipEoaCHmjjRjtdvs4SbdJesLxmcNY5FtweSfvd8nd3sg4sCcjtVrtIBMTFpiU5I09GbE7iiZ/k+SNooz8kOQN6pjZtRG7CJm8QWwOfAvuEGq4JyN3JeWDyW+1wDzd6n/VLZzQM9SwYnVwl7sgOR9MPoeJ7EfzHe1ZInER7GfXhX0SqQli6LPYjmBRe6hLn8t8BTW8LOT/AewPkyx2g0UfcFxwFex3h+N5lREoMZXKP3ZJW7G2inVEAAAAAElFTkSuQmCC\");\n" +
                "            isSelectedAll = false;\n" +
                "        }\n" +
                "     });\n" +
                "\n" +
                "    var addFolder = false;\n" +
                "    var renameFolder = false;\n" +
                "    var renameFile = false;\n" +
                "\n" +
                "    var oldName = \"\";\n" +
                "\n" +
                "    $(\".rename_folder_item\").click(function (event) {\n" +
                "        var inputs = document.querySelectorAll(\"input[name=optionsRadios]\");\n" +
                "        for(var i = 0; i < inputs.length; i++) {\n" +
                "            if(inputs[i].checked) {\n" +
                "                if(inputs[i].id == \"clickInternal\")\n" +
                "                    fromSdCard = false;\n" +
                "                if(inputs[i].id == \"clickExternal\")\n" +
                "                    fromSdCard = true;\n" +
                "            }\n" +
                "        }\n" +
                "        addFolder = false;\n" +
                "        renameFolder = true;\n" +
                "        renameFile = false;\n" +
                "\n" +
                "        copyItems = false;\n" +
                "        moveItems = false;\n" +
                "\n" +
                "        document.forms[0].firstElementChild.textContent = \"" + context.getResources().getString(R.string.folder_name) + " \";\n" +
                "        document.getElementsByClassName('popupTextBox')[0].value = $(this)[0].id;\n" +
                "\n" +
                "        oldName = $(this)[0].id;\n" +
                "\n" +
                "        $('.popup_item').show();\n" +
                "    });\n" +
                "\n" +
                "    $(\".rename_file_item\").click(function (event) {\n" +
                "        var inputs = document.querySelectorAll(\"input[name=optionsRadios]\");\n" +
                "        for(var i = 0; i < inputs.length; i++) {\n" +
                "            if(inputs[i].checked) {\n" +
                "                if(inputs[i].id == \"clickInternal\")\n" +
                "                    fromSdCard = false;\n" +
                "                if(inputs[i].id == \"clickExternal\")\n" +
                "                    fromSdCard = true;\n" +
                "            }\n" +
                "        }\n" +
                "        addFolder = false;\n" +
                "        renameFolder = false;\n" +
                "        renameFile = true;\n" +
                "\n" +
                "        copyItems = false;\n" +
                "        moveItems = false;\n" +
                "\n" +
                "        document.forms[0].firstElementChild.textContent = \"" + context.getResources().getString(R.string.file_name) + " \";\n" +
                "        document.getElementsByClassName('popupTextBox')[0].value = $(this)[0].id;\n" +
                "\n" +
                "        oldName = $(this)[0].id;\n" +
                "\n" +
                "        $('.popup_item').show();\n" +
                "    });\n" +
                "});" +
                "</script>";
    }

    // Sort by date
    private static int compareByDate(File a, File b) {
        try {
            // Each time is formatted to whole seconds and parsed back, so milliseconds are
            // ignored. Two files written 400 ms apart within the same second compare equal, and
            // through the stable sort they keep their listFiles order.
            SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);
            return df.parse(df.format(a.lastModified())).compareTo(df.parse(df.format(b.lastModified())));
        } catch (ParseException e) {
            // On a ParseException the stack trace is printed and the pair counts as equal, so
            // Arrays.sort still completes.
            e.printStackTrace();
            return 0;
        }
    }

    private static int compareByDateDesc(File a, File b) {
        try {
            // Same second-level comparison with the parsed times swapped, so newer entries come
            // first.
            SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);
            return df.parse(df.format(b.lastModified())).compareTo(df.parse(df.format(a.lastModified())));
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    // Sort by name
    private static int compareByName(File a, File b) {
        // Case-insensitive order first, so apple comes before Banana, where plain compareTo would
        // put Banana first. Only names that are equal ignoring case fall back to the
        // case-sensitive compare, which puts A.txt before a.txt because A sorts below a. Distinct
        // names therefore never compare equal.
        int caseComparison = String.CASE_INSENSITIVE_ORDER.compare(a.getName(), b.getName());
        if (caseComparison == 0) {
            caseComparison = a.getName().compareTo(b.getName());
        }
        return caseComparison;
    }

    private static int compareByNameDesc(File a, File b) {
        // Mirror of compareByName with the arguments swapped, so Banana comes before apple, and
        // a.txt before A.txt.
        int caseComparison = String.CASE_INSENSITIVE_ORDER.compare(b.getName(), a.getName());
        if (caseComparison == 0) {
            caseComparison = b.getName().compareTo(a.getName());
        }
        return caseComparison;
    }

    // Sort Directories first then files
    private static int compareByType(File f1, File f2) {
        // Directory sorts before File because D precedes F, so directories lead. Two directories,
        // or two files, compare equal, which the stable sort relies on to keep the key order
        // inside each group.
        String t1 = (f1.isDirectory()) ? "Directory" : "File";
        String t2 = (f2.isDirectory()) ? "Directory" : "File";
        return t1.compareTo(t2);
    }

    // Script that uploads a file dropped onto the page
    private String fallbackUploadScript() {
        // Returns the branch used when directory entries are unavailable but the drop carries
        // files. Only files[0] is sent, with uploadIsDirectory 0 and the drop target p as both
        // path and root. It is spliced into the drop handler after p, s, progressBar and
        // labelError are set, and reuses them. Any 200 answer reloads the page and resets the
        // counters, whatever the response text.
        return "let f = event.originalEvent.dataTransfer.files[0];\n" +
                "var n = event.originalEvent.dataTransfer.files[0].name;\n" +
                "\n" +
                "if(p != \"\") { \n" +
                "\n" +
                "    let formData = new FormData();\n" +
                "    formData.append(\"uploadFile\", f);\n" +
                "    formData.append(\"uploadFilename\", n);\n" +
                "    formData.append(\"uploadIsDirectory\", 0);\n" +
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
    public String buildPage(String subdir, Context context, Boolean internal, String order) {

        // context must be stored before anything else runs, because buildHead (through getScript
        // and its helpers) and generateFilesBody read string resources from it.
        this.context = context;
        StringBuilder msgBuilder = new StringBuilder();


        // The head is built first, then the body for subdir. order reaches buildListingHtml when
        // write permission is granted, so it must not be null there.
        msgBuilder.append("<html>").append(buildHead());
        msgBuilder.append(generateFilesBody(subdir, internal, order));

        msgBuilder.append("</html>");
        return msgBuilder.toString();
    }

    /**
     * Returns the <ul> of folders directly below directory, which the tree popup loads on demand,
     * with one li per subfolder from buildTreeItem; files add nothing. It reads no context, so it
     * can run without a prior buildPage. An empty or unreadable directory gives <ul></ul>.
     */
    public String buildListing(File directory) {
        StringBuilder dirTreeBuilder = new StringBuilder();
        dirTreeBuilder.append("<ul>");

        File[] files = directory.listFiles();
        if (files != null) {
            // Name order first, then the stable type pass. Since only directories produce markup,
            // the result is the folders in case-insensitive name order.
            Arrays.sort(files, nameAscComparator);
            Arrays.sort(files, fileOrder);
        }

        if (files != null) {
            for (File f : files) {
                dirTreeBuilder.append(buildTreeItem(f));
                // fileCount also advances here for every entry, files included, on top of
                // buildTreeItem's own increment for folders. Starting from 10 with folders A and B
                // and file c: A gets click10 and the counter reaches 12, B gets click12 and it
                // reaches 14, and c ends it at 15.
                fileCount++;
            }
        }
        dirTreeBuilder.append("</ul>");

        return dirTreeBuilder.toString();
    }
}
