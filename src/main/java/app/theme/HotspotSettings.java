package app.theme;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The saved settings, kept in the app's shared preferences across restarts.
 */
public class HotspotSettings {

    /**
     * The app's own folder under the external storage root.
     */
    public static final String FOLDER_PATH = "/WiFile";

    private final SharedPreferences preferences;

    public HotspotSettings(Context context) {
        preferences = context.getSharedPreferences("wifile_settings", Context.MODE_PRIVATE);
    }

    public int getPort() {
        return preferences.getInt("port", 8080);
    }

    public void setPort(int port) {
        preferences.edit().putInt("port", port).apply();
    }

    /**
     * Null until a folder is chosen.
     */
    public String getStoragePath() {
        return preferences.getString("storagePath", null);
    }

    public void setStoragePath(String storagePath) {
        preferences.edit().putString("storagePath", storagePath).apply();
    }

    /**
     * 1 when the web login asks for the password, 0 when it doesn't.
     */
    public Integer getPasswordEnabled() {
        return preferences.getInt("passwordEnabled", 0);
    }

    public void setPasswordEnabled(int enabled) {
        preferences.edit().putInt("passwordEnabled", enabled).apply();
    }

    /**
     * The password that the web login compares.
     */
    public String getPassword() {
        return preferences.getString("password", "");
    }

    public void setPassword(String password) {
        preferences.edit().putString("password", password).apply();
    }

    /**
     * 1 for HTTPS, 0 for HTTP.
     */
    public Integer getHttpsEnabled() {
        return preferences.getInt("https", 1);
    }

    public void setHttpsEnabled(int enabled) {
        preferences.edit().putInt("https", enabled).apply();
    }

    public String getLanguageCode() {
        return preferences.getString("language", "en_GB");
    }

    public void setLanguage(String languageCode) {
        preferences.edit().putString("language", languageCode).apply();
    }

    /**
     * The ordinal of the theme's ThemeColor.
     */
    public Integer getTheme() {
        return preferences.getInt("theme", 3);
    }

    public void setTheme(int theme) {
        preferences.edit().putInt("theme", theme).apply();
    }
}
