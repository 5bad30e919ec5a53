package com.tools.netgel.wifile;

import static com.tools.netgel.wifile.TestApp.bytes;
import static com.tools.netgel.wifile.TestApp.get;
import static com.tools.netgel.wifile.TestApp.open;
import static com.tools.netgel.wifile.TestApp.post;
import static com.tools.netgel.wifile.TestApp.read;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Environment;

import com.tools.netgel.wifile.services.WiFileService;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import app.theme.WifiStorageUtils;

/**
 * FileServer's jobs, through the server that WiFileService starts, as the explorer page's script
 * sends them.
 */
@RunWith(RobolectricTestRunner.class)
public class FileServerTest {

    private ServiceController<WiFileService> service;
    private File folder;

    private void start(int https) throws Exception {
        TestApp.settings(https);
        service = Robolectric.buildService(WiFileService.class).create();
        folder = new File(Environment.getExternalStorageDirectory(), "work");
        assertTrue(folder.mkdirs());
    }

    @After
    public void stop() {
        if (service != null) {
            service.destroy();
        }
    }

    private String inFolder(String query) throws Exception {
        return get(folder.getPath() + "/?internal=true&" + query);
    }

    private void write(String name, String text) throws Exception {
        TestApp.write(new File(folder, name), text);
    }

    @Test
    public void loginLetsTheRightPasswordInUntilLogout() throws Exception {
        TestApp.settings(0);
        WifiStorageUtils.settings.setPasswordEnabled(1);
        WifiStorageUtils.settings.setPassword("secret");
        service = Robolectric.buildService(WiFileService.class).create();

        assertTrue(get("/device").contains("loginButton"));
        String root = Environment.getExternalStorageDirectory().getPath() + "/";
        assertTrue(post("/upload/?internal=true", "uploadFile", "x", "uploadIsDirectory", "false",
                "uploadFilename", "x.txt", "uploadFilepath", root, "uploadFilepathRoot", root).contains("loginButton"));
        assertFalse(new File(root, "x.txt").exists());
        assertEquals("PasswordWrong", get("/?password=wrong"));
        assertEquals(302, open("/?password=secret").getResponseCode());
        assertEquals(302, open("/?password=secret").getResponseCode());
        assertTrue(get("/device").contains("progress-circle"));
        assertTrue(get("/logout").contains("loginButton"));
        assertTrue(get("/device").contains("loginButton"));
    }

    @Test
    public void rootRedirectsToTheStorageRoot() throws Exception {
        start(0);
        HttpURLConnection connection = open("/");
        assertEquals(302, connection.getResponseCode());
        assertEquals(Environment.getExternalStorageDirectory().getPath() + "/?internal=true", connection.getHeaderField("Location"));
    }

    @Test
    public void httpsServesWithTheShippedKey() throws Exception {
        start(1);
        assertTrue(TestApp.base().startsWith("https://"));
        assertEquals(302, open("/").getResponseCode());
    }

    @Test
    public void folderJobsChangeTheDisk() throws Exception {
        start(0);
        write("a.txt", "a");
        File target = new File(folder, "target");
        assertTrue(target.mkdir());

        assertEquals("OK!", inFolder("fromsdcard=false&newfoldername=New%20folder"));
        assertTrue(new File(folder, "New folder").isDirectory());
        assertEquals("OK!", inFolder("fromsdcard=false&oldfoldername=New%20folder&newfoldername=Renamed"));
        assertTrue(new File(folder, "Renamed").isDirectory());
        assertEquals("OK!", inFolder("fromsdcard=false&oldfilename=a.txt&newfilename=b.txt"));
        assertTrue(new File(folder, "b.txt").isFile());

        assertEquals("OK!", inFolder("tosdcard=false&itemstocopy=b.txt&itemstocopy=Renamed&targetlocation=" + target.getPath()));
        assertEquals("OK!", inFolder("tosdcard=false&itemstocopy=b.txt&itemstocopy=Renamed&targetlocation=" + target.getPath()));
        assertEquals("a", read(new File(target, "b (1).txt")));
        assertTrue(new File(target, "Renamed (1)").isDirectory());
        assertTrue(new File(folder, "b.txt").exists());

        assertEquals("OK!", inFolder("fromsdcard=false&tosdcard=false&itemstomove=b.txt&targetlocation=" + target.getPath() + "/Renamed"));
        assertFalse(new File(folder, "b.txt").exists());
        assertTrue(new File(target, "Renamed/b.txt").exists());

        assertEquals("OK!", inFolder("fromsdcard=false&itemstodelete=Renamed&itemstodelete=target"));
        assertFalse(new File(folder, "Renamed").exists());
        assertFalse(target.exists());
    }

    @Test
    public void downloadStreamsAFileOrAZip() throws Exception {
        start(0);
        write("a.txt", "first");
        write("b.txt", "second");
        write("c.txt", "left out");

        HttpURLConnection one = open(folder.getPath() + "/?internal=true&itemstodownload=a.txt");
        assertEquals("attachment; filename=\"a.txt\"", one.getHeaderField("Content-Disposition"));
        assertArrayEquals("first".getBytes(StandardCharsets.UTF_8), bytes(one));

        HttpURLConnection several = open(folder.getPath() + "/?internal=true&itemstodownload=a.txt&itemstodownload=b.txt");
        assertEquals("attachment; filename=\"work.zip\"", several.getHeaderField("Content-Disposition"));
        assertEquals(List.of("work/", "work/a.txt", "work/b.txt"), entries(bytes(several)));
    }

    private static List<String> entries(byte[] zip) throws Exception {
        List<String> names = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                names.add(entry.getName());
            }
        }
        names.sort(null);
        return names;
    }

    @Test
    public void uploadWritesFilesAndFolders() throws Exception {
        start(0);
        String root = folder.getPath() + "/";
        assertEquals("OK!", post("/uploadStart/?internal=true", "uploadIsDirectory", "false", "uploadFilename", "up.txt", "uploadFilepathRoot", root));
        assertEquals("OK!", post("/upload/?internal=true", "uploadFile", "uploaded", "uploadIsDirectory", "false",
                "uploadFilename", "up.txt", "uploadFilepath", root, "uploadFilepathRoot", root));
        assertEquals("uploaded", read(new File(folder, "up.txt")));

        // Folders Trip, holding a.txt and an empty sub, and Other dropped at once: each is announced
        // first, then sent; a folder's own entry goes as text, not as a file
        assertEquals("OK!", post("/uploadStart/?internal=true", "uploadIsDirectory", "true", "uploadFilename", "Trip", "uploadFilepathRoot", root));
        assertEquals("OK!", post("/uploadStart/?internal=true", "uploadIsDirectory", "true", "uploadFilename", "Other", "uploadFilepathRoot", root));
        assertEquals("OK!", post("/upload/?internal=true", "uploadIsDirectory", "true",
                "uploadFilename", "Trip", "uploadFilepath", root, "uploadFilepathRoot", root));
        assertEquals("OK!", post("/upload/?internal=true", "uploadFile", "inside", "uploadIsDirectory", "undefined",
                "uploadFilename", "a.txt", "uploadFilepath", root + "Trip/", "uploadFilepathRoot", root));
        assertEquals("OK!", post("/upload/?internal=true", "uploadIsDirectory", "true",
                "uploadFilename", "sub", "uploadFilepath", root + "Trip/", "uploadFilepathRoot", root));
        assertEquals("OK!", post("/upload/?internal=true", "uploadIsDirectory", "true",
                "uploadFilename", "Other", "uploadFilepath", root, "uploadFilepathRoot", root));
        // Then the button, on another folder's page, whose name is no plain regular expression,
        // as the browser gives the page's path: percent-encoded
        File music = new File(Environment.getExternalStorageDirectory(), "Música (1)");
        assertTrue(music.mkdir());
        String page = Uri.encode(music.getPath() + "/", "/()");
        assertEquals("OK!", post("/upload/?internal=true", "uploadFile", "big", "uploadIsDirectory", "undefined",
                "uploadFilename", "big.bin", "uploadFilepath", page, "uploadFilepathRoot", page));
        assertEquals(List.of("Other", "Trip", "Trip/a.txt", "Trip/sub", "up.txt"), tree(folder));
        assertEquals("inside", read(new File(folder, "Trip/a.txt")));
        assertEquals(List.of("big.bin"), tree(music));
    }

    private static List<String> tree(File top) throws Exception {
        try (Stream<Path> files = Files.walk(top.toPath())) {
            return files.skip(1).map(f -> top.toPath().relativize(f).toString()).sorted().collect(Collectors.toList());
        }
    }
}
