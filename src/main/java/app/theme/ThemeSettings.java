package app.theme;

/**
 * The current theme as the explorer page's style sheet reads it.
 */
public class ThemeSettings {

    public static ThemeSettings current;

    /**
     * Hex colour without "#".
     */
    public final String accentColor;
    public final String checkedIcon = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAAGklEQVR42mNgGAUYQK/W6D8+PGrAyDBgBAIAhS93ATAF2skAAAAASUVORK5CYII=";
    public final String nestedCheckedIcon = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAAMElEQVR42mNgGLRAr9boPzImWyNJBhHSTNAQigwgVjNOQ4aBAQMfC1RJSFRJynQHAKYK0EGYAtrOAAAAAElFTkSuQmCC";

    ThemeSettings(String accentColor) {
        this.accentColor = accentColor;
    }
}
