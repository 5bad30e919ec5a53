package com.tools.netgel.wifile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.widget.TextView;

import java.io.File;
import java.nio.file.FileStore;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowStatFs;

import app.theme.HotspotSettings;
import standin.SdCardDocumentsProvider;
import standin.SdCardVolume;

/**
 * Starts the app with Robolectric as its host and serves its web explorer until interrupted, or
 * for -Dseconds=N. Plays only Android's part: the launcher, a phone on Wi-Fi at this machine's
 * loopback address with the stand-in SD card in, this machine's memory and storage figures, the
 * service the app asks for, the main looper, the system's folder picker (answered with the card),
 * and one tap on the connection image. Port, HTTPS and the password are the app's settings unless
 * -Dport=N, -Dhttps=0|1 or -Dpassword=TEXT give them.
 * Run with: mvn -q test -Dtest=WiFileStart
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SdCardVolume.class, SdCardDocumentsProvider.ShadowQuery.class})
public class WiFileStart {

    @Test
    public void start() throws Exception {
        TestApp.reset();
        TestApp.wifi("127.0.0.1");
        File card = SdCardVolume.insert();
        for (File folder : TestApp.app().getExternalFilesDirs(null)) {
            FileStore store = Files.getFileStore(folder.toPath());
            ShadowStatFs.registerStats(folder, (int) (store.getTotalSpace() / ShadowStatFs.BLOCK_SIZE),
                    (int) (store.getUnallocatedSpace() / ShadowStatFs.BLOCK_SIZE), (int) (store.getUsableSpace() / ShadowStatFs.BLOCK_SIZE));
        }
        Map<String, Long> meminfo = new HashMap<>();
        for (String line : Files.readAllLines(Paths.get("/proc/meminfo"))) {
            String[] fields = line.split(":?\\s+");
            meminfo.put(fields[0], Long.parseLong(fields[1]) * 1024);
        }
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = meminfo.get("MemTotal");
        memory.availMem = meminfo.get("MemAvailable");
        shadowOf(TestApp.app().getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        HotspotSettings settings = new HotspotSettings(TestApp.app());
        if (System.getProperty("port") != null) {
            settings.setPort(Integer.parseInt(System.getProperty("port")));
        }
        if (System.getProperty("https") != null) {
            settings.setHttpsEnabled(Integer.parseInt(System.getProperty("https")));
        }
        if (System.getProperty("password") != null) {
            settings.setPasswordEnabled(1);
            settings.setPassword(System.getProperty("password"));
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        main.findViewById(R.id.imageViewConnection).performClick();
        TestApp.await(() -> {
            TestApp.runServices();
            return TestApp.service != null;
        });
        System.out.println("WiFile serves " + Environment.getExternalStorageDirectory() + " and the SD card " + card + " at "
                + ((TextView) main.findViewById(R.id.textViewConnectionString)).getText());
        Uri tree = DocumentsContract.buildTreeDocumentUri(SdCardDocumentsProvider.AUTHORITY, SdCardVolume.rootId());
        long end = System.currentTimeMillis() + Long.parseLong(System.getProperty("seconds", "0")) * 1000;
        while (System.getProperty("seconds") == null || System.currentTimeMillis() < end) {
            TestApp.runServices();
            TestApp.idle();
            ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
            if (picker != null && Intent.ACTION_OPEN_DOCUMENT_TREE.equals(picker.intent.getAction())) {
                shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(tree));
            }
            Thread.sleep(50);
        }
        if (TestApp.service != null) {
            TestApp.service.destroy();
        }
    }
}
