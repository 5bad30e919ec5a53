package app.explorer;

import android.content.Context;

import com.tools.netgel.wifile.R;

import app.theme.WifiStorageUtils;
import enums.ThemeColor;

/**
 * The /settings page: the app's port, HTTPS, language and theme. A changed value is sent back to
 * /settings as its parameter.
 */
public class HtmlPageBuilder {

    private static final String[] LANGUAGE_CODES = {"ar", "de_DE", "el_GR", "en_GB", "en_US", "es_ES", "fa", "it_IT", "km_KH", "ko_KR", "pl_PL", "pt_BR", "ru_RU", "tr_TR", "zh_CN"};
    private static final int[] LANGUAGE_NAMES = {R.string.arabic, R.string.german, R.string.greek, R.string.english_gb, R.string.english_us, R.string.spanish_es, R.string.persian, R.string.italian, R.string.khmer, R.string.korean, R.string.polish, R.string.portuguese, R.string.russian, R.string.turkish, R.string.chinese};
    private static final int[] THEME_NAMES = {R.string.yellow, R.string.orange, R.string.red, R.string.green, R.string.blue};

    private Context context;

    /**
     * The head of the settings and about pages: title, font, and the shared style sheet.
     */
    static String getHead() {
        return "<head>" +
                " <title>WiFile Explorer</title>" +
                "<link rel=\"stylesheet\" type=\"text/css\" href=\"//fonts.googleapis.com/css?family=Open+Sans\" />" +
                "<style>\n" +
                "body {\n" +
                "    margin: 0;\n" +
                "    padding: 0;\n" +
                "    font-family: \"Open Sans\", sans-serif;\n" +
                "    background-color: #f7f5f7;\n" +
                "}\n" +
                AssetLoader.load() +
                ".path {\n" +
                "    margin-top: 50px;\n" +
                "    margin-left: 200px;\n" +
                "}\n" +
                ".currentPath {\n" +
                "    table-layout: fixed;\n" +
                "    width: 84%;\n" +
                "    margin: auto;\n" +
                "    color: #434343;\n" +
                "    font-size: 13px;\n" +
                "}\n" +
                ".column_path > td {\n" +
                "    padding-top: 5px;\n" +
                "    font-weight: bold;\n" +
                "}\n" +
                ".param {\n" +
                "    display: block;\n" +
                "    line-height: 22px;\n" +
                "    font-size: 13px;\n" +
                "    color: #434343;\n" +
                "}\n" +
                "</style>" +
                "</head>";
    }

    /**
     * A section heading row followed by its content.
     */
    static String getSection(String title, String content) {
        return "<div class=\"path\">\n" +
                "    <table class=\"currentPath\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n" +
                "        <tr class=\"column_path\"><td>" + title + "</td></tr>\n" +
                "    </table>\n" +
                "</div>" +
                "<div class=\"main\">\n" +
                "    <table class=\"currentPath\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n" +
                "        <tr><td>\n" + content + "        </td></tr>\n" +
                "    </table>\n" +
                "</div>";
    }

    public String buildPage(Context context) {
        this.context = context;
        String languages = "";
        for (int i = 0; i < LANGUAGE_CODES.length; i++) {
            languages += option(LANGUAGE_CODES[i], LANGUAGE_NAMES[i], LANGUAGE_CODES[i].equals(WifiStorageUtils.languageCode));
        }
        String themes = "";
        for (ThemeColor theme : ThemeColor.values()) {
            themes += option(String.valueOf(theme.ordinal()), THEME_NAMES[theme.ordinal()], theme.ordinal() == WifiStorageUtils.themeIndex);
        }
        String content = "<form action=\"/settings\"><label class=\"param\">" + string(R.string.port) + "</label>" +
                "<input type=\"number\" name=\"port\" value=\"" + WifiStorageUtils.port + "\"> <input type=\"submit\" value=\"" + string(R.string.ok) + "\"></form>\n" +
                "<form action=\"/settings\"><label class=\"param\">HTTPS</label>" + select("https",
                option("1", R.string.yes, WifiStorageUtils.httpsEnabled == 1) + option("0", R.string.no, WifiStorageUtils.httpsEnabled == 0)) + "</form>\n" +
                "<form action=\"/settings\"><label class=\"param\">" + string(R.string.language) + "</label>" + select("language", languages) + "</form>\n" +
                "<form action=\"/settings\"><label class=\"param\">" + string(R.string.theme) + "</label>" + select("theme", themes) + "</form>\n";
        return "<html>" + getHead() + "<body>" +
                AssetLoader.buildToolbar(context, false, false, false, true, false) +
                getSection(string(R.string.settings), content) +
                "</body></html>";
    }

    private String string(int id) {
        return context.getResources().getString(id);
    }

    private String option(String value, int text, boolean selected) {
        return "<option value=\"" + value + "\"" + (selected ? " selected" : "") + ">" + string(text) + "</option>";
    }

    private static String select(String name, String options) {
        return "<select name=\"" + name + "\" onchange=\"this.form.submit()\">" + options + "</select>";
    }
}
