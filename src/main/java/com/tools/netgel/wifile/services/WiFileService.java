/*
 * Runs the file server as a started service. onCreate builds a FileServer on
 * WifiStorageUtils.port, adds an HTTPS config from a keystore when httpsEnabled is 1, starts the
 * server and registers a connectivity receiver. On Android O and later it also goes foreground
 * with a notification showing the server URL. The static isRunning flag is set only after the
 * server and receiver are both up, and onDestroy checks it to decide whether a receiver needs
 * unregistering. On each connectivity change the receiver reposts the notification under the same
 * id, so the shown URL follows WifiStorageUtils.ipAddress.
 */
package com.tools.netgel.wifile.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.tools.netgel.wifile.R;
import com.tools.netgel.wifile.SplashActivity;

import java.io.File;
import java.io.IOException;

import app.server.FileServer;
import app.server.KeyStoreUtil;
import app.server.ServerConfig;
import app.theme.Logger;
import app.theme.WifiStorageUtils;

public class WiFileService extends Service {

    private NetworkChangeReceiver receiver;
    private FileServer server;
    /**
     * Static, so shared by all instances; this class sets it true at the end of a successful start
     * and false in onDestroy.
     */
    static Boolean isRunning = false;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is started and stopped, never bound.
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();


        try {
            server = new FileServer(this, WifiStorageUtils.port);

            if (WifiStorageUtils.httpsEnabled == 1) {
                // The trust store property gets this file's absolute path, while the key store is
                // loaded by the bare file name prefixed with "/".
                File file =new File("src/main/resources/https.jks");

                System.setProperty("javax.net.ssl.trustStore", file.getAbsolutePath());
                ServerConfig serverConfig = new ServerConfig(KeyStoreUtil.loadKeyStore("/" + file.getName(), "KEYSTORE_PASSWORD".toCharArray()),null);
                server.setConfig(serverConfig);
            }

            server.start();
            Logger.log("WiFileService.onCreate:", ((WifiStorageUtils.httpsEnabled == 1) ? "https" : "http") + " server is running");
            receiver = new NetworkChangeReceiver();
            registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            isRunning = true;
        } catch (IOException e) {
            // If the server cannot start, the service stops itself; isRunning is not set here, so
            // onDestroy does not unregister a receiver this instance never registered.
            e.printStackTrace();
            stopSelf();
        }

        // This block sits outside the try, so it runs whether or not the server started.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String text = ((WifiStorageUtils.httpsEnabled == 0) ? "http://" : "https://") + WifiStorageUtils.ipAddress + ":" + WifiStorageUtils.port;

            // Falls back to the on_red drawable when no theme is loaded.
            int icon = (WifiStorageUtils.theme != null) ? WifiStorageUtils.theme.onIconRes : R.drawable.on_red;

                NotificationCompat.Builder builder =
                        new NotificationCompat.Builder(this, SplashActivity.CHANNEL_ID).setSmallIcon(icon)
                                .setContentTitle(getResources().getString(R.string.app_name))
                                .setContentText(text);

                Intent notificationIntent = new Intent(this, SplashActivity.class);

                // Android 12 and later require a mutability flag; FLAG_UPDATE_CURRENT refreshes
                // the existing PendingIntent for request code 0 rather than creating another.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                builder.setContentIntent(pendingIntent);

                // SplashActivity.NOTIFICATION_ID is the id the receiver's notify calls reuse, so
                // they replace this notification instead of adding one.
                startForeground(SplashActivity.NOTIFICATION_ID, builder.build());
        }
    }

    @Override
    public void onDestroy() {
        server.stop();
        if (isRunning) {
            unregisterReceiver(receiver);
            isRunning = false;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate again and restarts the server.
        return START_STICKY;
    }

    private class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The notification is rebuilt only while the service is reported as running.
                if (WifiStorageUtils.isServiceRunning(getApplicationContext(), WiFileService.class)) {
                    String text = ((WifiStorageUtils.httpsEnabled == 0) ? "http://" : "https://") + WifiStorageUtils.ipAddress + ":" + WifiStorageUtils.port;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        int icon = (WifiStorageUtils.theme != null) ? WifiStorageUtils.theme.onIconRes : R.drawable.on_red;

                        NotificationCompat.Builder builder =
                                new NotificationCompat.Builder(getApplicationContext(), SplashActivity.CHANNEL_ID).setSmallIcon(icon)
                                        .setContentTitle(getResources().getString(R.string.app_name))
                                        .setContentText(text);

                        Intent notificationIntent = new Intent(getApplicationContext(), SplashActivity.class);

                        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                        builder.setContentIntent(pendingIntent);
                        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        if (mNotifyMgr != null) {
                            mNotifyMgr.notify(SplashActivity.NOTIFICATION_ID, builder.build());
                        }
                    }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                Logger.log("MainActivity.NetworkChangeReceiver.onReceive ERROR:", e.getMessage());
            }
        }
    }
}
