package app.explorer;

import android.content.Context;

import com.tools.netgel.wifile.R;

import app.theme.ThemeSettings;
import app.theme.WifiStorageUtils;

/**
 * The CSS and the left navigation that the server's pages share.
 */
public class AssetLoader {

    /**
     * The shared rules: the 200px navigation on the left, and the page content beside it.
     */
    public static String load() {
        return ".navigation {\n" +
                "    position: fixed;\n" +
                "    top: 0;\n" +
                "    left: 0;\n" +
                "    width: 200px;\n" +
                "    height: 100%;\n" +
                "    background-color: #434343;\n" +
                "    z-index: 200;\n" +
                "}\n" +
                ".navigation a {\n" +
                "    display: block;\n" +
                "    padding: 14px 16px;\n" +
                "    color: #ffffff;\n" +
                "    font-size: 13px;\n" +
                "    text-decoration: none;\n" +
                "    border-left: 4px solid #434343;\n" +
                "}\n" +
                ".navigation a:hover {\n" +
                "    background-color: #565656;\n" +
                "}\n" +
                ".navigation a.selected {\n" +
                "    background-color: #2b2b2b;\n" +
                "    border-left: 4px solid #" + ThemeSettings.current.accentColor + ";\n" +
                "}\n" +
                ".main {\n" +
                "    margin-left: 200px;\n" +
                "}\n";
    }

    /**
     * The navigation: internal storage, the SD card when there is one, the device, settings and
     * about pages, and logout while a password is set. The true flag marks the page shown.
     */
    public static String buildToolbar(Context context, boolean internal, boolean sdCard, boolean device, boolean settings, boolean about) {
        String html = "<div class=\"navigation\">\n" + link("/?internal=true", "Internal storage", internal);
        if (WifiStorageUtils.sdCardPath != null) {
            html += link("/?internal=false", "SD card", sdCard);
        }
        html += link("/device", "Device", device) +
                link("/settings", context.getResources().getString(R.string.settings), settings) +
                link("/about", context.getResources().getString(R.string.about), about);
        if (WifiStorageUtils.passwordEnabled == 1) {
            html += link("/logout", "Logout", false);
        }
        return html + "</div>\n";
    }

    private static String link(String href, String text, boolean selected) {
        return "<a href=\"" + href + "\"" + (selected ? " class=\"selected\"" : "") + ">" + text + "</a>\n";
    }
}
