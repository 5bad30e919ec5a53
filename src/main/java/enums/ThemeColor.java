package enums;

/**
 * The app's themes. A theme's ordinal is its row in the theme spinner and the value stored as
 * themeIndex.
 */
public enum ThemeColor {
    Yellow, Orange, Red, Green, Blue
}
