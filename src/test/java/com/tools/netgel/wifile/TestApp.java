package com.tools.netgel.wifile;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;

import com.tools.netgel.wifile.services.WiFileService;
import com.tools.netgel.wifile.widgets.WiFileWidget1x1;
import com.tools.netgel.wifile.widgets.WiFileWidget4x1;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import app.theme.HotspotSettings;
import app.theme.WifiStorageUtils;

/**
 * Plays the parts of Android that Robolectric leaves out for the app's tests, and reads its pages.
 */
final class TestApp {

    static ServiceController<WiFileService> service;
    private static String base;

    private TestApp() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * A new process: no settings loaded yet, no theme, no SD card, no service.
     */
    static void reset() {
        WifiStorageUtils.settings = null;
        WifiStorageUtils.theme = null;
        WifiStorageUtils.sdCardPath = null;
        WifiStorageUtils.ipAddress = null;
        MainActivity.receiverRegistered = false;
        try {
            // Each widget registers its connectivity receiver once per process
            for (Field receiver : new Field[]{WiFileWidget1x1.class.getDeclaredField("connectivityReceiver"), WiFileWidget4x1.class.getDeclaredField("networkChangeReceiver")}) {
                receiver.setAccessible(true);
                receiver.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        service = null;
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_TEMPERATURE, 312));
    }

    static void wifi(String address) throws IOException {
        ConnectivityManager connectivity = app().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName(address));
        shadowOf(app().getSystemService(WifiManager.class)).setConnectionInfo(info);
    }

    static void noNetwork() {
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /**
     * Saved settings for a server on a free port, loaded as the app loads them.
     */
    static void settings(int https) throws IOException {
        reset();
        HotspotSettings settings = new HotspotSettings(app());
        settings.setPort(freePort());
        settings.setHttpsEnabled(https);
        new WifiStorageUtils().initialize(app());
        base = (https == 0 ? "http" : "https") + "://127.0.0.1:" + WifiStorageUtils.port;
    }

    /**
     * Android's part: creates the service that the app asked for and reports it running, and
     * destroys it when the app stops it or it stops itself.
     */
    static void runServices() {
        Intent started;
        while ((started = shadowOf(app()).getNextStartedService()) != null) {
            if (service == null) {
                service = Robolectric.buildService(WiFileService.class, started).create();
                running(true);
            }
        }
        boolean stopped = shadowOf(app()).getNextStoppedService() != null;
        if (service != null && (stopped || shadowOf(service.get()).isStoppedBySelf())) {
            service.destroy();
            service = null;
            running(false);
        }
    }

    static void running(boolean running) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app(), WiFileService.class);
        shadowOf(app().getSystemService(ActivityManager.class)).setServices(running ? Collections.singletonList(info) : Collections.emptyList());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Turns the main looper, so that background tasks and server threads finish, until the
     * condition holds or two seconds have passed.
     */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
            idle();
        }
        return false;
    }

    /**
     * The service that the app asked for last, once it has asked.
     */
    static Intent startedService() throws InterruptedException {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(app()).getNextStartedService()) != null);
        return started[0];
    }

    /**
     * The address of the server started with the settings, kept when a page changes the port.
     */
    static String base() {
        return base;
    }

    /**
     * A connection to the server's path, redirects not followed, trusting the shipped key.
     */
    static HttpURLConnection open(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(base() + path).openConnection();
        connection.setInstanceFollowRedirects(false);
        if (connection instanceof HttpsURLConnection) {
            KeyStore keyStore = KeyStore.getInstance("JKS");
            try (InputStream in = TestApp.class.getResourceAsStream("/https.jks")) {
                keyStore.load(in, "KEYSTORE_PASSWORD".toCharArray());
            }
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(keyStore);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(null, trust.getTrustManagers(), null);
            ((HttpsURLConnection) connection).setSSLSocketFactory(ssl.getSocketFactory());
        }
        return connection;
    }

    static byte[] bytes(HttpURLConnection connection) throws IOException {
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    static String get(String path) throws Exception {
        return new String(bytes(open(path)), "UTF-8");
    }

    /**
     * Posts the fields as multipart form data, as the explorer page's upload script does; the
     * "uploadFile" field goes as a file.
     */
    static String post(String path, String... fields) throws Exception {
        String boundary = "----boundary";
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(fields[i]).append('"');
            if (fields[i].equals("uploadFile")) {
                body.append("; filename=\"blob\"\r\nContent-Type: application/octet-stream");
            }
            body.append("\r\n\r\n").append(fields[i + 1]).append("\r\n");
        }
        body.append("--").append(boundary).append("--\r\n");
        HttpURLConnection connection = open(path);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new String(bytes(connection), StandardCharsets.UTF_8);
    }

    static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    static void write(File file, String text) throws IOException {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
