package com.tools.netgel.wifile.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.tools.netgel.wifile.MainActivity;
import com.tools.netgel.wifile.R;
import com.tools.netgel.wifile.services.WiFileService;

import java.util.Objects;

import app.theme.ConnectionCheckTask;
import app.theme.Logger;
import app.theme.WifiStorageUtils;

/**
 * Every build and refresh works on the single static remoteViews, so the click intent set in
 * buildRemoteViews stays in place when refreshWidget later changes icons and text.
 */
public class WiFileWidget4x1 extends AppWidgetProvider {
    /**
     * Assigned only by buildRemoteViews. It stays null after a process start until the first
     * build, and until then refreshWidget does nothing.
     */
    public static RemoteViews remoteViews;
    /**
     * Set only when a build stops the service. refreshWidget can stop the service on network loss
     * only after one of those paths has run in this process.
     */
    static Intent serviceIntent;

    private static NetworkChangeReceiver networkChangeReceiver;

    /**
     * Builds the RemoteViews that draws the widget UI.
     * Updates:
     *  - The icon (ON/OFF) based on the server state.
     *  - The text showing the server URL.
     *  - Click handling to start/stop the service.
     */
    static RemoteViews buildRemoteViews(Context context, String optionalAction) {
        // The base widget layout
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.wifile_widget_4x1);

        // Check current network state before drawing
        WifiStorageUtils.connected = WifiStorageUtils.isConnected(context);

        // Provide click action
        Intent intent = new Intent(context, WiFileWidget4x1.class);
        // This action must match the strings compared in onReceive and in the click branches
        // below. Otherwise a tap reaches super.onReceive and nothing toggles.
        intent.setAction("com.tools.netgel.wifile.WIDGET_IMAGE_CLICK");
        // Request code 0 with FLAG_UPDATE_CURRENT gives every instance one shared PendingIntent.
        // Android 12+ requires an explicit mutability flag such as FLAG_IMMUTABLE.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        remoteViews.setOnClickPendingIntent(R.id.appwidget_image, pendingIntent);

        if (WifiStorageUtils.connected) {

            remoteViews.setTextColor(R.id.appwidget_text_up, context.getResources().getColor(R.color.dark_gray));
            remoteViews.setTextColor(R.id.appwidget_text_down, context.getResources().getColor(R.color.dark_gray));

            // The widget shows the state the service is left in: a tap toggles it, any other
            // action keeps it. A tap on a running service, or no tap on a stopped one -> "OFF" state
            if (WifiStorageUtils.isServiceRunning(context, WiFileService.class) == optionalAction.equals("com.tools.netgel.wifile.WIDGET_IMAGE_CLICK")) {
                // When no theme is set, the built-in red drawables are used instead.
                if (WifiStorageUtils.theme != null) {
                    remoteViews.setImageViewResource(R.id.appwidget_image, WifiStorageUtils.theme.offIconRes);
                } else remoteViews.setImageViewResource(R.id.appwidget_image, R.drawable.off_red);
                // Show dotted line as placeholder for IP
                remoteViews.setTextViewText(R.id.appwidget_text_down, "..................................................");

                // Handle click: stop service
                if (optionalAction.equals("com.tools.netgel.wifile.WIDGET_IMAGE_CLICK")) {
                    // Only a tap stops the service. onUpdate passes "", which redraws without
                    // toggling, and a null action would throw on the equals call above.
                    serviceIntent = new Intent(context, WiFileService.class);
                    context.stopService(serviceIntent);
                }
            }
            // A tap on a stopped service, or no tap on a running one -> "ON" state with the URL
            else {
                if (WifiStorageUtils.theme != null) {
                    remoteViews.setImageViewResource(R.id.appwidget_image, WifiStorageUtils.theme.onIconRes);
                } else remoteViews.setImageViewResource(R.id.appwidget_image, R.drawable.on_red);

                // Build the full server URL using http/https and port
                String url = WifiStorageUtils.httpsEnabled == 0 ? "http://" + WifiStorageUtils.ipAddress + ":" + WifiStorageUtils.port : "https://" + WifiStorageUtils.ipAddress + ":" + WifiStorageUtils.port;
                remoteViews.setTextViewText(R.id.appwidget_text_down, url);

                if (optionalAction.equals("com.tools.netgel.wifile.WIDGET_IMAGE_CLICK")) {

                    // If the service is not running yet, launch the background task
                    if (!WifiStorageUtils.isServiceRunning(context, WiFileService.class)) {
                        ConnectionCheckTask connectionCheckTask = new ConnectionCheckTask(context);
                        connectionCheckTask.execute();
                        try {
                            // Blocks the calling thread for 100 ms before the refresh broadcasts
                            // below are sent. An interruption is only printed, and the build
                            // carries on.
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Notify the main activity and the 1x1 widget
            context.sendBroadcast(new Intent(MainActivity.actionRefresh));

            // An explicit intent with WIDGET_UPDATE refreshes the 1x1 widget so both sizes show
            // the same state.
            Intent intentUpdate = new Intent(context, WiFileWidget1x1.class);
            intentUpdate.setAction("com.tools.netgel.wifile.WIDGET_UPDATE");
            context.sendBroadcast(intentUpdate);
        } else {
            // Without a network the service is always stopped, and serviceIntent is stored for
            // later refreshes.
            serviceIntent = new Intent(context, WiFileService.class);
            context.stopService(serviceIntent);

            // No connection -> widget shows down state (no action possible)
            remoteViews.setImageViewResource(R.id.appwidget_image, R.drawable.network_down);
            remoteViews.setTextColor(R.id.appwidget_text_up, context.getResources().getColor(R.color.light_gray));
            remoteViews.setTextColor(R.id.appwidget_text_down, context.getResources().getColor(R.color.light_gray));

            // Notify user about no connection
            Toast.makeText(context, context.getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }

        // This is the shared static instance, so the caller and refreshWidget see the same object.
        return remoteViews;
    }

    /**
     * Refreshes the widget UI to reflect current network/service state.
     * Called automatically when network state changes or widget is updated.
     */
    private static void refreshWidget(Context context) {
        // Skipped until a build has run in this process, so network changes before the first
        // onUpdate or tap leave the widget untouched.
        if (remoteViews != null) {

            // A refresh never starts the service or handles clicks; it only redraws, and on
            // network loss it stops the service.
            WifiStorageUtils.connected = WifiStorageUtils.isConnected(context);

            if (!WifiStorageUtils.connected) { // No connection

                // Clear colors to make it look disabled
                remoteViews.setTextColor(R.id.appwidget_text_up, context.getResources().getColor(R.color.light_gray));
                remoteViews.setTextColor(R.id.appwidget_text_down, context.getResources().getColor(R.color.light_gray));

                // Stop service if running
                if (serviceIntent != null) {
                    // Runs only if an earlier build stored serviceIntent.
                    context.stopService(serviceIntent);
                }

                // Show "no network" state
                remoteViews.setImageViewResource(R.id.appwidget_image, R.drawable.network_down);
            } else {

                // Connected -> reset colors
                remoteViews.setTextColor(R.id.appwidget_text_up, context.getResources().getColor(R.color.dark_gray));
                remoteViews.setTextColor(R.id.appwidget_text_down, context.getResources().getColor(R.color.dark_gray));

                // Determine current service state
                if (!WifiStorageUtils.isServiceRunning(context, WiFileService.class)) {
                    // Not running -> show OFF state
                    if (WifiStorageUtils.theme != null) {
                        remoteViews.setImageViewResource(R.id.appwidget_image, WifiStorageUtils.theme.offIconRes);
                    } else remoteViews.setImageViewResource(R.id.appwidget_image, R.drawable.off_red);
                    // Show dotted line as placeholder for empty IP
                    remoteViews.setTextViewText(R.id.appwidget_text_down, "..................................................");
                } else {
                    // Running -> show ON state
                    if (WifiStorageUtils.theme != null) {
                        remoteViews.setImageViewResource(R.id.appwidget_image, WifiStorageUtils.theme.onIconRes);
                    } else remoteViews.setImageViewResource(R.id.appwidget_image, R.drawable.on_red);

                    // Display current server URL
                    String url = WifiStorageUtils.httpsEnabled == 0 ? "http://" + WifiStorageUtils.ipAddress + ":" + WifiStorageUtils.port : "https://" + WifiStorageUtils.ipAddress + ":" + WifiStorageUtils.port;
                    remoteViews.setTextViewText(R.id.appwidget_text_down, url);
                }
            }

            // Apply update to all instances of this widget type
            ComponentName thisWidget = new ComponentName(context, WiFileWidget4x1.class);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // Pushes the accumulated state of the shared views to every instance of this provider.
            appWidgetManager.updateAppWidget(thisWidget, remoteViews);
        }
    }

    /**
     * Unlike refreshWidget, this rebuilds the views from scratch and may start or stop the
     * service, depending on optionalAction.
     */
    static void updateWidget(Context context, String optionalAction) {
        RemoteViews remoteViews = buildRemoteViews(context, optionalAction);
        ComponentName thisWidget = new ComponentName(context, WiFileWidget4x1.class);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        appWidgetManager.updateAppWidget(thisWidget, remoteViews);
    }

    /**
     * Called when the widget receives any broadcast (click, config change, etc.).
     * Routes custom actions:
     *  - WIDGET_IMAGE_CLICK -> toggle service
     *  - WIDGET_UPDATE -> refresh UI state
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        // Runs before routing, so every branch below works on initialized WifiStorageUtils state.
        WifiStorageUtils wifiStorageUtils = new WifiStorageUtils();
        wifiStorageUtils.initialize(context);

        String tag;
        // The action may be null. Objects.equals handles that, and null or unknown actions go to
        // super, which dispatches standard widget broadcasts to onUpdate.
        String action = intent.getAction();

        // If user taps the widget -> update and handle
        if (Objects.equals(intent.getAction(), "com.tools.netgel.wifile.WIDGET_IMAGE_CLICK")) {
            // Passing the click action is what lets buildRemoteViews toggle the service.
            updateWidget(context, action);
            tag = "WIDGET_IMAGE_CLICK";
        }
        // If system or app requests update -> refresh visual state
        else if (Objects.equals(intent.getAction(), "com.tools.netgel.wifile.WIDGET_UPDATE")) {
            refreshWidget(context);
            tag = "WIDGET_UPDATE";
        } else {
            super.onReceive(context, intent);
            tag = "onReceive";
        }

        // Log the handled event
        Logger.log("WiFileWidget4x1.onReceive:", tag);
    }

    /**
     * Called when the widget is first added or periodically updated by Android.
     * Registers a listener for network changes on the application context.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        WifiStorageUtils wifiStorageUtils = new WifiStorageUtils();
        wifiStorageUtils.initialize(context);

        // Registered once, on the application context, because the context given to a manifest
        // receiver may not register receivers.
        if (networkChangeReceiver == null) {
            networkChangeReceiver = new NetworkChangeReceiver();
            context.getApplicationContext().registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        // "" draws the current state without toggling the service.
        updateWidget(context, "");
    }

    /**
     * BroadcastReceiver that listens for network changes and
     * refreshes the widget accordingly.
     */
    private static class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception is caught so a failing refresh cannot crash the process on a
            // connectivity broadcast.
            try {
                refreshWidget(context);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.log("WiFileWidget4x1.NetworkChangeReceiver.onReceive ERROR:", e.getMessage());
            }
        }
    }
}
