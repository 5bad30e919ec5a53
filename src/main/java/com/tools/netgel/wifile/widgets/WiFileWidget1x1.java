/*
 * Drives a 1x1 home-screen widget whose single image toggles the file-server service and shows its
 * state: off, on or network down. Taps arrive as the WIDGET_IMAGE_CLICK broadcast and go through
 * updateWidget and buildViews, which rebuild the static RemoteViews, stop the service or run
 * ConnectionCheckTask, and notify MainActivity and the 4x1 widget. WIDGET_UPDATE broadcasts and
 * connectivity changes go through refreshWidget, which only redraws the image on views already
 * built. onUpdate initializes WifiStorageUtils, registers the connectivity receiver once and
 * builds the views without toggling.
 */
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

public class WiFileWidget1x1 extends AppWidgetProvider {

    /**
     * Shared by every path below; refreshWidget does nothing until buildViews has set it.
     */
    public static RemoteViews views;

    /**
     * Last intent used to stop the service; on network loss refreshWidget can stop the service
     * only once this has been set.
     */
    static Intent serviceIntent;

    private static WidgetConnectivityReceiver connectivityReceiver;

    /**
     * Rebuilds the views from scratch and stores current connectivity in
     * WifiStorageUtils.connected. The click PendingIntent targets this provider with
     * WIDGET_IMAGE_CLICK, so a tap comes back through onReceive.
     */
    static RemoteViews buildViews(Context context, String action) {

        views = new RemoteViews(context.getPackageName(), R.layout.wifile_widget_1x1);
        WifiStorageUtils.connected = WifiStorageUtils.isConnected(context);
        Intent intent = new Intent(context, WiFileWidget1x1.class);
        intent.setAction("com.tools.netgel.wifile.WIDGET_IMAGE_CLICK");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.appwidget_image, pendingIntent);

        if (WifiStorageUtils.connected) {
            // Draws the state the service is left in: a tap toggles it, any other action keeps it.
            if (WifiStorageUtils.isServiceRunning(context, WiFileService.class) == action.equals("com.tools.netgel.wifile.WIDGET_IMAGE_CLICK")) {
                views.setImageViewResource(R.id.appwidget_image, (WifiStorageUtils.theme != null) ? WifiStorageUtils.theme.offIconRes : R.drawable.off_red);
                if (action.equals("com.tools.netgel.wifile.WIDGET_IMAGE_CLICK")) {
                    serviceIntent = new Intent(context, WiFileService.class);
                    context.stopService(serviceIntent);
                }
            } else {
                views.setImageViewResource(R.id.appwidget_image, (WifiStorageUtils.theme != null) ? WifiStorageUtils.theme.onIconRes : R.drawable.on_red);

                if (action.equals("com.tools.netgel.wifile.WIDGET_IMAGE_CLICK")) {
                    // The service is not started here; ConnectionCheckTask is launched and the
                    // thread sleeps 100 ms before the broadcasts below.
                    if (!WifiStorageUtils.isServiceRunning(context, WiFileService.class)) {
                        (new ConnectionCheckTask(context)).execute();
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Both connected outcomes tell MainActivity to refresh and ask the 4x1 widget to
            // redraw, so the other views follow the new state.
            Intent intentRefresh = new Intent(MainActivity.actionRefresh);
            context.sendBroadcast(intentRefresh);
            Intent update = new Intent(context, WiFileWidget4x1.class);
            update.setAction("com.tools.netgel.wifile.WIDGET_UPDATE");
            context.sendBroadcast(update);
        } else {
            // With no connection the service is stopped, the image shows network_down and a toast
            // is shown, whatever the action was.
            serviceIntent = new Intent(context, WiFileService.class);
            context.stopService(serviceIntent);
            views.setImageViewResource(R.id.appwidget_image, R.drawable.network_down);
            Toast.makeText(context, context.getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }

        return views;
    }

    // Refreshes the widget's button image.
    private static void refreshWidget(Context context) {

        if (views != null) {
            // This is an assignment: it stores the current connectivity in connected and
            // branches on it.
            if (WifiStorageUtils.connected = WifiStorageUtils.isConnected(context)) {
                if (!WifiStorageUtils.isServiceRunning(context, WiFileService.class)) {
                    // With no theme loaded, the red on and off drawables are used.
                    if (WifiStorageUtils.theme == null){
                        views.setImageViewResource(R.id.appwidget_image, R.drawable.off_red);
                    } else {
                        views.setImageViewResource(R.id.appwidget_image, WifiStorageUtils.theme.offIconRes);
                    }
                } else {
                    if (WifiStorageUtils.theme == null){
                        views.setImageViewResource(R.id.appwidget_image, R.drawable.on_red);
                    } else {
                        views.setImageViewResource(R.id.appwidget_image, WifiStorageUtils.theme.onIconRes);
                    }
                }
            } else {
                if (serviceIntent != null) {
                    context.stopService(serviceIntent);
                }
                views.setImageViewResource(R.id.appwidget_image, R.drawable.network_down);
            }

            ComponentName widget = new ComponentName(context, WiFileWidget1x1.class);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            appWidgetManager.updateAppWidget(widget, views);
        }
    }

    /**
     * Builds fresh views and pushes them to every instance of this provider through its
     * ComponentName.
     */
    static void updateWidget(Context context, String action) {

            views = buildViews(context, action);

            ComponentName widget = new ComponentName(context, WiFileWidget1x1.class);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            appWidgetManager.updateAppWidget(widget, views);
    }

    /**
     * Only the two custom actions are handled here; other broadcasts go to the base class, which
     * dispatches them to callbacks such as onUpdate.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Objects.equals(intent.getAction(), "com.tools.netgel.wifile.WIDGET_IMAGE_CLICK"))
            updateWidget(context, action);
        else if (Objects.equals(intent.getAction(), "com.tools.netgel.wifile.WIDGET_UPDATE"))
            refreshWidget(context);
        else
            super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        // WifiStorageUtils is initialized before buildViews reads its theme and connection state.
        WifiStorageUtils wifiStorageUtils = new WifiStorageUtils();
        wifiStorageUtils.initialize(context);

        // Registered once, on the application context so it outlives this broadcast.
        if (connectivityReceiver == null) {
            connectivityReceiver = new WidgetConnectivityReceiver();
            context.getApplicationContext().registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }

            // An empty action never equals the click action, so the image shows the current
            // service state without toggling it.
            updateWidget(context, "");

    }

    /**
     * Any error while redrawing is logged instead of escaping the receiver.
     */
    private static class WidgetConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                refreshWidget(context);
            }
            catch (Exception e) {
                e.printStackTrace();
                Logger.log("WiFileWidget1x1.NetworkChangeReceiver.onReceive ERROR:", e.getMessage());
            }
        }
    }
}
