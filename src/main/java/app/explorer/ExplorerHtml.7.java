package app.explorer;

import android.content.Context;
import app.theme.WifiStorageUtils;
import com.tools.netgel.wifile.R;

/**
 * Renders the explorer page's HTML and client script as Java strings. Every localized label and
 * icon is read through context while the string is being built, so context must be set before
 * getScript runs. With a null context the first getString call throws NullPointerException.
 */
public class ExplorerHtml {

    /**
     * Used only for getResources().getString(...). Each result is spliced into a JavaScript
     * double-quoted literal without escaping. A translation holding a double quote, a backslash or
     * a line break would end the literal early and break the whole script block, so the copy_in,
     * move_in, new_folder and other message strings must be plain text.
     */
    private Context context;

    // Builds the client-side script of the explorer page: tree navigation, popups, selection, copy/move/delete and uploads.
    private String getScript() {
        // Arrow state in the folder tree is stored only in each label's inline
        // style.backgroundImage and is read back by exact string comparison. The browser
        // serializes the value as url("...") with double quotes, which is why the Java literal
        // writes \\\" (JavaScript \"). Changing the quoting or spacing in any assignment breaks
        // every comparison that checks for it.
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
                "                    $.getJSON(window.location.href + \"&json=\" + url, function(result){\n" +
                buildResultScript(false, true) +
                "                        $(event.target)[0].style.backgroundImage = \"url(\\\"" + WifiStorageUtils.FileIcons.yellowArrowOpen +  "\\\")\";\n" +
                "                    });\n" +
                "                } else {\n" +
                "                    //freccia bianca aperta\n" +
                "                    $.getJSON(window.location.href + \"&json=\" + url, function(result){\n" +
                buildResultScript(false, true) +
                "                        $(event.target)[0].style.backgroundImage = \"url(\\\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAABmJLR0QA/wD/AP+gvaeTAAAACXBIWXMAAAsTAAALEwEAmpwYAAAAB3RJTUUH4ggHCToK8FJvuQAAACxJREFUOMtjYBgFgxD8////PynqmSjRjGIAOZrhBpCrmYGBgYGJEs2jgEoAALvHE/UwuAx7AAAAAElFTkSuQmCC\\\")\";\n" +
                "                    });\n" +
                "                }\n" +
                "            }\n" +
                "            //if freccia gialla chiusa\n" +
                "            else if ($(event.target)[0].style.backgroundImage == \"url(\\\"" + WifiStorageUtils.FileIcons.yellowArrowClosed + "\\\")\") {\n" +
                "                //freccia gialla aperta\n" +
                "                $.getJSON(window.location.href + \"&json=\" + url, function(result){\n" +
                buildResultScript(false, true) +
                "                    $(event.target)[0].style.backgroundImage =  \"url(\\\"" + WifiStorageUtils.FileIcons.yellowArrowOpen + "\\\")\";\n" +
                "                });\n" +
                "            }\n" +
                "            //if freccia bianca chiusa\n" +
                "            else if($(event.target)[0].style.backgroundImage == \"url(\\\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAABmJLR0QA/wD/AP+gvaeTAAAACXBIWXMAAAsTAAALEwEAmpwYAAAAB3RJTUUH4ggHCDocBUSw3wAAAC9JREFUOMvtkTESAAAMwfD/P+vctYzNLscBHth2klcqUdpE6ZwlIMmz4BKuvPAUGCpkE//ZqoG+AAAAAElFTkSuQmCC\\\")\") {\n" +
                "                //freccia bianca aperta\n" +
                "                $.getJSON(window.location.href + \"&json=\" + url, function(result){\n" +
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
                buildSdPermissionScript("currentUrl + \"&tosdcard=\" + toSdCard + toCopy + \"&targetlocation=\" + newLocation") +
                "                }\n" +
                "                if(toMove != \"\") {\n" +
                buildSdPermissionScript("currentUrl + \"&fromsdcard=\" + fromSdCard + \"&tosdcard=\" + toSdCard + toMove + \"&targetlocation=\" + newLocation") +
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
                "        window.location.href = currentUrl + \"&itemstodownload=\" + $(this)[0].id;\n" +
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
}
