/*
 * Exercises the app's screens through Robolectric as a user would tap them. launch() goes through
 * SplashActivity and builds MainActivity from the intent the splash starts, and small helpers read
 * view text, view tags, and the widget-update broadcasts sent to the application. setUp resets
 * TestApp and sets a Wi-Fi address, so tests that start the server see that address in the
 * connection string. Individual tests then cut the network, deny or grant permissions, or set
 * WifiStorageUtils statics to drive the screens. TestApp.idle() or TestApp.await() follows actions
 * whose effect lands later on the looper or on another thread, such as broadcasts, spinner
 * closing, or the website check.
 */
package com.tools.netgel.wifile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.tools.netgel.wifile.services.WiFileService;
import com.tools.netgel.wifile.utils.components.SpinnerWithClick;
import com.tools.netgel.wifile.widgets.WiFileWidget1x1;
import com.tools.netgel.wifile.widgets.WiFileWidget4x1;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.theme.WifiStorageUtils;

/**
 * The app's screens, used as a person uses them.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * The helpers text and tag read from this activity. launch() replaces it, and the language
     * test replaces it again with the restarted activity.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // State is reset before the Wi-Fi address is set, so each test starts from the same
        // connection and settings.
        TestApp.reset();
        TestApp.wifi("192.0.2.7");
    }

    private MainActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // MainActivity is built from the intent SplashActivity actually started, so it is launched
        // as it would be after the splash.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        return main;
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private Object tag(int id) {
        return main.findViewById(id).getTag();
    }

    /**
     * Keeps only broadcasts with the widget-update action and maps each one to its target class,
     * preserving send order. An empty list means no widget was told anything.
     */
    private List<String> widgetUpdates() {
        return shadowOf(TestApp.app()).getBroadcastIntents().stream()
                .filter(i -> "com.tools.netgel.wifile.WIDGET_UPDATE".equals(i.getAction()))
                .map(i -> i.getComponent().getClassName()).collect(Collectors.toList());
    }

    @Test
    public void launchShowsTheHomeAndWithoutWifiATapDoesNothing() {
        launch();
        assertEquals(Build.MODEL, text(R.id.textView));
        assertEquals(main.getString(R.string.server_down), text(R.id.textViewServer));
        assertEquals(main.getString(R.string.click_start), text(R.id.textViewClick));

        TestApp.noNetwork();
        // Launching again after noNetwork builds a new activity that sees the missing connection
        // from the start.
        launch();
        assertEquals(main.getString(R.string.no_connection), text(R.id.textViewClick));
        // The connection image's tag holds the drawable resource id, which is how the shown icon
        // is checked.
        assertEquals(R.drawable.network_down, tag(R.id.imageViewConnection));
        // Tapping while offline must change neither the text nor the icon, and must send no widget
        // update.
        main.findViewById(R.id.imageViewConnection).performClick();
        assertEquals(main.getString(R.string.no_connection), text(R.id.textViewClick));
        assertEquals(R.drawable.network_down, tag(R.id.imageViewConnection));
        assertTrue(widgetUpdates().isEmpty());
    }

    @Test
    public void tapsStartAndStopTheServer() throws Exception {
        launch();
        // The first tap starts the server. The status turns up, the address becomes https on port
        // 8080, WiFileService is started, and both widgets are told, 1x1 before 4x1.
        main.findViewById(R.id.imageViewConnection).performClick();
        assertEquals(main.getString(R.string.server_up), text(R.id.textViewServer));
        assertEquals("https://192.0.2.7:8080", text(R.id.textViewConnectionString));
        assertEquals(WiFileService.class.getName(), TestApp.startedService().getComponent().getClassName());
        assertEquals(List.of(WiFileWidget1x1.class.getName(), WiFileWidget4x1.class.getName()), widgetUpdates());

        // TestApp.running(true) makes the next tap see a running server, so that tap stops the
        // service instead of starting it.
        TestApp.running(true);
        main.findViewById(R.id.imageViewConnection).performClick();
        assertEquals(main.getString(R.string.server_down), text(R.id.textViewServer));
        assertEquals(WiFileService.class.getName(), shadowOf(TestApp.app()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void browserImageCopiesTheAddressOnlyWhileUp() {
        launch();
        ClipboardManager clipboard = TestApp.app().getSystemService(ClipboardManager.class);
        main.findViewById(R.id.imageViewBrowser).performClick();
        // While the server is down, tapping the browser image puts nothing on the clipboard.
        assertFalse(clipboard.hasPrimaryClip());
        main.findViewById(R.id.imageViewConnection).performClick();
        main.findViewById(R.id.imageViewBrowser).performClick();
        // Once the server is up, the same tap copies the full connection address.
        assertEquals("https://192.0.2.7:8080", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void drawerShowsOneSectionAtATime() {
        launch();
        int[] sections = {R.id.linearLayoutHome, R.id.linearLayoutSettings, R.id.linearLayoutAbout};
        int[] items = {R.id.homeTextView, R.id.settingsTextView, R.id.aboutTextView};
        // The loop walks from the last drawer item to the first, so every click changes the
        // section. For example, at i = 1 only linearLayoutSettings is VISIBLE, while home and
        // about are GONE.
        for (int i = 2; i >= 0; i--) {
            main.findViewById(items[i]).performClick();
            for (int j = 0; j < 3; j++) {
                assertEquals(i == j ? View.VISIBLE : View.GONE, main.findViewById(sections[j]).getVisibility());
            }
        }
    }

    @Test
    public void settingsAreStoredAsTyped() {
        launch();
        EditText port = main.findViewById(R.id.editTextPort);
        port.setText("9000");
        // The port is stored as it is typed, and unparsable text is ignored. After "not a port",
        // both the stored setting and the static still hold 9000.
        port.setText("not a port");
        assertEquals(9000, WifiStorageUtils.settings.getPort());
        assertEquals(9000, WifiStorageUtils.port);

        EditText password = main.findViewById(R.id.editTextPassword);
        ((Switch) main.findViewById(R.id.switchPasswordEnable)).setChecked(true);
        assertTrue(password.isEnabled());
        assertEquals(1, (int) WifiStorageUtils.settings.getPasswordEnabled());
        password.setText("secret");
        assertEquals("secret", WifiStorageUtils.settings.getPassword());

        ((Switch) main.findViewById(R.id.switchHttpsEnable)).setChecked(false);
        assertEquals(0, (int) WifiStorageUtils.settings.getHttpsEnabled());
        ((Switch) main.findViewById(R.id.switchHttpsEnable)).setChecked(true);
        assertEquals(1, (int) WifiStorageUtils.settings.getHttpsEnabled());
    }

    @Test
    public void initialDirectoryIsChosenInTheExplorer() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        assertTrue(new File(root, "Music/a").mkdirs());
        assertTrue(new File(root, "Music/b.mp3").createNewFile());
        launch();
        // Permission is denied after launch, so the click on the directory path must request it
        // instead of opening the explorer.
        shadowOf(TestApp.app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.findViewById(R.id.textViewDirectoryPathValue).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        // Only the permission request was started, so the explorer never opened.
        assertNull(shadowOf(main).getNextStartedActivity());

        shadowOf(TestApp.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the permission granted, the same click starts the explorer for a result. The test
        // builds FilesExplorerActivity from that exact intent.
        main.findViewById(R.id.textViewDirectoryPathValue).performClick();
        Intent explorer = shadowOf(main).getNextStartedActivityForResult().intent;
        FilesExplorerActivity files = Robolectric.buildActivity(FilesExplorerActivity.class, explorer).setup().get();
        ListView list = files.findViewById(R.id.listView);
        assertEquals("Music", rowName(list, 0));
        // The Music row counts its two entries, the folder a and the file b.mp3.
        assertEquals("2 " + files.getString(R.string.item_items), ((TextView) row(list, 0).findViewById(R.id.itemTextView)).getText().toString());
        shadowOf(list).performItemClick(0);
        // Inside Music the first row is the parent entry "..", followed by folder a. A count of 2
        // shows that b.mp3 is not listed.
        assertEquals("..", rowName(list, 0));
        assertEquals("a", rowName(list, 1));
        assertEquals(2, list.getAdapter().getCount());

        // Back from inside Music finishes the explorer and stores Music as the storage path.
        // TestApp.idle() then lets MainActivity refresh its label.
        files.findViewById(R.id.imageViewBack).performClick();
        assertTrue(files.isFinishing());
        assertEquals(root.getPath() + "/Music", WifiStorageUtils.settings.getStoragePath());
        TestApp.idle();
        assertEquals(root.getPath() + "/Music", text(R.id.textViewDirectoryPathValue));
    }

    private static View row(ListView list, int position) {
        // Builds a fresh row view without a convertView, so every call reflects the adapter's
        // current data.
        return list.getAdapter().getView(position, null, list);
    }

    private static String rowName(ListView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.fileTextView)).getText().toString();
    }

    /**
     * Taps a row of the spinner's list, then closes the list as the spinner's window regains focus.
     */
    private void choose(int spinnerId, int rowId, int position) {
        SpinnerWithClick spinner = main.findViewById(spinnerId);
        spinner.getAdapter().getView(position, null, spinner).findViewById(rowId).performClick();
        // Idling between the tap and the focus change lets the tap's posted work finish before the
        // list closes.
        TestApp.idle();
        spinner.onWindowFocusChanged(true);
        TestApp.idle();
    }

    @Test
    public void languageChoiceIsStoredAppliedAndToldToTheWidgets() {
        launch();
        // Position 1 gives de_DE. The locale and build label change in place, both widgets are
        // told, and the activity stays open.
        choose(R.id.spinnerLanguage, R.id.linearLayoutLanguage, 1);
        assertEquals("de_DE", WifiStorageUtils.settings.getLanguageCode());
        assertEquals("de", main.getResources().getConfiguration().locale.getLanguage());
        assertTrue(text(R.id.textViewBuild).endsWith("5 Mai 2023"));
        assertEquals(List.of(WiFileWidget1x1.class.getName(), WiFileWidget4x1.class.getName()), widgetUpdates());
        assertFalse(main.isFinishing());

        // Position 0 gives ar. Unlike German, this finishes the activity and starts MainActivity
        // again.
        choose(R.id.spinnerLanguage, R.id.linearLayoutLanguage, 0);
        assertEquals("ar", WifiStorageUtils.settings.getLanguageCode());
        assertTrue(main.isFinishing());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The activity is rebuilt from the restart intent so the right-to-left checks look at the
        // new one.
        main = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals(View.LAYOUT_DIRECTION_RTL, main.getResources().getConfiguration().getLayoutDirection());
        assertEquals(View.LAYOUT_DIRECTION_RTL, main.findViewById(R.id.linearLayoutApp).getLayoutDirection());
    }

    @Test
    public void themeChoiceIsStoredAndRecoloursTheSection() {
        launch();
        // Theme 0 gives the home item's text and its border the same colour value.
        choose(R.id.spinnerTheme, R.id.linearLayoutTheme, 0);
        assertEquals(0, (int) WifiStorageUtils.settings.getTheme());
        assertEquals(0xFFFFC107, ((TextView) main.findViewById(R.id.homeTextView)).getCurrentTextColor());
        assertEquals(0xFFFFC107, ((ColorDrawable) main.findViewById(R.id.homeBorderTextView).getBackground()).getColor());
    }

    @Test
    public void aboutShowsVersionAndOpensMailAndStore() {
        launch();
        main.findViewById(R.id.aboutTextView).performClick();
        // The about section is coloured from the dark_gray and dark_white resources.
        assertEquals(main.getColor(R.color.dark_gray), ((ColorDrawable) main.findViewById(R.id.linearLayoutApp).getBackground()).getColor());
        assertEquals(main.getColor(R.color.dark_white), ((TextView) main.findViewById(R.id.textViewVersion)).getCurrentTextColor());
        assertEquals("Version 4.0.0.0", text(R.id.textViewVersion));
        assertEquals("Build 5 May 2023", text(R.id.textViewBuild));

        // Called directly with a null view. It starts a chooser that wraps a mailto intent.
        main.SendMail(null);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("support@mail.example", mail.getData().getSchemeSpecificPart());

        // Registering a resolver for the market URI lets RateApp open the store app.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.tools.netgel.wifile")), new ResolveInfo());
        main.RateApp(null);
        assertEquals("market", shadowOf(main).getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void rateFallsBackToTheWebPageThenToAToast() {
        launch();
        // With checkActivities on, starting an unresolvable intent fails. With nothing registered,
        // RateApp starts nothing and shows the toast.
        shadowOf(TestApp.app()).checkActivities(true);
        main.RateApp(null);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("You don't have any app that can open this link", ShadowToast.getTextOfLatestToast());

        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Once a browser resolves the http store page, RateApp falls back to it.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.tools.netgel.wifile")), browser);
        main.RateApp(null);
        assertEquals("http", shadowOf(main).getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void privacyPolicyOpensWhenTheAddressAnswers() throws Exception {
        // Binding to port 0 picks a free port. /policy answers 200 with no body (length -1), and
        // unregistered paths such as /missing get the server's default 404.
        HttpServer local = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        local.createContext("/policy", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        local.start();
        try {
            launch();
            String address = "http://127.0.0.1:" + local.getAddress().getPort();
            main.new WebsiteCheckTask(address + "/missing").execute();
            // WebsiteCheckTask runs asynchronously, so the toast for the failing address is
            // awaited.
            assertTrue(TestApp.await(() -> main.getString(R.string.no_privacy_policy_available).equals(ShadowToast.getTextOfLatestToast())));

            // pageUrl is set before the check so the WebActivity it opens loads that address.
            WebActivity.pageUrl = address + "/policy";
            main.new WebsiteCheckTask(WebActivity.pageUrl).execute();
            // A one-element array lets the lambda keep the intent it found.
            Intent[] web = new Intent[1];
            assertTrue(TestApp.await(() -> (web[0] = shadowOf(main).getNextStartedActivity()) != null));
            WebActivity activity = Robolectric.buildActivity(WebActivity.class, web[0]).setup().get();
            // The WebView is read as the first child of the activity's content view.
            WebView view = (WebView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(address + "/policy", shadowOf(view).getLastLoadedUrl());
        } finally {
            // Stopped in finally so a failing assertion never leaves the port bound.
            local.stop(0);
        }
    }

    @Test
    public void refreshActionsFromTheWebSideUpdateTheScreen() {
        launch();
        // The refresh receiver must be registered with RECEIVER_NOT_EXPORTED set.
        assertTrue(shadowOf(TestApp.app()).getRegisteredReceivers().stream().anyMatch(w -> w.intentFilter.hasAction(MainActivity.actionRefresh)
                && (w.flags & Context.RECEIVER_NOT_EXPORTED) != 0));
        // The statics are changed directly and four refresh actions are broadcast. After idling,
        // the screen must mirror each value. Theme 4 is set both in the settings and in
        // themeIndex, and the accent colour it yields is checked.
        WifiStorageUtils.port = 9100;
        WifiStorageUtils.httpsEnabled = 0;
        WifiStorageUtils.storagePath = "/chosen";
        WifiStorageUtils.languageCode = "it_IT";
        WifiStorageUtils.settings.setTheme(4);
        WifiStorageUtils.themeIndex = 4;
        for (String action : new String[]{MainActivity.actionRefreshPort, MainActivity.actionRefreshHttps,
                MainActivity.actionRefreshInitialDirectory, MainActivity.actionRefresh}) {
            main.sendBroadcast(new Intent(action));
        }
        TestApp.idle();
        assertEquals("9100", text(R.id.editTextPort));
        assertFalse(((Switch) main.findViewById(R.id.switchHttpsEnable)).isChecked());
        assertEquals("/chosen", text(R.id.textViewDirectoryPathValue));
        assertEquals("it", main.getResources().getConfiguration().locale.getLanguage());
        assertEquals(0xFF2196F3, WifiStorageUtils.theme.accentColor);

        // The open-permission action starts the document-tree chooser for a result with request
        // code 42.
        main.sendBroadcast(new Intent(MainActivity.actionRefreshOpenPermission));
        TestApp.idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult tree = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, tree.intent.getAction());
        assertEquals(42, tree.requestCode);

        shadowOf(TestApp.app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With write permission denied, the write-permission action makes the activity request it.
        main.sendBroadcast(new Intent(MainActivity.actionRefreshWritePermission));
        TestApp.idle();
        assertNotNull(shadowOf(main).getLastRequestedPermission());

        TestApp.noNetwork();
        // A connectivity broadcast after noNetwork switches the screen to the no-connection text.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestApp.idle();
        assertEquals(main.getString(R.string.no_connection), text(R.id.textViewClick));
    }

    @Test
    public void aGrantedTreeKeepsReadAndWritePermission() {
        launch();
        Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/1234-5678%3A");
        // Returning a tree URI with code 42 and RESULT_OK persists both read and write permission
        // on that tree.
        main.onActivityResult(42, Activity.RESULT_OK, new Intent().setData(tree));
        List<UriPermission> kept = main.getContentResolver().getPersistedUriPermissions();
        assertEquals(tree, kept.get(0).getUri());
        assertTrue(kept.get(0).isReadPermission() && kept.get(0).isWritePermission());
    }
}
