package com.tools.netgel.wifile;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.theme.HotspotSettings;

/**
 * Starts the app with Robolectric as its host and serves its web explorer until interrupted, or
 * for -Dseconds=N. Plays only Android's part: the launcher, a phone on Wi-Fi at this machine's
 * loopback address, the service the app asks for, the main looper, and one tap on the connection
 * image. Port and HTTPS are the app's settings unless -Dport=N or -Dhttps=0|1 give them.
 * Run with: mvn -q test -Dtest=WiFileStart
 */
@RunWith(RobolectricTestRunner.class)
public class WiFileStart {

    @Test
    public void start() throws Exception {
        TestApp.reset();
        TestApp.wifi("127.0.0.1");
        HotspotSettings settings = new HotspotSettings(TestApp.app());
        if (System.getProperty("port") != null) {
            settings.setPort(Integer.parseInt(System.getProperty("port")));
        }
        if (System.getProperty("https") != null) {
            settings.setHttpsEnabled(Integer.parseInt(System.getProperty("https")));
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        main.findViewById(R.id.imageViewConnection).performClick();
        TestApp.await(() -> {
            TestApp.runServices();
            return TestApp.service != null;
        });
        System.out.println("WiFile serves " + Environment.getExternalStorageDirectory() + " at "
                + ((TextView) main.findViewById(R.id.textViewConnectionString)).getText());
        long end = System.currentTimeMillis() + Long.parseLong(System.getProperty("seconds", "0")) * 1000;
        while (System.getProperty("seconds") == null || System.currentTimeMillis() < end) {
            TestApp.runServices();
            TestApp.idle();
            Thread.sleep(50);
        }
        if (TestApp.service != null) {
            TestApp.service.destroy();
        }
    }
}
