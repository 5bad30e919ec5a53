package standin;

import android.content.pm.ProviderInfo;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Random;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Stand-in for a removable SD card, which Robolectric lacks: a second external volume backed by a
 * folder named like a card's volume id (/tmp/XXXX-XXXX, as a card sits at /storage/XXXX-XXXX),
 * with SdCardDocumentsProvider serving it as Android's external-storage documents provider does.
 * Use with {@code @Config(shadows = {SdCardVolume.class, SdCardDocumentsProvider.ShadowQuery.class})} and {@link #insert()}.
 */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class SdCardVolume extends ShadowContextImpl {

    /**
     * The card's root folder, or null while no card is in.
     */
    public static File root;

    /**
     * Puts a new empty card in and registers its documents provider.
     */
    public static File insert() throws IOException {
        Random random = new Random();
        String id = String.format("%04X-%04X", random.nextInt(0x10000), random.nextInt(0x10000));
        root = Files.createDirectory(new File("/tmp", id).toPath()).toFile();
        ProviderInfo info = new ProviderInfo();
        info.authority = SdCardDocumentsProvider.AUTHORITY;
        info.exported = true;
        info.grantUriPermissions = true;
        info.readPermission = android.Manifest.permission.MANAGE_DOCUMENTS;
        info.writePermission = android.Manifest.permission.MANAGE_DOCUMENTS;
        Robolectric.buildContentProvider(SdCardDocumentsProvider.class).create(info);
        return root;
    }

    /**
     * The document id of the card's root, as in its tree URI.
     */
    public static String rootId() {
        return root.getName() + ":";
    }

    /**
     * The app's folder on the primary volume and, while a card is in, on the card.
     */
    @Implementation
    protected File[] getExternalFilesDirs(String type) {
        String own = "Android/data/" + RuntimeEnvironment.getApplication().getPackageName() + "/files";
        File primary = new File(Environment.getExternalStorageDirectory(), own);
        primary.mkdirs();
        if (root == null) {
            return new File[]{primary};
        }
        File card = new File(root, own);
        card.mkdirs();
        return new File[]{primary, card};
    }
}
