/*
 * Holds the app's server and UI settings as shared static fields, which initialize fills from
 * HotspotSettings before applying the saved language and theme and finding the storage roots.
 * isConnected decides whether the phone can serve. It checks the active Wi-Fi network first and
 * then the hotspot, which it reads through reflection. Under the hotspot it scans the network
 * interfaces, and it stores the address it finds in ipAddress. Other code reads these fields
 * directly, so their values depend on initialize and isConnected having run.
 */
package app.theme;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.io.File;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;

import enums.ThemeColor;
import server.ServerStatus;

// Wi-Fi hotspot settings, IP address lookup, language changes and storage path detection.
public class WifiStorageUtils {

    /**
     * These statics keep their defaults until initialize overwrites them from the saved settings,
     * and any caller that reads them earlier sees only the defaults.
     */
    public static Integer httpsEnabled = 1;
    public static String storagePath;
    public static int port = 8080;
    public static Integer themeIndex = 3;
    public static ServerStatus theme = null;
    public static String password;
    public static String languageCode;
    public static boolean connected;
    public static Locale locale;
    public static Integer passwordEnabled = 0;
    public static String externalStoragePath;
    public static String sdCardPath;
    /**
     * Created only on the first initialize call and reused on later calls, so saved values are
     * read through the same instance.
     */
    public static HotspotSettings settings;
    public static Context appContext;
    public static String ipAddress;

    /**
     * The explorer and device pages' images and the accent colour they draw with.
     */
    public static class FileIcons {
        /**
         * Hex colour without "#".
         */
        public static String color;
        /**
         * Each icon is a complete data URI, so a page can embed it inline without a separate
         * request to the server.
         */
        public static final String folderIcon = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAAGklEQVR42mNgGAVg8H8zw39y8KgBw8uAEQ4AmpQtgEvSLRQAAAAASUVORK5CYII=";
        public static final String folderChecked = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAAGklEQVR42mNgGAUYQK/W6D8+PGrAyDBgBAIAhS93ATAF2skAAAAASUVORK5CYII=";
        public static final String folderUnchecked = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAAG0lEQVR42mNgGAUYYO/evf/x4VEDRoYBIxAAAG+/zYHWItAPAAAAAElFTkSuQmCC";
        public static final String yellowArrowOpen = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAAN0lEQVR42mNgGAUEwf/NDP8HzgCQZhimvwHImskyhCIDsGkmyRCKDMCnmShDKDKAGM14DSHHAAAwKsHJaB5I0gAAAABJRU5ErkJggg==";
        public static final String yellowArrowClosed = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAAMUlEQVR42mNgGLTg/2aG/8iYbI0kGURIM0FDKDKAWM04DRkGBgx8LFAlIVElKdMdAACalC2AY/JbiQAAAABJRU5ErkJggg==";
    }

    /**
     * Makes theme N (a ThemeColor ordinal) current for the screens, the widgets and the pages.
     */
    public static void applyTheme(Integer themeIndex, Context context) {
        // The index selects a ThemeColor constant by position, so the default 3 picks the fourth
        // constant, and a value outside the enum's range throws ArrayIndexOutOfBoundsException
        // before either colour field below changes.
        theme = new ServerStatus(ThemeColor.values()[themeIndex]);
        // The app screens and the file pages receive the same accent hex, which keeps both in one
        // colour.
        ThemeSettings.current = new ThemeSettings(theme.accentColorHex);
        FileIcons.color = theme.accentColorHex;
    }

    /**
     * Whether the phone can serve: on Wi-Fi or with its hotspot on. Sets ipAddress to the address
     * of the one found.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        // Wi-Fi wins over the hotspot check, and this branch reports true without looking at the
        // address it stores.
        if (network != null && network.isConnected() && network.getType() == ConnectivityManager.TYPE_WIFI) {
            ipAddress = getWifiIpAddress(context);
            return true;
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null && isHotspotEnabled(wifiManager)) {
            // Under the hotspot the phone has no Wi-Fi connection info, so the address comes from
            // the interface scan, and the result is true only when that scan finds an IPv4
            // address.
            ipAddress = getTetheringIp();
            return ipAddress != null;
        }
        return false;
    }

    /**
     * WifiInfo's address, least significant byte first, in dotted form.
     */
    private static String intToIp(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }

    private void updateStoragePaths(Context context) {
        try {
            WifiStorageUtils.externalStoragePath = Environment.getExternalStorageDirectory().getPath();
            // Cleared first so that a device with no second volume ends with null rather than an
            // old card path.
            WifiStorageUtils.sdCardPath = null;

            File[] storageDirs = context.getExternalFilesDirs(null);

            for (File folder : storageDirs) {
                Logger.log("WiFile.getInternalMemoryAndSDCardPath", "Path: " + folder.getPath());
            }

            // Expects /storage/emulated/0/Android/data/<app>/files and /storage/XXXX-XXXX/Android/data/<app>/files
            if (storageDirs.length > 1 && storageDirs[1] != null) {
                // Example: "/storage/emulated/0/Android/data/pkg/files" split on
                // "/storage/emulated/0" leaves the suffix "/Android/data/pkg/files". Splitting
                // "/storage/ABCD-1234/Android/data/pkg/files" on that suffix then yields
                // "/storage/ABCD-1234".
                String split = storageDirs[0].getPath().split(WifiStorageUtils.externalStoragePath)[1];
                WifiStorageUtils.sdCardPath = storageDirs[1].getPath().split(split)[0];
            }

        } catch (Exception e) {
            // On any failure externalStoragePath keeps the value it already received, and
            // sdCardPath may stay null.
            e.printStackTrace();
        }
    }

    private static String getTetheringIp() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();

                // Skipping loopback, virtual, down, point-to-point and MAC-less interfaces leaves
                // hardware ones such as the hotspot's, and the first one in enumeration order with
                // an IPv4 address decides the result.
                if (intf.isLoopback() || intf.isVirtual() || !intf.isUp() || intf.isPointToPoint() || intf.getHardwareAddress() == null) {
                    continue;
                }

                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // A four-byte address is IPv4, so IPv6 addresses on the same interface are
                    // passed over.
                    if (inetAddress.getAddress().length == 4) {
                        String result = inetAddress.getHostAddress();
                        Logger.log("WiFile.getIpAddressAndroidAP", "Tethering IP is " + result);
                        return result;
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
            Logger.log("WiFile.getIpAddressAndroidAP", ex.getMessage());
        }
        Logger.log("WiFile.getIpAddressAndroidAP", "Tethering IP is null");
        return null;
    }

    private static String getWifiIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // this is null sometimes
        if (wifiManager == null) {
            return null;
        }
        // WifiInfo packs the address into an int, least significant byte first, which intToIp
        // unpacks.
        int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
        return intToIp(ipAddress);
    }

    public static Locale toLocale(String localeName) {
        if (localeName != null) {
            String[] splitLocale = localeName.split("_");
            // "pt_BR" gives language pt and country BR, while "en" or a name with three parts such
            // as "a_b_c" becomes the language argument whole.
            if (splitLocale.length == 2) {
                return new Locale(splitLocale[0], splitLocale[1]);
            } else {
                return new Locale(localeName);
            }
        }
        return null;
    }

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            // Integer.MAX_VALUE asks for every running service, and each is matched by its fully
            // qualified class name.
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isHotspotEnabled(WifiManager wifiManager) {
        boolean enabled = false;
        try {
            // isWifiApEnabled is not public API, so it is looked up and made accessible. A missing
            // method, refused access or failed invoke is caught and reported as false.
            final Method method = wifiManager.getClass().getDeclaredMethod("isWifiApEnabled");
            method.setAccessible(true);
            Object result = method.invoke(wifiManager);
            if (result != null) {
                enabled = (Boolean) result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enabled;
    }

    public static void applyLanguage(String localeName, Context context) {
        if (localeName != null) {
            try {
                String[] splitLocale = localeName.split("_");
                // The parsing matches toLocale, so the applied locale agrees with the locale field
                // that initialize sets.
                Locale loc = (splitLocale.length == 2) ? new Locale(splitLocale[0], splitLocale[1]) : new Locale(localeName);
                Resources resources = context.getResources();
                DisplayMetrics dm = resources.getDisplayMetrics();
                Configuration conf = resources.getConfiguration();
                conf.setLocale(loc);
                // Changes only this context's Resources, and a null name leaves the current
                // language untouched.
                resources.updateConfiguration(conf, dm);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.log("WiFile.manageLanguage", e.getMessage());
            }
        }
    }

    public void initialize(Context context) {
        // Settings are loaded before language and theme are applied, because both read fields set
        // here, and the storage paths are worked out last.
        appContext = context;
        if (WifiStorageUtils.settings == null) {
            WifiStorageUtils.settings = new HotspotSettings(context);
        }
        WifiStorageUtils.httpsEnabled = WifiStorageUtils.settings.getHttpsEnabled();
        WifiStorageUtils.port = WifiStorageUtils.settings.getPort();
        WifiStorageUtils.passwordEnabled = WifiStorageUtils.settings.getPasswordEnabled();
        WifiStorageUtils.password = WifiStorageUtils.settings.getPassword();
        WifiStorageUtils.storagePath = WifiStorageUtils.settings.getStoragePath();
        if (WifiStorageUtils.storagePath == null) {
            // When no folder has been saved, the device's primary external storage root is served.
            WifiStorageUtils.storagePath = Environment.getExternalStorageDirectory().getPath();
        }

        WifiStorageUtils.languageCode = WifiStorageUtils.settings.getLanguageCode();
        WifiStorageUtils.locale = toLocale(WifiStorageUtils.languageCode);
        applyLanguage(WifiStorageUtils.languageCode, context);
        WifiStorageUtils.themeIndex = WifiStorageUtils.settings.getTheme();
        // Uses the saved theme index, so a stored value outside ThemeColor's range throws here,
        // and updateStoragePaths below is then not reached.
        applyTheme(WifiStorageUtils.themeIndex, context);
        this.updateStoragePaths(context);
    }
}
