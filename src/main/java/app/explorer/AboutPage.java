package app.explorer;

import android.content.Context;

import com.tools.netgel.wifile.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.theme.WifiStorageUtils;

/**
 * The /about page: what the app's about section shows.
 */
public class AboutPage {

    public String buildPage(Context context) {
        String build = new SimpleDateFormat("d MMMM y", WifiStorageUtils.locale).format(new Date(1683321358314L));
        String content = "<label class=\"param\">" + context.getString(R.string.version) + " 4.0.0.0</label>\n" +
                "<label class=\"param\">" + context.getString(R.string.build) + " " + build + "</label>\n" +
                "<a class=\"param\" href=\"mailto:support@mail.example\">" + context.getString(R.string.mail) + ": " + context.getString(R.string.mail_details) + "</a>\n" +
                "<a class=\"param\" href=\"http://play.google.com/store/apps/details?id=" + context.getPackageName() + "\">" + context.getString(R.string.rate) + ": " + context.getString(R.string.rate_details) + "</a>\n" +
                "<a class=\"param\" href=\"https://policy.example/\">" + context.getString(R.string.privacy_policy) + "</a>\n";
        return "<html>" + HtmlPageBuilder.getHead() + "<body>" +
                AssetLoader.buildToolbar(context, false, false, false, false, true) +
                HtmlPageBuilder.getSection(context.getString(R.string.about), content) +
                "</body></html>";
    }
}
