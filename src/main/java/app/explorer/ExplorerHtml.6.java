package app.explorer;

import android.content.Context;
import android.text.TextUtils;
import com.tools.netgel.wifile.R;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class ExplorerHtml {

    private Context context;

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
        float directorySize = 0;
        if (directory.isDirectory()) {
            for (File file : directory.listFiles()) {
                directorySize += directorySize(file);
            }
        } else {
            directorySize += directory.length();
        }
        return directorySize;
    }

    private static boolean isWhole(float value) {
        return ((int) value) == value;
    }

    private static String formatSize(File file) {
        float byteCount = (directorySize(file)) / 1024;
        NumberFormat decimalFormat = new DecimalFormat("##.00");
        String region;

        if (byteCount >= 1024 * 1024) {
            byteCount /= 1024 * 1024;

            if (!isWhole(byteCount))
                region = (byteCount < 1 ? "0" : "") + decimalFormat.format(byteCount);
            else
                region = "" + (int) byteCount;

            region += " Gb";
        } else if (byteCount >= 1024) {
            byteCount /= 1024;

            if (!isWhole(byteCount))
                region = (byteCount < 1 ? "0" : "") + decimalFormat.format(byteCount);
            else
                region = "" + (int) byteCount;

            region += " Mb";
        } else {
            if (!isWhole(byteCount))
                region = (byteCount < 1 ? "0" : "") + decimalFormat.format(byteCount);
            else
                region = "" + (int) byteCount;

            region += " Kb";
        }
        return region;
    }

    // Builds a table of links, one per path segment after the first.
    private String buildBreadcrumb(String path, Boolean isSdCard){
        StringBuilder adress = new StringBuilder();
        adress.append("<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">");
        adress.append("<tr>");

        String[] pathList = path.split("/");
        StringBuilder url = new StringBuilder();
        for(int i = 0; i < pathList.length; i++){

            String pathName = pathList[i];
            url.append(pathName);

            if(i != 0) {
                adress.append("<td>");
                adress.append("<a class=\"parallelogram\" href=\"").append(TextUtils.htmlEncode(url.toString())).append(isSdCard ? "/?internal=true" : "/?internal=false").append("\">")
                        .append("<label class=\"p\">").append(TextUtils.htmlEncode(pathName)).append("</label>")
                        .append("</a>")
                .append("</td>");
            }
            url.append("/");
        }

        adress.append("</tr>")
                .append("</table>");
        return adress.toString();
    }
}
