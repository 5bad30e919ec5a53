/*
 * Runs the server's file jobs against an SD-card volume mounted by SdCardVolume.insert(), with
 * SdCardVolume and SdCardDocumentsProvider.ShadowQuery installed as Robolectric shadows so card
 * access goes through a document tree. Jobs are sent as HTTP requests via TestApp, and the
 * internal, fromsdcard, tosdcard and targetlocation parameters tell which side each path is on.
 * Results are checked as plain files in the card directory. grant() persists read and write
 * permission on the card's tree first; without it, the server answers SDCardPermissions, leaves
 * files untouched, and MainActivity opens the tree chooser. stop() destroys the service, deletes
 * the card tree and clears SdCardVolume.root, so each test inserts a fresh card.
 */
package com.tools.netgel.wifile;

import static com.tools.netgel.wifile.TestApp.get;
import static com.tools.netgel.wifile.TestApp.read;
import static com.tools.netgel.wifile.TestApp.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.tools.netgel.wifile.services.WiFileService;

import java.io.File;
import java.net.HttpURLConnection;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import app.theme.WifiStorageUtils;
import standin.SdCardDocumentsProvider;
import standin.SdCardVolume;

/**
 * FileServer's SD-card jobs, through DocumentFile on the stand-in card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SdCardVolume.class, SdCardDocumentsProvider.ShadowQuery.class})
public class SdCardTest {

    private ServiceController<WiFileService> service;
    private File card;
    private File internal;

    @Before
    public void start() throws Exception {
        // The card is inserted before the settings are applied and the service is created.
        // internal is a folder under external storage used as the non-card side of transfers.
        card = SdCardVolume.insert();
        TestApp.settings(0);
        service = Robolectric.buildService(WiFileService.class).create();
        internal = new File(Environment.getExternalStorageDirectory(), "work");
        assertTrue(internal.mkdirs());
    }

    private void grant() {
        // Builds the tree URI from the card's encoded root id and persists both read and write
        // access on it.
        Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/" + Uri.encode(SdCardVolume.rootId()));
        TestApp.app().getContentResolver().takePersistableUriPermission(tree, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    @After
    public void stop() throws Exception {
        service.destroy();
        try (Stream<java.nio.file.Path> files = Files.walk(card.toPath())) {
            // Reverse path order visits children before their parents, so each directory is
            // already empty when it is deleted.
            files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
        SdCardVolume.root = null;
    }

    @Test
    public void folderJobsOnTheCard() throws Exception {
        grant();
        // After the grant, the card's directory is known as the SD-card path.
        assertEquals(card.getPath(), WifiStorageUtils.sdCardPath);
        write(new File(card, "a.txt"), "a");
        // The prefix ends with & so each job's parameters can be appended directly.
        String folder = card.getPath() + "/?internal=false&fromsdcard=true&";
        assertEquals("OK!", get(folder + "newfoldername=New"));
        assertTrue(new File(card, "New").isDirectory());
        assertEquals("OK!", get(folder + "oldfoldername=New&newfoldername=Renamed"));
        assertTrue(new File(card, "Renamed").isDirectory());
        assertEquals("OK!", get(folder + "oldfilename=a.txt&newfilename=b.txt"));
        assertEquals("a", read(new File(card, "b.txt")));
        // itemstodelete is repeated once per item, so a folder and a file are deleted in one
        // request.
        assertEquals("OK!", get(folder + "itemstodelete=Renamed&itemstodelete=b.txt"));
        assertFalse(new File(card, "Renamed").exists());
        assertFalse(new File(card, "b.txt").exists());
    }

    @Test
    public void copyAndMoveBetweenInternalStorageAndTheCard() throws Exception {
        grant();
        write(new File(internal, "c.txt"), "copied");
        assertTrue(new File(internal, "dir").mkdir());
        write(new File(internal, "dir/m.txt"), "moved");
        assertTrue(new File(card, "target").mkdir());
        String from = internal.getPath() + "/?internal=true&";
        String target = "&targetlocation=" + card.getPath() + "/target";

        // tosdcard=true marks the target location as being on the card, so the copy goes from
        // internal storage into the card folder.
        assertEquals("OK!", get(from + "tosdcard=true&itemstocopy=c.txt" + target));
        assertEquals("copied", read(new File(card, "target/c.txt")));
        // Moving the folder carries its file along and removes the source folder.
        assertEquals("OK!", get(from + "fromsdcard=false&tosdcard=true&itemstomove=dir" + target));
        assertEquals("moved", read(new File(card, "target/dir/m.txt")));
        assertFalse(new File(internal, "dir").exists());

        // The move back names the card as the source and internal storage as the target, so the
        // file leaves the card.
        assertEquals("OK!", get(card.getPath() + "/target/?internal=false&fromsdcard=true&tosdcard=false&itemstomove=c.txt&targetlocation=" + internal.getPath()));
        assertEquals("copied", read(new File(internal, "c.txt")));
        assertFalse(new File(card, "target/c.txt").exists());
    }

    @Test
    public void uploadIntoACardFolder() throws Exception {
        grant();
        assertTrue(new File(card, "up").mkdir());
        String root = card.getPath() + "/up/";
        // The file's path and its root are both the card folder, so u.txt lands directly in up.
        assertEquals("OK!", TestApp.post("/upload/?internal=false", "uploadFile", "uploaded", "uploadIsDirectory", "false",
                "uploadFilename", "u.txt", "uploadFilepath", root, "uploadFilepathRoot", root));
        assertEquals("uploaded", read(new File(card, "up/u.txt")));
        // An empty folder is sent as an uploadStart followed by an upload, both with
        // uploadIsDirectory set to true.
        assertEquals("OK!", TestApp.post("/uploadStart/?internal=false", "uploadIsDirectory", "true", "uploadFilename", "Empty", "uploadFilepathRoot", root));
        assertEquals("OK!", TestApp.post("/upload/?internal=false", "uploadIsDirectory", "true",
                "uploadFilename", "Empty", "uploadFilepath", root, "uploadFilepathRoot", root));
        assertTrue(new File(card, "up/Empty").isDirectory());
    }

    @Test
    public void withoutTheGrantTheAppOpensTheTreeChooser() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without the grant, the job answers SDCardPermissions, creates nothing, and the activity
        // is asked to open the tree chooser, which is awaited.
        assertEquals("SDCardPermissions", get(card.getPath() + "/?internal=false&fromsdcard=true&newfoldername=New"));
        assertFalse(new File(card, "New").exists());
        assertTrue(TestApp.await(() -> shadowOf(main).peekNextStartedActivityForResult() != null));
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, shadowOf(main).getNextStartedActivityForResult().intent.getAction());

        String root = card.getPath() + "/";
        // Upload to the card without the grant is refused in the same way, and no file is written.
        assertEquals("SDCardPermissions", TestApp.post("/upload/?internal=false", "uploadFile", "uploaded", "uploadIsDirectory", "false",
                "uploadFilename", "u.txt", "uploadFilepath", root, "uploadFilepathRoot", root));
        assertFalse(new File(card, "u.txt").exists());
        assertTrue(TestApp.await(() -> shadowOf(main).peekNextStartedActivityForResult() != null));
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, shadowOf(main).getNextStartedActivityForResult().intent.getAction());

        write(new File(internal, "m.txt"), "kept");
        // A move into the card without the grant also leaves the source file where it was.
        assertEquals("SDCardPermissions", get(internal.getPath() + "/?internal=true&fromsdcard=false&tosdcard=true&itemstomove=m.txt&targetlocation=" + card.getPath()));
        assertEquals("kept", read(new File(internal, "m.txt")));
        assertTrue(TestApp.await(() -> shadowOf(main).peekNextStartedActivityForResult() != null));
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void rootAndExplorerOfferTheCard() throws Exception {
        // Asking for the card root redirects to the card's folder path.
        HttpURLConnection redirect = TestApp.open("/?internal=false");
        assertEquals(card.getPath() + "/?internal=false", redirect.getHeaderField("Location"));
        String page = get(internal.getPath() + "/?internal=true");
        // The internal-storage page links to the card tab and includes the second section.
        assertTrue(page.contains("<a href=\"/?internal=false\">"));
        assertTrue(page.contains("<section id=\"section2\">"));
    }
}
