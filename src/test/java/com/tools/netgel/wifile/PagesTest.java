/*
 * Drives the app's web pages end to end. Each test starts WiFileService under Robolectric, fetches
 * pages through TestApp.get, and checks the returned HTML or JSON, plus the stored settings and
 * MainActivity's views where a page changes something. start() applies TestApp.settings(0) before
 * the service is created, then builds a small folder tree under external storage with fixed
 * modification times so every sort order has one expected answer. stop() destroys the same service
 * instance, so the next test's create() begins again.
 */
package com.tools.netgel.wifile;

import static com.tools.netgel.wifile.TestApp.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.widget.EditText;
import android.widget.Switch;

import com.tools.netgel.wifile.services.WiFileService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import app.theme.WifiStorageUtils;

/**
 * The explorer, device, settings and about pages, served by the server that WiFileService starts.
 */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    /**
     * Kept as a field so stop() destroys the exact service that start() created.
     */
    private ServiceController<WiFileService> service;
    private File folder;

    @Before
    public void start() throws Exception {
        TestApp.settings(0);
        service = Robolectric.buildService(WiFileService.class).create();
        folder = new File(Environment.getExternalStorageDirectory(), "work");
        // Each mkdirs and createNewFile is asserted, so a tree left over from an earlier run fails
        // setup instead of being reused silently.
        assertTrue(new File(folder, "b_dir").mkdirs());
        assertTrue(new File(folder, "A_dir/inner").mkdirs());
        assertTrue(new File(folder, "c.txt").createNewFile());
        assertTrue(new File(folder, "a.txt").createNewFile());
        // Times are milliseconds since the epoch, spaced so the two folders' date order is the
        // reverse of their name order, while the two files' date order matches their name order.
        new File(folder, "b_dir").setLastModified(1_000_000_000_000L);
        new File(folder, "A_dir").setLastModified(1_100_000_000_000L);
        new File(folder, "a.txt").setLastModified(1_200_000_000_000L);
        new File(folder, "c.txt").setLastModified(1_300_000_000_000L);
    }

    @After
    public void stop() {
        service.destroy();
    }

    /**
     * Collects the id attribute of every checkbox item in page order. The pattern accepts both
     * checkFolderItem and checkFileItem, so folders and files come out in one list whose order can
     * be compared directly.
     */
    private List<String> items(String sort) throws Exception {
        Matcher matcher = Pattern.compile("class=\"check(?:Folder|File)Item\" id=\"([^\"]+)\"")
                .matcher(get(folder.getPath() + "/?internal=true&itemssorted=" + sort));
        List<String> names = new ArrayList<>();
        while (matcher.find()) {
            names.add(matcher.group(1));
        }
        return names;
    }

    @Test
    public void folderPageListsFoldersFirstInEachOrder() throws Exception {
        String page = get(folder.getPath() + "/?internal=true");
        // The plain page shows the folder's last path segment as its label, the strip menu, and
        // the internal-storage tab marked selected.
        assertTrue(page.contains("<label class=\"p\">work</label>"));
        assertTrue(page.contains("class=\"stripMenuDiv\""));
        assertTrue(page.contains("<a href=\"/?internal=true\" class=\"selected\">"));
        // Folders always come before files, and each group is sorted on its own. For example,
        // namedesc reverses A_dir/b_dir and a.txt/c.txt but keeps both folders ahead, and dateasc
        // puts b_dir (1.0e12) before A_dir (1.1e12) and a.txt (1.2e12) before c.txt (1.3e12).
        assertEquals(List.of("A_dir", "b_dir", "a.txt", "c.txt"), items("nameasc"));
        assertEquals(List.of("b_dir", "A_dir", "c.txt", "a.txt"), items("namedesc"));
        assertEquals(List.of("b_dir", "A_dir", "a.txt", "c.txt"), items("dateasc"));
        assertEquals(List.of("A_dir", "b_dir", "c.txt", "a.txt"), items("datedesc"));
    }

    @Test
    public void withoutWritePermissionThePageAsksTheAppForIt() throws Exception {
        // MainActivity is set up before the request so that the permission request the page
        // triggers can be read from its shadow.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The permission is denied only after setup, so the request checked below can only come
        // from the page fetch.
        shadowOf(TestApp.app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String page = get(folder.getPath() + "/?internal=true");
        assertTrue(page.contains("enablePermission"));
        assertFalse(page.contains("class=\"stripMenuDiv\""));
        // Polled rather than asserted at once, because the page answer can arrive before the
        // activity has made the request.
        assertTrue(TestApp.await(() -> shadowOf(main).getLastRequestedPermission() != null));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void jsonAnswersTheFolderTree() throws Exception {
        // The stored storage path is set to the test folder so that json=internal lists the tree
        // starting from it.
        WifiStorageUtils.settings.setStoragePath(folder.getPath());
        String tree = get(folder.getPath() + "/?internal=true&json=internal");
        // The JSON Message holds HTML with its quotes backslash-escaped, which is why the expected
        // tag attributes carry \" around the path.
        assertTrue(tree.startsWith("{\"Message\":\"<ul>"));
        assertTrue(tree.contains("tag=\\\"" + new File(folder, "A_dir").getPath() + "\\\""));
        // Only folders appear in the tree, so the file a.txt must be absent.
        assertFalse(tree.contains("a.txt"));
        String inner = get(folder.getPath() + "/?internal=true&json=" + new File(folder, "A_dir").getPath());
        assertTrue(inner.contains("tag=\\\"" + new File(folder, "A_dir/inner").getPath() + "\\\""));

        // A folder whose name contains markup checks that tree labels are HTML-escaped rather than
        // rendered as tags.
        assertTrue(new File(folder, "b_dir/<b>bold").mkdir());
        String marked = get(folder.getPath() + "/?internal=true&json=" + new File(folder, "b_dir").getPath());
        assertTrue(marked.contains(">&lt;b&gt;bold</label>"));
        assertFalse(marked.contains("<b>"));
    }

    @Test
    public void devicePageMarksTheDeviceAndMirrorsForArabic() throws Exception {
        String page = get("/device");
        assertTrue(page.contains("<a href=\"/device\" class=\"selected\">"));
        // Right alignment appears only after the language is switched to ar, so the default page
        // must lack it.
        assertFalse(page.contains("text-align:right;"));
        WifiStorageUtils.settings.setLanguage("ar");
        assertTrue(get("/device").contains("text-align:right;"));
    }

    @Test
    public void settingsPageShowsAndChangesTheSettings() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String page = get("/settings");
        // The page renders the current port, and the selected options reflect the state left by
        // TestApp.settings(0).
        assertTrue(page.contains("name=\"port\" value=\"" + WifiStorageUtils.port + "\""));
        assertTrue(page.contains("<option value=\"0\" selected>"));
        assertTrue(page.contains("<option value=\"en_GB\" selected>"));
        assertTrue(page.contains("<option value=\"3\" selected>"));

        get("/settings?port=9123");
        // A GET with a port parameter both stores the port and pushes it to the activity's port
        // field, which updates asynchronously and is therefore awaited.
        assertEquals(9123, WifiStorageUtils.settings.getPort());
        assertTrue(TestApp.await(() -> ((EditText) main.findViewById(R.id.editTextPort)).getText().toString().equals("9123")));

        // HTTPS is turned on in both the settings and the switch first, so the change to 0 is
        // visible in each place.
        WifiStorageUtils.settings.setHttpsEnabled(1);
        main.setSwitchHttps(1);
        get("/settings?https=0");
        assertEquals(0, (int) WifiStorageUtils.settings.getHttpsEnabled());
        assertTrue(TestApp.await(() -> !((Switch) main.findViewById(R.id.switchHttpsEnable)).isChecked()));

        get("/settings?language=de_DE");
        assertEquals("de_DE", WifiStorageUtils.settings.getLanguageCode());
        // Changing the language through the page also changes the app's resource locale, not only
        // the stored code.
        assertEquals("de", TestApp.app().getResources().getConfiguration().locale.getLanguage());
        // The response to the theme change already renders the new theme as selected.
        assertTrue(get("/settings?theme=1").contains("<option value=\"1\" selected>"));
        assertEquals(1, (int) WifiStorageUtils.settings.getTheme());
        // The section border colour on the next page load follows the newly stored theme.
        assertTrue(get("/settings").contains("border-left: 4px solid #FF9800"));
    }

    @Test
    public void aboutPageShowsVersionAndBuild() throws Exception {
        String page = get("/about");
        // The about page carries the version and build labels and marks its own tab as selected.
        assertTrue(page.contains("Version 4.0.0.0"));
        assertTrue(page.contains("Build 5 May 2023"));
        assertTrue(page.contains("<a href=\"/about\" class=\"selected\">"));
    }
}
