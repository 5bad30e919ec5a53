package com.tools.netgel.wifile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tools.netgel.wifile.services.WiFileService;
import com.tools.netgel.wifile.widgets.WiFileWidget1x1;
import com.tools.netgel.wifile.widgets.WiFileWidget4x1;

import java.net.ConnectException;
import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import app.theme.WifiStorageUtils;

/**
 * WiFileService and the widgets, driven by the broadcasts Android sends them.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceAndWidgetsTest {

    private static final String CLICK = "com.tools.netgel.wifile.WIDGET_IMAGE_CLICK";
    private static final String UPDATE = "com.tools.netgel.wifile.WIDGET_UPDATE";
    private static final String DOTS = "..................................................";

    private AppWidgetManager widgets;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        TestApp.wifi("192.0.2.7");
        widgets = AppWidgetManager.getInstance(TestApp.app());
        Robolectric.buildActivity(SplashActivity.class).setup();
    }

    private boolean receiverRegistered(Class<?> type) {
        return shadowOf(TestApp.app()).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver.getClass() == type && w.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void serviceServesPostsItsAddressAndStopsOnDestroy() throws Exception {
        TestApp.settings(0);
        WifiStorageUtils.isConnected(TestApp.app());
        ServiceController<WiFileService> service = Robolectric.buildService(WiFileService.class).create();
        assertEquals(302, TestApp.open("/").getResponseCode());
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals(SplashActivity.CHANNEL_ID, notification.getChannelId());
        assertEquals("http://192.0.2.7:" + WifiStorageUtils.port, notification.extras.getString(Notification.EXTRA_TEXT));
        Class<?> receiver = Class.forName(WiFileService.class.getName() + "$NetworkChangeReceiver");
        assertTrue(receiverRegistered(receiver));

        service.destroy();
        assertThrows(ConnectException.class, () -> TestApp.open("/").getResponseCode());
        assertFalse(receiverRegistered(receiver));

        try (ServerSocket busy = new ServerSocket(WifiStorageUtils.port)) {
            ServiceController<WiFileService> failed = Robolectric.buildService(WiFileService.class).create();
            assertTrue(shadowOf(failed.get()).isStoppedBySelf());
            failed.destroy();
        }
    }

    @Test
    public void connectivityChangeRepostsTheCurrentAddress() throws Exception {
        TestApp.settings(1);
        WifiStorageUtils.isConnected(TestApp.app());
        ServiceController<WiFileService> service = Robolectric.buildService(WiFileService.class).create();
        TestApp.running(true);
        TestApp.wifi("192.0.2.9");
        WifiStorageUtils.isConnected(TestApp.app());
        TestApp.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestApp.idle();
        Notification notification = shadowOf(TestApp.app().getSystemService(NotificationManager.class)).getNotification(SplashActivity.NOTIFICATION_ID);
        assertEquals("https://192.0.2.9:" + WifiStorageUtils.port, notification.extras.getString(Notification.EXTRA_TEXT));
        service.destroy();
    }

    /**
     * Delivers the broadcast to a new instance of the widget, as Android does. (Robolectric would
     * also hand an explicit broadcast to the other widget, which Android doesn't.)
     */
    private void send(Class<? extends AppWidgetProvider> widget, String action) throws Exception {
        widget.getDeclaredConstructor().newInstance().onReceive(TestApp.app(), new Intent(TestApp.app(), widget).setAction(action));
    }

    /**
     * What the widget posted last, as the home screen shows it.
     */
    private View drawn(int id) {
        boolean small = shadowOf(widgets).getAppWidgetProviderFor(id) instanceof WiFileWidget1x1;
        return (small ? WiFileWidget1x1.views : WiFileWidget4x1.remoteViews).apply(TestApp.app(), new FrameLayout(TestApp.app()));
    }

    private static int image(View view) {
        return shadowOf(((ImageView) view.findViewById(R.id.appwidget_image)).getDrawable()).getCreatedFromResId();
    }

    private static TextView address(View view) {
        return view.findViewById(R.id.appwidget_text_down);
    }

    @Test
    public void widget1x1StartsAndStopsTheServer() throws Exception {
        int id = shadowOf(widgets).createWidget(WiFileWidget1x1.class, R.layout.wifile_widget_1x1);
        assertNotNull(WifiStorageUtils.settings);
        assertTrue(receiverRegistered(Class.forName(WiFileWidget1x1.class.getName() + "$WidgetConnectivityReceiver")));
        assertEquals(R.drawable.off_green, image(drawn(id)));

        send(WiFileWidget1x1.class, CLICK);
        assertEquals(R.drawable.on_green, image(drawn(id)));
        assertEquals(WiFileService.class.getName(), TestApp.startedService().getComponent().getClassName());
        TestApp.running(true);
        send(WiFileWidget1x1.class, CLICK);
        assertEquals(R.drawable.off_green, image(drawn(id)));
        assertNotNull(shadowOf(TestApp.app()).getNextStoppedService());

        TestApp.noNetwork();
        send(WiFileWidget1x1.class, CLICK);
        assertEquals(R.drawable.network_down, image(drawn(id)));
        assertNotNull(shadowOf(TestApp.app()).getNextStoppedService());

        TestApp.wifi("192.0.2.7");
        TestApp.running(false);
        send(WiFileWidget1x1.class, UPDATE);
        assertEquals(R.drawable.off_green, image(drawn(id)));
        TestApp.running(true);
        send(WiFileWidget1x1.class, UPDATE);
        assertEquals(R.drawable.on_green, image(drawn(id)));
        new WiFileWidget1x1().onUpdate(TestApp.app(), widgets, new int[]{id});
        assertEquals(R.drawable.on_green, image(drawn(id)));
    }

    @Test
    public void widget4x1ShowsTheAddressWhileTheServerRuns() throws Exception {
        int id = shadowOf(widgets).createWidget(WiFileWidget4x1.class, R.layout.wifile_widget_4x1);
        assertTrue(receiverRegistered(Class.forName(WiFileWidget4x1.class.getName() + "$NetworkChangeReceiver")));
        assertEquals(R.drawable.off_green, image(drawn(id)));
        assertEquals(DOTS, address(drawn(id)).getText().toString());

        send(WiFileWidget4x1.class, CLICK);
        assertEquals("https://192.0.2.7:8080", address(drawn(id)).getText().toString());
        assertEquals(WiFileService.class.getName(), TestApp.startedService().getComponent().getClassName());
        TestApp.running(true);
        send(WiFileWidget4x1.class, CLICK);
        assertEquals(R.drawable.off_green, image(drawn(id)));
        assertEquals(DOTS, address(drawn(id)).getText().toString());

        send(WiFileWidget4x1.class, UPDATE);
        assertEquals("https://192.0.2.7:8080", address(drawn(id)).getText().toString());
        new WiFileWidget4x1().onUpdate(TestApp.app(), widgets, new int[]{id});
        assertEquals(R.drawable.on_green, image(drawn(id)));
        assertEquals("https://192.0.2.7:8080", address(drawn(id)).getText().toString());
        TestApp.running(false);
        send(WiFileWidget4x1.class, UPDATE);
        assertEquals(DOTS, address(drawn(id)).getText().toString());

        TestApp.noNetwork();
        send(WiFileWidget4x1.class, UPDATE);
        assertEquals(R.drawable.network_down, image(drawn(id)));
        assertEquals(TestApp.app().getColor(R.color.light_gray), address(drawn(id)).getCurrentTextColor());
    }

    @Test
    public void mainActivityTapsAndLanguageChangesRedrawTheWidgets() throws Exception {
        TestApp.noNetwork();
        int small = shadowOf(widgets).createWidget(WiFileWidget1x1.class, R.layout.wifile_widget_1x1);
        int wide = shadowOf(widgets).createWidget(WiFileWidget4x1.class, R.layout.wifile_widget_4x1);
        TestApp.wifi("192.0.2.7");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.imageViewConnection).performClick();
        TestApp.idle();
        assertEquals(R.drawable.off_green, image(drawn(small)));
        assertEquals(R.drawable.off_green, image(drawn(wide)));

        TestApp.running(true);
        main.spinnerLanguage.performClick();
        main.spinnerLanguage.onWindowFocusChanged(true);
        TestApp.idle();
        assertEquals(R.drawable.on_green, image(drawn(small)));
        assertEquals("https://192.0.2.7:8080", address(drawn(wide)).getText().toString());
    }
}
