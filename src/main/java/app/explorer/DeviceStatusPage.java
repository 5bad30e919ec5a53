/*
 * Renders a device status page as one HTML string, covering model and build identifiers, RAM use,
 * primary and optional secondary storage, battery charge and battery temperature. buildPage stores
 * the caller's Context in the single field and writes a head holding an inline stylesheet and a
 * ten-second refresh. It then appends either a left-to-right body or a mirrored right-to-left one,
 * chosen by WifiStorageUtils.languageCode. Each body wraps section headers around card fragments
 * from private builders, and each builder is paired with a mirrored twin that reads the same live
 * values. Circle cards emit a class progress-N with a whole-number N, and the stylesheet turns
 * that class into a filled arc.
 */
package app.explorer;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.StatFs;

import androidx.core.content.ContextCompat;

import app.theme.WifiStorageUtils;

import com.tools.netgel.wifile.R;

import java.io.File;

/**
 * Holds no state beyond the Context of the latest buildPage call. Reusing an instance behaves like
 * a new one, because each page build overwrites that field before any fragment is generated and
 * each fragment queries its values again.
 */
public class DeviceStatusPage {

    /**
     * Assigned only in buildPage and read by the body and fragment builders for string resources,
     * system services, external-files directories and the battery broadcast. A private builder run
     * before buildPage would find it null.
     */
    private Context context;

    /**
     * Builds the left-to-right device card from four label/value pairs: model, build version,
     * Android release and SDK level. Labels come from string resources through context and values
     * come from android.os.Build, so the string is assembled fresh on each call.
     */
    private String getDeviceInfoHtml() {

        // The outer one-row table has a wide cell holding an inner table of four border-separated
        // rows, plus a 75px cell on the right with a larger 35px image. Each inner row has a 50px
        // image cell, a 200px label cell and a value cell that takes the remaining width. The
        // build value is Build.ID and Build.getRadioVersion() joined by a dot. SDK_INT is an int
        // that string concatenation turns into text, so 33 becomes "33".
        String html = "<table class=\"foldersAndFiles\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n" +
                "    <tr>\n" +
                "        <td>\n" +
                "            <table class=\"inside\">\n" +
                "               <tr class=\"border_bottom\">\n" +
                "                   <td width=\"50px\"><img src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAABmJLR0QA/wD/AP+gvaeTAAAACXBIWXMAAAsTAAALEwEAmpwYAAAAB3RJTUUH4gkIFicyVUVmkAAAAB1pVFh0Q29tbWVudAAAAAAAQ3JlYXRlZCB3aXRoIEdJTVBkLmUHAAAAIElEQVRo3u3BAQEAAACCIP+vbkhAAQAAAAAAAAAAwKMBJ0IAAdpgWFMAAAAASUVORK5CYII=\" class=\"folderItemPath\" width=\"22\" height=\"22\" /></td>\n" +
                "                   <td width=\"200px\">" +
                "                       <label class=\"param\">" + context.getResources().getString(R.string.modelCode) + "</label>\n" +
                "                   </td>\n" +
                "                   <td>" +
                "                       <label class=\"param\">" + Build.MODEL + "</label>\n" +
                "                   </td>\n" +
                "               </tr>\n" +

                "               <tr class=\"border_bottom\">\n" +
                "               <td width=\"50px\"><img src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAABmJLR0QA/wD/AP+gvaeTAAAACXBIWXMAAAsTAAALEwEAmpwYAAAAB3RJTUUH4gkIFicyVUVmkAAAAB1pVFh0Q29tbWVudAAAAAAAQ3JlYXRlZCB3aXRoIEdJTVBkLmUHAAAAIElEQVRo3u3BAQEAAACCIP+vbkhAAQAAAAAAAAAAwKMBJ0IAAdpgWFMAAAAASUVORK5CYII=\" class=\"folderItemPath\" width=\"22\" height=\"22\" /></td>\n" +
                "               <td width=\"200px\">" +
                "                  <label class=\"param\">" + context.getResources().getString(R.string.buildVersion) + "</label>\n" +
                "               </td>\n" +
                "               <td>" +
                "                  <label class=\"param\">" + Build.ID + "." + Build.getRadioVersion() +"</label>\n" +
                "               </td>\n" +
                "               </tr>\n" +

                "               <tr class=\"border_bottom\">\n" +
                "               <td width=\"50px\"><img src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAABmJLR0QA/wD/AP+gvaeTAAAACXBIWXMAAAsTAAALEwEAmpwYAAAAB3RJTUUH4gkIFicyVUVmkAAAAB1pVFh0Q29tbWVudAAAAAAAQ3JlYXRlZCB3aXRoIEdJTVBkLmUHAAAAIElEQVRo3u3BAQEAAACCIP+vbkhAAQAAAAAAAAAAwKMBJ0IAAdpgWFMAAAAASUVORK5CYII=\" class=\"folderItemPath\" width=\"22\" height=\"22\" /></td>\n" +
                "               <td width=\"200px\">" +
                "                  <label class=\"param\">" + context.getResources().getString(R.string.androidVersion) + "</label>\n" +
                "               </td>\n" +
                "               <td>" +
                "                  <label class=\"param\">" + Build.VERSION.RELEASE +"</label>\n" +
                "               </td>\n" +
                "               </tr>\n" +

                "               <tr class=\"border_bottom\">\n" +
                "               <td width=\"50px\"><img src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAABmJLR0QA/wD/AP+gvaeTAAAACXBIWXMAAAsTAAALEwEAmpwYAAAAB3RJTUUH4gkIFicyVUVmkAAAAB1pVFh0Q29tbWVudAAAAAAAQ3JlYXRlZCB3aXRoIEdJTVBkLmUHAAAAIElEQVRo3u3BAQEAAACCIP+vbkhAAQAAAAAAAAAAwKMBJ0IAAdpgWFMAAAAASUVORK5CYII=\" class=\"folderItemPath\" width=\"22\" height=\"22\" /></td>\n" +
                "               <td width=\"200px\">" +
                "                  <label class=\"param\">" + context.getResources().getString(R.string.sdkVersion) + "</label>\n" +
                "               </td>\n" +
                "               <td>" +
                "                  <label class=\"param\">" + Build.VERSION.SDK_INT +"</label>\n" +
                "               </td>\n" +
                "               </tr>\n" +

                "            </table>\n" +
                "        </td>\n" +
                "        <td width=\"75px\"><img src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAABHNCSVQICAgIfAhkiAAAAAlwSFlzAAADFwAAAxcBwpsE1QAAABl0RVh0U29mdHdhcmUAd3d3Lmlua3NjYXBlLm9yZ5vuPBoAAAReSURBVGiB7ZpNaBxlGMd/js5GZNGqWeuhaivZHjwJXkoPUVz3nd2AeOlHetBCBYVSRXorrbeeigqlXmwtSrVgLUTbCvawm5nJUi9aEQ8iKtWmxY+ImDTGDyjdmcdDptDUmWbfnSQsur/TzJv/8z7//868u+8McciA67pbhoaGPlm/fv2Fixcvft3hHNuGhoY+K5VKX01OTn7TqZdcp4UAqtoH3KGqR6vV6r229XHNEaAA5LN4yRTE9/2TwBmgGIbhcUAsyiUMw+OqOgic9n3//SxeMn0KACKyW1UrImKMMS+q6g+5XK4CbFDVInB3LJ0WkZkois4DEyKyDjDAnOM4uzP7yDoBgDFmD/ByRwZE9nie92pWD5mCjI6OOjMzMy8B+5i/zxGRz1X1lIgEIjKdy+WmW62W5HK5YhRFq0XEqOoW4OF4mr9F5MDg4OCBsbGxcMWDDA8PrxoYGBgDRuKhCRHZ7Xnel+3Uu677kKoeAirxUD0Mw63NZvPPTvx0FGR4eHhVoVAYV9WNwFVgp+/773QylzFmB/AG0C8in+ZyOdNoNP6ynaeTxS6FQuFkHGJOVTcFQRAYY14RkeeAo57n7V3E/AKt67qXVfW0qm6MougYsM3WlPXXb6VS2amqT8SnO4IgCOLjXao6qKrPtzHNAq3neU0ReQZAVUeNMdttfVkFKZfLt4vI/vj0Ld/3z9zw58PAVRF5vY2p/qX1PO9D5m8xgAPlcnnAxpvVGjHGPAu8CVzL5/MP1Ov1KZv6xRgZGVnTarUuA33Adt/332231uqKiMjm+PDUUocAqNfrU6p6Oj7dalNre0WuAHfZ1GTgN9/372lXbLvYVyoEwGobceoVcV13naoeBB4DrgEB8DSA7/tLsrVJwxijAKp6QkQeB/pU9RywJwiC75NqEq9IrVZbq6pfAFuY/2TWEIdYSUTkqbj3ahHZLCLny+Xy/UnaxCCtVusQUAQ+chyn5DhOCTi7bI7Tubl/MZ/PH0wSJgYRkSpAGIa7Go3GZKPRmFTVF5bPbzJJ/VW1lqRNW+yrAJrN5o/XB4IguLzkThchpf+dSdpMT4jdRC9It9EL0m30gnQbvSDdRi9It5EWZA6gUqncd32gVqutXRFHN5DS//ckbdp7LR/YJCJHqtXqzjAMJQzDw0vsc1FS+ntJ2sQgURTtcxynrKpPRlH0k8iyPhDeigX9ReSKiOxLEibeWhMTE98y/5L5A+APYBZo+9XMUqGqJ+Lec6p6KoqiDePj4xcyT2yM0evP08tJJ33+899aafwC4LruI8vgBQBjzKPx4c82dVZv41X1bRHZq6ofG2NsSq0RkWM2esdGXCwWz/X39/cBD4rIbVbO2udX4LXZ2dn9U1NT0TL1WEjaolyqcRv+t4u9a+kF6TZ6QWJutd1P2m7b6tsm6/+i3Gq7n7TdttW3TaYgadv9tO22rd4Gq1/2m7l06dJ0qVR6D1gHrAWuqupZVd3m+/53WfU2/AO8/Pi0+BV+OgAAAABJRU5ErkJggg==\" class=\"folderItemPath\" width=\"35\" height=\"35\" /></td>\n" +
                "    </tr>\n" +
                "</table>";

        // Nothing is cached, so each call re-reads the resources and Build fields. getEnglishBody
        // splices this fragment into the single cell of the Information section.
        return html;
    }

    /**
     * Mirror of getDeviceInfoHtml for the right-to-left body. It shows the same four facts, with
     * the large image moved to the leading cell and each inner row ordered value, label, image, so
     * that reading from the right gives image, label, then value.
     */
    private String getDeviceInfoHtmlReversed() {

        // Value cells get width 100% and right alignment, so they absorb the free space and push
        // label and image against the right edge. Label cells stay at 200px and image cells at
        // 50px, matching the column sizes of the left-to-right card. A row added or changed here
        // needs the same change in getDeviceInfoHtml, or the two languages will show different
        // data.
        String html = "<table class=\"foldersAndFiles\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n" +
                "    <tr>\n" +
                "        <td width=\"75px\"><img src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAABHNCSVQICAgIfAhkiAAAAAlwSFlzAAADFwAAAxcBwpsE1QAAABl0RVh0U29mdHdhcmUAd3d3Lmlua3NjYXBlLm9yZ5vuPBoAAAReSURBVGiB7ZpNaBxlGMd/js5GZNGqWeuhaivZHjwJXkoPUVz3nd2AeOlHetBCBYVSRXorrbeeigqlXmwtSrVgLUTbCvawm5nJUi9aEQ8iKtWmxY+ImDTGDyjdmcdDptDUmWbfnSQsur/TzJv/8z7//868u+8McciA67pbhoaGPlm/fv2Fixcvft3hHNuGhoY+K5VKX01OTn7TqZdcp4UAqtoH3KGqR6vV6r229XHNEaAA5LN4yRTE9/2TwBmgGIbhcUAsyiUMw+OqOgic9n3//SxeMn0KACKyW1UrImKMMS+q6g+5XK4CbFDVInB3LJ0WkZkois4DEyKyDjDAnOM4uzP7yDoBgDFmD/ByRwZE9nie92pWD5mCjI6OOjMzMy8B+5i/zxGRz1X1lIgEIjKdy+WmW62W5HK5YhRFq0XEqOoW4OF4mr9F5MDg4OCBsbGxcMWDDA8PrxoYGBgDRuKhCRHZ7Xnel+3Uu677kKoeAirxUD0Mw63NZvPPTvx0FGR4eHhVoVAYV9WNwFVgp+/773QylzFmB/AG0C8in+ZyOdNoNP6ynaeTxS6FQuFkHGJOVTcFQRAYY14RkeeAo57n7V3E/AKt67qXVfW0qm6MougYsM3WlPXXb6VS2amqT8SnO4IgCOLjXao6qKrPtzHNAq3neU0ReQZAVUeNMdttfVkFKZfLt4vI/vj0Ld/3z9zw58PAVRF5vY2p/qX1PO9D5m8xgAPlcnnAxpvVGjHGPAu8CVzL5/MP1Ov1KZv6xRgZGVnTarUuA33Adt/332231uqKiMjm+PDUUocAqNfrU6p6Oj7dalNre0WuAHfZ1GTgN9/372lXbLvYVyoEwGobceoVcV13naoeBB4DrgEB8DSA7/tLsrVJwxijAKp6QkQeB/pU9RywJwiC75NqEq9IrVZbq6pfAFuY/2TWEIdYSUTkqbj3ahHZLCLny+Xy/UnaxCCtVusQUAQ+chyn5DhOCTi7bI7Tubl/MZ/PH0wSJgYRkSpAGIa7Go3GZKPRmFTVF5bPbzJJ/VW1lqRNW+yrAJrN5o/XB4IguLzkThchpf+dSdpMT4jdRC9It9EL0m30gnQbvSDdRi9It5EWZA6gUqncd32gVqutXRFHN5DS//ckbdp7LR/YJCJHqtXqzjAMJQzDw0vsc1FS+ntJ2sQgURTtcxynrKpPRlH0k8iyPhDeigX9ReSKiOxLEibeWhMTE98y/5L5A+APYBZo+9XMUqGqJ+Lec6p6KoqiDePj4xcyT2yM0evP08tJJ33+899aafwC4LruI8vgBQBjzKPx4c82dVZv41X1bRHZq6ofG2NsSq0RkWM2esdGXCwWz/X39/cBD4rIbVbO2udX4LXZ2dn9U1NT0TL1WEjaolyqcRv+t4u9a+kF6TZ6QWJutd1P2m7b6tsm6/+i3Gq7n7TdttW3TaYgadv9tO22rd4Gq1/2m7l06dJ0qVR6D1gHrAWuqupZVd3m+/53WfU2/AO8/Pi0+BV+OgAAAABJRU5ErkJggg==\" class=\"folderItemPath\" width=\"35\" height=\"35\" /></td>\n" +
                "        <td>\n" +
                "            <table class=\"inside\">\n" +
                "               <tr class=\"border_bottom\">\n" +
                "                   <td width=\"100%\" style=\"text-align:right;\">" +
                "                       <label class=\"param\">" + Build.MODEL + "</label>\n" +
                "                   </td>\n" +
                "                   <td width=\"200px\" style=\"text-align:right;\">" +
                "                       <label class=\"param\">" + context.getResources().getString(R.string.modelCode) + "</label>\n" +
                "                   </td>\n" +
                "                   <td width=\"50px\"><img src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAABmJLR0QA/wD/AP+gvaeTAAAACXBIWXMAAAsTAAALEwEAmpwYAAAAB3RJTUUH4gkIFicyVUVmkAAAAB1pVFh0Q29tbWVudAAAAAAAQ3JlYXRlZCB3aXRoIEdJTVBkLmUHAAAAIElEQVRo3u3BAQEAAACCIP+vbkhAAQAAAAAAAAAAwKMBJ0IAAdpgWFMAAAAASUVORK5CYII=\" class=\"folderItemPath\" width=\"22\" height=\"22\" /></td>\n" +
                "               </tr>\n" +

                "               <tr class=\"border_bottom\">\n" +
                "                   <td width=\"100%\" style=\"text-align:right;\">" +
                "                       <label class=\"param\">" + Build.ID + "." + Build.getRadioVersion() + "</label>\n" +
                "                   </td>\n" +
                "                   <td width=\"200px\" style=\"text-align:right;\">" +
                "                       <label class=\"param\">" + context.getResources().getString(R.string.buildVersion) + "</label>\n" +
                "                   </td>\n" +
                "                   <td width=\"50px\"><img src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAABmJLR0QA/wD/AP+gvaeTAAAACXBIWXMAAAsTAAALEwEAmpwYAAAAB3RJTUUH4gkIFicyVUVmkAAAAB1pVFh0Q29tbWVudAAAAAAAQ3JlYXRlZCB3aXRoIEdJTVBkLmUHAAAAIElEQVRo3u3BAQEAAACCIP+vbkhAAQAAAAAAAAAAwKMBJ0IAAdpgWFMAAAAASUVORK5CYII=\" class=\"folderItemPath\" width=\"22\" height=\"22\" /></td>\n" +
                "               </tr>\n" +

                "               <tr class=\"border_bottom\">\n" +
                "                   <td width=\"100%\" style=\"text-align:right;\">" +
                "                       <label class=\"param\">" + Build.VERSION.RELEASE + "</label>\n" +
                "                   </td>\n" +
                "                   <td width=\"200px\" style=\"text-align:right;\">" +
                "                       <label class=\"param\">" + context.getResources().getString(R.string.androidVersion) + "</label>\n" +
                "                   </td>\n" +
                "                   <td width=\"50px\"><img src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAABmJLR0QA/wD/AP+gvaeTAAAACXBIWXMAAAsTAAALEwEAmpwYAAAAB3RJTUUH4gkIFicyVUVmkAAAAB1pVFh0Q29tbWVudAAAAAAAQ3JlYXRlZCB3aXRoIEdJTVBkLmUHAAAAIElEQVRo3u3BAQEAAACCIP+vbkhAAQAAAAAAAAAAwKMBJ0IAAdpgWFMAAAAASUVORK5CYII=\" class=\"folderItemPath\" width=\"22\" height=\"22\" /></td>\n" +
                "               </tr>\n" +

                "               <tr class=\"border_bottom\">\n" +
                "                   <td width=\"100%\" style=\"text-align:right;\">" +
                "                       <label class=\"param\">" + Build.VERSION.SDK_INT + "</label>\n" +
                "                   </td>\n" +
                "                   <td width=\"200px\" style=\"text-align:right;\">" +
                "                       <label class=\"param\">" + context.getResources().getString(R.string.sdkVersion) + "</label>\n" +
                "                   </td>\n" +
                "                   <td width=\"50px\"><img src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAABmJLR0QA/wD/AP+gvaeTAAAACXBIWXMAAAsTAAALEwEAmpwYAAAAB3RJTUUH4gkIFicyVUVmkAAAAB1pVFh0Q29tbWVudAAAAAAAQ3JlYXRlZCB3aXRoIEdJTVBkLmUHAAAAIElEQVRo3u3BAQEAAACCIP+vbkhAAQAAAAAAAAAAwKMBJ0IAAdpgWFMAAAAASUVORK5CYII=\" class=\"folderItemPath\" width=\"22\" height=\"22\" /></td>\n" +
                "               </tr>\n" +

                "            </table>\n" +
                "        </td>\n" +
                "    </tr>\n" +
                "</table>";

        // Returned unwrapped; getArabicBody places it inside the single cell of the Information
        // section's main table.
        return html;
    }

    /**
     * Produces the left-to-right temperature card: a progress circle whose fill and caption come
     * from the battery temperature, then the localized temperature label, then a trailing 35px
     * image.
     */
    private String getTemperatureHtml(){
        // The class uses Math.round of the temperature, so 31.2 degrees gives class progress-31
        // and fills 31 percent of the circle. The caption shows the unrounded float followed by
        // the degree sign and C, here "31.2°C". getBatteryTemperature is called twice, once for
        // each use, and each call queries the battery broadcast again.
        String html = "<table class=\"foldersAndFiles\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n" +
                "    <tr class=\"border_bottom\">\n" +
                "        <td width=\"30\">\n" +
                "           <div class=\"progress-circle-container\">\n" +
                "           <div class=\"progress-circle progress-" + Math.round( getBatteryTemperature(context)) + "\"><span>" + getBatteryTemperature(context) + "°" + "C" + "</span></div> \n" +
                "           </div>" +
                "        </td>\n" +
                "        <td width=\"67\">\n" +
                "            <label class=\"param\">" + context.getResources().getString(R.string.temperature) + "</label>\n" +
                "        </td>\n" +
                "            <td width=\"23\"><img src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAABHNCSVQICAgIfAhkiAAAAAlwSFlzAAADFwAAAxcBwpsE1QAAABl0RVh0U29mdHdhcmUAd3d3Lmlua3NjYXBlLm9yZ5vuPBoAAAOySURBVGiB7ZrNa1xVGMZ/72hIwyIsXVhFatdJlRRBDciIoKKSNvJPcchUlFcWD+CuNAKfoBaVIqggi78Vmg0zEkmbmrFP0Hpxo8RF8bWb8QKliY2TO68LmYGhiaZdt45iaHMb3Pn3rnPc87DmfNxzx1hDRgbG7suTdP7VXUHsK11+ZiqfiUib4YQvohdpsQ29N4/r6pPdvFWVd0/PT39TMxyk5hmWZaVVPUpoK6qLwOjS0tLW4aGhi4CRlvX6iLytPd+V8yyh2KaichE6/hACOG9077+C3gsy7LvReRtVZ0APolVdtQWAa4BUNXKajcUCoVK572xiB3kfIAQwsnVbpicnDzR+nhBzIJjB/nfGATZaEQdtdo453QtfLsxaJFuhBC6rhjWosUGLdIL69FnBi3SC6f3mUEf6cK6tEibtewr50yLrGuQEIKcaY6xcs60yGAe2WgM5pGNxiDIRiNakPHx8eH10KxGlCDe+5vr9fq3rdO5s5AcBajX6187526KUYe+gzjn7lHVw8DFIjIJ3HAWsutV9WPgEuCzLMvu7rcefS0XsizbKSIzrdMHQwhv9aL33u9V1dcBBXaFEA5Z62IOUi6Xt+Z5/g0wDNwbQvjA4uOcuw94Bzie5/mOarX6u8XH/NPK8/wlYFhVD1pDAIQQ3gU+AjanafqC1ccUxDl3BXAX8K+IPGEtvE2e5/uAU8Ae59xlFg9TEFV1QCIiIYTwq8Wjk2q1+gtQBdKWd8+YgojIjQCqGu39BjDb6d0r1j5yZet4xKhfibbXVRaxNchmgGKx+KdRvxJ/tI5bLGJrkBwgz/PUqF/G4uJi+5FiyaK3BvkNYGFhYatRv4xCodD2Mg0e1iBzAGmaXm3UL0NE2u8Uf7ToraPWpwCqutOiX4m2l4iYlimmIEmSzNLsJ2PWCayTcrl8ObAbWLIO6aYgU1NTP6vqh0AB2G/x6KTRaLwIbFLV960TrHmtJSLPAvPAHu/9XquP9/4hVS0DJxuNxnNWH/PwWavV/hkdHf0OcMBtIyMjx2u12pe9eGRZNgG8AqCqd87MzPSk76Tv7Uvn3MPAazTXXlOqui+E8FM3TalU2pYkyQER8UAuIo9UKpU3+qlHlH1Y7/0dqnqQ5j8fTqnqrIgcBo4Ui8U5gPn5+e2qei1wq4jsBs4DTgDj/TxQtYm2oeycu1BVHxeRR4FNZ7h9UVVfFZEDIYS/Y5QffWe8VCpdmiTJ7SJyC7Cd5nM5NGfsH1T180ajcai1dI/GfxFUUkzHFPjFAAAAAElFTkSuQmCC\" class=\"folderItemPath\" width=\"35\" height=\"35\" /></td>\n" +
                "    </tr>\n" +
                "</table>\n";

        // The fragment ends with a newline, so the body's concatenations keep one table per line
        // in the generated source.
        return html;
    }

    /**
     * Right-to-left twin of getTemperatureHtml: image first, right-aligned label, circle last. It
     * applies the same rounding to the class and shows the same raw value in the caption.
     */
    private String getTemperatureHtmlReversed(){
        // The cell widths 23, 67 and 30 are the left-to-right card's three widths in reverse
        // order, so the circle sits at the card's right end, where right-to-left reading starts.
        String html = "<table class=\"foldersAndFiles\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n" +
                "    <tr class=\"border_bottom\">\n" +
                "        <td width=\"23\"><img src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAABHNCSVQICAgIfAhkiAAAAAlwSFlzAAADFwAAAxcBwpsE1QAAABl0RVh0U29mdHdhcmUAd3d3Lmlua3NjYXBlLm9yZ5vuPBoAAAOySURBVGiB7ZrNa1xVGMZ/72hIwyIsXVhFatdJlRRBDciIoKKSNvJPcchUlFcWD+CuNAKfoBaVIqggi78Vmg0zEkmbmrFP0Hpxo8RF8bWb8QKliY2TO68LmYGhiaZdt45iaHMb3Pn3rnPc87DmfNxzx1hDRgbG7suTdP7VXUHsK11+ZiqfiUib4YQvohdpsQ29N4/r6pPdvFWVd0/PT39TMxyk5hmWZaVVPUpoK6qLwOjS0tLW4aGhi4CRlvX6iLytPd+V8yyh2KaichE6/hACOG9077+C3gsy7LvReRtVZ0APolVdtQWAa4BUNXKajcUCoVK572xiB3kfIAQwsnVbpicnDzR+nhBzIJjB/nfGATZaEQdtdo453QtfLsxaJFuhBC6rhjWosUGLdIL69FnBi3SC6f3mUEf6cK6tEibtewr50yLrGuQEIKcaY6xcs60yGAe2WgM5pGNxiDIRiNakPHx8eH10KxGlCDe+5vr9fq3rdO5s5AcBajX6187526KUYe+gzjn7lHVw8DFIjIJ3HAWsutV9WPgEuCzLMvu7rcefS0XsizbKSIzrdMHQwhv9aL33u9V1dcBBXaFEA5Z62IOUi6Xt+Z5/g0wDNwbQvjA4uOcuw94Bzie5/mOarX6u8XH/NPK8/wlYFhVD1pDAIQQ3gU+AjanafqC1ccUxDl3BXAX8K+IPGEtvE2e5/uAU8Ae59xlFg9TEFV1QCIiIYTwq8Wjk2q1+gtQBdKWd8+YgojIjQCqGu39BjDb6d0r1j5yZet4xKhfibbXVRaxNchmgGKx+KdRvxJ/tI5bLGJrkBwgz/PUqF/G4uJi+5FiyaK3BvkNYGFhYatRv4xCodD2Mg0e1iBzAGmaXm3UL0NE2u8Uf7ToraPWpwCqutOiX4m2l4iYlimmIEmSzNLsJ2PWCayTcrl8ObAbWLIO6aYgU1NTP6vqh0AB2G/x6KTRaLwIbFLV960TrHmtJSLPAvPAHu/9XquP9/4hVS0DJxuNxnNWH/PwWavV/hkdHf0OcMBtIyMjx2u12pe9eGRZNgG8AqCqd87MzPSk76Tv7Uvn3MPAazTXXlOqui+E8FM3TalU2pYkyQER8UAuIo9UKpU3+qlHlH1Y7/0dqnqQ5j8fTqnqrIgcBo4Ui8U5gPn5+e2qei1wq4jsBs4DTgDj/TxQtYm2oeycu1BVHxeRR4FNZ7h9UVVfFZEDIYS/Y5QffWe8VCpdmiTJ7SJyC7Cd5nM5NGfsH1T180ajcai1dI/GfxFUUkzHFPjFAAAAAElFTkSuQmCC\" class=\"folderItemPath\" width=\"35\" height=\"35\" /></td>\n" +
                "        <td width=\"67\" style=\"text-align:right;\">\n" +
                "            <label class=\"param\">" + context.getResources().getString(R.string.temperature) + "</label>\n" +
                "        </td>\n" +
                "        <td width=\"30\">\n" +
                "           <div class=\"progress-circle-container\">\n" +
                "           <div class=\"progress-circle progress-" + Math.round( getBatteryTemperature(context)) + "\"><span>" + getBatteryTemperature(context) + "°" + "C" + "</span></div> \n" +
                "           </div>" +
                "        </td>\n" +
                "    </tr>\n" +
                "</table>\n";

        // getArabicBody places this card in the middle column of the battery row, the same
        // position it has in the left-to-right layout.
        return html;
    }

    // The battery reports its temperature in tenths of a degree Celsius
    private float getBatteryTemperature(Context context) {
        // With a null receiver nothing is registered, and registerReceiver simply returns the
        // current sticky ACTION_BATTERY_CHANGED intent carrying the latest battery extras. The
        // read is one-shot and leaves no receiver to unregister.
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // When the temperature extra is absent, the default 0 is used, which becomes 0.0 below.
        int temperature = batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);

        // Casting before the division keeps the decimal: a reported 312 becomes 31.2f, whereas int
        // division would give 31.
        float tempCelsius = (float) temperature / 10;

        // Callers concatenate the float straight into HTML, so the caption uses Java's default
        // float text, for example "31.2" or "0.0".
        return tempCelsius;
    }

    /**
     * Computes the charge as a whole-number percentage string by dividing the level extra by the
     * scale extra of the sticky battery intent.
     */
    private String getBatteryLevel(Context context) {
        // Same null-receiver call as in getBatteryTemperature: it returns the sticky battery
        // intent without registering anything.
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // The intent is null-checked here, and both values default to -1 when it or the extra is
        // absent.
        int level = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1;
        // Scale is the maximum that level can reach, so level divided by scale gives the charged
        // fraction.
        int scale = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : -1;

        // The float cast matters because int division of any level below the scale would truncate
        // to 0. With level 45 and scale 100 this gives 0.45.
        float batteryPct = (float) level / scale;

        // The int cast truncates instead of rounding, so a fraction of 0.456 becomes 45 after
        // multiplying by 100. The result is returned as text because callers use it both as a CSS
        // class suffix and as the caption.
        return String.valueOf((int) (batteryPct * 100));
    }

    /**
     * Left-to-right battery card: a progress circle filled to the charge percentage, the localized
     * charge-level label and a trailing image.
     */
    private String getBatteryHtml(){
        // getBatteryLevel is called twice, once for the class and once for the caption, and a
        // single reading gives matching output such as "progress-45" and "45%". The value is
        // already a whole-number string, so no rounding is done here, unlike the temperature card.
        String html = "<table class=\"foldersAndFiles\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n" +
                "    <tr class=\"border_bottom\">\n" +
                "        <td width=\"30\">\n" +
                "           <div class=\"progress-circle-container\">\n" +
                "           <div class=\"progress-circle progress-" + getBatteryLevel(context) + "\"><span>" + getBatteryLevel(context) + "%</span></div> \n" +
                "           </div>" +
                "        </td>\n" +
                "        <td width=\"67\">\n" +
                "            <label class=\"param\">" + context.getResources().getString(R.string.charge_level)  + "</label>\n" +
                "        </td>\n" +
                "            <td width=\"23\"><img src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAABHNCSVQICAgIfAhkiAAAAAlwSFlzAAADFwAAAxcBwpsE1QAAABl0RVh0U29mdHdhcmUAd3d3Lmlua3NjYXBlLm9yZ5vuPBoAAATnSURBVGiB7ZlfiBVVHMc/v7mWWaAvZb1oEf1jW+jBUkrIfZAiqV52zywam4tZamIpRQVRLlRgL6VQqdWmQbTee85dFy1WIsElyii2CAyC2qRAKtvSsF13173z62Fnl2Gde7nNnPt9uXPP+Z3z/X3n9ztnfnNGaCCMMQVgAFheh/l5VW11zvVn4QqyDKoXIrKK+kQAzAMWZOWak3VgPVDVxwFE5MVSqfRSmk0Yhner6gDw28jIyMGsXA2LiDHmZuBeYExV91SzU9VnAERkV39//3hWvkam1iZARKRsrf0zzcAY0wSsAv6dmJjYm4esIUI6OjquADoBVPXNanaquhUQVX2vr6/vbB7OhqyR8fHxNUwt3EFr7fE0G2PMNcDDQEVEdublbEhEVHVzfLm7mo2IbATmAn3W2pN5Ob0LCcNwOXAb8DfwYZqNMWbe9I6mqq/54PUuZNpBYL+19nwVsw7gKuC4c+4LH7xehaxevfpqoA2IgiB4K82mq6srAJ4CUNXXfXF7FTI5ObkeuBT4pFgsDqXZnDhxYhVwEzAkIr2+uL3tWi0tLXOADQAikhqNuG86Gm845yq++L1FZOHChfcDi4CTTU1NH6fZGGOWAi3A2YmJiW5f3OBRSKKu2tvV1RVVMXsy/n3n0KFD53xxgychcV21EhgrFAqpd9oYsxgIgQvALh+8SfiKyHRdVerp6RlOM1DVLUytSWutPeWJdwa5hdRTVxljFojIY/FfLw/A2cgtJFFXfW2t/SrNRkTWAfOBAWvtYF7ONOTeflV1Q/z7dg2bjfHlCmOM1pjuuLX2rix+5IpIa2vrMmAJcGZ8fDy1rorxV51Tzs/qS66IBEGwGUBV9x8+fHi0ml2tu2yMWQJ8CQSquimzL1kHxnVVO1CJoijTdtrZ2XkZ8AFTN3Snc+6zrP5kFpKoq4709vb+kmWO0dHR54FbgB/HxsZeyOoLgGQdaIwZAq6vw/SotXbl7Mb29vbmKIoGgUtE5J5SqfRpVl8g32I/XafdtbMbjDGFKIq6gUtFpDuvCMix2K21d9bqb2tr2yEiz6aV6iKyTVWXAqdU9emsPiTRqAM6EZF2gEqlciDZ0draequqvgyoqq51zv3jg7AhQowxdwDXAT8Vy+VvE+0FoBuYKyL7rLVHfXE26hTFxJcu2S4iTwDLmEqpbT45GxEREZE2gCAI7HSjMeaGOKVQ1Y2+Umoa3iOSTKtisfhN3CzAu8DlInLAOfeRb95GHAddlFZhGG4AVgCnC4XCFt+c4F/IRWlljFmsqq/GnVurvXjlhVchVdJqD1NV7cFSqdTjky8Jr0Km00pVywBhGK4F7gPOVCqVzbXG5kXmWittLmPMz0xF5Hbgd+B7YIGqrnPO7fPIdRG8RSSRVkPx6+xupl6BjzRaBPg91zIAIlIOwzAEHgDOEZ8+Nhq+HogzuxUwoKrvA6jqc865Xz1x1ISvA7qZtFLVh4ArgaPOuaofenzDi5DEQzAC1gAjwKNArRMTr/CRWjMlO3AjgKpud87l/pz2f5A7InFaLUo0fd7c3OztA069yC0kkVYAY1EUra9xGt8w5BWSTCtU9ZVyufxDzjkzIZeQWWk1ODw8vCO/S9mQS0girS4EQfDIsWPHJj34lAm5hIjIg/HlzmKx+J0HfzIj7/Y7BPwBbPfgSy78B54E3mlFiAlBAAAAAElFTkSuQmCC\" class=\"folderItemPath\" width=\"35\" height=\"35\" /></td>\n" +
                "    </tr>\n" +
                "</table>\n";

        // Returned to getEnglishBody, which places it in the first of the three battery-row
        // columns.
        return html;
    }

    /**
     * Right-to-left battery card with image, right-aligned label and circle in that order; the
     * values match getBatteryHtml.
     */
    private String getBatteryHtmlReversed(){
        // Uses the left-to-right widths 23, 67 and 30 in reverse order. getArabicBody puts this
        // card in the rightmost column, so the charge circle is the first thing read from the
        // right.
        String html = "<table class=\"foldersAndFiles\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n" +
                "    <tr class=\"border_bottom\">\n" +
                "            <td width=\"23\"><img src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAABHNCSVQICAgIfAhkiAAAAAlwSFlzAAADFwAAAxcBwpsE1QAAABl0RVh0U29mdHdhcmUAd3d3Lmlua3NjYXBlLm9yZ5vuPBoAAATnSURBVGiB7ZlfiBVVHMc/v7mWWaAvZb1oEf1jW+jBUkrIfZAiqV52zywam4tZamIpRQVRLlRgL6VQqdWmQbTee85dFy1WIsElyii2CAyC2qRAKtvSsF13173z62Fnl2Gde7nNnPt9uXPP+Z3z/X3n9ztnfnNGaCCMMQVgAFheh/l5VW11zvVn4QqyDKoXIrKK+kQAzAMWZOWak3VgPVDVxwFE5MVSqfRSmk0Yhner6gDw28jIyMGsXA2LiDHmZuBeYExV91SzU9VnAERkV39//3hWvkam1iZARKRsrf0zzcAY0wSsAv6dmJjYm4esIUI6OjquADoBVPXNanaquhUQVX2vr6/vbB7OhqyR8fHxNUwt3EFr7fE0G2PMNcDDQEVEdublbEhEVHVzfLm7mo2IbATmAn3W2pN5Ob0LCcNwOXAb8DfwYZqNMWbe9I6mqq/54PUuZNpBYL+19nwVsw7gKuC4c+4LH7xehaxevfpqoA2IgiB4K82mq6srAJ4CUNXXfXF7FTI5ObkeuBT4pFgsDqXZnDhxYhVwEzAkIr2+uL3tWi0tLXOADQAikhqNuG86Gm845yq++L1FZOHChfcDi4CTTU1NH6fZGGOWAi3A2YmJiW5f3OBRSKKu2tvV1RVVMXsy/n3n0KFD53xxgychcV21EhgrFAqpd9oYsxgIgQvALh+8SfiKyHRdVerp6RlOM1DVLUytSWutPeWJdwa5hdRTVxljFojIY/FfLw/A2cgtJFFXfW2t/SrNRkTWAfOBAWvtYF7ONOTeflV1Q/z7dg2bjfHlCmOM1pjuuLX2rix+5IpIa2vrMmAJcGZ8fDy1rorxV51Tzs/qS66IBEGwGUBV9x8+fHi0ml2tu2yMWQJ8CQSquimzL1kHxnVVO1CJoijTdtrZ2XkZ8AFTN3Snc+6zrP5kFpKoq4709vb+kmWO0dHR54FbgB/HxsZeyOoLgGQdaIwZAq6vw/SotXbl7Mb29vbmKIoGgUtE5J5SqfRpVl8g32I/XafdtbMbjDGFKIq6gUtFpDuvCMix2K21d9bqb2tr2yEiz6aV6iKyTVWXAqdU9emsPiTRqAM6EZF2gEqlciDZ0draequqvgyoqq51zv3jg7AhQowxdwDXAT8Vy+VvE+0FoBuYKyL7rLVHfXE26hTFxJcu2S4iTwDLmEqpbT45GxEREZE2gCAI7HSjMeaGOKVQ1Y2+Umoa3iOSTKtisfhN3CzAu8DlInLAOfeRb95GHAddlFZhGG4AVgCnC4XCFt+c4F/IRWlljFmsqq/GnVurvXjlhVchVdJqD1NV7cFSqdTjky8Jr0Km00pVywBhGK4F7gPOVCqVzbXG5kXmWittLmPMz0xF5Hbgd+B7YIGqrnPO7fPIdRG8RSSRVkPx6+xupl6BjzRaBPg91zIAIlIOwzAEHgDOEZ8+Nhq+HogzuxUwoKrvA6jqc865Xz1x1ISvA7qZtFLVh4ArgaPOuaofenzDi5DEQzAC1gAjwKNArRMTr/CRWjMlO3AjgKpud87l/pz2f5A7InFaLUo0fd7c3OztA069yC0kkVYAY1EUra9xGt8w5BWSTCtU9ZVyufxDzjkzIZeQWWk1ODw8vCO/S9mQS0girS4EQfDIsWPHJj34lAm5hIjIg/HlzmKx+J0HfzIj7/Y7BPwBbPfgSy78B54E3mlFiAlBAAAAAElFTkSuQmCC\" class=\"folderItemPath\" width=\"35\" height=\"35\" /></td>\n" +
                "        <td width=\"67\" style=\"text-align:right;\">\n" +
                "            <label class=\"param\">" + context.getResources().getString(R.string.charge_level)  + "</label>\n" +
                "        </td>\n" +
                "        <td width=\"30\">\n" +
                "           <div class=\"progress-circle-container\">\n" +
                "           <div class=\"progress-circle progress-" + getBatteryLevel(context) + "\"><span>" + getBatteryLevel(context) + "%</span></div> \n" +
                "           </div>" +
                "        </td>\n" +
                "    </tr>\n" +
                "</table>\n";

        // Built on each call, sharing nothing with other fragments.
        return html;
    }

    /**
     * Builds the RAM card from ActivityManager figures converted to whole mebibytes. The label
     * shows the used amount and the progress circle shows the used share.
     */
    private String getMemoryHtml() {
        // MemoryInfo is a plain holder: getMemoryInfo fills its availMem and totalMem fields in
        // place rather than returning a new object.
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // The activity service comes from the shared context, which buildPage sets before any body
        // is built.
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // The null check only guards the call; without a service, info keeps the field values it
        // was constructed with.
        if(activityManager != null)
            activityManager.getMemoryInfo(info);

        // Two integer divisions by 1024 turn bytes into whole mebibytes and drop the remainder, so
        // 1,593,835,520 available bytes become 1520.
        long free = info.availMem / 1024 / 1024;
        // Same conversion for total RAM: 3,984,588,800 bytes become 3800.
        long total = info.totalMem / 1024 / 1024;
        // The long difference is widened to float, so Math.round picks its float overload and
        // returns an int, which is stored back as a float. With the numbers above, used is 2280.0,
        // and the label prints it with the trailing ".0".
        float used = Math.round(total - free);
        // Multiplying the float before dividing keeps the fraction: 2280.0 × 100 / 3800 = 60.0.
        float percentageUsed = (used * 100) / total;
        // Rounded to a whole number but kept as a float, so the caption prints "60.0%". The class
        // below uses the int from Math.round and reads "progress-60".
        float percentageRounded = Math.round(percentageUsed);

        // The label is the ram_usage string, a space, the used figure and the mb string, with
        // nothing between the number and the unit string, for example the usage text followed by "
        // 2280.0" and then the mb text.
        String html = "<table class=\"foldersAndFiles\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n" +
                "    <tr class=\"border_bottom\">\n" +
                "        <td width=\"30\">\n" +
                "           <div class=\"progress-circle-container\">\n" +
                "           <div class=\"progress-circle progress-" + Math.round(percentageUsed) + "\"><span>" + percentageRounded + "%" + "</span></div> \n" +
                "           </div>" +
                "        </td>\n" +
                "        <td width=\"67\">\n" +
                "            <label class=\"param\">" + context.getResources().getString(R.string.ram_usage) + " "+ used + context.getResources().getString(R.string.mb) + "</label>\n" +
                "        </td>\n" +
                "            <td width=\"23\"><img src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAABHNCSVQICAgIfAhkiAAAAAlwSFlzAAADFwAAAxcBwpsE1QAAABl0RVh0U29mdHdhcmUAd3d3Lmlua3NjYXBlLm9yZ5vuPBoAAAF4SURBVGiB7dk/TsMwFAbw77XsqNwgysYdWPI8MPJHuQRDxQ24AlS9RSSkHsBl7xkQHlhRJA7QmoEENVaK2wocJ3q/pbVjKc+VP6txACGEAABmtsxsY71eG/kG9MVgJjIY5LaVUvcA7qy1CYBxBzX9Zk1Exlo711rPAPxkp1EoM08BPAI4Q5zLboTv2i6TJPkwxqzqCyfOwCkAENHtZDJZFEWxDlikV57n47IsrwEURDQFMG8dyMybaqtzl1xMqNqSN9ud7vKpJ+DdtztU19b4sb05YOYXZtaxtHdxM7JrzCaitt++fwe61lZnjFvsUQ7OSGj/mZHQ9rq/dyJa64s/KedI+95fMhKKZMQlGQlMMhKQZKSXJCMBSUZ6SZ7ZO2z7DemZvfXMKDKtZ2/uRN4AIMuyqxAVHUMpdVN9fd3udzMyA/BERM/MHKSwQ1lr68/Zdn/jNN4Ys0rT9BPAOYDTYNUd5h3Aw3K5bD/AHryuX3bKy1AhhIjaF93E8D12uKXcAAAAAElFTkSuQmCC\" class=\"folderItemPath\" width=\"35\" height=\"35\" /></td>\n" +
                "    </tr>\n" +
                "</table>\n";

        // Returned to getEnglishBody for the first column of the memory row.
        return html;
    }

    /**
     * Mirrored RAM card for the right-to-left body. It repeats the memory query and arithmetic of
     * getMemoryHtml, so both cards show the same kind of figures computed the same way.
     */
    private String getMemoryHtmlReversed() {
        // A fresh holder filled by getMemoryInfo; nothing is shared with the left-to-right
        // builder.
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // Needs the context that buildPage assigns before the body is built.
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // Same guard as in getMemoryHtml: the holder is filled only when the service was found.
        if(activityManager != null)
            activityManager.getMemoryInfo(info);

        // Bytes to whole MiB by two truncating divisions.
        long free = info.availMem / 1024 / 1024;
        // Total RAM in whole MiB, which serves as the divisor for the percentage two lines down.
        long total = info.totalMem / 1024 / 1024;
        // A float holding a whole number, printed with ".0" in the label.
        float used = Math.round(total - free);
        // Share of RAM in use as a float percentage before rounding.
        float percentageUsed = (used * 100) / total;
        // Whole-number float for the caption. The class takes Math.round of the unrounded value,
        // which gives the same number.
        float percentageRounded = Math.round(percentageUsed);

        // The cell order is image, right-aligned label, circle, the reverse of getMemoryHtml.
        // getArabicBody puts this card in the rightmost column of the memory row.
        String html = "<table class=\"foldersAndFiles\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n" +
                "    <tr class=\"border_bottom\">\n" +
                "        <td width=\"23\"><img src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAABHNCSVQICAgIfAhkiAAAAAlwSFlzAAADFwAAAxcBwpsE1QAAABl0RVh0U29mdHdhcmUAd3d3Lmlua3NjYXBlLm9yZ5vuPBoAAAF4SURBVGiB7dk/TsMwFAbw77XsqNwgysYdWPI8MPJHuQRDxQ24AlS9RSSkHsBl7xkQHlhRJA7QmoEENVaK2wocJ3q/pbVjKc+VP6txACGEAABmtsxsY71eG/kG9MVgJjIY5LaVUvcA7qy1CYBxBzX9Zk1Exlo711rPAPxkp1EoM08BPAI4Q5zLboTv2i6TJPkwxqzqCyfOwCkAENHtZDJZFEWxDlikV57n47IsrwEURDQFMG8dyMybaqtzl1xMqNqSN9ud7vKpJ+DdtztU19b4sb05YOYXZtaxtHdxM7JrzCaitt++fwe61lZnjFvsUQ7OSGj/mZHQ9rq/dyJa64s/KedI+95fMhKKZMQlGQlMMhKQZKSXJCMBSUZ6SZ7ZO2z7DemZvfXMKDKtZ2/uRN4AIMuyqxAVHUMpdVN9fd3udzMyA/BERM/MHKSwQ1lr68/Zdn/jNN4Ys0rT9BPAOYDTYNUd5h3Aw3K5bD/AHryuX3bKy1AhhIjaF93E8D12uKXcAAAAAElFTkSuQmCC\" class=\"folderItemPath\" width=\"35\" height=\"35\" /></td>\n" +
                "        <td width=\"67\" style=\"text-align:right;\">\n" +
                "            <label class=\"param\">" + context.getResources().getString(R.string.ram_usage) + " "+ used + context.getResources().getString(R.string.mb) + "</label>\n" +
                "        </td>\n" +
                "        <td width=\"30\">\n" +
                "           <div class=\"progress-circle-container\">\n" +
                "           <div class=\"progress-circle progress-" + Math.round(percentageUsed) + "\"><span>" + percentageRounded + "%" + "</span></div> \n" +
                "           </div>" +
                "        </td>\n" +
                "    </tr>\n" +
                "</table>\n";

        // Returned to getArabicBody.
        return html;
    }

    /**
     * Builds the primary-storage card, or returns an empty string when no filesystem statistics
     * can be read. It first tries the app's directory on the first external-files volume, then the
     * path in the EXTERNAL_STORAGE environment variable. Sizes are shown in GiB with two decimals,
     * and the used share drives the progress circle.
     */
    private String getStorageHtml(){
        // Stays null unless one of the two lookups succeeds; the null check further down decides
        // between a card and an empty string.
        StatFs statFs = null;

        // One catch covers every failure on the first path, including an unusable entry 0, so any
        // exception falls through to the environment-variable attempt.
        try{
            // getExternalFilesDirs(null) lists the app-specific directories on the shared storage
            // volumes, with the primary volume at index 0.
            File[] primaryFiles = context.getExternalFilesDirs(null);
            // Only the array is null-checked. A null entry 0 throws when its path is read and is
            // handled by the catch below.
            if(primaryFiles != null)
                statFs = new StatFs(primaryFiles[0].getPath());
        }catch (Exception e){
            // Runs only after the first lookup threw, and relies on EXTERNAL_STORAGE holding a
            // path that StatFs accepts.
            try{
                // StatFs reads the filesystem statistics when it is constructed, so the getters
                // below report that snapshot.
                statFs = new StatFs(System.getenv("EXTERNAL_STORAGE"));
            }catch (Exception ex){
                // A failure here is only logged; statFs stays null and the method returns the
                // empty string.
                ex.printStackTrace();
            }
        }

        // Default result. With no statistics the caller concatenates nothing and the storage
        // column stays empty.
        String html = "";
        // All the arithmetic and markup below need a StatFs, so without one the whole card is
        // skipped rather than shown with zeros.
        if(statFs != null) {
            // Block size in KiB as a float, so 4096 bytes gives 4.0.
            float sdcardBlockSize = ((float) statFs.getBlockSizeLong()) / 1024.0f;
            // The block count is also divided by 1024, so multiplying it by the KiB block size
            // below gives MiB instead of KiB; 15,000,000 blocks become 14648.4375.
            float sdcardAllBlocks = ((float) statFs.getBlockCountLong()) / 1024.0f;
            // Blocks available to the app, scaled the same way, so 5,000,000 blocks become
            // 4882.8125.
            float sdcardAvailableBlocks = ((float) statFs.getAvailableBlocksLong()) / 1024.0f;

            // KiB per block times 1024-block units gives MiB, and one more division by 1024 gives
            // GiB. The multiply by 100, round, divide by 100 step keeps two decimals: 4.0 ×
            // 14648.4375 = 58593.75 MiB, and / 1024 gives 57.22 GiB.
            float totalStorage = (float) (Math.round(sdcardAllBlocks * sdcardBlockSize / 1024 * 100.0) / 100.0);
            // Free space in GiB by the same formula: 4.0 × 4882.8125 = 19531.25 MiB, and / 1024
            // gives 19.07 GiB.
            float sdcardAvailableBlocksRounded = (float) (Math.round(sdcardAvailableBlocks * sdcardBlockSize / 1024 * 100.0) / 100.0);
            // GiB in use: 57.22 - 19.07 = 38.15, rounded again to two decimals.
            float usedStorage = (float) (Math.round((totalStorage - sdcardAvailableBlocksRounded) * 100.0) / 100.0);

            // Uses the rounded GiB figures, so 38.15 × 100 / 57.22 ≈ 66.67.
            float percentageUsed = (usedStorage * 100) / totalStorage;
            // Math.round yields 67, stored as a float, so the caption prints "67.0%". The class
            // below calls Math.round again on the unrounded value and gets "progress-67".
            float percentageRounded = Math.round(percentageUsed);


            // The label lists free space before total, as "19.07", the free-of text, then "57.22"
            // with the GB text appended directly after the total.
            html = "<table class=\"foldersAndFiles\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n" +
                    "    <tr class=\"border_bottom\">\n" +
                    "        <td width=\"30\">\n" +
                    "           <div class=\"progress-circle-container\">\n" +
                    "           <div class=\"progress-circle progress-" + Math.round(percentageUsed) + "\"><span>" + percentageRounded + "%" + "</span></div> \n" +
                    "           </div>" +
                    "        </td>\n" +
                    "        <td width=\"67\">\n" +
                    "            <label class=\"param\">" + sdcardAvailableBlocksRounded + " " + context.getResources().getString(R.string.disk_gb_free_of) + " " + totalStorage + context.getResources().getString(R.string.disk_gb) + "</label>\n" +
                    "        </td>\n" +
                    "            <td width=\"23\"><img src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAABmJLR0QA/wD/AP+gvaeTAAAACXBIWXMAAAMXAAADFwHCmwTVAAAAB3RJTUUH4wIIFjkJjINS3wAAArJJREFUaN7tWrGO00AQfeNNjRLyBSQd7TVIUMQ7iSjRIfkfaACJL+AL0OlO4idSgCiTdZICmpPyCSQNLYkjKiu2l4LYse8IFxtb7B2eKuvs2vt23pvx7BqozSyjvP2Z+Q0RvdBaPwAgSp5PSERLAO+VUmcA9LEDc02EmV8DeAfgPgCrgoW1dvd+2u12vy8Wi8tjBzZyPuglAGitn7fb7U/D4TAsE4XjOGK1Wp0CGAJ4BeCiEh4yc8TMugAl89JXM3OU15VFNKUrBKKL6LdR0DMahpmFO2KFPOK6bpUaKeTxO+ORGkgNpAZSA/kP8shNZts2iAhE+3SjtU7aruuaDeTk5AStVgtaX89naVDMDM/zMJ/PzaOW4zgZEFprWJYF3/fh+/41MM1mE47jmOeR9Xqd8cRkMjlIO8v6tX6r1cosILZtJyCICEopDAYDRFGUoVYQBJhOp5n/mLkUzZRCrXiFAUAphV6vlwERU00IgX6/j/F4nLluXPiNNSDEfitACJFppzVkbNTSWoOZ91siYZjQRkqZAE33SQcAYxNimnKNRgOVPqtsj6SFS0QYDAaQUiIMw3RhVponKtVIetJRFGUmHf8uWyulU6vf72M2myW0iidORAjDMAnNZVOulLu4rpuIORZ8OsRezTlxaCYijEYjs6LWZrNBs9lM2lJKCCGw3W6TMBwDjS0IAvM0Mp/P4XlehkpRFGXySBqE53mYzWZm5pH4bfZ3r/FXqXgr6pHpdFpXiDWQGkgNpAZSfvitD3pM84iJBz2VZHYp5Wcienyg+PoymUye/GtqHXXiallW4w/F100fKRQ6Oc7rkQWALjM/c13346FOSqlHf1GYne72ib9WCeQCwBmAD+mdkLLr/p2d5xmX61uU5XJ52el0fgB4COBeRVr/RkRvlVLnqO0W20/A4Q4OF2hy9QAAAABJRU5ErkJggg==\" class=\"folderItemPath\" width=\"35\" height=\"35\" /></td>\n" +
                    "    </tr>\n" +
                    "</table>\n";
        }
        // Either the card or the empty string; getEnglishBody places it in the middle column of
        // the memory row.
        return html;
    }

    /**
     * Right-to-left storage card. It uses the same two-step lookup and GiB arithmetic as
     * getStorageHtml, so both cards compute identical numbers for the same filesystem.
     */
    private String getStorageHtmlReversed(){
        // Null until one of the lookups below succeeds.
        StatFs statFs = null;

        // Same fallback structure: any exception on the first volume moves on to the
        // environment-variable path.
        try{
            // Index 0 of the external-files directories is the primary volume.
            File[] primaryFiles = context.getExternalFilesDirs(null);
            // Only the array is null-checked; a null element throws when its path is read and is
            // caught.
            if(primaryFiles != null)
                statFs = new StatFs(primaryFiles[0].getPath());
        }catch (Exception e){
            // Second attempt, using the EXTERNAL_STORAGE path.
            try{
                // Construction reads the statistics immediately.
                statFs = new StatFs(System.getenv("EXTERNAL_STORAGE"));
            }catch (Exception ex){
                // Only logged; a null statFs leads to the empty string.
                ex.printStackTrace();
            }
        }

        // Returned unchanged when no statistics were found, which leaves the column empty.
        String html = "";
        // Guards all the arithmetic and markup below.
        if(statFs != null) {
            // KiB per block.
            float sdcardBlockSize = ((float) statFs.getBlockSizeLong()) / 1024.0f;
            // Block count in units of 1024 blocks, so its product with the KiB block size is in
            // MiB.
            float sdcardAllBlocks = ((float) statFs.getBlockCountLong()) / 1024.0f;
            // Available blocks in the same 1024-block units.
            float sdcardAvailableBlocks = ((float) statFs.getAvailableBlocksLong()) / 1024.0f;

            // Total size in GiB, rounded to two decimals.
            float totalStorage = (float) (Math.round(sdcardAllBlocks * sdcardBlockSize / 1024 * 100.0) / 100.0);
            // Free size in GiB to two decimals. The used figure below subtracts these two
            // already-rounded values.
            float sdcardAvailableBlocksRounded = (float) (Math.round(sdcardAvailableBlocks * sdcardBlockSize / 1024 * 100.0) / 100.0);
            // GiB in use.
            float usedStorage = (float) (Math.round((totalStorage - sdcardAvailableBlocksRounded) * 100.0) / 100.0);

            // Percentage of space used, computed from the rounded GiB figures.
            float percentageUsed = (usedStorage * 100) / totalStorage;
            // Whole-number float for the caption, printed with ".0".
            float percentageRounded = Math.round(percentageUsed);


            // Cells run image, right-aligned label, circle. The label keeps the left-to-right word
            // order of free amount, free-of text, total, GB text.
            html = "<table class=\"foldersAndFiles\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n" +
                    "    <tr class=\"border_bottom\">\n" +
                    "        <td width=\"23\"><img src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAABmJLR0QA/wD/AP+gvaeTAAAACXBIWXMAAAMXAAADFwHCmwTVAAAAB3RJTUUH4wIIFjkJjINS3wAAArJJREFUaN7tWrGO00AQfeNNjRLyBSQd7TVIUMQ7iSjRIfkfaACJL+AL0OlO4idSgCiTdZICmpPyCSQNLYkjKiu2l4LYse8IFxtb7B2eKuvs2vt23pvx7BqozSyjvP2Z+Q0RvdBaPwAgSp5PSERLAO+VUmcA9LEDc02EmV8DeAfgPgCrgoW1dvd+2u12vy8Wi8tjBzZyPuglAGitn7fb7U/D4TAsE4XjOGK1Wp0CGAJ4BeCiEh4yc8TMugAl89JXM3OU15VFNKUrBKKL6LdR0DMahpmFO2KFPOK6bpUaKeTxO+ORGkgNpAZSA/kP8shNZts2iAhE+3SjtU7aruuaDeTk5AStVgtaX89naVDMDM/zMJ/PzaOW4zgZEFprWJYF3/fh+/41MM1mE47jmOeR9Xqd8cRkMjlIO8v6tX6r1cosILZtJyCICEopDAYDRFGUoVYQBJhOp5n/mLkUzZRCrXiFAUAphV6vlwERU00IgX6/j/F4nLluXPiNNSDEfitACJFppzVkbNTSWoOZ91siYZjQRkqZAE33SQcAYxNimnKNRgOVPqtsj6SFS0QYDAaQUiIMw3RhVponKtVIetJRFGUmHf8uWyulU6vf72M2myW0iidORAjDMAnNZVOulLu4rpuIORZ8OsRezTlxaCYijEYjs6LWZrNBs9lM2lJKCCGw3W6TMBwDjS0IAvM0Mp/P4XlehkpRFGXySBqE53mYzWZm5pH4bfZ3r/FXqXgr6pHpdFpXiDWQGkgNpAZSfvitD3pM84iJBz2VZHYp5Wcienyg+PoymUye/GtqHXXiallW4w/F100fKRQ6Oc7rkQWALjM/c13346FOSqlHf1GYne72ib9WCeQCwBmAD+mdkLLr/p2d5xmX61uU5XJ52el0fgB4COBeRVr/RkRvlVLnqO0W20/A4Q4OF2hy9QAAAABJRU5ErkJggg==\" class=\"folderItemPath\" width=\"35\" height=\"35\" /></td>\n" +
                    "        <td width=\"67\" style=\"text-align:right;\">\n" +
                    "            <label class=\"param\">" + sdcardAvailableBlocksRounded + " " + context.getResources().getString(R.string.disk_gb_free_of) + " " + totalStorage + context.getResources().getString(R.string.disk_gb) + "</label>\n" +
                    "        </td>\n" +
                    "        <td width=\"30\">\n" +
                    "           <div class=\"progress-circle-container\">\n" +
                    "           <div class=\"progress-circle progress-" + Math.round(percentageUsed) + "\"><span>" + percentageRounded + "%" + "</span></div> \n" +
                    "           </div>" +
                    "        </td>\n" +
                    "    </tr>\n" +
                    "</table>\n";
        }
        // getArabicBody puts this card in the middle column of the memory row.
        return html;
    }

    /**
     * Builds the card for the second external-files volume, or returns an empty string when its
     * statistics cannot be read. It tries entry 1 of the external-files directories, then the
     * SECONDARY_STORAGE and EXTERNAL_SDCARD_STORAGE environment variables in turn. The math and
     * markup follow getStorageHtml.
     */
    private String getSecondaryStorageHtml(){
        // Null until one of three lookups succeeds.
        StatFs statFs = null;

        // Each catch starts the next lookup, forming a three-step chain: volume entry 1, then
        // SECONDARY_STORAGE, then EXTERNAL_SDCARD_STORAGE.
        try{
            // The same directory list as the primary card, read here at index 1.
            File[] primaryFiles = context.getExternalFilesDirs(null);
            // With a single volume the index 1 access throws ArrayIndexOutOfBoundsException, and a
            // null entry throws on getPath; both land in the catch. getEnglishBody calls this
            // method only after checking that entry 1 exists and is not null.
            if(primaryFiles != null)
                statFs = new StatFs(primaryFiles[1].getPath());
        }catch (Exception e){
            try{
                // Second step, using the SECONDARY_STORAGE path.
                statFs = new StatFs(System.getenv("SECONDARY_STORAGE"));
            }catch (Exception ex){
                try{
                    // Third step, using EXTERNAL_SDCARD_STORAGE, reached only when the previous
                    // two threw.
                    statFs = new StatFs(System.getenv("EXTERNAL_SDCARD_STORAGE"));
                }catch (Exception exe){
                    // When all three steps fail, the trace is printed and the method returns the
                    // empty string.
                    exe.printStackTrace();
                }
            }
        }

        // Empty default, so the third column stays blank when nothing was found.
        String html = "";
        // All figures below depend on the StatFs snapshot.
        if(statFs != null) {
            // KiB per block.
            float sdcardBlockSize = ((float) statFs.getBlockSizeLong()) / 1024.0f;
            // Block count divided by 1024, so the product below is in MiB.
            float sdcardAllBlocks = ((float) statFs.getBlockCountLong()) / 1024.0f;
            // Available blocks divided by 1024, in the same units.
            float sdcardAvailableBlocks = ((float) statFs.getAvailableBlocksLong()) / 1024.0f;

            // Total in GiB with two decimals. For a 4096-byte block size and 7,500,000 blocks: 4.0
            // × 7324.21875 = 29296.875 MiB, and / 1024 ≈ 28.61 GiB.
            float totalStorage = (float) (Math.round(sdcardAllBlocks * sdcardBlockSize / 1024 * 100.0) / 100.0);
            // Free GiB with two decimals. With 2,500,000 free blocks: 4.0 × 2441.40625 = 9765.625
            // MiB ≈ 9.54 GiB, leaving 19.07 used.
            float sdcardAvailableBlocksRounded = (float) (Math.round(sdcardAvailableBlocks * sdcardBlockSize / 1024 * 100.0) / 100.0);
            // GiB in use, rounded to two decimals.
            float usedStorage = (float) (Math.round((totalStorage - sdcardAvailableBlocksRounded) * 100.0) / 100.0);

            // With the figures above, 19.07 × 100 / 28.61 ≈ 66.65.
            float percentageUsed = (usedStorage * 100) / totalStorage;
            // Rounds to 67, so the caption reads "67.0%".
            float percentageRounded = Math.round(percentageUsed);


            // Same layout as the primary card, circle, label and trailing image, with free space
            // listed before total.
            html = "<table class=\"foldersAndFiles\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n" +
                    "    <tr class=\"border_bottom\">\n" +
                    "        <td width=\"30\">\n" +
                    "           <div class=\"progress-circle-container\">\n" +
                    "           <div class=\"progress-circle progress-" + Math.round(percentageUsed) + "\"><span>" + percentageRounded + "%" + "</span></div> \n" +
                    "           </div>" +
                    "        </td>\n" +
                    "        <td width=\"67\">\n" +
                    "            <label class=\"param\">" + sdcardAvailableBlocksRounded + " " + context.getResources().getString(R.string.disk_gb_free_of) + " " + totalStorage + context.getResources().getString(R.string.disk_gb) + "</label>\n" +
                    "        </td>\n" +
                    "            <td width=\"23\"><img src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAABHNCSVQICAgIfAhkiAAAAAlwSFlzAAADFwAAAxcBwpsE1QAAABl0RVh0U29mdHdhcmUAd3d3Lmlua3NjYXBlLm9yZ5vuPBoAAAFfSURBVGiB7dg/SsRAFAbwbzKSQoQUYqcIWngLizwscgJL27Ww8g4WWi4KNnuB9AYSkhxEsNE9gIWgERKbFIKCM28mOqzv14QNk5335eU/IIQQ4g8ozkZpmh4qpRYA9j3X89lD3/dnbdvemQyOmJPcYtoQALAXRdGN6eA1zgxKqR0A0FpvlGX5wvmPnxDRAGDXdDy3I8HxFoSIhnEvellnSzoSGgkSGgkSGtYN8Tt1XX953HFZZ2tlOsIN4rwHfbMOQkTHANYBPCdJ8u6/JB6rIFmWbQG4Hn+e53ne+S+Jx+pk77ruCsDmMAx10zSLiWpiMe4IER0BOAHwqrU+BeD0kOebzaE1H5eXVVXdT1GMC5sgBwAQx/HFRLU4sb5qFUXxNkUhrv79DTE4EiQ0EiQ0EiQ0EiQ0EiQ0KxPE5g3xCcC261dzS4+mA407opSaAViyyuFZ9n0/+8X5hBBC2PsAFehOnF/GDMsAAAAASUVORK5CYII=\" class=\"folderItemPath\" width=\"35\" height=\"35\" /></td>\n" +
                    "    </tr>\n" +
                    "</table>\n";
        }
        // getEnglishBody places this in the third column of the memory row.
        return html;
    }

    /**
     * Mirrored secondary-storage card, with the same three-step lookup and arithmetic as
     * getSecondaryStorageHtml.
     */
    private String getSecondaryStorageHtmlReversed(){
        // Null until a lookup succeeds.
        StatFs statFs = null;

        // A failure at any step moves on to the next one.
        try{
            // Same external-files directory list.
            File[] primaryFiles = context.getExternalFilesDirs(null);
            // Index 1; an out-of-range index or a null entry throws into the catch.
            if(primaryFiles != null)
                statFs = new StatFs(primaryFiles[1].getPath());
        }catch (Exception e){
            // Second lookup step.
            try{
                // SECONDARY_STORAGE path.
                statFs = new StatFs(System.getenv("SECONDARY_STORAGE"));
            }catch (Exception ex){
                // Third step, reached only after two failures.
                try{
                    // EXTERNAL_SDCARD_STORAGE path.
                    statFs = new StatFs(System.getenv("EXTERNAL_SDCARD_STORAGE"));
                }catch (Exception exe){
                    // The last failure is only logged, and the result is the empty string.
                    exe.printStackTrace();
                }
            }
        }

        // Empty default for when no second volume is readable.
        String html = "";
        // Guards the arithmetic and markup.
        if(statFs != null) {
            // KiB per block.
            float sdcardBlockSize = ((float) statFs.getBlockSizeLong()) / 1024.0f;
            // Block count in 1024-block units.
            float sdcardAllBlocks = ((float) statFs.getBlockCountLong()) / 1024.0f;
            // Available blocks in 1024-block units.
            float sdcardAvailableBlocks = ((float) statFs.getAvailableBlocksLong()) / 1024.0f;

            // Total GiB, two decimals.
            float totalStorage = (float) (Math.round(sdcardAllBlocks * sdcardBlockSize / 1024 * 100.0) / 100.0);
            // Free GiB, two decimals.
            float sdcardAvailableBlocksRounded = (float) (Math.round(sdcardAvailableBlocks * sdcardBlockSize / 1024 * 100.0) / 100.0);
            // GiB in use.
            float usedStorage = (float) (Math.round((totalStorage - sdcardAvailableBlocksRounded) * 100.0) / 100.0);

            // Used share as a float percentage.
            float percentageUsed = (usedStorage * 100) / totalStorage;
            // Whole-number float for the caption.
            float percentageRounded = Math.round(percentageUsed);


            // Image, right-aligned label, circle. getArabicBody puts this card in the leftmost
            // column of the memory row, which is read last from the right.
            html = "<table class=\"foldersAndFiles\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n" +
                    "    <tr class=\"border_bottom\">\n" +
                    "        <td width=\"23\"><img src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAABHNCSVQICAgIfAhkiAAAAAlwSFlzAAADFwAAAxcBwpsE1QAAABl0RVh0U29mdHdhcmUAd3d3Lmlua3NjYXBlLm9yZ5vuPBoAAAFfSURBVGiB7dg/SsRAFAbwbzKSQoQUYqcIWngLizwscgJL27Ww8g4WWi4KNnuB9AYSkhxEsNE9gIWgERKbFIKCM28mOqzv14QNk5335eU/IIQQ4g8ozkZpmh4qpRYA9j3X89lD3/dnbdvemQyOmJPcYtoQALAXRdGN6eA1zgxKqR0A0FpvlGX5wvmPnxDRAGDXdDy3I8HxFoSIhnEvellnSzoSGgkSGgkSGtYN8Tt1XX953HFZZ2tlOsIN4rwHfbMOQkTHANYBPCdJ8u6/JB6rIFmWbQG4Hn+e53ne+S+Jx+pk77ruCsDmMAx10zSLiWpiMe4IER0BOAHwqrU+BeD0kOebzaE1H5eXVVXdT1GMC5sgBwAQx/HFRLU4sb5qFUXxNkUhrv79DTE4EiQ0EiQ0EiQ0EiQ0EiQ0KxPE5g3xCcC261dzS4+mA407opSaAViyyuFZ9n0/+8X5hBBC2PsAFehOnF/GDMsAAAAASUVORK5CYII=\" class=\"folderItemPath\" width=\"35\" height=\"35\" /></td>\n" +
                    "        <td width=\"67\" style=\"text-align:right;\">\n" +
                    "            <label class=\"param\">" + sdcardAvailableBlocksRounded + " " + context.getResources().getString(R.string.disk_gb_free_of) + " " + totalStorage + context.getResources().getString(R.string.disk_gb) + "</label>\n" +
                    "        </td>\n" +
                    "        <td width=\"30\">\n" +
                    "           <div class=\"progress-circle-container\">\n" +
                    "           <div class=\"progress-circle progress-" + Math.round(percentageUsed) + "\"><span>" + percentageRounded + "%" + "</span></div> \n" +
                    "           </div>" +
                    "        </td>\n" +
                    "    </tr>\n" +
                    "</table>\n";
        }
        // Returned to getArabicBody.
        return html;
    }

    /**
     * Assembles the head element: title, inline favicon, web font, jQuery, an auto-refresh
     * directive and the inline stylesheet. Unlike the body builders, it does not read context.
     */
    private String getHead(){
        // Opens head and sets the document title that the browser shows.
        String  StringHead = "<head>"+
                " <title>WiFile Explorer</title>";

        // The favicon is embedded as a data URI, so it needs no separate request.
        StringHead += "<link href=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAgAAAAIACAYAAAD0eNT6AAAABmJLR0QA/wD/AP+gvaeTAAAACXBIWXMAAA7DAAAOwwHHb6hkAAAAB3RJTUUH4gofFiUfqMJNkQAAFqNJREFUeNrt3cuOHNd5B/DvqnuGnCEpXgJbDhBwIS+y8s4BDCTLcEhzJUCIH8F6hGjjnRfSI0QPoI2h7YhD6g2SrAMIoQVQgaRIFiVeNJfuqTpZkCMzwyHn0puqOgic9n3//SxeMn0KACKyW1UrImKMMS+q6g+5XK4CbFDVInB3LJ0WkZkois4DEyKyDjDAnOM4uzP7yDoBgDFmD/ByRwZE9nie92pWD5mCjI6OOjMzMy8B+5i/zxGRz1X1lIgEIjKdy+WmW62W5HK5YhRFq0XEqOoW4OF4mr9F5MDg4OCBsbGxcMWDDA8PrxoYGBgDRuKhCRHZ7Xnel+3Uu677kKoeAirxUD0Mw63NZvPPTvx0FGR4eHhVoVAYV9WNwFVgp+/773QylzFmB/AG0C8in+ZyOdNoNP6ynaeTxS6FQuFkHGJOVTcFQRAYY14RkeeAo57n7V3E/AKt67qXVfW0qm6MougYsM3WlPXXb6VS2amqT8SnO4IgCOLjXao6qKrPtzHNAq3neU0ReQZAVUeNMdttfVkFKZfLt4vI/vj0Ld/3z9zw58PAVRF5vY2p/qX1PO9D5m8xgAPlcnnAxpvVGjHGPAu8CVzL5/MP1Ov1KZv6xRgZGVnTarUuA33Adt/332231uqKiMjm+PDUUocAqNfrU6p6Oj7dalNre0WuAHfZ1GTgN9/372lXbLvYVyoEwGobceoVcV13naoeBB4DrgEB8DSA7/tLsrVJwxijAKp6QkQeB/pU9RywJwiC75NqEq9IrVZbq6pfAFuY/2TWEIdYSUTkqbj3ahHZLCLny+Xy/UnaxCCtVusQUAQ+chyn5DhOCTi7bI7Tubl/MZ/PH0wSJgYRkSpAGIa7Go3GZKPRmFTVF5bPbzJJ/VW1lqRNW+yrAJrN5o/XB4IguLzkThchpf+dSdpMT4jdRC9It9EL0m30gnQbvSDdRi9It5EWZA6gUqncd32gVqutXRFHN5DS//ckbdp7LR/YJCJHqtXqzjAMJQzDw0vsc1FS+ntJ2sQgURTtcxynrKpPRlH0k8iyPhDeigX9ReSKiOxLEibeWhMTE98y/5L5A+APYBZo+9XMUqGqJ+Lec6p6KoqiDePj4xcyT2yM0evP08tJJ33+899aafwC4LruI8vgBQBjzKPx4c82dVZv41X1bRHZq6ofG2NsSq0RkWM2esdGXCwWz/X39/cBD4rIbVbO2udX4LXZ2dn9U1NT0TL1WEjaolyqcRv+t4u9a+kF6TZ6QWJutd1P2m7b6tsm6/+i3Gq7n7TdttW3TaYgadv9tO22rd4Gq1/2m7l06dJ0qVR6D1gHrAWuqupZVd3m+/53WfU2/AO8/Pi0+BV+OgAAAABJRU5ErkJggg==\" rel=\"icon\" type=\"image/x-icon\" />";

        // Loads the Open Sans family that the stylesheet names. Where it cannot be fetched, the
        // font-family lists fall back to sans-serif. The protocol-relative URL follows the scheme
        // of the page.
        StringHead += "<link rel=\"stylesheet\" type=\"text/css\" href=\"//fonts.googleapis.com/css?family=Open+Sans\" />";

        // The Refresh meta tag makes the browser reload the page every 10 seconds. Each reload
        // requests the page again, which is how updated RAM, storage and battery figures reach the
        // viewer.
        StringHead += "<script src=\"//ajax.googleapis.com/ajax/libs/jquery/1.9.1/jquery.min.js\"></script>"+
                "<meta http-equiv=\"Refresh\" content=\"10\">";

        // The stylesheet is inlined, so the page carries all its own styles, including the
        // progress-circle rules.
        StringHead += getStyleSheet();

        // Closes head; buildPage appends the body right after it.
        StringHead +="</head>";
        return StringHead;

    }

    /**
     * Public entry point that returns the complete HTML document for the given Context. The
     * context is kept in the field and used by both body builders and the fragments they call, so
     * a null argument leaves them nothing to read from.
     */
    public String buildPage(Context context){
        // This assignment must come first, because the body builders and the fragment builders
        // they call read this field for resources, services and storage paths.
        this.context = context;

        // getHead runs before the language check, so both bodies share the same head and
        // stylesheet.
        String HtmlBody = "<html>"+
                getHead();

        // Arabic uses a mirrored, right-aligned layout
        if(WifiStorageUtils.languageCode.equals("ar"))
            HtmlBody += getArabicBody();
        else
            HtmlBody += getEnglishBody();

        // Closes the document after the one body that was chosen.
        HtmlBody += "</html>";

        // The complete document as one string; nothing is cached between calls.
        return HtmlBody;
    }

    /**
     * Builds the left-to-right body: a fixed strip menu, the shared toolbar, then three sections
     * (Information, Memory, Battery). Each section is a header table in a div of class path
     * followed by a div of class main that holds the cards.
     */
    private String getEnglishBody() {
        // Opens body; the method closes it at the end.
        String StringBody = "<body>";

        // Strip menu with a single 16px image cell and a filler cell of width 100%. The
        // stripMenuDiv rule keeps it fixed at the top and offset 200px from the left.
        StringBody +=   "<div class=\"stripMenuDiv\">\n" +
                "<table class=\"stripMenu\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n" +
                "<tr>\n"+
                "<td class=\"stripItem\" style=\"height=16\"><img title=\"Select/Unselect All\" src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAABmJLR0QA/wD/AP+gvaeTAAAACXBIWXMAAAsTAAALEwEAmpwYAAAAB3RJTUUH4gkIFicyVUVmkAAAAB1pVFh0Q29tbWVudAAAAAAAQ3JlYXRlZCB3aXRoIEdJTVBkLmUHAAAAIElEQVRo3u3BAQEAAACCIP+vbkhAAQAAAAAAAAAAwKMBJ0IAAdpgWFMAAAAASUVORK5CYII=\" class=\"empty\" height=\"16\" width=\"16\"></td>\n"+
                "<td width=\"100%\">\n</td>\n"+
                "</tr>\n"+
                "</table>\n"+
                "</div>";
        // The toolbar markup comes from AssetLoader.buildToolbar with five boolean flags.
        // getArabicBody passes the same flags, so both languages get the same toolbar.
        StringBody += AssetLoader.buildToolbar(context, false, false, true, false, false);
        // Header for device information: an image cell, the localized information heading in a
        // 200px cell, then an empty cell that takes the rest of the width.
        StringBody += "<div class=\"path\">\n" +
                "    <table class=\"currentPath\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n" +
                "        <tr class=\"column_path\">\n" +
                "            <td width=\"50px\"><img src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAABHNCSVQICAgIfAhkiAAAAAlwSFlzAAADFwAAAxcBwpsE1QAAABl0RVh0U29mdHdhcmUAd3d3Lmlua3NjYXBlLm9yZ5vuPBoAAAa+SURBVGiB7ZptbFtXGcd/72hIwyIsXVhFatdJlRRBDciIoKKSNvJPcchUlFcWD+CuNAKfoBaVIqggi78Vmg0zEkmbmrFP0Hpxo8RF8bWb8QKliY2TO68LmYGhiaZdt45iaHMb3Pn3rnPc87DmfNxzx1hDRgbG7suTdP7VXUHsK11+ZiqfiUib4YQvohdpsQ29N4/r6pPdvFWVd0/PT39TMxyk5hmWZaVVPUpoK6qLwOjS0tLW4aGhi4CRlvX6iLytPd+V8yyh2KaichE6/hACOG9077+C3gsy7LvReRtVZ0APolVdtQWAa4BUNXKajcUCoVK572xiB3kfIAQwsnVbpicnDzR+nhBzIJjB/nfGATZaEQdtdo453QtfLsxaJFuhBC6rhjWosUGLdIL69FnBi3SC6f3mUEf6cK6tEibtewr50yLrGuQEIKcaY6xcs60yGAe2WgM5pGNxiDIRiNakPHx8eH10KxGlCDe+5vr9fq3rdO5s5AcBajX6187526KUYe+gzjn7lHVw8DFIjIJ3HAWsutV9WPgEuCzLMvu7rcefS0XsizbKSIzrdMHQwhv9aL33u9V1dcBBXaFEA5Z62IOUi6Xt+Z5/g0wDNwbQvjA4uOcuw94Bzie5/mOarX6u8XH/NPK8/wlYFhVD1pDAIQQ3gU+AjanafqC1ccUxDl3BXAX8K+IPGEtvE2e5/uAU8Ae59xlFg9TEFV1QCIiIYTwq8Wjk2q1+gtQBdKWd8+YgojIjQCqGu39BjDb6d0r1j5yZet4xKhfibbXVRaxNchmgGKx+KdRvxJ/tI5bLGJrkBwgz/PUqF/G4uJi+5FiyaK3BvkNYGFhYatRv4xCodD2Mg0e1iBzAGmaXm3UL0NE2u8Uf7ToraPWpwCqutOiX4m2l4iYlimmIEmSzNLsJ2PWCayTcrl8ObAbWLIO6aYgU1NTP6vqh0AB2G/x6KTRaLwIbFLV960TrHmtJSLPAvPAHu/9XquP9/4hVS0DJxuNxnNWH/PwWavV/hkdHf0OcMBtIyMjx2u12pe9eGRZNgG8AqCqd87MzPSk76Tv7Uvn3MPAazTXXlOqui+E8FM3TalU2pYkyQER8UAuIo9UKpU3+qlHlH1Y7/0dqnqQ5j8fTqnqrIgcBo4Ui8U5gPn5+e2qei1wq4jsBs4DTgDj/TxQtYm2oeycu1BVHxeRR4FNZ7h9UVVfFZEDIYS/Y5QffWe8VCpdmiTJ7SJyC7Cd5nM5NGfsH1T180ajcai1dI/GfxFUUkzHFPjFAAAAAElFTkSuQmCC\" class=\"folderItemPath\" width=\"22\" height=\"22\" /></td>\n" +
                "            <td width=\"200px\">\n" +
                context.getResources().getString(R.string.information) +"\n" +
                "            </td>\n" +
                "            <td>\n" +
                "            </td>\n" +
                "        </tr>\n" +
                "    </table>\n" +
                "</div>";
        // The main div opens a one-row table whose single cell receives the device card.
        StringBody += "<div class=\"main\">" +
                "    <table class=\"currentPath\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n" +
                "        <tr class=\"column_path\">\n" +
                "            <td>\n";

        // Inserts the four-row device card.
        StringBody += getDeviceInfoHtml();
        // Closes the cell, row, table and div opened for the information section.
        StringBody += "            </td>\n" +
                    "        </tr>\n" +
                    "    </table>\n" +
                    "</div>";

        // Header for the second section, labelled with the memory string; the row below holds both
        // the RAM and the storage cards.
        StringBody += "<div class=\"path\">\n" +
                "    <table class=\"currentPath\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n" +
                "        <tr class=\"column_path\">\n" +
                "            <td width=\"50px\"><img src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAABHNCSVQICAgIfAhkiAAAAAlwSFlzAAADFwAAAxcBwpsE1QAAABl0RVh0U29mdHdhcmUAd3d3Lmlua3NjYXBlLm9yZ5vuPBoAAAHJSURBVGiB7Zo9TsNAEIXfWFDnAiAEV0gLBWyoOAENdRr60FBQ0SNByykoUJYgSJsr0ESpqFKDPDR2wY9nnVmvvUH7SVEK71vPaPLs2VEIAoPB4ISZbwDsSusa5MlaazTCDekiM98B2FaFpONIKyTpojGGAcBaK65rgvJeFbzleX4+mUweqhZkAWIKwV6WZbfSAvGnJWGMeQRwrJCKPvir+kW1dqRNfSqiSQLw8IGEuiIlq/jH4YNfa1bZe1084sS7Ik2jfUKmioRC6xHvROoYuA18EpkC2FfoXqSLWo+oE7HWHmi1IUgeCdWiaPGpSJAWpXWPaG4c8gn3bzyS3uyhSL2W7wYhDNzv9zd7vd4VEZ3CcTIs8anIVKkTWxQAKJIY4XsSoi7KFoWIzorvw/F4/FxHE6tHyrg+6wqibFGY+Z6IRsz8aoyppYtyirJcLi+Z+ZqZ3+vqomxRZrPZB4CL4lNLF6tHVia6N3vqtboO4CednUfSFKWC1s/saYrioHWPpCmKo9XobPabpigVpDN71wH8JPVavhs0beAuPBJsiqIhuhZFqPBc0q2LRxZ5ng+lBa5/B80BbDUakoMgHiGiIYCFKiIdav98AdJMwC+QYLp6AAAAAElFTkSuQmCC\" class=\"folderItemPath\" width=\"22\" height=\"22\" /></td>\n" +
                "            <td width=\"200px\">\n" +
                context.getResources().getString(R.string.memory) +"\n" +
                "            </td>\n" +
                "            <td>\n" +
                "            </td>\n" +
                "        </tr>\n" +
                "    </table>\n" +
                "</div>";
        // Opens the memory row of three 30% columns separated by 1% spacer cells; this string
        // opens the first column.
        StringBody += "<div class=\"main\">" +
                "    <table class=\"currentPath\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n" +
                "        <tr class=\"column_path\">\n" +
                "            <td width=\"30%\">\n";

        // First column: the RAM card.
        StringBody += getMemoryHtml();

        // Closes column one, adds a 1% spacer and opens column two.
        StringBody += "            </td>\n" +
                "            <td width=\"1%\">\n" +
                "            </td>\n" +
                "            <td width=\"30%\">\n";

        // Second column: the primary storage card, which may be an empty string.
        StringBody += getStorageHtml();

        // Closes column two, adds a spacer and opens column three.
        StringBody += "            </td>\n" +
                "            <td width=\"1%\">\n" +
                "            </td>\n" +
                "            <td width=\"30%\">\n";

        // Reads the external-files directories again, only to decide whether a second volume
        // exists before calling the secondary builder.
        File[] primaryFiles = ContextCompat.getExternalFilesDirs(context, null);
        // Stays false unless the checks below find a usable second entry.
        boolean hasSecondaryStorage = false;
        // A null array leaves the flag false.
        if(primaryFiles != null) {
            // Both the length and the entry itself are checked, so a null entry at index 1 is
            // skipped just like a one-element array.
            if (primaryFiles.length > 1 && primaryFiles[1] != null)
                hasSecondaryStorage = true;
        }

        // Without a second volume the third column is still emitted, empty, so the row keeps its
        // three-column widths.
        if(hasSecondaryStorage)
            StringBody += getSecondaryStorageHtml();

        // Closes the third column and the memory section.
        StringBody +=

                            "            </td>\n" +
                            "        </tr>\n" +
                            "    </table>\n" +
                            "</div>";

        // Header for the battery section, with the localized battery heading.
        StringBody += "<div class=\"path\">\n" +
                "    <table class=\"currentPath\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n" +
                "        <tr class=\"column_path\">\n" +
                "            <td width=\"50px\"><img src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAABHNCSVQICAgIfAhkiAAAAAlwSFlzAAADFwAAAxcBwpsE1QAAABl0RVh0U29mdHdhcmUAd3d3Lmlua3NjYXBlLm9yZ5vuPBoAAAILSURBVGiB7Zi/ixNBGIafmZwcByJYiD+aQFLbaGUhF2aSIlx3jdho4R8gFldq9ASRu8ZObCzEws5GTBFmwomoCFfdH7BYaGNhoYUYmM9mI5vNRi6S5G7PearvnXeK79t3Z2AXIpFIJBKJRCLzQhUtNpvNdRG5qZQ6LyInF91UFqXUNxHZE5FH3vuXk/ZV8gvGmA7wGKgCK3Pscb+sAFWl1JVarSZJkuwUbRpJpNlsronIK+CXiNwBXnjvPy2g2YkYY6pa66sisgkcCyGs9fv91/l9S1kRQthQSgHc9t5vLajXv5I+yIfWWgU80FpvAGOD6KxQSl0E0Fo/B7DWOmvtx6E/rZ4lIvIsLS8U+Us5fRyg1+t9SbXJ+dPqmeG9/2ytBThR5OuixTJyZAbJv1qlwForaemdcxbKl8jbnP5zJkuViHPu8rDOpAKUL5GJxEEOG3GQw0apbi1rbR9oFHllS6SR02+GRakSGeKcG/uyLVsiEzmyg/wAaDQaZ1L9AXif8afVM6PVap1Ly+9F/sgZEZFdpdRqpVK5Bmw55y5l/Wn1LAkhXE/L3SJ/ZBCt9baIrAL3jTFqeXn5abfb/Tqv5vZDu90+NRgMbojIPYAQwnbRvrHTb4zpKKXuzrm/f6XjnNssMsb+ayVJslOv1/eAs8BpDv6K/gm8E5Fb3vsnB9xLJBKJRCKRyH/Jb2CGqpMx3oMyAAAAAElFTkSuQmCC\" class=\"folderItemPath\" width=\"22\" height=\"22\" /></td>\n" +
                "            <td width=\"200px\">\n" +
                context.getResources().getString(R.string.battery) +"\n" +
                "            </td>\n" +
                "            <td>\n" +
                "            </td>\n" +
                "        </tr>\n" +
                "    </table>\n" +
                "</div>";

        // Opens the battery row with the same 30%, 1%, 30%, 1%, 30% layout as the memory row.
        StringBody += "<div class=\"main\">" +
                "    <table class=\"currentPath\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n" +
                "        <tr class=\"column_path\">\n" +
                "            <td width=\"30%\">\n";

        // First column: the charge circle.
        StringBody += getBatteryHtml();

        // Spacer, then the second column opens.
        StringBody += "            </td>\n" +
                "            <td width=\"1%\">\n" +
                "            </td>\n" +
                "            <td width=\"30%\">\n";

        // Second column: the temperature circle.
        StringBody += getTemperatureHtml();

        // The third column is left empty before the row, table and div are closed; the empty cell
        // keeps this row aligned with the memory row above.
        StringBody += "            </td>\n" +
                "            <td width=\"1%\">\n" +
                "            </td>\n" +
                "            <td width=\"30%\">\n" +
                "            </td>\n" +
                "        </tr>\n" +
                "    </table>\n" +
                "</div>";

        // Closes body; buildPage then appends the closing html tag.
        StringBody += "</body>";
        return StringBody;
    }

    /**
     * Right-to-left body with the same three sections as getEnglishBody. Headers are
     * right-aligned, the column order of each row is reversed, and the mirrored card builders are
     * used.
     */
    private String getArabicBody() {
        // Opens body.
        String StringBody = "<body>";

        // The same strip menu markup as the left-to-right body.
        StringBody +=   "<div class=\"stripMenuDiv\">\n" +
                "<table class=\"stripMenu\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n" +
                "<tr>\n"+
                "<td class=\"stripItem\" style=\"height=16\"><img title=\"Select/Unselect All\" src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAABmJLR0QA/wD/AP+gvaeTAAAACXBIWXMAAAsTAAALEwEAmpwYAAAAB3RJTUUH4gkIFicyVUVmkAAAAB1pVFh0Q29tbWVudAAAAAAAQ3JlYXRlZCB3aXRoIEdJTVBkLmUHAAAAIElEQVRo3u3BAQEAAACCIP+vbkhAAQAAAAAAAAAAwKMBJ0IAAdpgWFMAAAAASUVORK5CYII=\" class=\"empty\" height=\"16\" width=\"16\"></td>\n"+
                "<td width=\"100%\">\n</td>\n"+
                "</tr>\n"+
                "</table>\n"+
                "</div>";

        // The same toolbar call and flags as getEnglishBody.
        StringBody += AssetLoader.buildToolbar(context, false, false, true, false, false);

        // Information header with the heading text in a right-aligned 100% cell and the image
        // placed after it, mirroring the left-to-right header.
        StringBody += "<div class=\"path\">\n" +
                "    <table class=\"currentPath\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n" +
                "        <tr class=\"column_path\">\n" +
                "            <td width=\"100%\" style=\"text-align:right;\">\n" +
                context.getResources().getString(R.string.information) +"\n" +
                "            <td width=\"50px\"><img src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAABHNCSVQICAgIfAhkiAAAAAlwSFlzAAADFwAAAxcBwpsE1QAAABl0RVh0U29mdHdhcmUAd3d3Lmlua3NjYXBlLm9yZ5vuPBoAAAa+SURBVGiB7ZptbFtXGcd/72hIwyIsXVhFatdJlRRBDciIoKKSNvJPcchUlFcWD+CuNAKfoBaVIqggi78Vmg0zEkmbmrFP0Hpxo8RF8bWb8QKliY2TO68LmYGhiaZdt45iaHMb3Pn3rnPc87DmfNxzx1hDRgbG7suTdP7VXUHsK11+ZiqfiUib4YQvohdpsQ29N4/r6pPdvFWVd0/PT39TMxyk5hmWZaVVPUpoK6qLwOjS0tLW4aGhi4CRlvX6iLytPd+V8yyh2KaichE6/hACOG9077+C3gsy7LvReRtVZ0APolVdtQWAa4BUNXKajcUCoVK572xiB3kfIAQwsnVbpicnDzR+nhBzIJjB/nfGATZaEQdtdo453QtfLsxaJFuhBC6rhjWosUGLdIL69FnBi3SC6f3mUEf6cK6tEibtewr50yLrGuQEIKcaY6xcs60yGAe2WgM5pGNxiDIRiNakPHx8eH10KxGlCDe+5vr9fq3rdO5s5AcBajX6187526KUYe+gzjn7lHVw8DFIjIJ3HAWsutV9WPgEuCzLMvu7rcefS0XsizbKSIzrdMHQwhv9aL33u9V1dcBBXaFEA5Z62IOUi6Xt+Z5/g0wDNwbQvjA4uOcuw94Bzie5/mOarX6u8XH/NPK8/wlYFhVD1pDAIQQ3gU+AjanafqC1ccUxDl3BXAX8K+IPGEtvE2e5/uAU8Ae59xlFg9TEFV1QCIiIYTwq8Wjk2q1+gtQBdKWd8+YgojIjQCqGu39BjDb6d0r1j5yZet4xKhfibbXVRaxNchmgGKx+KdRvxJ/tI5bLGJrkBwgz/PUqF/G4uJi+5FiyaK3BvkNYGFhYatRv4xCodD2Mg0e1iBzAGmaXm3UL0NE2u8Uf7ToraPWpwCqutOiX4m2l4iYlimmIEmSzNLsJ2PWCayTcrl8ObAbWLIO6aYgU1NTP6vqh0AB2G/x6KTRaLwIbFLV960TrHmtJSLPAvPAHu/9XquP9/4hVS0DJxuNxnNWH/PwWavV/hkdHf0OcMBtIyMjx2u12pe9eGRZNgG8AqCqd87MzPSk76Tv7Uvn3MPAazTXXlOqui+E8FM3TalU2pYkyQER8UAuIo9UKpU3+qlHlH1Y7/0dqnqQ5j8fTqnqrIgcBo4Ui8U5gPn5+e2qei1wq4jsBs4DTgDj/TxQtYm2oeycu1BVHxeRR4FNZ7h9UVVfFZEDIYS/Y5QffWe8VCpdmiTJ7SJyC7Cd5nM5NGfsH1T180ajcai1dI/GfxFUUkzHFPjFAAAAAElFTkSuQmCC\" class=\"folderItemPath\" width=\"22\" height=\"22\" /></td>\n" +
                "            </td>\n" +
                "            <td>\n" +
                "            </td>\n" +
                "        </tr>\n" +
                "    </table>\n" +
                "</div>";
        // Main div and single cell for the mirrored device card.
        StringBody += "<div class=\"main\">" +
                "    <table class=\"currentPath\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n" +
                "        <tr class=\"column_path\">\n" +
                "            <td>\n";

        // Four-row device card with value, label and image ordered for right-to-left reading.
        StringBody += getDeviceInfoHtmlReversed();
        // Closes the information section.
        StringBody += "            </td>\n" +
                "        </tr>\n" +
                "    </table>\n" +
                "</div>";

        // Memory header, mirrored like the information header.
        StringBody += "<div class=\"path\">\n" +
                "    <table class=\"currentPath\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n" +
                "        <tr class=\"column_path\">\n" +
                "            <td width=\"100%\" style=\"text-align:right;\">\n" +
                context.getResources().getString(R.string.memory) +"\n" +
                "            <td width=\"50px\"><img src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAABHNCSVQICAgIfAhkiAAAAAlwSFlzAAADFwAAAxcBwpsE1QAAABl0RVh0U29mdHdhcmUAd3d3Lmlua3NjYXBlLm9yZ5vuPBoAAAHJSURBVGiB7Zo9TsNAEIXfWFDnAiAEV0gLBWyoOAENdRr60FBQ0SNByykoUJYgSJsr0ESpqFKDPDR2wY9nnVmvvUH7SVEK71vPaPLs2VEIAoPB4ISZbwDsSusa5MlaazTCDekiM98B2FaFpONIKyTpojGGAcBaK65rgvJeFbzleX4+mUweqhZkAWIKwV6WZbfSAvGnJWGMeQRwrJCKPvir+kW1dqRNfSqiSQLw8IGEuiIlq/jH4YNfa1bZe1084sS7Ik2jfUKmioRC6xHvROoYuA18EpkC2FfoXqSLWo+oE7HWHmi1IUgeCdWiaPGpSJAWpXWPaG4c8gn3bzyS3uyhSL2W7wYhDNzv9zd7vd4VEZ3CcTIs8anIVKkTWxQAKJIY4XsSoi7KFoWIzorvw/F4/FxHE6tHyrg+6wqibFGY+Z6IRsz8aoyppYtyirJcLi+Z+ZqZ3+vqomxRZrPZB4CL4lNLF6tHVia6N3vqtboO4CednUfSFKWC1s/saYrioHWPpCmKo9XobPabpigVpDN71wH8JPVavhs0beAuPBJsiqIhuhZFqPBc0q2LRxZ5ng+lBa5/B80BbDUakoMgHiGiIYCFKiIdav98AdJMwC+QYLp6AAAAAElFTkSuQmCC\" class=\"folderItemPath\" width=\"22\" height=\"22\" /></td>\n" +
                "            </td>\n" +
                "            <td>\n" +
                "            </td>\n" +
                "        </tr>\n" +
                "    </table>\n" +
                "</div>";
        // Opens the first of three 30% columns, which in this body holds the secondary storage
        // card.
        StringBody += "<div class=\"main\">" +
                "    <table class=\"currentPath\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n" +
                "        <tr class=\"column_path\">\n" +
                "            <td width=\"30%\">\n";

        // Looks up the external-files directories to decide whether the second-volume card is
        // built.
        File[] primaryFiles = ContextCompat.getExternalFilesDirs(context, null);

        // Stays false unless a usable second entry exists.
        boolean hasSecondaryStorage = false;
        // No array means no secondary card.
        if(primaryFiles != null) {
            // The same length and null checks as in getEnglishBody.
            if (primaryFiles.length > 1 && primaryFiles[1] != null)
                hasSecondaryStorage = true;
        }

        // The leftmost column is read last from the right; it stays empty when there is no second
        // volume.
        if(hasSecondaryStorage)
            StringBody += getSecondaryStorageHtmlReversed();

        // Closes column one, adds a spacer and opens column two.
        StringBody += "            </td>\n" +
                "            <td width=\"1%\">\n" +
                "            </td>\n" +
                "            <td width=\"30%\">\n";

        // Middle column: primary storage, in the same position as in the left-to-right row.
        StringBody += getStorageHtmlReversed();

        // Spacer, then the third column opens.
        StringBody += "            </td>\n" +
                "            <td width=\"1%\">\n" +
                "            </td>\n" +
                "            <td width=\"30%\">\n";

        // The rightmost column, read first: RAM.
        StringBody += getMemoryHtmlReversed();

        // Closes the memory section.
        StringBody += "            </td>\n" +
                "        </tr>\n" +
                "    </table>\n" +
                "</div>";

        // Battery header with a right-aligned heading and a trailing image.
        StringBody += "<div class=\"path\">\n" +
                "    <table class=\"currentPath\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n" +
                "        <tr class=\"column_path\">\n" +
                "            <td width=\"100%\" style=\"text-align:right;\">\n" +
                  context.getResources().getString(R.string.battery) +"\n" +
                "            </td>\n" +
                "            <td width=\"50px\"><img src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAABHNCSVQICAgIfAhkiAAAAAlwSFlzAAADFwAAAxcBwpsE1QAAABl0RVh0U29mdHdhcmUAd3d3Lmlua3NjYXBlLm9yZ5vuPBoAAAILSURBVGiB7Zi/ixNBGIafmZwcByJYiD+aQFLbaGUhF2aSIlx3jdho4R8gFldq9ASRu8ZObCzEws5GTBFmwomoCFfdH7BYaGNhoYUYmM9mI5vNRi6S5G7PearvnXeK79t3Z2AXIpFIJBKJRCLzQhUtNpvNdRG5qZQ6LyInF91UFqXUNxHZE5FH3vuXk/ZV8gvGmA7wGKgCK3Pscb+sAFWl1JVarSZJkuwUbRpJpNlsronIK+CXiNwBXnjvPy2g2YkYY6pa66sisgkcCyGs9fv91/l9S1kRQthQSgHc9t5vLajXv5I+yIfWWgU80FpvAGOD6KxQSl0E0Fo/B7DWOmvtx6E/rZ4lIvIsLS8U+Us5fRyg1+t9SbXJ+dPqmeG9/2ytBThR5OuixTJyZAbJv1qlwForaemdcxbKl8jbnP5zJkuViHPu8rDOpAKUL5GJxEEOG3GQw0apbi1rbR9oFHllS6SR02+GRakSGeKcG/uyLVsiEzmyg/wAaDQaZ1L9AXif8afVM6PVap1Ly+9F/sgZEZFdpdRqpVK5Bmw55y5l/Wn1LAkhXE/L3SJ/ZBCt9baIrAL3jTFqeXn5abfb/Tqv5vZDu90+NRgMbojIPYAQwnbRvrHTb4zpKKXuzrm/f6XjnNssMsb+ayVJslOv1/eAs8BpDv6K/gm8E5Fb3vsnB9xLJBKJRCKRyH/Jb2CGqpMx3oMyAAAAAElFTkSuQmCC\" class=\"folderItemPath\" width=\"22\" height=\"22\" /></td>\n" +
                "            <td>\n" +
                "            </td>\n" +
                "        </tr>\n" +
                "    </table>\n" +
                "</div>";

        // Opens the battery row. Its first column is left empty, mirroring the empty third column
        // of the left-to-right row.
        StringBody += "<div class=\"main\">" +
                "    <table class=\"currentPath\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n" +
                "        <tr class=\"column_path\">\n" +
                "            <td width=\"30%\">\n";

        // Closes the empty column, adds a spacer and opens column two.
        StringBody += "            </td>\n" +
                "            <td width=\"1%\">\n" +
                "            </td>\n" +
                "            <td width=\"30%\">\n";

        // Middle column: the mirrored temperature card.
        StringBody += getTemperatureHtmlReversed();

        // Spacer, then the third column opens.
        StringBody += "            </td>\n" +
                "            <td width=\"1%\">\n" +
                "            </td>\n" +
                "            <td width=\"30%\">\n";

        // Rightmost column: the mirrored charge card, the first one read from the right.
        StringBody += getBatteryHtmlReversed();

        // Closes the battery section.
        StringBody += "            </td>\n" +
                "        </tr>\n" +
                "    </table>\n" +
                "</div>";

        // Closes body for buildPage.
        StringBody += "</body>";
        return StringBody;
    }

    // One rule per whole percentage draws the filled arc of the progress circle
    private String getStyleSheet() {
        // Base body rule: no margin or padding, Open Sans with a sans-serif fallback, and the
        // light page background that the progress gradients also use for their unfilled parts.
        String StringStyleSheet = "<style>\n" +
                "body {\n" +
                "    margin: 0;\n" +
                "    padding: 0;\n" +
                "    font-family: \"Open Sans\", sans-serif;\n" +
                "    background-color: #f7f5f7;\n" +
                "}\n";

        // The output of AssetLoader.load is spliced in after the body rule. Under the CSS cascade,
        // a later rule of equal specificity wins, so the rules appended below take precedence over
        // matching ones from that output.
        StringStyleSheet += AssetLoader.load();


                 // Cards (.foldersAndFiles) are fixed-layout, full-width boxes with a border and
                 // shadow, and .border_bottom rows are 40px tall. The strip menu is fixed at the
                 // top and offset 200px like the .path headers, which also get a 50px top margin.
                 // A .progress-circle is a 60px disc whose :after layer carries the gradients and
                 // runs an animation named colorload. Its span caption is a centred white disc of
                 // 46 by 49px with z-index 1, which leaves only a ring of gradient visible.
                 StringStyleSheet += "img {\n" +
                "    vertical-align: middle\n" +
                "}\n" +
                "span {\n" +
                "    display: inline-block;\n" +
                "    vertical-align: middle;\n" +
                "    font-family: \"Open Sans\", sans-serif;\n" +
                "    font-size: 13px;\n" +
                "    padding-left: 3px;\n" +
                "    vertical-align: middle\n" +
                "}\n" +
                ".txt {\n" +
                "    padding-left: 10px;\n" +
                "    border: none;\n" +
                "    //border-bottom: 1px solid #dddddd;\n" +
                "    padding-top: 5px;\n" +
                "    padding-bottom: 5px;\n" +
                "    width: 300px;\n" +
                "}" +
                ".foldersAndFiles {\n" +
                "    table-layout: fixed;\n" +
                "    width: 100%;\n" +
                "    border: 1px solid #dddddd;   \n" +
                "    box-shadow: 0px 1px 5px #cccccc;\n" +
                "    background-color: #fefefe;\n" +
                "}\n" +
                ".inside {\n" +
                "    table-layout: fixed;\n" +
                "    width: 100%;\n" +
                "    background-color: #fefefe;\n" +
                "}\n" +
                ".tab {\n" +
                "    table-layout: fixed;\n" +
                "    width: 84%;\n" +
                "    margin: auto;\n" +
                "    margin-bottom: 50px;\n" +
                "}\n" +
                ".border_bottom > td {\n" +
                "    height:40px;\n" +
                "    border-bottom: 1px solid #f5f5f5;\n" +
                "}\n" +
                ".param {\n" +
                "    display: block;\n" +
                "    height:22px;\n" +
                "    line-height: 22px;\n" +
                "    font-size: 13px;\n" +
                "    color: #434343;\n" +
                "}\n" +
                ".stripMenu {\n" +
                "    border-bottom: 1px solid #dddddd;\n" +
                "}\n" +
                ".stripMenuDiv {\n" +
                "    margin-left: 200px;\n" +
                "    overflow: hidden;\n" +
                "    background-color: #f7f5f7;\n" +
                "    position: fixed;\n" +
                "    top: 0;\n" +
                "    width: 100%;\n" +
                "    z-index:100;\n" +
                "}\n" +
                ".stripItem:hover{\n" +
                "    background-color: #ededed;\n" +
                "}\n" +
                ".empty{\n" +
                "    cursor: pointer;\n" +
                "    margin-top: 10px;\n" +
                "    margin-left: 10px;\n" +
                "    margin-right: 10px;\n" +
                "    margin-bottom: 10px;\n" +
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
                "    font-size: 13px;\n" +
                "}\n" +
                ".column_path > td {\n" +
                "    padding-top: 5px;\n" +
                "    font-family: \"Open Sans\", sans-serif;\n" +
                "    font-weight: bold;\n" +
                "    font-size: 13px;  \n" +
                "    color: #434343;\n" +
                "}\n" +
                ".folderItemPath {\n" +
                "    padding: 5px 5px 5px 10px;\n" +
                "}\n" +
                ".p {\n" +
                "    font-family: \"Open Sans\", sans-serif;\n" +
                "    font-size: 13px;  \n" +
                "}\n" +
                ".progress-circle {\n" +
                "  position: relative;\n" +
                "  display: inline-block;\n" +
                "  margin: 1rem;\n" +
                "  width: 60px;\n" +
                "  height: 60px;\n" +
                "  border-radius: 50%;\n" +
                "  box-shadow: 0px 0px 1px #ccc;\n" +
                "  background-color: #f7f5f7;\n" +
                "}\n" +
                ".progress-circle:after {\n" +
                "  content: '';\n" +
                "  display: inline-block;\n" +
                "  width: 100%;\n" +
                "  height: 100%;\n" +
                "  border-radius: 50%;\n" +
                "  -webkit-animation: colorload 2s;\n" +
                "  animation: colorload 2s;\n" +
                "}\n" +
                ".progress-circle span {\n" +
                "  font-size: 13px;\n" +
                "  font-family: \"Open Sans\", sans-serif;\n" +
                "  color: #313131;\n" +
                "  position: absolute;\n" +
                "  left: 50%;\n" +
                "  top: 50%;\n" +
                "  display: block;\n" +
                "  width: 46px;\n" +
                "  height: 49px;\n" +
                "  line-height: 49px;\n" +
                "  margin-left: -25px;\n" +
                "  margin-top: -24px;\n" +
                "  text-align: center;\n" +
                "  border-radius: 50%;\n" +
                "  background: #fff;\n" +
                "  box-shadow: 0px 0px 1px #ccc;\n" +
                "  z-index: 1;\n" +
                "}\n" +
                ".progress-circle span:after {\n" +
                "  font-weight: 600;\n" +
                "  color: #313131;\n" +
                "}\n" +

                ".progress-circle.progress-0:after {\n" +
                "  background-image: linear-gradient(90deg, #f7f5f7 50%, transparent 50%, transparent), linear-gradient(90deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-1:after {\n" +
                "  background-image: linear-gradient(90deg, #f7f5f7 50%, transparent 50%, transparent), linear-gradient(93.6deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-2:after {\n" +
                "  background-image: linear-gradient(90deg, #f7f5f7 50%, transparent 50%, transparent), linear-gradient(97.2deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-3:after {\n" +
                "  background-image: linear-gradient(90deg, #f7f5f7 50%, transparent 50%, transparent), linear-gradient(100.8deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-4:after {\n" +
                "  background-image: linear-gradient(90deg, #f7f5f7 50%, transparent 50%, transparent), linear-gradient(104.4deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-5:after {\n" +
                "  background-image: linear-gradient(90deg, #f7f5f7 50%, transparent 50%, transparent), linear-gradient(108deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-6:after {\n" +
                "  background-image: linear-gradient(90deg, #f7f5f7 50%, transparent 50%, transparent), linear-gradient(111.6deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-7:after {\n" +
                "  background-image: linear-gradient(90deg, #f7f5f7 50%, transparent 50%, transparent), linear-gradient(115.2deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-8:after {\n" +
                "  background-image: linear-gradient(90deg, #f7f5f7 50%, transparent 50%, transparent), linear-gradient(118.8deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-9:after {\n" +
                "  background-image: linear-gradient(90deg, #f7f5f7 50%, transparent 50%, transparent), linear-gradient(122.4deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-10:after {\n" +
                "  background-image: linear-gradient(90deg, #f7f5f7 50%, transparent 50%, transparent), linear-gradient(126deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-11:after {\n" +
                "  background-image: linear-gradient(90deg, #f7f5f7 50%, transparent 50%, transparent), linear-gradient(129.6deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-12:after {\n" +
                "  background-image: linear-gradient(90deg, #f7f5f7 50%, transparent 50%, transparent), linear-gradient(133.2deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-13:after {\n" +
                "  background-image: linear-gradient(90deg, #f7f5f7 50%, transparent 50%, transparent), linear-gradient(136.8deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-14:after {\n" +
                "  background-image: linear-gradient(90deg, #f7f5f7 50%, transparent 50%, transparent), linear-gradient(140.4deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-15:after {\n" +
                "  background-image: linear-gradient(90deg, #f7f5f7 50%, transparent 50%, transparent), linear-gradient(144deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-16:after {\n" +
                "  background-image: linear-gradient(90deg, #f7f5f7 50%, transparent 50%, transparent), linear-gradient(147.6deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-17:after {\n" +
                "  background-image: linear-gradient(90deg, #f7f5f7 50%, transparent 50%, transparent), linear-gradient(151.2deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-18:after {\n" +
                "  background-image: linear-gradient(90deg, #f7f5f7 50%, transparent 50%, transparent), linear-gradient(154.8deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-19:after {\n" +
                "  background-image: linear-gradient(90deg, #f7f5f7 50%, transparent 50%, transparent), linear-gradient(158.4deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-20:after {\n" +
                "  background-image: linear-gradient(90deg, #f7f5f7 50%, transparent 50%, transparent), linear-gradient(162deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-21:after {\n" +
                "  background-image: linear-gradient(90deg, #f7f5f7 50%, transparent 50%, transparent), linear-gradient(165.6deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-22:after {\n" +
                "  background-image: linear-gradient(90deg, #f7f5f7 50%, transparent 50%, transparent), linear-gradient(169.2deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-23:after {\n" +
                "  background-image: linear-gradient(90deg, #f7f5f7 50%, transparent 50%, transparent), linear-gradient(172.8deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-24:after {\n" +
                "  background-image: linear-gradient(90deg, #f7f5f7 50%, transparent 50%, transparent), linear-gradient(176.4deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-25:after {\n" +
                "  background-image: linear-gradient(90deg, #f7f5f7 50%, transparent 50%, transparent), linear-gradient(180deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-26:after {\n" +
                "  background-image: linear-gradient(90deg, #f7f5f7 50%, transparent 50%, transparent), linear-gradient(183.6deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-27:after {\n" +
                "  background-image: linear-gradient(90deg, #f7f5f7 50%, transparent 50%, transparent), linear-gradient(187.2deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-28:after {\n" +
                "  background-image: linear-gradient(90deg, #f7f5f7 50%, transparent 50%, transparent), linear-gradient(190.8deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-29:after {\n" +
                "  background-image: linear-gradient(90deg, #f7f5f7 50%, transparent 50%, transparent), linear-gradient(194.4deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-30:after {\n" +
                "  background-image: linear-gradient(90deg, #f7f5f7 50%, transparent 50%, transparent), linear-gradient(198deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-31:after {\n" +
                "  background-image: linear-gradient(90deg, #f7f5f7 50%, transparent 50%, transparent), linear-gradient(201.6deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-32:after {\n" +
                "  background-image: linear-gradient(90deg, #f7f5f7 50%, transparent 50%, transparent), linear-gradient(205.2deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-33:after {\n" +
                "  background-image: linear-gradient(90deg, #f7f5f7 50%, transparent 50%, transparent), linear-gradient(208.8deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-34:after {\n" +
                "  background-image: linear-gradient(90deg, #f7f5f7 50%, transparent 50%, transparent), linear-gradient(212.4deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-35:after {\n" +
                "  background-image: linear-gradient(90deg, #f7f5f7 50%, transparent 50%, transparent), linear-gradient(216deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-40:after {\n" +
                "  background-image: linear-gradient(90deg, #f7f5f7 50%, transparent 50%, transparent), linear-gradient(234deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-36:after {\n" +
                "  background-image: linear-gradient(90deg, #f7f5f7 50%, transparent 50%, transparent), linear-gradient(219.6deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-37:after {\n" +
                "  background-image: linear-gradient(90deg, #f7f5f7 50%, transparent 50%, transparent), linear-gradient(223.2deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-38:after {\n" +
                "  background-image: linear-gradient(90deg, #f7f5f7 50%, transparent 50%, transparent), linear-gradient(226.8deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-39:after {\n" +
                "  background-image: linear-gradient(90deg, #f7f5f7 50%, transparent 50%, transparent), linear-gradient(230.4deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-41:after {\n" +
                "  background-image: linear-gradient(90deg, #f7f5f7 50%, transparent 50%, transparent), linear-gradient(237.6deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-42:after {\n" +
                "  background-image: linear-gradient(90deg, #f7f5f7 50%, transparent 50%, transparent), linear-gradient(241.2deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-43:after {\n" +
                "  background-image: linear-gradient(90deg, #f7f5f7 50%, transparent 50%, transparent), linear-gradient(244.8deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-44:after {\n" +
                "  background-image: linear-gradient(90deg, #f7f5f7 50%, transparent 50%, transparent), linear-gradient(248.4deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-45:after {\n" +
                "  background-image: linear-gradient(90deg, #f7f5f7 50%, transparent 50%, transparent), linear-gradient(252deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-46:after {\n" +
                "  background-image: linear-gradient(90deg, #f7f5f7 50%, transparent 50%, transparent), linear-gradient(255.6deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-47:after {\n" +
                "  background-image: linear-gradient(90deg, #f7f5f7 50%, transparent 50%, transparent), linear-gradient(259.2deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-48:after {\n" +
                "  background-image: linear-gradient(90deg, #f7f5f7 50%, transparent 50%, transparent), linear-gradient(262.8deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-49:after {\n" +
                "  background-image: linear-gradient(90deg, #f7f5f7 50%, transparent 50%, transparent), linear-gradient(266.4deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-50:after {\n" +
                "  background-image: linear-gradient(-90deg, #" + WifiStorageUtils.FileIcons.color + " 50%, transparent 50%, transparent), linear-gradient(270deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-51:after {\n" +
                "  background-image: linear-gradient(-86.4deg, #" + WifiStorageUtils.FileIcons.color + " 50%, transparent 50%, transparent), linear-gradient(270deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-52:after {\n" +
                "  background-image: linear-gradient(-82.8deg, #" + WifiStorageUtils.FileIcons.color + " 50%, transparent 50%, transparent), linear-gradient(270deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-53:after {\n" +
                "  background-image: linear-gradient(-79.2deg, #" + WifiStorageUtils.FileIcons.color + " 50%, transparent 50%, transparent), linear-gradient(270deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-54:after {\n" +
                "  background-image: linear-gradient(-75.6deg, #" + WifiStorageUtils.FileIcons.color + " 50%, transparent 50%, transparent), linear-gradient(270deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-55:after {\n" +
                "  background-image: linear-gradient(-72deg, #" + WifiStorageUtils.FileIcons.color + " 50%, transparent 50%, transparent), linear-gradient(270deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-56:after {\n" +
                "  background-image: linear-gradient(-68.4deg, #" + WifiStorageUtils.FileIcons.color + " 50%, transparent 50%, transparent), linear-gradient(270deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-57:after {\n" +
                "  background-image: linear-gradient(-64.8deg, #" + WifiStorageUtils.FileIcons.color + " 50%, transparent 50%, transparent), linear-gradient(270deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-58:after {\n" +
                "  background-image: linear-gradient(-61.2deg, #" + WifiStorageUtils.FileIcons.color + " 50%, transparent 50%, transparent), linear-gradient(270deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-59:after {\n" +
                "  background-image: linear-gradient(-57.6deg, #" + WifiStorageUtils.FileIcons.color + " 50%, transparent 50%, transparent), linear-gradient(270deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-60:after {\n" +
                "  background-image: linear-gradient(-54deg, #" + WifiStorageUtils.FileIcons.color + " 50%, transparent 50%, transparent), linear-gradient(270deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-61:after {\n" +
                "  background-image: linear-gradient(-50.4deg, #" + WifiStorageUtils.FileIcons.color + " 50%, transparent 50%, transparent), linear-gradient(270deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-62:after {\n" +
                "  background-image: linear-gradient(-46.8deg, #" + WifiStorageUtils.FileIcons.color + " 50%, transparent 50%, transparent), linear-gradient(270deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-63:after {\n" +
                "  background-image: linear-gradient(-43.2deg, #" + WifiStorageUtils.FileIcons.color + " 50%, transparent 50%, transparent), linear-gradient(270deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-64:after {\n" +
                "  background-image: linear-gradient(-39.6deg, #" + WifiStorageUtils.FileIcons.color + " 50%, transparent 50%, transparent), linear-gradient(270deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-65:after {\n" +
                "  background-image: linear-gradient(-36deg, #" + WifiStorageUtils.FileIcons.color + " 50%, transparent 50%, transparent), linear-gradient(270deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-66:after {\n" +
                "  background-image: linear-gradient(-32.4deg, #" + WifiStorageUtils.FileIcons.color + " 50%, transparent 50%, transparent), linear-gradient(270deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-67:after {\n" +
                "  background-image: linear-gradient(-28.8deg, #" + WifiStorageUtils.FileIcons.color + " 50%, transparent 50%, transparent), linear-gradient(270deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-68:after {\n" +
                "  background-image: linear-gradient(-25.2deg, #" + WifiStorageUtils.FileIcons.color + " 50%, transparent 50%, transparent), linear-gradient(270deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-69:after {\n" +
                "  background-image: linear-gradient(-21.6deg, #" + WifiStorageUtils.FileIcons.color + " 50%, transparent 50%, transparent), linear-gradient(270deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-70:after {\n" +
                "  background-image: linear-gradient(-18deg, #" + WifiStorageUtils.FileIcons.color + " 50%, transparent 50%, transparent), linear-gradient(270deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-71:after {\n" +
                "  background-image: linear-gradient(-14.4deg, #" + WifiStorageUtils.FileIcons.color + " 50%, transparent 50%, transparent), linear-gradient(270deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-72:after {\n" +
                "  background-image: linear-gradient(-10.8deg, #" + WifiStorageUtils.FileIcons.color + " 50%, transparent 50%, transparent), linear-gradient(270deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-73:after {\n" +
                "  background-image: linear-gradient(-7.2deg, #" + WifiStorageUtils.FileIcons.color + " 50%, transparent 50%, transparent), linear-gradient(270deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-74:after {\n" +
                "  background-image: linear-gradient(-3.6deg, #" + WifiStorageUtils.FileIcons.color + " 50%, transparent 50%, transparent), linear-gradient(270deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-75:after {\n" +
                "  background-image: linear-gradient(0deg, #" + WifiStorageUtils.FileIcons.color + " 50%, transparent 50%, transparent), linear-gradient(270deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-76:after {\n" +
                "  background-image: linear-gradient(3.6deg, #" + WifiStorageUtils.FileIcons.color + " 50%, transparent 50%, transparent), linear-gradient(270deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-77:after {\n" +
                "  background-image: linear-gradient(7.2deg, #" + WifiStorageUtils.FileIcons.color + " 50%, transparent 50%, transparent), linear-gradient(270deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-78:after {\n" +
                "  background-image: linear-gradient(10.8deg, #" + WifiStorageUtils.FileIcons.color + " 50%, transparent 50%, transparent), linear-gradient(270deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-79:after {\n" +
                "  background-image: linear-gradient(14.4deg, #" + WifiStorageUtils.FileIcons.color + " 50%, transparent 50%, transparent), linear-gradient(270deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-80:after {\n" +
                "  background-image: linear-gradient(18deg, #" + WifiStorageUtils.FileIcons.color + " 50%, transparent 50%, transparent), linear-gradient(270deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-81:after {\n" +
                "  background-image: linear-gradient(21.6deg, #" + WifiStorageUtils.FileIcons.color + " 50%, transparent 50%, transparent), linear-gradient(270deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-82:after {\n" +
                "  background-image: linear-gradient(25.2deg, #" + WifiStorageUtils.FileIcons.color + " 50%, transparent 50%, transparent), linear-gradient(270deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-83:after {\n" +
                "  background-image: linear-gradient(28.8deg, #" + WifiStorageUtils.FileIcons.color + " 50%, transparent 50%, transparent), linear-gradient(270deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-84:after {\n" +
                "  background-image: linear-gradient(32.4deg, #" + WifiStorageUtils.FileIcons.color + " 50%, transparent 50%, transparent), linear-gradient(270deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-85:after {\n" +
                "  background-image: linear-gradient(36deg, #" + WifiStorageUtils.FileIcons.color + " 50%, transparent 50%, transparent), linear-gradient(270deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-86:after {\n" +
                "  background-image: linear-gradient(39.6deg, #" + WifiStorageUtils.FileIcons.color + " 50%, transparent 50%, transparent), linear-gradient(270deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-87:after {\n" +
                "  background-image: linear-gradient(43.2deg, #" + WifiStorageUtils.FileIcons.color + " 50%, transparent 50%, transparent), linear-gradient(270deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-88:after {\n" +
                "  background-image: linear-gradient(46.8deg, #" + WifiStorageUtils.FileIcons.color + " 50%, transparent 50%, transparent), linear-gradient(270deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-89:after {\n" +
                "  background-image: linear-gradient(50.4deg, #" + WifiStorageUtils.FileIcons.color + " 50%, transparent 50%, transparent), linear-gradient(270deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-90:after {\n" +
                "  background-image: linear-gradient(54deg, #" + WifiStorageUtils.FileIcons.color + " 50%, transparent 50%, transparent), linear-gradient(270deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-91:after {\n" +
                "  background-image: linear-gradient(57.6deg, #" + WifiStorageUtils.FileIcons.color + " 50%, transparent 50%, transparent), linear-gradient(270deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-92:after {\n" +
                "  background-image: linear-gradient(61.2deg, #" + WifiStorageUtils.FileIcons.color + " 50%, transparent 50%, transparent), linear-gradient(270deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-93:after {\n" +
                "  background-image: linear-gradient(64.8deg, #" + WifiStorageUtils.FileIcons.color + " 50%, transparent 50%, transparent), linear-gradient(270deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-94:after {\n" +
                "  background-image: linear-gradient(68.4deg, #" + WifiStorageUtils.FileIcons.color + " 50%, transparent 50%, transparent), linear-gradient(270deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-95:after {\n" +
                "  background-image: linear-gradient(72deg, #" + WifiStorageUtils.FileIcons.color + " 50%, transparent 50%, transparent), linear-gradient(270deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-96:after {\n" +
                "  background-image: linear-gradient(75.6deg, #" + WifiStorageUtils.FileIcons.color + " 50%, transparent 50%, transparent), linear-gradient(270deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-97:after {\n" +
                "  background-image: linear-gradient(79.2deg, #" + WifiStorageUtils.FileIcons.color + " 50%, transparent 50%, transparent), linear-gradient(270deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-98:after {\n" +
                "  background-image: linear-gradient(82.8deg, #" + WifiStorageUtils.FileIcons.color + " 50%, transparent 50%, transparent), linear-gradient(270deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-99:after {\n" +
                "  background-image: linear-gradient(86.4deg, #" + WifiStorageUtils.FileIcons.color + " 50%, transparent 50%, transparent), linear-gradient(270deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }\n\n" +

                ".progress-circle.progress-100:after {\n" +
                "  background-image: linear-gradient(90deg, #" + WifiStorageUtils.FileIcons.color + " 50%, transparent 50%, transparent), linear-gradient(270deg, #" + WifiStorageUtils.FileIcons.color + " 50%, #f7f5f7 50%, #f7f5f7); }</style>";

        // Each progress-N rule stacks two hard-edged, half-and-half gradients. Below 50, the upper
        // layer at 90deg covers one half with page background, and the lower filled layer turns to
        // 90 + 3.6 × N degrees, so progress-25 uses 180deg. From 50 upward, the lower layer stays
        // at 270deg and the upper layer switches to the fill color at −90 + 3.6 × (N − 50)
        // degrees, so progress-60 uses −54deg. The 3.6 is 360 divided by 100, and
        // WifiStorageUtils.FileIcons.color is written right after '#'.
        return StringStyleSheet;

    }
}
