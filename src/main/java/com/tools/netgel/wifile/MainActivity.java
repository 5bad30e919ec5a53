/*
 * Main screen of a file-sharing server app. It shows whether the device is online and whether
 * WiFileService is running, and a tap on the connection image starts or stops the server. A drawer
 * switches between three pages: home (status), settings (port, password, HTTPS, storage folder,
 * language, theme) and about. State is shared through static fields of WifiStorageUtils: each UI
 * handler writes the settings object and then copies the stored value back into a static mirror,
 * and refreshServerView rebuilds the status views from those statics. ActionReceiver lets the
 * app's other components push changes to this screen; NetworkChangeReceiver re-renders on
 * connectivity changes and is registered and unregistered across onResume and onPause. The image
 * views keep their current drawable id in their tag, so later handlers can read the shown state
 * back from the views.
 */
package com.tools.netgel.wifile;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.theme.ConnectionCheckTask;
import app.theme.HotspotSettings;
import app.theme.Logger;
import app.theme.WifiStorageUtils;

import com.tools.netgel.wifile.services.WiFileService;
import com.tools.netgel.wifile.utils.components.SpinnerWithClick;
import com.tools.netgel.wifile.widgets.WiFileWidget1x1;
import com.tools.netgel.wifile.widgets.WiFileWidget4x1;

import java.io.File;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import enums.ThemeColor;

public class MainActivity extends Activity {

    /**
     * Each action string below selects one branch in ActionReceiver.onReceive; actionRefresh
     * reloads language and theme, and the others push a single value or open a permission request.
     */
    public static String actionRefresh = "com.tools.netgel.wifile.ACTION_REFRESH_ACTIVITY";
    public static String actionRefreshOpenPermission = "com.tools.netgel.wifile.ACTION_OPEN_PERMISSION";
    public static String actionRefreshWritePermission = "com.tools.netgel.wifile.ACTION_SET_WRITE_PERMISSION";
    public static String actionRefreshPort = "com.tools.netgel.wifile.ACTION_REFRESH_PORT";
    public static String actionRefreshHttps = "com.tools.netgel.wifile.ACTION_REFRESH_HTTPS";
    public static String actionRefreshInitialDirectory = "com.tools.netgel.wifile.ACTION_REFRESH_INITIAL_DIRECTORY";
    /**
     * Guards the network receiver: onPause unregisters br only while this is true, and onResume
     * registers a new one only while it is false, so the two calls stay paired.
     */
    static Boolean receiverRegistered = false;
    /**
     * Document-tree picker intent reused by activityOpenPermission; its result comes back to
     * onActivityResult under request code 42.
     */
    private final Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
    String connectionString;
    NetworkChangeReceiver br;
    private ActionReceiver actionReceiver;
    private TextView serverStatusTextView;
    private TextView clickTextView;
    private TextView explainTextView;
    private TextView connectionStringTextView;
    /**
     * Explicit intent for WiFileService, assigned in onCreate after the first refreshServerView
     * call, so it is still null during that first call.
     */
    private Intent intentService;
    private ImageView imageViewSmartphone;
    private ImageView imageViewConnection;
    private ImageView imageViewBrowser;
    private Switch httpsEnable;
    private EditText editTextPort;
    private TextView textViewDirectoryPathValue;
    private TextView textViewSettings;
    private TextView textViewPort;
    private TextView textViewCustom;
    private TextView textViewLanguage;
    private TextView textViewTheme;

    /**
     * Reassigned from findViewById each time setupLanguageSpinner runs;
     * LanguageAdapter.spinnerDisplay reads it to open or close the dropdown.
     */
    public SpinnerWithClick spinnerLanguage;

    public SpinnerWithClick spinnerTheme;

    private DrawerLayout mDrawerLayout;
    private LinearLayout linearLayoutDrawer;
    private ImageView imageViewDrawer;

    private LinearLayout linearLayoutApp;

    private LinearLayout linearLayoutHome;
    private TextView homeTextView;
    private TextView homeBorderTextView;

    private LinearLayout linearLayoutSettings;
    private TextView settingsTextView;
    private TextView settingsBorderTextView;

    private LinearLayout linearLayoutAbout;
    private TextView aboutTextView;
    private TextView aboutBorderTextView;

    /**
     * Which drawer page is shown. setMenu writes these flags, and the drawer slide and theme
     * listeners pass them back to setMenu to repaint the same page; setMenu honours only the first
     * true flag, in the order home, settings, about.
     */
    private boolean setHome = true;
    private boolean setSettings = true;
    private boolean setAbout = true;

    /**
     * Row model for the theme spinner: the colour swatch drawable and its localized label.
     */
    private static class ThemeItem {

        int imageId;
        String text;

        ThemeItem(int i, String s) {

            imageId = i;
            text = s;
        }
    }

    /**
     * Row model for the language spinner: the locale code copied into
     * WifiStorageUtils.languageCode when the row is tapped, and the localized display name.
     */
    private static class LanguageItem {

        String code;
        String text;

        LanguageItem(String c, String t) {

            code = c;
            text = t;
        }
    }

    /**
     * Registered in onCreate with the six action strings. Each branch reads its value from
     * WifiStorageUtils at the moment the broadcast arrives, so the view shows whatever the sender
     * stored there beforehand.
     */
    private class ActionReceiver extends BroadcastReceiver {

        /**
         * Action receiver which updated stat view
         *
         * @param context Application context
         * @param intent  Intent
         */
        @Override
        public void onReceive(final Context context, final Intent intent) {

            // An exception from any branch is printed and swallowed, so a failed update does not
            // crash the activity.
            try {

                if (actionRefresh.equals(intent.getAction())) {

                    // Only the locale reload is posted; it may finish and relaunch the activity,
                    // while the other branches change one view in place.
                    runOnUiThread(this::reloadLocale);
                }
                if (actionRefreshOpenPermission.equals(intent.getAction())) {

                    // Opens the document-tree picker; the granted folder is handled in
                    // onActivityResult.
                    activityOpenPermission();
                }
                if (actionRefreshWritePermission.equals(intent.getAction())) {

                    setPermission();
                }
                if (actionRefreshPort.equals(intent.getAction())) {

                    // The port field has a TextWatcher attached, so setting its text also saves
                    // the port again.
                    setEditTextPort(WifiStorageUtils.port);
                }
                if (actionRefreshHttps.equals(intent.getAction())) {

                    // The HTTPS switch has its listener attached, so a change of state also saves
                    // the value again through onHttpEnable.
                    setSwitchHttps(WifiStorageUtils.httpsEnabled);
                }
                if (actionRefreshInitialDirectory.equals(intent.getAction())) {

                    setTextViewDirectoryPath(WifiStorageUtils.storagePath);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Compares the current default locale, built in the same form as the stored codes, with
         * WifiStorageUtils.languageCode. It then reapplies language and theme and rebuilds both
         * spinners so their rows use the new resources.
         */
        private void reloadLocale() {

            // Read before applyLanguage so the locale in effect before the change is kept.
            // Example: a German-Germany default gives "de" + "_" + "DE" = "de_DE"; with an empty
            // country the code is just the language, such as "ar".
            String languageCodeOld = Locale.getDefault().getLanguage();
            String countryCodeOld = Locale.getDefault().getCountry();
            if (!countryCodeOld.isEmpty()) {

                languageCodeOld = languageCodeOld + "_" + countryCodeOld;
            }

            WifiStorageUtils.applyLanguage(WifiStorageUtils.languageCode, getBaseContext());
            WifiStorageUtils.applyTheme(WifiStorageUtils.themeIndex, getBaseContext());
            setupLanguageSpinner();
            setupThemeSpinner();
            // Only a switch into or out of "ar" or "fa", which are right-to-left, restarts the
            // activity here. All other languages are handled by resetting spinners and texts below.
            if (!languageCodeOld.equals(WifiStorageUtils.languageCode) && (WifiStorageUtils.languageCode.equals("ar") || languageCodeOld.equals("ar") || WifiStorageUtils.languageCode.equals("fa") || languageCodeOld.equals("fa"))) {

                // Relaunching with the same intent makes the new instance's onCreate build every
                // view again under the new locale.
                Intent intent = getIntent();
                finish();
                startActivity(intent);
            }
            // These still run after finish, because finish only schedules the activity to close
            // and does not end the current method.
            textHome();
            textSettings();
            textAbout();
            // false leaves the text of connectionStringTextView as it is; only status labels,
            // icons and the notification are refreshed.
            refreshServerView(false);
        }
    }

    /**
     * Network state change receiver
     */
    private class NetworkChangeReceiver extends BroadcastReceiver {

        /**
         * Network state receiver which updated stat view
         *
         * @param context Application context
         * @param intent  Intent
         */
        @Override
        public void onReceive(final Context context, final Intent intent) {

            try {
                // Any connectivity broadcast, whether connecting or disconnecting, triggers a full
                // status refresh; refreshServerView queries the connection state itself.
                refreshServerView(false);
            } catch (Exception e) {

                e.printStackTrace();
                Logger.log("MainActivity.NetworkChangeReceiver.onReceive ERROR:", e.getMessage());
            }
        }
    }

    /**
     * passwordEnabled is 1 when enabled and 0 when disabled. The field is greyed and locked while
     * disabled, and the static passwordEnabled mirrors what settings return.
     */
    private void onPasswordEnable(EditText editText, CompoundButton enablePassword, boolean value) {

        // The switch value decides the stored flag: false stores 0 and greys the field, true
        // stores 1 and makes it editable again.
        if (!value) {

            editText.setEnabled(false);
            editText.setTextColor(getResources().getColor(R.color.light_gray, null));
            WifiStorageUtils.settings.setPasswordEnabled(0);
        } else {

            editText.setEnabled(true);
            editText.setTextColor(getResources().getColor(R.color.dark_gray, null));
            WifiStorageUtils.settings.setPasswordEnabled(1);
        }
        // The flag is read back from settings after writing, so the static mirror holds what the
        // settings store reports rather than the raw switch value.
        WifiStorageUtils.passwordEnabled = WifiStorageUtils.settings.getPasswordEnabled();
    }

    /**
     * 0 means HTTP and 1 means HTTPS. httpsEnabled feeds the URL prefix used across this class.
     */
    private static void onHttpEnable(CompoundButton enableHttps, boolean value) {

        // Only the stored flag changes here; this method touches neither the running service nor
        // any view, so a shown address keeps its old scheme until the next refresh rebuilds it.
        if (!value) {

            WifiStorageUtils.settings.setHttpsEnabled(0);
        } else {
            WifiStorageUtils.settings.setHttpsEnabled(1);
        }
        WifiStorageUtils.httpsEnabled = WifiStorageUtils.settings.getHttpsEnabled();
    }

    /**
     * Starts from "server down" defaults and then settles one of three cases: offline (stop the
     * service, grey everything), online with the service running (server up, address,
     * notification), or online with the service stopped. Each image gets its drawable id as tag,
     * which homeMenu and imageViewBrowserClick later compare.
     */
    private void refreshServerView(boolean start) {

        // Updates the shared flag that imageViewConnectionClick checks before it starts or stops
        // the server.
        WifiStorageUtils.connected = WifiStorageUtils.isConnected(getApplicationContext());
        imageViewSmartphone.setImageResource(WifiStorageUtils.theme.smartphoneRes);
        imageViewSmartphone.setTag(WifiStorageUtils.theme.smartphoneRes);
        serverStatusTextView.setText(R.string.server_down);
        explainTextView.setVisibility(View.INVISIBLE);
        connectionStringTextView.setVisibility(View.INVISIBLE);
        imageViewBrowser.setImageResource(R.drawable.browser_gray);
        imageViewBrowser.setTag(R.drawable.browser_gray);

        if (!WifiStorageUtils.connected) {

            // The null check matters on the first call from onCreate, which happens before
            // intentService is assigned.
            if (intentService != null) {

                // Going offline stops the server; the user has to start it again by tapping the
                // connection image.
                stopService(intentService);
            }

            imageViewSmartphone.setImageResource(R.drawable.smartphone_gray);
            imageViewSmartphone.setTag(R.drawable.smartphone_gray);

            clickTextView.setText(R.string.no_connection);

            imageViewConnection.setImageResource(R.drawable.network_down);
            imageViewConnection.setTag(R.drawable.network_down);

            imageViewBrowser.setImageResource(R.drawable.browser_gray);
            imageViewBrowser.setTag(R.drawable.browser_gray);
        } else {

            // The themed phone icon is set again on the online path, replacing the grey icon in
            // case an earlier offline refresh left it.
            imageViewSmartphone.setImageResource(WifiStorageUtils.theme.smartphoneRes);
            imageViewSmartphone.setTag(WifiStorageUtils.theme.smartphoneRes);

            if (WifiStorageUtils.isServiceRunning(getApplicationContext(), WiFileService.class)) {

                // Built on every refresh, so the notification text below shows the current address.
                // Only onCreate passes true, which also puts it on the screen.
                String scheme = WifiStorageUtils.httpsEnabled == 0 ? "http://" : "https://";
                connectionString = scheme + WifiStorageUtils.ipAddress + ":" + WifiStorageUtils.port;
                if (start) {

                    connectionStringTextView.setText(connectionString);
                }
                serverStatusTextView.setText(R.string.server_up);
                clickTextView.setText(R.string.click_stop);
                explainTextView.setVisibility(View.VISIBLE);
                connectionStringTextView.setVisibility(View.VISIBLE);
                explainTextView.setText(R.string.explain);
                imageViewConnection.setImageResource(WifiStorageUtils.theme.connectedRes);
                imageViewConnection.setTag(WifiStorageUtils.theme.connectedRes);
                imageViewBrowser.setImageResource(WifiStorageUtils.theme.browserRes);
                imageViewBrowser.setTag(WifiStorageUtils.theme.browserRes);

                // Set notification.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    int icon = WifiStorageUtils.theme == null
                            ? R.drawable.on_red
                            : WifiStorageUtils.theme.connectedRes;
                    // On Android 8 and later a notification is only shown if a channel with
                    // SplashActivity.CHANNEL_ID exists.
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), SplashActivity.CHANNEL_ID)
                            .setSmallIcon(icon)
                            .setContentTitle(getResources().getString(R.string.app_name))
                            .setContentText(connectionString);
                    // Tapping the notification opens SplashActivity. FLAG_IMMUTABLE is required
                    // for PendingIntents on recent Android versions, and FLAG_UPDATE_CURRENT
                    // updates a matching PendingIntent that already exists instead of creating
                    // another.
                    builder.setContentIntent(PendingIntent.getActivity(getApplicationContext(), 0, new Intent(getApplicationContext(), SplashActivity.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

                    // Display notification
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    if (notificationManager != null) {

                        // The fixed NOTIFICATION_ID makes every refresh replace the previous
                        // notification instead of adding another.
                        notificationManager.notify(SplashActivity.NOTIFICATION_ID, builder.build());
                    }
                }
            } else {

                // Online but stopped: the tap hint says start, the connection icon is the theme's
                // disconnected one, and the browser stays grey so the address cannot be copied.
                clickTextView.setText(R.string.click_start);

                imageViewConnection.setImageResource(WifiStorageUtils.theme.disconnectedRes);
                imageViewConnection.setTag(WifiStorageUtils.theme.disconnectedRes);

                imageViewBrowser.setImageResource(R.drawable.browser_gray);
                imageViewBrowser.setTag(R.drawable.browser_gray);
            }
        }
    }

    private void setPermission() {

        // The request is not awaited here; textViewDirectory and onCreate check the permission
        // again each time they run.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    /**
     * Puts plain text on the clipboard; the toast appears only when the clipboard service was
     * obtained, so no confirmation is shown otherwise.
     */
    private void copyToClipboard(Context context, String text, String toastText) {

        ClipboardManager cbm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", text);
        if (cbm != null) {

            cbm.setPrimaryClip(clip);
            Toast.makeText(context, toastText, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stores the three flags, then repaints from the first true one. The chosen drawer entry gets
     * a dark background and the theme's accent colour for text and border, the others dark gray,
     * and only the matching page is visible. Example: setMenu(false, true, false) shows
     * linearLayoutSettings and hides home and about. With all three false nothing is repainted.
     */
    private void setMenu(boolean home, boolean settings, boolean about) {

        setHome = home;
        setSettings = settings;
        setAbout = about;
        if (setHome) {

            linearLayoutApp.setBackgroundColor(getResources().getColor(R.color.dark_dark_white, null));
            imageViewDrawer.setImageResource(R.drawable.menu_row_gray);

            homeTextView.setBackgroundColor(getResources().getColor(R.color.dark_dark_gray, null));
            homeTextView.setTextColor(WifiStorageUtils.theme.accentColor);
            homeBorderTextView.setBackgroundColor(WifiStorageUtils.theme.accentColor);

            settingsTextView.setBackgroundColor(getResources().getColor(R.color.dark_gray, null));
            settingsTextView.setTextColor(getResources().getColor(R.color.dark_white, null));
            settingsBorderTextView.setBackgroundColor(getResources().getColor(R.color.dark_gray, null));

            aboutTextView.setBackgroundColor(getResources().getColor(R.color.dark_gray, null));
            aboutTextView.setTextColor(getResources().getColor(R.color.dark_white, null));
            aboutBorderTextView.setBackgroundColor(getResources().getColor(R.color.dark_gray, null));

            linearLayoutHome.setVisibility(View.VISIBLE);
            linearLayoutSettings.setVisibility(View.GONE);
            linearLayoutAbout.setVisibility(View.GONE);
        } else if (setSettings) {

            linearLayoutApp.setBackgroundColor(getResources().getColor(R.color.dark_dark_white, null));
            imageViewDrawer.setImageResource(R.drawable.menu_row_gray);

            settingsTextView.setBackgroundColor(getResources().getColor(R.color.dark_dark_gray, null));
            settingsTextView.setTextColor(WifiStorageUtils.theme.accentColor);
            settingsBorderTextView.setBackgroundColor(WifiStorageUtils.theme.accentColor);

            homeTextView.setBackgroundColor(getResources().getColor(R.color.dark_gray, null));
            homeTextView.setTextColor(getResources().getColor(R.color.dark_white, null));
            homeBorderTextView.setBackgroundColor(getResources().getColor(R.color.dark_gray, null));

            aboutTextView.setBackgroundColor(getResources().getColor(R.color.dark_gray, null));
            aboutTextView.setTextColor(getResources().getColor(R.color.dark_white, null));
            aboutBorderTextView.setBackgroundColor(getResources().getColor(R.color.dark_gray, null));

            linearLayoutHome.setVisibility(View.GONE);
            linearLayoutSettings.setVisibility(View.VISIBLE);
            linearLayoutAbout.setVisibility(View.GONE);
        } else if (setAbout) {

            // The about page uses a dark app background and the white drawer icon, unlike home and
            // settings, which use a light background and the grey icon.
            linearLayoutApp.setBackgroundColor(getResources().getColor(R.color.dark_gray, null));
            imageViewDrawer.setImageResource(R.drawable.menu_row_white);

            aboutTextView.setBackgroundColor(getResources().getColor(R.color.dark_dark_gray, null));
            aboutTextView.setTextColor(WifiStorageUtils.theme.accentColor);
            aboutBorderTextView.setBackgroundColor(WifiStorageUtils.theme.accentColor);

            settingsTextView.setBackgroundColor(getResources().getColor(R.color.dark_gray, null));
            settingsTextView.setTextColor(getResources().getColor(R.color.dark_white, null));
            settingsBorderTextView.setBackgroundColor(getResources().getColor(R.color.dark_gray, null));

            homeTextView.setBackgroundColor(getResources().getColor(R.color.dark_gray, null));
            homeTextView.setTextColor(getResources().getColor(R.color.dark_white, null));
            homeBorderTextView.setBackgroundColor(getResources().getColor(R.color.dark_gray, null));

            linearLayoutHome.setVisibility(View.GONE);
            linearLayoutSettings.setVisibility(View.GONE);
            linearLayoutAbout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the drawer and hides the soft keyboard, which the port or password fields may have
     * left open.
     */
    private void openDrawer() {

        if (mDrawerLayout != null) mDrawerLayout.openDrawer(linearLayoutDrawer);
        try {

            InputMethodManager inputManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus is null when no view has focus, and then there is no keyboard window
            // to hide.
            if (inputManager != null && getCurrentFocus() != null) {

                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {

            e.printStackTrace();
            Logger.log("MainActivity.OpenDrawable.run", e.getMessage());
        }
    }

    /**
     * Without write permission a tap only asks for it, and the user has to tap again after
     * granting. With permission it opens FilesExplorerActivity under request code 1; that result
     * also reaches onActivityResult, which treats every request code the same way.
     */
    private void textViewDirectory(View view) {

        int permissionCheck = ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {

            setPermission();
        } else {

            try {

                Intent intentExplorerActivity = new Intent(getBaseContext(), FilesExplorerActivity.class);
                startActivityForResult(intentExplorerActivity, 1);
            } catch (Exception e) {

                e.printStackTrace();
                Logger.log("MainActivity.onCreate.textViewDirectoryPathValue.onClick", e.getMessage());
            }
        }
    }

    private void imageViewBrowserClick(View view) {

        // The tag holds the grey drawable id unless refreshServerView or imageViewConnectionClick
        // marked the server as running, so taps on a grey browser do nothing.
        if (!imageViewBrowser.getTag().equals(R.drawable.browser_gray)) {

            String scheme = WifiStorageUtils.httpsEnabled == 0 ? "http://" : "https://";
            // The address is rebuilt from the current statics, so it reflects a port or scheme
            // changed since the screen last showed it.
            copyToClipboard(view.getContext(), scheme + WifiStorageUtils.ipAddress + ":" + WifiStorageUtils.port, getResources().getString(R.string.copied));
        }
    }

    /**
     * Returning home repaints the three images from their tags with the current theme's drawables,
     * so a theme chosen on the settings page shows here. Example: a network_down tag keeps the
     * phone grey, a "server down" label gives disconnectedRes, and anything else gives
     * connectedRes.
     */
    private void homeMenu(View view) {

        setMenu(true, false, false);

        imageViewSmartphone.setImageResource(WifiStorageUtils.theme.smartphoneRes);
        imageViewSmartphone.setTag(WifiStorageUtils.theme.smartphoneRes);
        if (imageViewConnection.getTag().equals(R.drawable.network_down)) {

            imageViewSmartphone.setImageResource(R.drawable.smartphone_gray);
            imageViewSmartphone.setTag(R.drawable.smartphone_gray);

            imageViewConnection.setImageResource(R.drawable.network_down);
            imageViewConnection.setTag(R.drawable.network_down);
        } else {

            // The server state is read back from the status label by comparing it with the current
            // resource string for server_down.
            if (serverStatusTextView.getText().equals(getResources().getString(R.string.server_down))) {

                imageViewConnection.setImageResource(WifiStorageUtils.theme.disconnectedRes);
                imageViewConnection.setTag(WifiStorageUtils.theme.disconnectedRes);
            } else {

                imageViewConnection.setImageResource(WifiStorageUtils.theme.connectedRes);
                imageViewConnection.setTag(WifiStorageUtils.theme.connectedRes);
            }
        }

        if (imageViewBrowser.getTag().equals(R.drawable.browser_gray)) {

            imageViewBrowser.setImageResource(R.drawable.browser_gray);
            imageViewBrowser.setTag(R.drawable.browser_gray);
        } else {
            imageViewBrowser.setImageResource(WifiStorageUtils.theme.browserRes);
            imageViewBrowser.setTag(WifiStorageUtils.theme.browserRes);
        }

        // closeDrawers also hides the drawer when this page was picked from inside it.
        mDrawerLayout.closeDrawers();
    }

    private void settingsMenu(View view) {

        setMenu(false, true, false);
        mDrawerLayout.closeDrawers();
    }

    private void aboutMenu(View view) {

        setMenu(false, false, true);
        mDrawerLayout.closeDrawers();
    }

    /**
     * Does nothing while offline. Online, it stops the service if it runs, or otherwise shows the
     * running state and runs ConnectionCheckTask; in both cases both widget sizes get an update
     * broadcast afterwards.
     */
    private void imageViewConnectionClick(View view) {

        // Check the connection state
        if (WifiStorageUtils.connected) {

            // Stop WiFileService if it runs, otherwise start the server
            if (WifiStorageUtils.isServiceRunning(getApplicationContext(), WiFileService.class)) {

                // The views switch to the stopped state before stopService, matching what
                // refreshServerView would show for a stopped service.
                serverStatusTextView.setText(R.string.server_down);
                clickTextView.setText(R.string.click_start);
                explainTextView.setVisibility(View.INVISIBLE);
                connectionStringTextView.setVisibility(View.INVISIBLE);
                imageViewConnection.setImageResource(WifiStorageUtils.theme.disconnectedRes);
                imageViewConnection.setTag(WifiStorageUtils.theme.disconnectedRes);
                imageViewBrowser.setImageResource(R.drawable.browser_gray);
                imageViewBrowser.setTag(R.drawable.browser_gray);

                // Stop file server
                stopService(intentService);
            } else {

                String scheme = WifiStorageUtils.httpsEnabled == 0 ? "http://" : "https://";
                String address = scheme + WifiStorageUtils.ipAddress + ":" + WifiStorageUtils.port;
                serverStatusTextView.setText(R.string.server_up);
                clickTextView.setText(R.string.click_stop);
                explainTextView.setVisibility(View.VISIBLE);
                connectionStringTextView.setVisibility(View.VISIBLE);
                explainTextView.setText(R.string.explain);
                connectionStringTextView.setText(address);
                imageViewConnection.setImageResource(WifiStorageUtils.theme.connectedRes);
                imageViewConnection.setTag(WifiStorageUtils.theme.connectedRes);
                imageViewBrowser.setImageResource(WifiStorageUtils.theme.browserRes);
                imageViewBrowser.setTag(WifiStorageUtils.theme.browserRes);

                // The task gets the application context rather than the activity; the views above
                // already show "server up" before it has run.
                new ConnectionCheckTask(getApplicationContext()).execute();
                try {

                    // 100 milliseconds
                    Thread.sleep(100);
                } catch (InterruptedException e) {

                    e.printStackTrace();
                }
            }

            // Send app widget broadcast
            Intent broadcastIntent1 = new Intent(getApplicationContext(), WiFileWidget1x1.class);
            // The intent action must be an app widget update
            broadcastIntent1.setAction("com.tools.netgel.wifile.WIDGET_UPDATE");
            // Include the widget ID to be updated
            broadcastIntent1.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, AppWidgetManager.getInstance(getApplication()).getAppWidgetIds(new ComponentName(getApplication(), WiFileWidget1x1.class)));
            // Send the broadcast
            sendBroadcast(broadcastIntent1);

            // Send app widget broadcast
            Intent broadcastIntent4 = new Intent(getApplicationContext(), WiFileWidget4x1.class);
            // The intent action must be an app widget update
            broadcastIntent4.setAction("com.tools.netgel.wifile.WIDGET_UPDATE");
            // Include the widget ID to be updated
            broadcastIntent4.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, AppWidgetManager.getInstance(getApplication()).getAppWidgetIds(new ComponentName(getApplication(), WiFileWidget4x1.class)));
            // Send the broadcast
            sendBroadcast(broadcastIntent4);
        }
    }

    /**
     * Builds the fifteen-language list, attaches a new adapter and a close listener, and selects
     * the row for WifiStorageUtils.languageCode. It runs again after every language change so the
     * row labels are reloaded in the new language.
     */
    public void setupLanguageSpinner() {

        // A TreeMap on Integer keys iterates 0 to 14, so each key equals its row position, and the
        // switch at the end must use the same numbers.
        Map<Integer, LanguageItem> languageItemMap = new TreeMap<>();
        languageItemMap.put(0, new LanguageItem("ar", getResources().getString(R.string.arabic)));
        languageItemMap.put(1, new LanguageItem("de_DE", getResources().getString(R.string.german)));
        languageItemMap.put(2, new LanguageItem("el_GR", getResources().getString(R.string.greek)));
        languageItemMap.put(3, new LanguageItem("en_GB", getResources().getString(R.string.english_gb)));
        languageItemMap.put(4, new LanguageItem("en_US", getResources().getString(R.string.english_us)));
        languageItemMap.put(5, new LanguageItem("es_ES", getResources().getString(R.string.spanish_es)));
        languageItemMap.put(6, new LanguageItem("fa", getResources().getString(R.string.persian)));
        languageItemMap.put(7, new LanguageItem("it_IT", getResources().getString(R.string.italian)));
        languageItemMap.put(8, new LanguageItem("km_KH", getResources().getString(R.string.khmer)));
        languageItemMap.put(9, new LanguageItem("ko_KR", getResources().getString(R.string.korean)));
        languageItemMap.put(10, new LanguageItem("pl_PL", getResources().getString(R.string.polish)));
        languageItemMap.put(11, new LanguageItem("pt_BR", getResources().getString(R.string.portuguese)));
        languageItemMap.put(12, new LanguageItem("ru_RU", getResources().getString(R.string.russian)));
        languageItemMap.put(13, new LanguageItem("tr_TR", getResources().getString(R.string.turkish)));
        languageItemMap.put(14, new LanguageItem("zh_CN", getResources().getString(R.string.chinese)));

        try {

            // The constructor already fills the adapter; clearItems and addItems below reload the
            // same entries, so the count stays fifteen.
            LanguageAdapter languageAdapter = new LanguageAdapter(this, R.layout.language, languageItemMap);
            spinnerLanguage = findViewById(R.id.spinnerLanguage);
            spinnerLanguage.setAdapter(languageAdapter);

            // Set on spinner item selected event listener
            spinnerLanguage.setSpinnerEventsListener(new SpinnerWithClick.SpinnerEventsListener() {
                @Override
                public void onSpinnerOpened(Spinner spinner) {

                }

                // languageClick has already put the picked code into
                // WifiStorageUtils.languageCode; this saves it, builds the Locale that textAbout
                // uses for the build date, applies it and relabels every view.
                @Override
                public void onSpinnerClosed(Spinner spinner) {

                    // Read before setLanguage so the previously saved code can be compared below;
                    // unlike reloadLocale this compares against the saved setting, not the default
                    // Locale.
                    String languageCodeOld = WifiStorageUtils.settings.getLanguageCode();
                    WifiStorageUtils.settings.setLanguage(WifiStorageUtils.languageCode);
                    WifiStorageUtils.locale = WifiStorageUtils.toLocale(WifiStorageUtils.languageCode);
                    WifiStorageUtils.applyLanguage(WifiStorageUtils.languageCode, getBaseContext());
                    // Builds a fresh adapter and listener in the new language; the new listener
                    // replaces this one on the spinner.
                    setupLanguageSpinner();
                    setupThemeSpinner();
                    textHome();
                    textSettings();
                    textAbout();

                    // Send app widget broadcast 1x1
                    Intent broadcastIntent1 = new Intent(getApplicationContext(), WiFileWidget1x1.class);
                    // The intent action must be an app widget update
                    broadcastIntent1.setAction("com.tools.netgel.wifile.WIDGET_UPDATE");
                    // Include the widget ID to be updated
                    broadcastIntent1.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, AppWidgetManager.getInstance(getApplication()).getAppWidgetIds(new ComponentName(getApplication(), WiFileWidget1x1.class)));
                    // Send the broadcast
                    sendBroadcast(broadcastIntent1);

                    // Send app widget broadcast 4x1
                    Intent broadcastIntent4 = new Intent(getApplicationContext(), WiFileWidget4x1.class);
                    // The intent action must be an app widget update
                    broadcastIntent4.setAction("com.tools.netgel.wifile.WIDGET_UPDATE");
                    // Include the widget ID to be updated
                    broadcastIntent4.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, AppWidgetManager.getInstance(getApplication()).getAppWidgetIds(new ComponentName(getApplication(), WiFileWidget4x1.class)));
                    // Send the broadcast
                    sendBroadcast(broadcastIntent4);

                    // Same right-to-left restart rule as in reloadLocale, checked after the widget
                    // broadcasts so they are sent before the activity finishes.
                    if (!languageCodeOld.equals(WifiStorageUtils.languageCode) && (WifiStorageUtils.languageCode.equals("ar") || languageCodeOld.equals("ar") || WifiStorageUtils.languageCode.equals("fa") || languageCodeOld.equals("fa"))) {

                        Intent intent = getIntent();
                        finish();
                        startActivity(intent);
                    }

                }
            });

            languageAdapter.clearItems();
            languageAdapter.addItems(languageItemMap);
            languageAdapter.notifyDataSetChanged();
        } catch (Exception e) {

            e.printStackTrace();
            Logger.log("MainActivity.languages", e.getMessage());
        }

        // The default 3 is the en_GB row, so "en_GB" or any code not listed selects English (GB).
        // Example: "ko_KR" selects row 9.
        int spinnerIndex = 3;
        switch (WifiStorageUtils.languageCode) {

            case "ar":
                spinnerIndex = 0;
                break;
            case "de_DE":
                spinnerIndex = 1;
                break;
            case "el_GR":
                spinnerIndex = 2;
                break;
            case "en_US":
                spinnerIndex = 4;
                break;
            case "es_ES":
                spinnerIndex = 5;
                break;
            case "fa":
                spinnerIndex = 6;
                break;
            case "it_IT":
                spinnerIndex = 7;
                break;
            case "km_KH":
                spinnerIndex = 8;
                break;
            case "ko_KR":
                spinnerIndex = 9;
                break;
            case "pl_PL":
                spinnerIndex = 10;
                break;
            case "pt_BR":
                spinnerIndex = 11;
                break;
            case "ru_RU":
                spinnerIndex = 12;
                break;
            case "tr_TR":
                spinnerIndex = 13;
                break;
            case "zh_CN":
                spinnerIndex = 14;
                break;
        }
        spinnerLanguage.setSelection(spinnerIndex);
    }

    public void setEditTextPort(int port) {

        // Setting the text fires the port TextWatcher once it is attached, which parses and saves
        // the port again.
        editTextPort.setText(String.valueOf(port));
    }

    /**
     * Open the document tree chooser
     */
    public void activityOpenPermission() {

        // Uses the tree-picker intent field; a returned folder URI gets read and write grants in
        // onActivityResult.
        startActivityForResult(intent, 42);
    }

    /**
     * Builds the five-colour list, installs an adapter and a close listener, then selects the
     * saved theme index.
     */
    public void setupThemeSpinner() {

        // A TreeMap keyed by an enum iterates in the enum's declaration order, not in insertion
        // order. A row's position is therefore ThemeColor's ordinal, and that position is what
        // themeClick stores in themeIndex.
        Map<ThemeColor, ThemeItem> themeItemMap = new TreeMap<>();
        themeItemMap.put(ThemeColor.Yellow, new ThemeItem(R.drawable.yellow, getResources().getString(R.string.yellow)));
        themeItemMap.put(ThemeColor.Orange, new ThemeItem(R.drawable.orange, getResources().getString(R.string.orange)));
        themeItemMap.put(ThemeColor.Red, new ThemeItem(R.drawable.red, getResources().getString(R.string.red)));
        themeItemMap.put(ThemeColor.Green, new ThemeItem(R.drawable.green, getResources().getString(R.string.green)));
        themeItemMap.put(ThemeColor.Blue, new ThemeItem(R.drawable.blue, getResources().getString(R.string.blue)));

        try {

            ThemeAdapter themeAdapter = new ThemeAdapter(this, R.layout.theme, themeItemMap);
            spinnerTheme = findViewById(R.id.spinnerTheme);
            spinnerTheme.setAdapter(themeAdapter);

            // Set on spinner item selected event listener
            spinnerTheme.setSpinnerEventsListener(new SpinnerWithClick.SpinnerEventsListener() {
                @Override
                public void onSpinnerOpened(Spinner spinner) {
                }

                @Override
                public void onSpinnerClosed(Spinner spinner) {

                    // Saved before setupThemeSpinner, which reloads themeIndex from settings.
                    WifiStorageUtils.settings.setTheme(WifiStorageUtils.themeIndex);
                    // applyTheme updates WifiStorageUtils.theme, which setMenu reads for the
                    // accent colour; setMenu then repaints the current page so its highlight uses
                    // the new colour.
                    WifiStorageUtils.applyTheme(WifiStorageUtils.themeIndex, getBaseContext());
                    setupThemeSpinner();
                    setMenu(setHome, setSettings, setAbout);
                }

            });

            // Same clear-and-reload as the language adapter, leaving five entries.
            themeAdapter.clearItems();
            themeAdapter.addItems(themeItemMap);
            themeAdapter.notifyDataSetChanged();

            // Re-reads the saved index so the selection matches settings. The theme listener must
            // save themeIndex before it calls this method, or the selection reverts.
            WifiStorageUtils.themeIndex = WifiStorageUtils.settings.getTheme();
            spinnerTheme.setSelection(WifiStorageUtils.themeIndex);
        } catch (Exception e) {

            e.printStackTrace();
            Logger.log("MainActivity.themes", e.getMessage());
        }
    }

    /**
     * Lists the map's entries in iteration order. Each row's own layout click, not the spinner's
     * item selection, sets the language code and toggles the dropdown.
     */
    private class LanguageAdapter extends BaseAdapter {

        private final Context mContext;
        private final int mLayoutResourceId;
        private final ArrayList<Map.Entry<Integer, LanguageItem>> languageItem = new ArrayList<>();

        LanguageAdapter(Context context, int layoutResourceId, Map<Integer, LanguageItem> languageItemData) {

            this.mContext = context;
            this.mLayoutResourceId = layoutResourceId;
            this.languageItem.addAll(languageItemData.entrySet());
        }

        /**
         * Opens the dropdown with performClick when closed; when open, dismisses it through
         * detachSpinnerFromWindow.
         */
        private void spinnerDisplay() {

            if (!spinnerLanguage.isOpened()) {

                spinnerLanguage.performClick();
            } else {
                detachSpinnerFromWindow(spinnerLanguage);
            }
        }

        /**
         * Sets the code only in memory; saving and applying happen in the close listener installed
         * by setupLanguageSpinner.
         */
        private void languageClick(Map.Entry<Integer, LanguageItem> entry, int position, View view) {

            WifiStorageUtils.languageCode = entry.getValue().code;
            spinnerLanguage.setSelection(position);
            runOnUiThread(this::spinnerDisplay);
        }

        public void addItems(Map<Integer, LanguageItem> languageItemData) {

            languageItem.addAll(languageItemData.entrySet());
        }

        /**
         * Callers reload items right after clearing and then call notifyDataSetChanged so the
         * spinner redraws.
         */
        void clearItems() {

            languageItem.clear();
        }

        @Override
        public Map.Entry<Integer, LanguageItem> getItem(int position) {

            return languageItem.get(position);
        }

        @Override
        public int getCount() {

            return languageItem.size();
        }

        @Override
        public long getItemId(int position) {

            // A constant id is returned; rows are told apart by position, which getItem and the
            // click listeners use.
            return 0;
        }

        /**
         * Reuses convertView and the ViewHolder in its tag to avoid inflating and looking up views
         * again; the click listener is rebound on every call because a recycled row may now show
         * another position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View row = convertView;
            LanguageViewHolder holder;

            if (convertView == null) {

                // The cast requires mContext to be an Activity; setupLanguageSpinner passes the
                // activity itself.
                LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
                row = inflater.inflate(mLayoutResourceId, parent, false);

                holder = new LanguageViewHolder();
                holder.spinnerLanguageName = row.findViewById(R.id.textViewLanguageName);
                holder.spinnerLanguageCode = row.findViewById(R.id.textViewLanguageCode);
                holder.spinnerPosition = row.findViewById(R.id.textViewLanguagePosition);
                holder.languageLayout = row.findViewById(R.id.linearLayoutLanguage);
                row.setTag(holder);
            } else {
                holder = (LanguageViewHolder) row.getTag();
            }

            Map.Entry<Integer, LanguageItem> item = getItem(position);
            holder.spinnerLanguageName.setText(item.getValue().text);
            holder.spinnerLanguageCode.setText(item.getValue().code);
            // The row shows its own index next to the name and code.
            holder.spinnerPosition.setText(String.valueOf(position));
            holder.languageLayout.setOnClickListener(v -> languageClick(item, position, v));

            return row;
        }

        class LanguageViewHolder {

            TextView spinnerLanguageName;
            TextView spinnerLanguageCode;
            TextView spinnerPosition;
            LinearLayout languageLayout;
        }
    }

    /**
     * Same structure as LanguageAdapter, but a row click stores its position as the theme index
     * instead of a code.
     */
    private class ThemeAdapter extends BaseAdapter {

        private final Context mContext;
        private final int mLayoutResourceId;
        private final ArrayList<Map.Entry<ThemeColor, ThemeItem>> themeItem = new ArrayList<>();

        ThemeAdapter(Context context, int layoutResourceId, Map<ThemeColor, ThemeItem> themeItemData) {

            this.mContext = context;
            this.mLayoutResourceId = layoutResourceId;
            this.themeItem.addAll(themeItemData.entrySet());
        }

        private void spinnerDisplay() {

            if (!spinnerTheme.isOpened()) {

                spinnerTheme.performClick();
            } else {
                detachSpinnerFromWindow(spinnerTheme);
            }
        }

        private void themeClick(int position, View view) {

            // Only sets the in-memory index; the theme close listener saves and applies it when
            // the dropdown closes.
            WifiStorageUtils.themeIndex = position;
            spinnerTheme.setSelection(position);
            runOnUiThread(this::spinnerDisplay);
        }

        public void addItems(Map<ThemeColor, ThemeItem> themeItemData) {

            themeItem.addAll(themeItemData.entrySet());
        }

        void clearItems() {

            themeItem.clear();
        }

        @Override
        public Map.Entry<ThemeColor, ThemeItem> getItem(int position) {

            // Throws IndexOutOfBoundsException for a position outside the current five entries.
            return themeItem.get(position);
        }

        @Override
        public int getCount() {

            return themeItem.size();
        }

        @Override
        public long getItemId(int position) {

            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View row = convertView;
            ThemeViewHolder holder;

            if (convertView == null) {

                // As in LanguageAdapter, mContext must be an Activity; setupThemeSpinner passes
                // the activity itself.
                LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
                row = inflater.inflate(mLayoutResourceId, parent, false);

                holder = new ThemeViewHolder();
                holder.spinnerThemeImage = row.findViewById(R.id.imageViewColor);
                holder.spinnerThemeText = row.findViewById(R.id.textViewColor);
                holder.themeLayout = row.findViewById(R.id.linearLayoutTheme);
                row.setTag(holder);
            } else {
                holder = (ThemeViewHolder) row.getTag();
            }

            Map.Entry<ThemeColor, ThemeItem> item = getItem(position);
            holder.spinnerThemeImage.setImageResource(item.getValue().imageId);
            holder.spinnerThemeText.setText(item.getValue().text);
            // The listener captures this call's position, so a recycled row reports the position
            // it now shows.
            holder.themeLayout.setOnClickListener(v -> themeClick(position, v));

            return row;
        }

        class ThemeViewHolder {

            LinearLayout themeLayout;
            TextView spinnerThemeText;
            ImageView spinnerThemeImage;
        }
    }

    public void textHome() {

        // Drawer labels, reloaded from resources after a language change.
        homeTextView.setText(getResources().getString(R.string.home));
        settingsTextView.setText(getResources().getString(R.string.settings));
        aboutTextView.setText(getResources().getString(R.string.about));
    }

    public void textSettings() {

        // Settings page headings, also reloaded after a language change.
        textViewSettings.setText(getResources().getString(R.string.settings));
        textViewPort.setText(getResources().getString(R.string.port));
        textViewCustom.setText(getResources().getString(R.string.customization));
        textViewLanguage.setText(getResources().getString(R.string.language));
        textViewTheme.setText(getResources().getString(R.string.theme));
    }

    /**
     * Rebuilds the about page text. The version text and the build timestamp are constants; the
     * timestamp is formatted as "d MMMM y" with WifiStorageUtils.locale, so the month name follows
     * the chosen language.
     */
    public void textAbout() {

        TextView version = findViewById(R.id.textViewVersion);
        version.setText(getResources().getString(R.string.version) + " 4.0.0.0");
        TextView build = findViewById(R.id.textViewBuild);
        Date date = new Date(1683321358314L);
        SimpleDateFormat dateFormat = new SimpleDateFormat("d MMMM y", WifiStorageUtils.locale);
        build.setText(getResources().getString(R.string.build) + " " + dateFormat.format(date));

        TextView email = findViewById(R.id.textViewMail);
        email.setText(getResources().getString(R.string.mail));
        TextView emailDetails = findViewById(R.id.textViewMailDetails);
        emailDetails.setText(getResources().getString(R.string.mail_details));
        TextView rate = findViewById(R.id.textViewRate);
        rate.setText(getResources().getString(R.string.rate));
        TextView rateDetails = findViewById(R.id.textViewRateDetails);
        rateDetails.setText(getResources().getString(R.string.rate_details));
        TextView privacyPolicy = findViewById(R.id.textViewPrivacyPolicy);
        privacyPolicy.setText(getResources().getString(R.string.privacy_policy));
    }

    /**
     * Checks that the privacy policy page is reachable before opening it.
     */
    @SuppressLint("StaticFieldLeak")

    protected class WebsiteCheckTask extends AsyncTask<Void, Void, Void> {

        /**
         * Set once by the constructor and read only in doInBackground.
         */
        private final String mURLToCheck;

        WebsiteCheckTask(String url) {

            mURLToCheck = url;
        }

        /**
         * A failed connection, an unknown host or any other exception gives false, and finally
         * always disconnects. A 500 response, for example, still counts as reachable.
         */
        private boolean testPage(String url) {

            // HEAD request; any answer except 404 counts as reachable.
            HttpURLConnection urlc = null;
            try {

                urlc = (HttpURLConnection) (new URL(url).openConnection());
                urlc.setRequestMethod("HEAD");

                // getResponseCode is what sends the HEAD request and waits for the status line.
                return !(urlc.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (urlc != null) urlc.disconnect();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {

            // doInBackground runs off the UI thread, so starting WebActivity or showing the toast
            // is posted back with runOnUiThread.
            if (testPage(mURLToCheck)) {

                MainActivity.this.runOnUiThread(this::showWebActivity);
            } else {
                MainActivity.this.runOnUiThread(this::showNoPrivacyToast);
            }
            return null;
        }

        /**
         * Show the web activity with the policy website.
         */
        private void showWebActivity() {

            // The intent carries no URL; PrivacyPolicy stored it in the static WebActivity.pageUrl
            // before starting this task.
            Intent intent = new Intent(MainActivity.this.getBaseContext(), WebActivity.class);
            MainActivity.this.startActivity(intent);
        }

        private void showNoPrivacyToast() {

            Toast.makeText(MainActivity.this.getApplicationContext(), MainActivity.this.getResources().getString(R.string.no_privacy_policy_available), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Public with a View parameter, the signature for a click handler taking the tapped view.
     */
    public void OpenDrawable(View view) {

        Handler handler = new Handler();
        // Runs openDrawer 200 ms later on the main looper, because the Handler is created on
        // the UI thread.
        handler.postDelayed(this::openDrawer, 200);
    }

    public void PrivacyPolicy(View view) {

        String policyURL = "https://policy.example/";
        // The page address goes into the static WebActivity.pageUrl, where the check below and the
        // later WebActivity launch both find it.
        WebActivity.pageUrl = policyURL;
        WebsiteCheckTask task = new WebsiteCheckTask(WebActivity.pageUrl);
        LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>(80);
        // Each tap builds its own pool with core 60, max 80, an 80-slot queue and 10 s idle time.
        // The one check runs there, not on the shared serial AsyncTask executor, and the pool ends
        // once it has run.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(60, 80, 10, TimeUnit.SECONDS, queue);
        task.executeOnExecutor(executor);
        executor.shutdown();
    }

    /**
     * Tries the market scheme first; if no app handles it, falls back to the store's web page in a
     * browser, and if that also fails shows a toast.
     */
    public void RateApp(View view) {

        try {

            Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
            startActivity(rateIntent);
        } catch (ActivityNotFoundException ex) {

            try {

                Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(rateIntent);
            } catch (ActivityNotFoundException exc) {

                Toast.makeText(this, "You don't have any app that can open this link", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void SendMail(View view) {

        // ACTION_SENDTO with a mailto URI limits the handlers to mail apps; the chooser lists them
        // under the send_mail title.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@mail.example", null));
        startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.send_mail)));
    }

    /**
     * Both the tree picker (42) and FilesExplorerActivity (1) return here, and the request code is
     * not checked. Any OK result carrying a URI gets read and write grants;
     * takePersistableUriPermission succeeds only for a URI the picker granted as persistable and
     * otherwise throws SecurityException.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled picker returns early; data may be null in that case.
        if (resultCode != Activity.RESULT_OK) return;
        Uri srcuri = data.getData();
        if (srcuri != null) {

            // Grant the permission to access the file
            grantUriPermission(getPackageName(), srcuri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            // Keep the permission to access the file after the restart of the app
            getContentResolver().takePersistableUriPermission(srcuri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }

    /**
     * Order matters: the statics are loaded first, then views are found before anything reads
     * them, the status is rendered, receivers and listeners are attached, saved values are filled
     * in, and finally the storage permission and the static folder are handled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // initialize loads the saved settings into the WifiStorageUtils statics that everything
        // below reads.
        WifiStorageUtils wifileUtils = new WifiStorageUtils();
        wifileUtils.initialize(this);

        setContentView(R.layout.activity_main);

        // Status bar color
        Window w = getWindow();
        // setStatusBarColor takes effect only when the window draws system bar backgrounds and
        // FLAG_TRANSLUCENT_STATUS is cleared.
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setStatusBarColor(getResources().getColor(R.color.dark_gray, null));

        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int i) {

            }

            @Override
            public void onDrawerSlide(View view, float v) {

                // Repaints the current page on every slide step, so colours stay correct while the
                // drawer is dragged.
                setMenu(setHome, setSettings, setAbout);
            }

            @Override
            public void onDrawerOpened(View view) {

            }

            @Override
            public void onDrawerClosed(View view) {

            }
        });

        linearLayoutDrawer = findViewById(R.id.drawerLinearLayout);
        imageViewDrawer = findViewById(R.id.drawerImageView);
        TextView textViewModel = findViewById(R.id.textView);
        textViewModel.setText(Build.MODEL);

        linearLayoutApp = findViewById(R.id.linearLayoutApp);

        linearLayoutHome = findViewById(R.id.linearLayoutHome);
        homeTextView = findViewById(R.id.homeTextView);
        homeBorderTextView = findViewById(R.id.homeBorderTextView);

        linearLayoutSettings = findViewById(R.id.linearLayoutSettings);
        settingsTextView = findViewById(R.id.settingsTextView);
        settingsBorderTextView = findViewById(R.id.settingsBorderTextView);

        textViewDirectoryPathValue = findViewById(R.id.textViewDirectoryPathValue);
        // Falls back to the external storage root when no folder was loaded from settings.
        if (WifiStorageUtils.storagePath == null) {

            WifiStorageUtils.storagePath = Environment.getExternalStorageDirectory().getPath();
        }
        textViewDirectoryPathValue.setText(WifiStorageUtils.storagePath);
        // Method references bind the click handlers; the passed View is not used by them.
        textViewDirectoryPathValue.setOnClickListener(this::textViewDirectory);

        linearLayoutAbout = findViewById(R.id.linearLayoutAbout);
        aboutTextView = findViewById(R.id.aboutTextView);
        aboutBorderTextView = findViewById(R.id.aboutBorderTextView);

        // The main image components
        imageViewSmartphone = findViewById(R.id.imageViewSmartphone);
        imageViewConnection = findViewById(R.id.imageViewConnection);
        imageViewBrowser = findViewById(R.id.imageViewBrowser);
        imageViewBrowser.setOnClickListener(this::imageViewBrowserClick);

        // The main text components
        serverStatusTextView = findViewById(R.id.textViewServer);
        clickTextView = findViewById(R.id.textViewClick);
        explainTextView = findViewById(R.id.textViewExplain);
        connectionStringTextView = findViewById(R.id.textViewConnectionString);

        textViewSettings = findViewById(R.id.textViewSettings);
        textViewPort = findViewById(R.id.textViewPort);
        textViewCustom = findViewById(R.id.textViewCustom);
        textViewLanguage = findViewById(R.id.textViewLanguage);
        textViewTheme = findViewById(R.id.textViewTheme);

        // Set app visible text
        setMenu(true, false, false);
        homeTextView.setOnClickListener(this::homeMenu);
        settingsTextView.setOnClickListener(this::settingsMenu);
        aboutTextView.setOnClickListener(this::aboutMenu);

        // Refresh the view
        refreshServerView(true);

        // Events for the refresh actions
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(actionRefresh);
        intentFilter.addAction(actionRefreshOpenPermission);
        intentFilter.addAction(actionRefreshWritePermission);
        intentFilter.addAction(actionRefreshPort);
        intentFilter.addAction(actionRefreshHttps);
        intentFilter.addAction(actionRefreshInitialDirectory);
        // Lets the app's other components, and no other app, drive this screen through the six
        // action strings above. The strings must match the senders exactly.
        actionReceiver = new ActionReceiver();
        registerReceiver(actionReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);

        // Events for the change of the network state
        IntentFilter intentFilterInitUrl = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        br = new NetworkChangeReceiver();
        // CONNECTIVITY_ACTION is a sticky broadcast, so registering delivers the current state
        // right away and triggers another refreshServerView.
        registerReceiver(br, intentFilterInitUrl);
        receiverRegistered = true;

        // Add the event to imageViewConnection
        try {

            // The listener is attached only after intentService exists, because the stop path
            // passes it to stopService.
            intentService = new Intent(this, WiFileService.class);
            imageViewConnection.setOnClickListener(this::imageViewConnectionClick);
        } catch (Exception e) {

            e.printStackTrace();
        }

        // Use the EditText component to read the port
        editTextPort = findViewById(R.id.editTextPort);
        editTextPort.addTextChangedListener(new TextWatcher() {

            /**
             * Provide the code for port change
             * @param editable EditText value
             */
            @Override
            public void afterTextChanged(Editable editable) {

                try {

                    if (editable != null) {

                        // parseInt throws on empty or non-numeric text, for example while the
                        // field is being cleared; the catch logs it and the port stays unchanged
                        // because the next line is skipped. "8080" saves 8080.
                        WifiStorageUtils.settings.setPort(Integer.parseInt(editable.toString()));
                    }
                    WifiStorageUtils.port = WifiStorageUtils.settings.getPort();
                } catch (Exception e) {

                    e.printStackTrace();
                    Logger.log("MainActivity.onCreate.afterTextChanged", e.getMessage());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        EditText password = findViewById(R.id.editTextPassword);
        // The text is set before the watcher is attached, so loading the saved password does not
        // write it back.
        password.setText(WifiStorageUtils.password);
        password.addTextChangedListener(new TextWatcher() {

            /**
             * Provide the code for password change
             * @param editable EditText value
             */
            @Override
            public void afterTextChanged(Editable editable) {

                try {

                    if (editable != null) {

                        // Any text, including an empty string, is saved as typed; there is no
                        // parse step as there is for the port.
                        WifiStorageUtils.settings.setPassword(editable.toString());
                    }
                    WifiStorageUtils.password = WifiStorageUtils.settings.getPassword();
                } catch (Exception e) {

                    e.printStackTrace();
                    Logger.log("MainActivity.onCreate.afterTextChanged", e.getMessage());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        // The enable or disable password switch
        Switch enablePassword = findViewById(R.id.switchPasswordEnable);
        // Set before the listener is attached, so restoring the saved state does not call
        // onPasswordEnable or write anything back.
        enablePassword.setChecked(WifiStorageUtils.passwordEnabled !=0);
        enablePassword.setOnCheckedChangeListener((CompoundButton a, boolean b) -> onPasswordEnable(password, a, b));

        // The enable or disable https switch
        httpsEnable = findViewById(R.id.switchHttpsEnable);
        // Checked before the listener is attached for the same reason. Checked means httpsEnabled
        // is not 0, which is HTTPS.
        httpsEnable.setChecked(WifiStorageUtils.httpsEnabled != 0);
        httpsEnable.setOnCheckedChangeListener(MainActivity::onHttpEnable);

        // Runs after the port watcher is attached, so this also saves the current port once more.
        setEditTextPort(WifiStorageUtils.port);
        setupLanguageSpinner();
        setupThemeSpinner();
        textHome();
        textSettings();
        textAbout();

        // Asks for write permission at start when it is missing; the screen keeps loading without
        // waiting for the answer.
        int permissionCheck = ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {

            setPermission();
        }

        // Add static folder if not exists
        try {

            // The folder is the external storage root path plus HotspotSettings.FOLDER_PATH;
            // mkdirs also creates missing parent folders, and exceptions are printed while startup
            // continues.
            File staticDirectory = new File(Environment.getExternalStorageDirectory().getPath() + HotspotSettings.FOLDER_PATH);
            if (!staticDirectory.exists()) {

                staticDirectory.mkdirs();
                Logger.log("MainActivity.onCreate", "Create folders");
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {

        // Only the network receiver stops here; actionReceiver stays registered until onDestroy,
        // so its broadcasts still update views while paused.
        super.onPause();

        // unregister ConnectionChangeReceiver
        if (receiverRegistered) {

            unregisterReceiver(br);
            receiverRegistered = false;
        }
    }

    @Override
    protected void onResume() {

        // A new receiver is registered when coming back, and its sticky delivery refreshes the
        // status. After onCreate the flag is already true, so the first onResume does not register
        // a second one.
        super.onResume();

        // register ConnectionChangeReceiver
        if (!receiverRegistered) {

            br = new NetworkChangeReceiver();
            registerReceiver(br, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            receiverRegistered = true;
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Matches the registration in onCreate.
        unregisterReceiver(actionReceiver);
    }

    /**
     * Calls the spinner's hidden onDetachedFromWindow through reflection.
     * @param spinner Clicked spinner.
     */
    protected void detachSpinnerFromWindow(Spinner spinner) {

        try {

            // getDeclaredMethod finds only methods declared by Spinner itself, not inherited ones;
            // if the lookup or the call fails, the exception is printed and the popup is left as
            // it was.
            Method methodDetachSpinner = Spinner.class.getDeclaredMethod("onDetachedFromWindow");
            methodDetachSpinner.setAccessible(true);
            methodDetachSpinner.invoke(spinner);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adapt Switch Https component with the value.
     * @param value 0 for HTTP, otherwise HTTPS
     */
    public void setSwitchHttps(int value) {

        // The listener is attached, so a change of checked state also runs onHttpEnable and saves
        // the value again.
        httpsEnable.setChecked(value !=0);
    }

    public void setTextViewDirectoryPath(String value) {

        // Display only; the path itself lives in WifiStorageUtils.storagePath, set by the sender
        // of the broadcast.
        textViewDirectoryPathValue.setText(value);
    }
}
