package server;

import android.graphics.Color;

import com.tools.netgel.wifile.R;

import enums.ThemeColor;

/**
 * The images and accent colour of one theme, as the screens, the widgets and the pages read them.
 */
public class ServerStatus {

    private static final String[] ACCENT_COLORS = {"FFC107", "FF9800", "F44336", "4CAF50", "2196F3"};
    private static final int[][] ICONS = {
            {R.drawable.on_yellow, R.drawable.off_yellow, R.drawable.browser_yellow},
            {R.drawable.on_orange, R.drawable.off_orange, R.drawable.browser_orange},
            {R.drawable.on_red, R.drawable.off_red, R.drawable.browser_red},
            {R.drawable.on_green, R.drawable.off_green, R.drawable.browser_green},
            {R.drawable.on_blue, R.drawable.off_blue, R.drawable.browser_blue}};

    public final int smartphoneRes = R.drawable.smartphone;
    public final int directoryIconRes = R.drawable.folder;
    public final int connectedRes;
    public final int disconnectedRes;
    public final int browserRes;
    public final int onIconRes;
    public final int offIconRes;
    public final int accentColor;
    /**
     * The accent colour for the pages' CSS: hex without "#".
     */
    public final String accentColorHex;
    public final String tabIconPrimary = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAAHUlEQVR42mNgoDZwcnL6jw+PGjBqwKgB9DKAVAAAMRbGMQEjw3oAAAAASUVORK5CYII=";
    public final String tabIconSecondary = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAAGklEQVR42mNgGAUYQDT1wH98eNSAkWHACAQAo9COQRt/90IAAAAASUVORK5CYII=";
    public final String stepOneImage = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAAMUlEQVR42mNgGLRg3rx5/5Ex2RpJMoiQZoKGUGQAsZpxGjIMDBj4WKBKQqJKUqY7AADB0T8AaMDPYwAAAABJRU5ErkJggg==";
    public final String stepTwoImage = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAAMElEQVR42mNgGLQgMTHxPzImWyNJBhHSTNAQigwgVjNOQ4aBAQMfC1RJSFRJynQHAO+87uGR/oNoAAAAAElFTkSuQmCC";
    public final String stepThreeImage = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAAMElEQVR42mNgGLRAUVHxPzImWyNJBhHSTNAQigwgVjNOQ4aBAQMfC1RJSFRJynQHABvGmuGy7LBeAAAAAElFTkSuQmCC";

    public ServerStatus(ThemeColor theme) {
        int[] icons = ICONS[theme.ordinal()];
        connectedRes = icons[0];
        onIconRes = icons[0];
        disconnectedRes = icons[1];
        offIconRes = icons[1];
        browserRes = icons[2];
        accentColorHex = ACCENT_COLORS[theme.ordinal()];
        accentColor = Color.parseColor("#" + accentColorHex);
    }
}
