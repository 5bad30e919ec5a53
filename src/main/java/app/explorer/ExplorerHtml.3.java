package app.explorer;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import app.theme.Logger;
import app.theme.WifiStorageUtils;
import com.tools.netgel.wifile.MainActivity;
import com.tools.netgel.wifile.R;
import java.util.Date;

/**
 * Builds the HTML body of the file explorer page that is served to the browser. Text comes from
 * Android string resources, so labels follow the device locale.
 */
public class ExplorerHtml {

    /**
     * Used for string resources, the storage permission check and the permission broadcast. It
     * must be set before generateFilesBody runs, because the first call already dereferences it.
     */
    private Context context;

    /**
     * Returns one complete "<body>…</body>" string. The full explorer markup is built only when
     * WRITE_EXTERNAL_STORAGE is granted; otherwise the body holds just the menu and a notice. path
     * is the requested folder, internal picks the storage root, and order is passed through
     * unchanged to the listing.
     */
    private String generateFilesBody(String path, Boolean internal, String order) {
        // Start time for the total duration logged just before the return.
        long startTime = new Date().getTime();
        // Only "%20" is turned back into a space; any other percent escape stays as it is. For
        // example "/DCIM/My%20Photos" becomes "/DCIM/My Photos" before it reaches the breadcrumb
        // and the listing.
        path = path.replace("%20", " ");

        String body = "<body>";
        // The first two flags are always opposite, so exactly one storage entry is passed as true;
        // the remaining three are always false on this page. The menu is added before the
        // permission check, so it appears in both branches.
        body = body + AssetLoader.buildNavigationMenu(context, internal, !internal, false, false, false);
        Logger.log("FilesExplorerPage.generateFilesBody", "Navigation Menu");
        // Everything up to the else is built only with this permission. Without it, the page gets
        // a notice instead and MainActivity is asked to obtain the permission.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            // Toolbar row. Each button is an img whose class (select_all, up_folder, add_folder,
            // copy_items, move_items, upload_items, download_items, delete_items) is the only
            // thing that tells the buttons apart. Its title is the localized tooltip, and the
            // icons are inline data URIs, so no extra image requests are made. The last, empty
            // 100% cell pushes the icons to the left.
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
            // The log tags use "FilesExplorerPage" rather than this class name, so search for that
            // tag when reading the logs.
            Logger.log("FilesExplorerPage.generateFilesBody", "Strip Menu");
            // Opens the current-path bar: a folder icon cell, then a cell that the breadcrumb
            // fills. That cell is closed again after buildBreadcrumb returns.
            body = body +
                    "<div class=\"path\">\n" +
                    "<table class=\"currentPath\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n" +
                    "    <tr class=\"column_path\">\n" +
                    "        <td width=\"50px\"><img src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAAAJcEhZcwAADsMAAA7DAcdvqGQAAANZSURBVGhD7ZlPSFRRFMaFFlFQ0SLcRURQtLMgZBgaHKfBxVAEDVJBlLvAhYTuImohJUFWO6lN/xYRuCt34VJsVQktxCiojKgMDBeZ2u/c973ejCM2Sump5oPDufc879w3d+5PuVTOS8YC2qxWqC8UR4vVG6c+ZTN5vBAAtpL8IjlEAozjsHsRkgu2sy/Re8VbLMZ3Hc55v3erzfvzcnYsC6mkbGJz7i2+Ai9XJkdr9vYfAAaR0XzqR4+0HXQB0d9bXEUgTX/4sd0ZLrvAjbJr2R0bhzTSNo/7bH1Lg9u0xeXm0FdVBRGdzHKpnVxHxTMxuLpH3zUHS7S2wDaxDzGZkgbAO6P1eb0m1eFA9szJbL9fObJqjwmdk7vgn0N5yKl8zlkAqbdXmjRVHk3ZRQiVxnDelgYWbEA3sklhinGc9ZcwrcvK1uWvOPMbVYQ8hjWNPJCT0LKZ8ZBp6FTdPxmKkLiw5qRstk0bRQ3SKIkv2YE8yV7lo+X+jNO0ZVGqJqCT5dE4XNcTL5hxVEB5ZrhKjmv7IiZtWqqnnVPPl2wzG7lgqk3kb8rqfa0ZtJgE+c+q0Vf5Ubt0fV1vfuV5tq1P/KqHfd+JwoSxKpbqK0FCRJRiQ6DsZi+e+hTvlCrNyNP6zQ1Cy4t1gxbMfq/g4L0Kti1RvOAYOBlbmgCN7Cw5hNlUbQNY5LMHRV9QZhpyRhRaCmpAvNx5UKUpNlxh2QWzYhtOb5PxVlkSH7cFDnDu0xVh0FgL0nn/zlv1iamEPYvZsZ/QxrXJ8nXzL4w7DG5W62gQ6bIe/ZMtCG2fHdYNTLVfvf+52yuE4LvE7kZCrtLvz2mqVtkp0PGhDS4t3m4OV3fsb9gqgxOWgLvDa8xvzG5Q3HrQTrKS/8XbQjiBstq+fNwbmrgDjX1+92hKP9NgVDoNgo6BDjP8dp72cvYZlLnqHmzbHP6YW5rjbFm0EpxEoAJz7OeaCgN6N1rCBh0wEHPc1lA7M1rdfz3rqRRg+lbqY4ftX3vKi1zJUC3Rr3v4GIC5GCDQvt1v0w97jRdhfK2JtkyrBd0t4W9NaiSnYQ6aCrGdFv7tm9xM/DPrtn8y9bGAs0/nXK/5Cl7+WVv6yW/NWBqtkOgRwbyhDeoGPb7d+5X7oatKoO8cnh5b/tS9+1oP0u1/+1YEg5ZCNc/lXHAK7fgQZ0ZUGw8dSbP5hIEplzmMzpz0bTkEl4YRVQ6LrDHCsD9uOXD3DcsT+DUoFbB1TDTyBxmo8CBhnK8WFW7ZqTVEN+h7rzjH8tIg7lzFLxSNuqqYXEAQQPqEtqqCyM+7tQ8z3bXXrpu30bvlFHbP+PPJzfRs4vPjvmdK20sbfuWqDHf0GlnC0+FKj5ofLD03Tr+iJmcXdrBLHr0Q+UlNq8uPEjCCR8WHBmrZT+VdCvMGoMHJKw76pSSc8Dl0h8IAaQnlBLehcPTjUOgd3OD2GRN42J0vyfkzP0TkaAr1f1T3YWZ1dTrjp9q7tZ9ODaVZ5ElyQDAlFZfhQwYwKJc1uyAMLYtXH7PuaJ4kEFmPnfRfcqGXDcQOH/Z8uS/hLm4DvTYWC6PWWDtKhIGuhg1PRFj6sT4/6xXOLWgPPWMUBFUkWeLfpiyK5YUgusYAgfVPkCL6KnXgkUY3q53C6jhXzzWwVsbsqoqKQkDdb5fGJHyJE04V8j5qJdVsLhrBfkTdC/ShrEakPT8zYj3BSCmu94nDW1fjM3ehbu6JuJTYn4ck/yg+RY6wcVWVNn6tnrgvrhyH5NqZOmG8D43ekYHiOPp8m8vsa54tXxrmmUQqBQqWNP8XX4VT71qVKa21GWAThC9W9lCwkLLaHRdH4OYSa9zP7yrmgF9eqLVJHNcZU6MRaZCS+WCy1/xsh4TgmhSQoS1mVKPXaaxHQ8Rmw8ZOsHIdHQ6wSiAiiHPdCLZIZ03Ty99wUaVNNqPQ3P3DlvbRoTkQAPr9JcL4vvW+cCDJqyRvV2Uw8xjqDzJFqXHb0+pNuwq/QaNr61RmE3RIhIqfhxcUSoVHyDLdGpcGgmEh3sdcydBtzZcNdSNZKvtHDBdqK7ePYdM3RbxbQPSyjqMi+/UbtWe2KEh2yXAtjKMQNNkrF3GYQkQdBCOUPd3gw1nTgYkHvykQ1dEiDNhdx/w6VAMqiN2QWO+wUWfZnHq+sx/5dDqJ2WmvmHHHZ2TadUo5gZ9aP2Wf/pgy/O4C0hdi4T1O7u3o0n/+L5n6J2+X1sJqaXpEe7CnFOlXuBXbKZV+lzd1I9ppuzeSfBbP+Zr7b7jzdVPnf3J9NfYnSazEUrI4KvxIqMsCgaJ4x4J5c2RNf9JGvmcxQbjWhLqWHmcP3vgzs+yrIQkFTvTwxNCgF0YiWK/+mjP6n6zzA0NS8lvKqeEM3b8rp/5uYT6v8+QH3hmIl1F+/N5Pw/3hcuz4f7u+rr1txvb7XZfRR7+vOxwJ7Ytb7usZs0+ZYS4Q2lGy6G6PNPRCruNGK1rjh/gIV9VWIRnHW1rrMzvZ6ZdeTcjqZ7lF0cJZCSeS5bUgnK+IHRoYuA6qBzAm0BbaMq59n8XGgEUk4z1bxK0X8Wf4Tt8Tw0E8C+gmJ5aLH44mHTJTF7jkJXfmvrbkQX1kqVtCbTcRHYOVh8cT+sy3TaKDtlnl4FTYFGrw+JNS/2T7fXCrQ+Cf6wYKgYt8BvrPIDMaA0j61PZ+MikcC8fCDkPhQQaHOinWPZ0z3TWuMO0A7L2fV9iShmKiAOWXF7VPdRuJKSJsKaNrvS0m0B0aNAwFCV6OIKAY7ZAB6YxGStTFvPDwdvgGNGStLBwd8M9uqNYbTtN6hWSrnlPxeLyaK7iWz5epbAOr2W7QoJh7o7GwYo4kLJkc3VuYzVYh7QZlPBywdGKSNuNKxz2xrkWn9Z2U2Bx2zmjlbbLQFGGf9Sw3IBt0kTXXy2rpqK/BYtuKZl7S+1aRnSPzTyjKbwNKZwnsTI6ZNdNKqjFg7UA2I+6SoZ+GjWAdYVTGTnj/5G4nO3qJ0dR/kCq3A1pNPtQbxXQm42EVXsFn7nGfbIcQpKDHjs5Z9ivPXHiB70b52nE6s5j2FO7Y5s7Ie5yRcr4bt3fbAqeC0FhXjE8sHo0NRqOYqDyHAkGX2SWdu2zEQtPXmXLtX4VZ1DKgn6qoT4fHGLRu6cKn/jbAQDYJQfmf9Uq7HU5aJbcTtHk3zrqk+lhN3Pp+fBK7WfZcmV0a/4X0aU9JjJb1eQc8LsvMhLr1/Ye/Qt4/NHnV4kMzevd3ee5ey0f+cc8O8jK+tSrsl1XHtj2iSQY6G8EL1WXWt+r/8lCHmR5X2PGF7nq/0vcTQVEtJ9Kkjsg4+4IYWDE4J1f8hw3GmQGaA9zT6RwoajYJAbdDdvZz1sRa2xjd9MPbbWDjXbKiiLgyZN9EMVWWCqX8QyhoNFqvo9PzBCP6m5f7kMvP+cMaD+Pa9yp8IXf5yhC9Gk+fzlk6ywOmF2OlPhfLYfWqzVxrgzwgVwrH6uOvlDIomr4o8n+PUSq3hRjc6O/BFBc1gcxzJIdYR4cTL4QzcHpG6DhVSIdAQO6smtFizAv+hH9TX1lP/j8V/8++Gr6HiZSkAAAAASUVORK5CYII=\" class=\"folderItemPath\" width=\"22\" height=\"22\" /></td>\n" +
                    "        <td>\n";

            // Timings use wall-clock milliseconds from Date, so a clock change during the call
            // shows up in the logged value.
            long getPathTime = new Date().getTime();
            // Uses the "%20"-decoded path, so the breadcrumb and the listing always see the same
            // string.
            body += buildBreadcrumb(path, internal);
            // No space follows "in", so the entry reads like "getPath in12 ms".
            Logger.log("FilesExplorerPage.generateFilesBody", "getPath in" + (new Date().getTime() - getPathTime) + " ms");

            // Closes the td, tr, table and path div opened before the breadcrumb; these must stay
            // balanced with that opening block.
            body = body + "</td>\n" +
                    "    </tr>\n" +
                    "</table>\n" +
                    "</div>";
            // The directory listing is the only content of the "main" div.
            body = body + "<div class=\"main\">";

            long generateFilesTime = new Date().getTime();

            // The root and the query flag both follow internal. With internal true, the root is
            // externalStoragePath and the base is "/?internal=true"; with internal false, the root
            // is sdCardPath and the base is "/?internal=false". The current storage kind is
            // therefore carried in the links the listing generates.
            body += buildDirectoryListing(path, internal ? WifiStorageUtils.externalStoragePath : WifiStorageUtils.sdCardPath, "/?internal=" + internal, order);
            // Same log format as above, e.g. "generateFiles in85 ms".
            Logger.log("FilesExplorerPage.generateFilesBody", "generateFiles in" + (new Date().getTime() - generateFilesTime) + " ms");
            // Closes the "main" div opened before the listing.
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
            // storagePath is used only when it is non-null and non-empty; otherwise the first
            // tab's tag falls back to externalStoragePath. This value goes only into the tag
            // attribute, not into the listing.
            if (tab1Icon == null || tab1Icon.isEmpty()) {
                tab1Icon = WifiStorageUtils.externalStoragePath;
            }
            // The copy/move target chooser is a tabbed form. Tab one is always present and is
            // checked by default; its tag attribute carries the storage root for that tab. Opening
            // and closing this popup is spread across this block, the optional second section and
            // the closing line below.
            body = body + "<div class=\"popup_tree\">\n" +
                    "<span class=\"helper\"></span>\n" +
                    "<div>\n" +
                    "    <div class=\"popupCloseButton\">X</div>\n" +
                    "    <form class=\"formtree\" action=\"/\">\n" +
                    "    <div class=\"tabordion\">\n" +
                    "<section id=\"section1\">\n" +
                    "    <input type=\"radio\" name=\"sections\" id=\"option1\" checked>\n" +
                    "    <label class=\"labeltab\" for=\"option1\"><img tag=\"" + tab1Icon + "\" class=\"im\" src=\"" + WifiStorageUtils.callback.tabIconPrimary + "\" height=\"24\" width=\"24\"/></label>\n" +
                    "    <article>\n" +
                    "    <p>\n" +
                    "    <div>\n" +
                    "        <label class=\"phone\">" + context.getResources().getString(R.string.copy_in) + " /storage/emulated/0/</label>\n" +
                    "    </div>\n\n" +
                    "    <div class=\"directoryTree\">";
            // The directoryTree div is emitted holding only a line break. The OK and Cancel
            // buttons reuse the same classes as the other popups.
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

            // The second tab exists only when an SD card path is known, so the chooser shows
            // either one or two tabs. Its tag attribute carries sdCardPath, and it uses
            // tabIconSecondary at 20px instead of 24px.
            if (WifiStorageUtils.sdCardPath != null) {
                body = body + "<section id=\"section2\">\n" +
                        "    <input type=\"radio\" name=\"sections\" id=\"option2\">\n" +
                        "    <label class=\"labeltab\" for=\"option2\"><img tag=\"" + WifiStorageUtils.sdCardPath + "\" class=\"im\" src=\"" + WifiStorageUtils.callback.tabIconSecondary + "\" height=\"20\" width=\"20\"/></label>\n" +
                        "    <article>\n" +
                        "      <p>\n" +
                        "    <div>\n" +
                        "        <label class=\"phone\">" + context.getResources().getString(R.string.copy_in) + " /storage/emulated/0/</label>\n" +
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
            // Closes, in order, the tabordion div, the form, the inner div and the popup_tree div,
            // which were opened at the start of the chooser. These must be closed whether or not
            // the second section was added.
            body = body + "</div>\n" + "</form>\n" + "</div>\n" + "</div>\n" + "</div>";
            // sd card permissions
            body = body + "<div class=\"popup_sdcard_permissions\">\n" +
                    "<span class=\"helper\"></span>\n" +
                    "<div>\n" +
                    "    <div class=\"popupCloseSDCardButton\">X</div>\n" +
                    "    <form action=\"/\"><label class=\"message\">" + context.getResources().getString(R.string.sd_permission) + "</label>\n\n" +
                    "<div>\n" +
                    "<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n" +
                    "    <tr>\n" +
                    "        <td align=\"center\" width=\"33%\"><img src=\"" + WifiStorageUtils.callback.stepOneImage + "\" height=\"100\" width=\"100\">\n" +
                    "        <p class=\"message\">" + context.getResources().getString(R.string.step_1) + "</p></td>\n" +
                    "        <td align=\"center\" width=\"34%\"><img src=\"" + WifiStorageUtils.callback.stepTwoImage + "\" height=\"100\" width=\"100\">\n" +
                    "        <p class=\"message\">" + context.getResources().getString(R.string.step_2) + "</p></td>\n" +
                    "        <td align=\"center\" width=\"33%\"><img src=\"" + WifiStorageUtils.callback.stepThreeImage + "\" height=\"100\" width=\"100\">\n" +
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
            // This label and the "Choose files" label are fixed English text, unlike the resource
            // strings used elsewhere on the page.
            body = body + "            <label class=\"labelupload\">or drag file/folder here.</label>\n";
            // Closes the dragdrop div, the form, the inner div and the popup_upload div.
            body = body +
                    "        </div>\n" +
                    "    </form>\n" +
                    "</div>\n" +
                    "</div>";
            // A second message popup with its own class, popup_message_big; its initial text is
            // the same no_selected_items string as popup_message.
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
            // Without write permission, the page holds only the navigation menu and this notice:
            // no toolbar, listing or popups.
            body = body + "<center class=\"enablePermission\">" + context.getResources().getString(R.string.enable_permission) + "</center>";
            // This broadcast is sent on every render that lacks the permission, so repeated page
            // loads send repeated requests to MainActivity.
            Intent intent = new Intent(MainActivity.ACTION_SET_WRITE_PERMISSION);
            context.sendBroadcast(intent);
        }
        // Closes the body in both branches.
        body = body + "</body>";
        // Total time for the whole body, measured from startTime and including both timed sections
        // above.
        Logger.log("FilesExplorerPage.generateFilesBody", "generateFilesBody in" + (new Date().getTime() - startTime) + " ms");
        return body;
    }

}
