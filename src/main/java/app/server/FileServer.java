/*
 * Serves a browser-based file manager over HTTP. serve() reads each request's parameters and sends
 * it to folder creation, copy, move, delete, rename, download, listing or page builders, and on
 * PUT/POST to upload handling. Paths on the SD card go through the Storage Access Framework:
 * documentRoot, the tree DocumentFile for the last persisted URI permission, is refreshed per
 * request and walked one path segment at a time. Other paths use java.io.File directly. Downloads
 * are written into a pipe by a StreamThread, and folder uploads use /uploadStart/ to record a free
 * folder name in uploadPaths before /upload/ requests use it.
 */
package app.server;

import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Environment;

import androidx.documentfile.provider.DocumentFile;

import app.explorer.AboutPage;
import app.explorer.DeviceStatusPage;
import app.explorer.ExplorerHtml;
import app.explorer.HtmlPageBuilder;
import app.explorer.LoginPageBuilder;
import app.theme.Logger;
import app.theme.WifiStorageUtils;

import com.tools.netgel.wifile.MainActivity;

import app.http.HttpMethod;
import app.http.HttpStatus;
import app.request.HttpRequest;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.channels.FileChannel;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The port goes to KeyStoreUtil, and serve(HttpRequest) overrides the handler it calls, returning
 * null when no route matches.
 */
public class FileServer extends KeyStoreUtil
{
    /**
     * Used for the content resolver (SAF permissions and document streams), for broadcasts to the
     * app, and by the page builders.
     */
    private Context context;
    /**
     * Holds the "remote-addr" header values of clients that sent the right password; /logout
     * removes one. The synchronized wrapper keeps adds, checks and removals consistent when
     * requests run on separate threads.
     */
    private Set<String> authorizedAddresses = Collections.synchronizedSet(new HashSet<String>());
    /**
     * Static and replaced at the start of serve() whenever a persisted permission exists. Every SD
     * operation starts its segment walk here, and writeUploadDocument and
     * ensureDocumentDirectories lock on it while creating folders.
     */
    private static DocumentFile documentRoot;
    /* The folder that /uploadStart/ named for each dropped folder, by its page folder and name */
    private static Map<String, String> uploadPaths = Collections.synchronizedMap(new HashMap<String, String>());
    /**
     * Keeps the previous request's URI when the persisted permission list is empty, so
     * documentRoot is then left as it was.
     */
    private Uri treeUri = null;
    /**
     * Next number copyFile tries when a target name is taken. It is an instance field shared by
     * all copies and goes back to 1 each time copyFile creates a file.
     */
    private int fileCounter = 1;


    /**
     * Only stores the context; documentRoot and the settings are read later, inside serve().
     */
    public FileServer(Context ctx, int port)
    {
        super(port);
        context = ctx;
    }

    /* For creating documents inside the Tree URI */
    private DocumentFile documentFileOf(File file)
    {
        DocumentFile documentFile = null;
        try {
            // Splitting on sdCardPath leaves the path below the card in folders[1]. For example,
            // with sdCardPath "/storage/card", "/storage/card/a/b/f.txt" gives "/a/b/f.txt", which
            // splits to ["", "a", "b", "f.txt"].
            String[] folders = file.getPath().split(WifiStorageUtils.sdCardPath);
            String[] splitPath = folders[1].split("/");
            documentFile = documentRoot;
            int counter = 1;
            for (String split : splitPath) {
                // The empty segment from the leading slash is skipped, and so is the last one,
                // because counter equals length only there. For ["", "a", "b", "f.txt"], counter
                // runs 1 to 4, so findFile runs for "a" and "b" only and the walk stops at the
                // file's parent.
                if (!split.equals("") && counter != splitPath.length) {
                    documentFile = documentFile.findFile(split);
                }
                counter = counter + 1;
            }
            documentFile = documentFile.createFile("*/*",file.getName());
        }catch (Exception exception){
            // A segment findFile cannot find returns null and makes the next call throw, so a
            // missing parent folder ends here and the method returns null.
            exception.printStackTrace();
            documentFile = null;
        }
        return documentFile;
    }

    /* For making folders SD Card and Internal Storage */
    private boolean createFolder(String path,String folderName, boolean isSdCard) {
        // Only "%20" is turned back into a space; any other percent escape stays in the name.
        path = path.replace("%20", " ");
        folderName = folderName.replace("%20", " ");
        String dir = path + "/" + folderName;
        File folder = new File(dir);
        // mkdir creates just the last folder and returns false if it already exists or its parent
        // is missing.
        if (!isSdCard) {
            return folder.mkdir();
        } else {
            // SD writes need a persisted tree permission with write access on the card's root;
            // without one nothing is created.
            if (hasSdPermission()) {
                Logger.log("HttpServer.createFolder", "SD Permission OK for folder");
                return createDocumentFolder(folder);
            } else {
                Logger.log("HttpServer.createFolder", "No SD Permission for folder");
                // The app is notified through the open-permission refresh action, and the false
                // return makes serve() answer "SDCardPermissions".
                Intent broadcast = new Intent(MainActivity.actionRefreshOpenPermission);
                context.sendBroadcast(broadcast);
                return false;
            }
        }
    }


    /* Making folders inside a Tree URI */
    private boolean createDocumentFolder(File f) {
        // Same split and walk as documentFileOf: every segment but the last is looked up from
        // documentRoot, and the last one names the folder to create.
        String[] folders = f.getPath().split(WifiStorageUtils.sdCardPath);
        String[] splitPath = folders[1].split("/");
        DocumentFile documentFile = documentRoot;
        int counter = 1;
        for (String split : splitPath) {
            if (!split.equals("") && counter != splitPath.length) {
                documentFile = documentFile.findFile(split);
            }
            counter = counter + 1;
        }
        // Callers get true once the walk reaches this call; the result of createDirectory is not
        // checked, and a failed lookup throws instead.
        documentFile.createDirectory(f.getName());
        return true;
    }

    /**
     * On SD the whole item goes to deleteDocument; on internal storage folders are emptied first.
     */
    private boolean deleteFile(File f,boolean isSdCard) {
        if(isSdCard){
            return deleteDocument(f);
        }
        // Children are removed depth-first before the folder itself, since File.delete removes
        // only empty folders; the children's own results are not kept.
        if (f.isDirectory()) {
            File[] children = f.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child,isSdCard);
                }
            }
        }
        // The returned value is the outcome for this item alone, so a folder whose content could
        // not all be removed reports false.
        return f.delete();
    }

    /**
     * Unlike the create helpers, this walk follows every non-empty segment including the last, so
     * it ends on the item itself.
     */
    private boolean deleteDocument(File file) {
        String[] folders = file.getPath().split(WifiStorageUtils.sdCardPath);
        String[] splitPath = folders[1].split("/");
        DocumentFile documentFile = documentRoot;
        for (String split : splitPath) {
            if (!split.equals("") ) {
                documentFile = documentFile.findFile(split);
            }
        }
        // Returns true once delete is called; a lookup that found nothing throws before this line
        // instead.
        documentFile.delete();
        return true;
    }

    /**
     * Deletes each name inside currentPath, which is the request path taken from serve().
     */
    private boolean deleteItems(String currentPath, List<String> itemsToDelete, boolean isSdCard){
        boolean isDeleted = true;
        currentPath = currentPath.replace("%20"," ");
        // Permission is checked once, before any item is touched, so an SD request without access
        // deletes nothing.
        if(isSdCard){
            if (hasSdPermission()){
                Logger.log("HttpServer.deleteItem", "SD Permission OK to delete");

            }
            else{
                Logger.log("HttpServer.deleteItem", "No SD Permission to delete");
                Intent broadcast = new Intent(MainActivity.actionRefreshOpenPermission);
                context.sendBroadcast(broadcast);
                return false;
            }
        }
        // Each name is joined to the folder with "/" after "%20" becomes a space.
        for(String item : itemsToDelete){
            item = item.replace("%20", " ");
            File fileDelete = new File(currentPath + "/" + item);
            // isDeleted is reassigned on each pass, so the result is the outcome for the last
            // item; an empty list returns true.
            isDeleted = deleteFile(fileDelete,isSdCard);
        }
        return isDeleted;
    }

    /**
     * Copies a plain file into the download pipe; the caller closes the pipe when this returns.
     */
    private void streamFile(File file, PipedOutputStream outp) throws IOException{
        try (InputStream inp = new BufferedInputStream(new FileInputStream(file))) {
            // 1 MiB per read; a write into a full pipe blocks until the response side reads, so
            // memory stays bounded.
            byte[] bytes = new byte[1024 * 1024];
            int read;

            while ((read = inp.read(bytes)) != -1){
                outp.write(bytes, 0, read);
                // Flushing after each chunk wakes the reader on the other end of the pipe without
                // waiting for its buffer to fill.
                outp.flush();
            }
        }
    }

    /**
     * Builds the zip in memory a piece at a time: the ZipOutputStream writes into baos, and
     * writeZipEntries moves baos's bytes into the pipe after each chunk, then clears it.
     */
    private void streamZip(File file, PipedOutputStream outp, NameFilter fileFilter) throws IOException{
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(baos);
        // Entries keep the DEFLATED method but at level 0, so data passes through with little CPU
        // work.
        zip.setLevel(Deflater.NO_COMPRESSION);
        // The folder's own name becomes the root entry, so a download of "/x/Docs" unpacks into
        // "Docs/".
        writeZipEntries(file, file.getName(), zip, outp, baos, fileFilter);
        zip.close();
        // What zip.close() added, the end of the last entry and the central directory, is still in
        // baos and goes out here.
        outp.write(baos.toByteArray(), 0, baos.toByteArray().length);
        outp.flush();
        baos.reset();
    }

    /**
     * Move is a copy followed by deleting the source, done one item at a time.
     */
    private boolean moveItems(String currentDirectory, List<String> itemsToMove, String targetLocation, boolean isFromSdCard, boolean isToSdCard){
        currentDirectory = currentDirectory.replace("%20"," ");
        targetLocation = targetLocation.replace("%20", " ");
        boolean isCopied = true;
        boolean isDeleted = true;
        // Permission is needed if either side is on the SD card; the check runs before any item is
        // copied.
        if ((isFromSdCard || isToSdCard) && !hasSdPermission()) {
            Logger.log("HttpServer.moveItems", "No SD Permission to move");
            context.sendBroadcast(new Intent(MainActivity.actionRefreshOpenPermission));
            return false;
        }
        // The copy uses the target's storage flag and the delete uses the source's, so moves
        // between internal storage and the card take the matching path on each side.
        for(String item : itemsToMove){
            item = item.replace("%20", " ");
            isCopied = copyItem(currentDirectory + "/" +item,targetLocation,null, isToSdCard);
            // The source is deleted only after its copy succeeded; a failed copy leaves the
            // original in place.
            if (isCopied) {
                isDeleted = deleteFile(new File(currentDirectory + "/" + item),isFromSdCard);
            }
        }
        // Both flags hold the last item's outcome, since each pass reassigns them.
        if (isCopied && isDeleted){
            return true;
        }
        return false;
    }

    /**
     * Renames inside one folder: both File objects share currentDirectory, so only the last name
     * part changes.
     */
    private boolean renameItem(String currentDirectory, String oldName, String newName, boolean isSdCard){
        File oldFile = new File(currentDirectory, oldName);
        File newFile = new File(currentDirectory, newName);
        // renameTo fails, returning false, if the new name already exists on some file systems or
        // the old one is missing.
        if (!isSdCard){
            return  oldFile.renameTo(newFile);
        }else {
            if(hasSdPermission()){
                // Only the new name's last part is passed on, so a rename never moves the item.
                return renameDocument(oldFile, newFile);
            }else {
                Intent broadcast = new Intent(MainActivity.actionRefreshOpenPermission);
                context.sendBroadcast(broadcast);
                return false;

            }
        }
    }

    /**
     * Walks every non-empty segment of the old path, as deleteDocument does, to reach the item
     * itself.
     */
    private boolean renameDocument(File oldFile, File newFile) {

        String[] folders = oldFile.getPath().split(WifiStorageUtils.sdCardPath);
        String[] splitPath = folders[1].split("/");
        DocumentFile documentFile = documentRoot;
        // For "/a/b.txt" below the card, the walk visits "a" and then "b.txt", so documentFile
        // ends on the file.
        for (String split : splitPath) {
            if (!split.equals("") ) {
                documentFile = documentFile.findFile(split);
            }
        }
        documentFile.renameTo(newFile.getName());
        return true;

    }

    /**
     * tempLocation is the path where the request body was stored. An empty one means an entry with
     * no content.
     */
    private boolean saveUpload(String tempLocation, String location, String filename, boolean isSdCard)
    {
        try
        {
            boolean success = false;
            File source = new File(tempLocation);
            File target = new File(location, filename);
            // Internal storage writes through java.io.File; the SD case is handled below.
            if(!isSdCard) {
                // No body file: just create an empty target, which fails (false) if the name
                // exists.
                if (tempLocation.isEmpty()) {
                    try {
                        success = target.createNewFile();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // copyFile picks "name (n).ext" when the target exists, so an upload never
                        // overwrites an existing file.
                        success = copyFile(source, target, target.getName());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            else {
                // For SD, new File("") has the empty name that writeUploadDocument checks to tell
                // an empty entry from one with content.
                success = writeUploadDocument(source,target);
            }
            return success;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Creates any missing folders on the target's path on the card, then writes the uploaded file
     * into it.
     */
    private boolean writeUploadDocument(File source, File target){

        try {
            // Locking documentRoot makes the check-then-create of each folder one step, so two
            // uploads into the same new folder do not both create it.
            synchronized (documentRoot) {
                DocumentFile documentFile = documentRoot;
                String[] folders = target.getPath().split(WifiStorageUtils.sdCardPath);
                String[] splitPath = folders[1].split("/");
                // Starting at 0 and comparing with length - 1 skips the last segment, the file
                // name, just as the 1-based counters elsewhere do.
                int counter = 0;
                for (String split : splitPath) {
                    if (!split.equals("") ) {
                        // Missing folders are created on the way, so deep paths from a folder
                        // upload appear level by level.
                        if (counter != splitPath.length-1) {
                            if (documentFile.findFile(split) == null) {
                                documentFile.createDirectory(split);
                            }
                            documentFile = documentFile.findFile(split);
                        }
                    }
                    counter = counter + 1;
                }
                // An empty source name marks an upload with no body, as saved by saveUpload with
                // an empty temp path.
                if (source.getName().isEmpty()  ){
                    documentFile.createFile("*/*",target.getName());
                }else {
                    copyFileToDocument(source,target);
                }
            }
        }catch (Exception exception){
            exception.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * For a dropped folder or subfolder this creates the folder on internal storage or the card. A
     * file entry with no body reaches here with isDirectory false and counts as done.
     */
    private boolean createUploadFolder(String filepath, String filename, boolean isDirectory,  boolean isSdCard){
        boolean isDirCreated = false;
        try {
            File targetFile = new File(filepath, filename);
            // The existence check uses java.io.File even on the card, which needs read access to
            // that path.
            if (isDirectory) {
                if (!targetFile.exists()) {
                    if (isSdCard){
                        isDirCreated = ensureDocumentDirectories(targetFile);
                    }
                    else{
                        isDirCreated = targetFile.mkdirs();
                    }
                }else{
                    // When the name is taken, numbers are tried from 1. With "Photos" and "Photos
                    // (1)" present, the loop tests "Photos (1)", then settles on "Photos (2)".
                    int counter = 1;
                    String newFilename = filename;
                    while (new File(filepath, newFilename).exists()){
                        newFilename = filename + " (" + counter + ")";
                        counter = counter + 1;
                    }
                    targetFile = new File(filepath, newFilename);
                    if (isSdCard){
                        isDirCreated = ensureDocumentDirectories(targetFile);
                    }
                    else{
                        isDirCreated = targetFile.mkdirs();
                    }
                }
            }else {
                // Nothing to create for a non-folder entry.
                isDirCreated = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return isDirCreated;
    }

    /**
     * Creates every missing folder on the path, the last segment included, and returns true if no
     * step threw.
     */
    private boolean ensureDocumentDirectories(File targetFile) {
        try {
            // Same lock as writeUploadDocument, so folder creation from concurrent uploads is
            // serialized.
            synchronized (documentRoot) {
                DocumentFile documentFile = documentRoot;
                String[] folders = targetFile.getPath().split(WifiStorageUtils.sdCardPath);
                String[] splitPath = folders[1].split("/");
                // Each segment is looked up again after createDirectory, so the walk continues
                // into the folder just created.
                for (String split : splitPath) {
                    if (!split.equals("") ) {
                        if (documentFile.findFile(split) == null) {
                            documentFile.createDirectory(split);
                        }
                        documentFile = documentFile.findFile(split);
                    }
                }
                // true means the walk finished, not that any folder was new.
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Copies each named item from the request folder into targetLocation; only the target's
     * storage flag is used.
     */
    private boolean copyItems(String currentDirectory, List<String> itemsToCopy, String targetLocation, boolean isSdCard){
        currentDirectory = currentDirectory.replace("%20"," ");
        targetLocation = targetLocation.replace("%20", " ");
        boolean isCopied = true;
        // One permission check for the whole batch; without it nothing is copied.
        if(isSdCard){
            if (hasSdPermission()){
                Logger.log("HttpServer.copyItems", "SD Permission OK for file");

            }else {
                Logger.log("HttpServer.copyItems", "No SD Permission for file");
                Intent broadcast = new Intent(MainActivity.actionRefreshOpenPermission);
                context.sendBroadcast(broadcast);
                return false;

            }
        }
        // copyItem is given a null target name, so every item keeps its own name unless it
        // clashes.
        for(String item : itemsToCopy){
            item = item.replace("%20", " ");
            isCopied = copyItem(currentDirectory + "/" +item,targetLocation,null,isSdCard);
        }
        return isCopied;
    }

    /**
     * Adds directory's entries under parentDir and sends the zip bytes written so far into the
     * pipe after each chunk.
     */
    private void writeZipEntries(File directory, String parentDir, ZipOutputStream zip, PipedOutputStream outp, ByteArrayOutputStream baos, NameFilter fileFilter) throws IOException{
        // A trailing slash makes this a folder entry, so empty folders are kept in the archive.
        zip.putNextEntry(new ZipEntry(parentDir + "/"));
        File[] files = directory.listFiles();
        // With a filter, only names it accepts are listed. Recursion passes null, so a chosen
        // subfolder is zipped in full.
        if(fileFilter != null) {
            files = directory.listFiles(fileFilter);
        }

        if (files != null)
        {
            // For "/x/Docs" holding a.txt and sub/, the entries are "Docs/", "Docs/a.txt" and, by
            // recursion, "Docs/sub/".
            for (File file : files)
            {
                if (!file.isDirectory())
                {
                    zip.putNextEntry(new ZipEntry(parentDir + "/" + file.getName()));
                    try (InputStream inp = new BufferedInputStream(new FileInputStream(file))) {
                        // A 32 MiB buffer is allocated for each file read.
                        byte[] bytes = new byte[1024 * 1024 * 32];
                        int read;
                        while ((read = inp.read(bytes)) != -1)
                        {
                            zip.write(bytes, 0, read);
                            // Whatever the deflater has produced so far is drained into the pipe,
                            // and baos is cleared, so the archive is never held whole in memory.
                            outp.write(baos.toByteArray());
                            outp.flush();
                            baos.reset();
                        }
                    }
                    zip.closeEntry();
                }
                else
                {
                    // The subfolder's path inside the zip grows by its name, so nesting is kept.
                    writeZipEntries(file, parentDir + "/" + file.getName(), zip,  outp,baos, null);
                }
            }
        }
    }

    /**
     * True only if a persisted URI permission with write access covers the root of the SD card
     * volume.
     */
    private boolean hasSdPermission() {
        // No SD card path known means no card, so every SD operation is refused.
        if(WifiStorageUtils.sdCardPath !=null){
            for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()){
                // A tree URI's last segment is "volume:path"; a whole-volume grant such as
                // "1234-ABCD:" becomes "/1234-ABCD/".
                String path = "/" + permission.getUri().getLastPathSegment().replace(":","/");
                // For sdCardPath "/storage/1234-ABCD", the parts are "", "storage", "1234-ABCD".
                // Keeping parts from index 2 builds s = "/1234-ABCD", and s + "/" then matches the
                // path above.
                String[] f = WifiStorageUtils.sdCardPath.split("/");
                String s = "";
                int counter = 0;
                for (String y : f){
                    if (counter > 1){
                        s = s + "/" + y ;
                    }
                    counter = counter + 1;
                }
                // A grant on a subfolder, such as "1234-ABCD:Music", does not match, because only
                // the volume root is compared.
                if(path.equals(s + "/") && permission.isWritePermission()){
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Copies a file or folder tree into targetLocation, under targetName or the source's name if
     * that is null, and returns false if any part failed or threw.
     */
    private boolean copyItem(String currentItem, String targetLocation, String targetName, boolean isSdCard) {
        boolean isCopied= true;
        try{
            File src = new File(currentItem);
            String srcName = src.getName();
            String tgtName;
            // Every caller in this class passes null, so items keep their source names.
            if(targetName == null){
                tgtName=srcName;
            }
            else{
                tgtName=targetName;
            }
            File dest = new File(targetLocation, tgtName);
            // A folder is created at the target first, and its children are copied into it by
            // recursion.
            if(src.isDirectory()) {
                //path exists ?
                boolean exists = dest.exists();
                // The first copy of a folder keeps its name when nothing is there.
                if (!exists) {

                    //make sure full path exists
                    if (!isSdCard) {
                        isCopied =  dest.mkdirs();
                    }
                    else{
                        isCopied = createDocumentFolder(dest);
                    }
                }
                else{
                    // A clash gives the folder a numbered name, "Docs (1)", "Docs (2)" and so on,
                    // checked with java.io.File even on the card.
                    int counter = 1;
                    String newFilename = tgtName;
                    while (new File(targetLocation, newFilename).exists()){
                        newFilename = tgtName + " (" + counter + ")";
                        counter = counter + 1;
                    }
                    dest = new File(targetLocation, newFilename);
                    if (!isSdCard) {
                        isCopied =  dest.mkdirs();
                    }
                    else{
                        isCopied = createDocumentFolder(dest);
                    }
                }
                // list() returns names only, so each is joined to src below.
                String files[] = src.list();
                for (String file : files) {
                    //create full path for current source & destination files
                    String srcFile = new File(src, file).getPath();
                    // The recursive call comes first in the && so every child is still copied
                    // after an earlier failure; isCopied then stays false.
                    isCopied = copyItem(srcFile, dest.getPath(), null,isSdCard) && isCopied;
                }
            }
            else{
                // Files go through copyFile, which renames on a clash, or through
                // copyFileToDocument on the card.
                if (!isSdCard){
                    isCopied = copyFile(src, dest, dest.getName());
                }
                else {
                    isCopied = copyFileToDocument(src,dest);
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
            isCopied = false;
        }
        return isCopied;
    }

    /**
     * Copies src to dest. If dest exists it retries with "base (n).ext" names taken from
     * fileCounter, where filename is the name the numbering is built from.
     */
    private boolean copyFile(File src, File dest, String filename) throws IOException {
        boolean fileCreated = true;
        // Missing parent folders are created so a copy into a new path works.
        if(!dest.getParentFile().exists()) {
            fileCreated = dest.getParentFile().mkdirs();
        }
        // Only a free name is written, so existing files are never overwritten.
        if (!dest.exists()) {
            try {
                fileCreated = dest.createNewFile();
                // A new file was created, so the next clash starts numbering at 1 again.
                fileCounter = 1;
            }catch (Exception e){
                e.printStackTrace();
            }
            FileChannel inChannel = null;
            FileChannel outChannel = null;
            try {
                inChannel = new FileInputStream(src).getChannel();
                outChannel = new FileOutputStream(dest).getChannel();
                // Transfers the whole source size in one call from position 0 of the new, empty
                // file.
                outChannel.transferFrom(inChannel, 0, inChannel.size());
                return fileCreated;
            } finally {
                // Closing each channel also closes the stream it came from.
                if (inChannel != null)
                    inChannel.close();
                if (outChannel != null)
                    outChannel.close();
            }
        }
        else {
            // Name already taken: retry with a numbered copy name
            String newFilename = filename.replaceFirst("[.][^.]+$", "");
            // The last dot and what follows are removed: "report.pdf" gives "report", "a.tar.gz"
            // gives "a.tar", and "archive" stays as it is.
            String filenameOriginal = newFilename;
            // The extension is what follows the last dot, taken only when that dot is not the
            // first character.
            int counter = filename.lastIndexOf('.');
            String fileType = "";
            if (counter > 0){
                fileType = filename.substring(counter+1);
            }
            // For "report.pdf" this tries "report (1).pdf", and "archive" with no extension tries
            // "archive (1)".
            dest = new File(dest.getParent(),filenameOriginal + " (" + fileCounter + ")" + (fileType.isEmpty() ? "" : "." + fileType));
            // The counter is bumped before the retry, so each clash moves on to the next number.
            fileCounter = fileCounter + 1;
            // Recursion continues until a free name is found; the original filename is passed
            // again so the base never gains nested suffixes.
            return copyFile(src,dest,filename);
        }
    }

    /**
     * Writes src's bytes into a new document at dest's place on the card and returns true; errors
     * surface as exceptions that callers turn into false.
     */
    private boolean copyFileToDocument(File src, File dest) throws IOException{

        // The parent's existence is checked through java.io.File. createDocumentFolder then
        // creates only the parent's last folder, so its own parent must already exist.
        if(!dest.getParentFile().exists()) {
            createDocumentFolder(dest.getParentFile());
        }
        // documentFileOf creates the empty target document; null here makes getUri throw, which
        // the callers catch.
        DocumentFile documentFile = documentFileOf(dest);
        try (OutputStream outputStream = context.getContentResolver().openOutputStream(documentFile.getUri());
             InputStream inputStream = new FileInputStream(src)) {
            // Copies in 8 KiB blocks through the content resolver's output stream; both streams
            // close when the block ends.
            byte[] buf = new byte[8192];
            int len;
            while((len = inputStream.read(buf)) != -1){
                outputStream.write(buf, 0, len);
            }
            outputStream.flush();
        }
        // Reached only after every byte was written and flushed.
        return true;
    }

    /**
     * Fills the download pipe on its own thread. The piped streams must be used from different
     * threads, or a write into a full pipe would block the request thread forever.
     */
    private class StreamThread extends Thread
    {
        /**
         * The writing end; the matching PipedInputStream is the response body.
         */
        PipedOutputStream outp;
        File file;
        NameFilter fileFilter;

        StreamThread(File file, PipedOutputStream outp, NameFilter fileFilter)
        {
            this.outp = outp;
            this.file = file;
            this.fileFilter = fileFilter;
        }

        @Override
        public void run()
        {
            try
            {
                // Folders go out as a zip, plain files as raw bytes.
                if (file.isDirectory())
                {
                    streamZip(file, outp, fileFilter);
                }
                else
                {
                    streamFile(file, outp);
                }
                // Closing the pipe signals end of stream to the response reader, which ends the
                // download.
                outp.close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Chooses which children of a folder go into a multi-item download: a path passes when its
     * last name part equals one of the chosen names.
     */
    private class NameFilter implements FileFilter
    {
        /**
         * Each pattern is "/" plus a chosen name, as chars, compared from the end.
         */
        private final char[][] patterns;

        /**
         * Patterns are stored back to front: for ["a", "b"], index 1 gets "/a" and index 0 gets
         * "/b". The order does not affect matching.
         */
        private NameFilter(String[] patterns)
        {
            int i = patterns.length;
            this.patterns = new char[i][];
            for (String str : patterns)
            {
                // The leading slash makes the match cover a whole name part, so "cat.txt" does not
                // pick up "bobcat.txt".
                this.patterns[--i] = ("/" + str).toCharArray();
            }
        }

        // Accepts paths ending with "/" and any pattern, ignoring case
        @Override
        public boolean accept(File file)
        {
            // For example, pattern "/Photo.JPG" accepts "/sdcard/DCIM/photo.jpg".
            char[] chars = file.getPath().toCharArray();
            for (char[] pattern : this.patterns)
            {
                // A pattern longer than the path cannot be its suffix and is skipped.
                if (pattern.length <= chars.length)
                {
                    int length = chars.length - 1;
                    int length2 = pattern.length - 1;
                    boolean endsWith = true;
                    for (int i = 0; i <= length2; i++)
                    {
                        // Characters are compared from the end; ORing 32 folds ASCII capitals onto
                        // lowercase, so "A" and "a" compare equal.
                        if ((chars[length - i] | 32) != (pattern[length2 - i] | 32))
                        {
                            endsWith = false;
                            break;
                        }
                    }
                    if (endsWith)
                    {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Routes one request. It refreshes SAF state and storage settings, then routes GET by path and
     * query parameters and PUT/POST uploads. Each branch returns a text, HTML, redirect or stream
     * response, and anything unmatched gets null.
     */
    @Override
    public Response serve(HttpRequest session)
    {
        // The method picks the GET or upload branch, and the path in uri is the folder most file
        // operations act on.
        HttpMethod method = session.getMethod();
        String uri = session.getUri();
        String html;
        List<String> track;
        // Only the last persisted permission's URI is kept, and that one becomes the SD tree root.
        for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()){
            treeUri = permission.getUri();
        }

        // documentRoot is rebuilt so every SD helper below walks from the current grant.
        if (treeUri != null){
            documentRoot = DocumentFile.fromTreeUri(context, treeUri);
        }


        // The configured storage path wins; with none set, the device's external storage directory
        // is used.
        if ((WifiStorageUtils.storagePath = WifiStorageUtils.settings.getStoragePath()) == null)
            WifiStorageUtils.storagePath = Environment.getExternalStorageDirectory().getPath();


        if (HttpMethod.GET.equals(method))
        {
            // Each GET reloads every setting into the shared WifiStorageUtils fields and
            // broadcasts a refresh so the app shows the current state.
            WifiStorageUtils.httpsEnabled = WifiStorageUtils.settings.getHttpsEnabled();
            WifiStorageUtils.port = WifiStorageUtils.settings.getPort();
            WifiStorageUtils.languageCode = WifiStorageUtils.settings.getLanguageCode();
            WifiStorageUtils.locale = WifiStorageUtils.toLocale(WifiStorageUtils.languageCode);
            WifiStorageUtils.themeIndex = WifiStorageUtils.settings.getTheme();
            WifiStorageUtils.passwordEnabled = WifiStorageUtils.settings.getPasswordEnabled();
            WifiStorageUtils.password = WifiStorageUtils.settings.getPassword();

            Intent broadcast = new Intent(MainActivity.actionRefresh);
            context.sendBroadcast(broadcast);

            // A "password" parameter is checked whatever the protection setting: a match
            // authorizes this remote-addr, and a mismatch answers "PasswordWrong" at once.
            if ((track = session.getParameters().get("password")) != null)
            {
                if (track.get(0).equals(WifiStorageUtils.password))
                {
                    authorizedAddresses.add(session.getHeaders().get("remote-addr"));
                }
                else
                {
                    html = "PasswordWrong";
                    return Response.newTextResponse(html);
                }
            }

            // passwordEnabled 1 turns protection on, and then every GET from an address not yet
            // authorized gets the login page.
            if (WifiStorageUtils.passwordEnabled == 1 && !authorizedAddresses.contains(session.getHeaders().get("remote-addr")))
            {
                LoginPageBuilder page = new LoginPageBuilder();
                html = page.render(context);
                return Response.newTextResponse(html);
            }

            // The "internal" parameter marks file-manager requests; its value says internal
            // storage (true) or SD card (false).
            List<String> internal = session.getParameters().get("internal");
            // The root path only redirects. With no internal parameter it goes to
            // externalStoragePath + "/?internal=true"; internal=false goes to the SD card root, or
            // "/?internal=false" with no card; internal=true prefers the configured storage path.
            if(uri.equals("/"))
            {
                Logger.log("HttpServer.serve","/");
                String redirectUrl = WifiStorageUtils.externalStoragePath + "/" + "?internal=true";
                Logger.log("HttpServer.serve","/redirect URL " + redirectUrl);
                if(internal != null){
                    // Boolean.parseBoolean treats anything but "true", in any case, as false.
                    if (!Boolean.parseBoolean(internal.get(0))){
                        //Default Location redirected to SD Card
                        redirectUrl = WifiStorageUtils.sdCardPath == null ? "/" + "?internal=false" : WifiStorageUtils.sdCardPath + "/"  + "?internal=false";
                        Logger.log("HttpServer.serve","/redirect URL " + redirectUrl);
                    }
                    else {
                        redirectUrl = WifiStorageUtils.storagePath == null || WifiStorageUtils.storagePath.isEmpty() ? redirectUrl : WifiStorageUtils.storagePath + "/"  + "?internal=true";
                        //Default Location redirected to Internal Storage
                    }
                }
                return Response.newRedirectResponse(redirectUrl);
            }
            else if(internal!=null)
            {
                // The branches below are tried in order and the first whose parameters are all
                // present wins. For internal storage each answers "OK!" whatever the operation
                // returned; SD failures answer "SDCardPermissions".
                List<String> targetLocation;
                List<String> itemsToDelete;
                List<String> itemsToCopy;
                List<String> itemsToMove;
                List<String> itemsToDownload;
                List<String> json;
                List<String> fromSdCard = session.getParameters().get("fromsdcard");
                List<String> toSdCard = session.getParameters().get("tosdcard");
                List<String> oldFolderName = session.getParameters().get("oldfoldername");
                List<String> newFolderName = session.getParameters().get("newfoldername");
                List<String> oldFileName = session.getParameters().get("oldfilename");
                List<String> newFileName = session.getParameters().get("newfilename");
                targetLocation = session.getParameters().get("targetlocation");
                itemsToDelete = session.getParameters().get("itemstodelete");
                itemsToCopy = session.getParameters().get("itemstocopy");
                itemsToMove = session.getParameters().get("itemstomove");
                itemsToDownload = session.getParameters().get("itemstodownload");
                List<String> itemsSorted = session.getParameters().get("itemssorted");
                json = session.getParameters().get("json");

                // A new folder name without an old one means create; the request path is the
                // parent folder.
                if (oldFolderName == null && newFolderName != null && fromSdCard != null){
                    Logger.log("HttpServer.serve", "create new folder");
                    boolean success = createFolder(uri,newFolderName.get(0),Boolean.parseBoolean(fromSdCard.get(0)));
                    if (Boolean.parseBoolean(fromSdCard.get(0))) {
                        if (success){
                            html = "OK!";
                        } else{
                            html = "SDCardPermissions";
                        }
                    } else {
                        html = "OK!";
                    }
                    return Response.newTextResponse(html);

                }
                else if(itemsToCopy!= null && targetLocation!= null && toSdCard != null){
                    // Only tosdcard is needed for a copy; the source flag is not read.
                    Logger.log("HttpServer.serve", "copy items");
                    boolean success = copyItems(uri,itemsToCopy,targetLocation.get(0),Boolean.parseBoolean(toSdCard.get(0)));
                    if (Boolean.parseBoolean(toSdCard.get(0))) {
                        if (success){
                            html = "OK!";
                        }else {
                            html = "SDCardPermissions";
                        }
                    } else {
                        html = "OK!";
                    }
                    return Response.newTextResponse(html);
                }
                else if(itemsToMove!= null && targetLocation!= null && fromSdCard != null && toSdCard != null){
                    // A move needs both flags, but the reply depends only on tosdcard.
                    Logger.log("HttpServer.serve", "move items");
                    boolean success = moveItems(uri,itemsToMove,targetLocation.get(0),Boolean.parseBoolean(fromSdCard.get(0)),Boolean.parseBoolean(toSdCard.get(0)));
                    if (Boolean.parseBoolean(toSdCard.get(0))) {
                        if (success){
                            html = "OK!";
                        }else {
                            html = "SDCardPermissions";
                        }
                    } else {
                        html = "OK!";
                    }
                    return Response.newTextResponse(html);
                }
                else if(itemsToDelete != null && fromSdCard != null){
                    // Deletes the listed names inside the request path.
                    Logger.log("HttpServer.serve", "delete items");
                    boolean success = deleteItems(uri,itemsToDelete,Boolean.parseBoolean(fromSdCard.get(0)));
                    if (Boolean.parseBoolean(fromSdCard.get(0))) {
                        if (success){
                            html = "OK!";
                        }else {
                            html = "SDCardPermissions";
                        }
                    } else {
                        html = "OK!";
                    }
                    return Response.newTextResponse(html);
                }
                else if(oldFolderName != null && newFolderName != null && fromSdCard != null){
                    // Rename needs both names. This test has to come after the create branch,
                    // which claims newfoldername when oldfoldername is absent.
                    Logger.log("HttpServer.serve", "rename folder");
                    boolean success = renameItem(uri,oldFolderName.get(0),newFolderName.get(0),Boolean.parseBoolean(fromSdCard.get(0)));
                    if (Boolean.parseBoolean(fromSdCard.get(0))) {
                        if (success){
                            html = "OK!";
                        }else {
                            html = "SDCardPermissions";
                        }
                    } else {
                        html = "OK!";
                    }
                    return Response.newTextResponse(html);

                }
                else if(oldFileName != null && newFileName != null && fromSdCard != null){
                    // Files are renamed the same way as folders; only the parameter names differ.
                    Logger.log("HttpServer.serve", "rename file");
                    boolean success = renameItem(uri,oldFileName.get(0),newFileName.get(0),Boolean.parseBoolean(fromSdCard.get(0)));
                    if (Boolean.parseBoolean(fromSdCard.get(0))) {
                        if (success){
                            html = "OK!";
                        }else {
                            html = "SDCardPermissions";
                        }
                    } else {
                        html = "OK!";
                    }
                    return Response.newTextResponse(html);
                }
                else if (itemsToDownload != null)
                {
                    // A single item is downloaded as itself. Several items download their shared
                    // folder, zipped with a NameFilter that keeps only the chosen names.
                    File download;
                    NameFilter fileFilter = null;
                    // Paths are uri + name with no separator, so uri is expected to end with "/":
                    // "/sdcard/Music/" + "song.mp3".
                    if (itemsToDownload.size() == 1)
                    {
                        download = new File(uri + itemsToDownload.get(0));
                    }
                    else
                    {
                        // The filter gets all chosen names, so the zip holds exactly those
                        // children of the folder.
                        fileFilter = new NameFilter(itemsToDownload.toArray(new String[0]));
                        // The folder is the parent of the first item; all items are taken to share
                        // it.
                        download = new File(uri + itemsToDownload.get(0)).getParentFile();
                    }
                    if (download != null)
                    {
                        // A folder is served as a zip, so ".zip" is added to the download name.
                        String compress = download.isDirectory() ? ".zip" : "";
                        try
                        {
                            // The read end is connected at once so the writer thread can start
                            // before the response is sent.
                            PipedOutputStream outp = new PipedOutputStream();
                            PipedInputStream inp = new PipedInputStream(outp);

                            // Started before returning, so bytes flow while the server sends the
                            // stream; the pipe's buffer limits how far the writer gets ahead.
                            new StreamThread(download, outp, fileFilter).start();

                            // The generic "unknown/unknown" type with a file name lets the browser
                            // save the body instead of showing it.
                            return Response.newStreamResponse(HttpStatus.OK, "unknown/unknown", inp, download.getName() + compress);
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                else if(json!= null)
                {
                    // "internal" lists the configured storage path or externalStoragePath,
                    // "external" lists the SD card path, and any other value is taken as the path
                    // to list.
                    ExplorerHtml explorerHtml = new ExplorerHtml();
                    File file;
                    String message = null;

                    if(Objects.equals(json.get(0), "internal"))
                    {
                        String path = WifiStorageUtils.externalStoragePath;
                        path = WifiStorageUtils.storagePath == null || WifiStorageUtils.storagePath.isEmpty() ? path : WifiStorageUtils.storagePath;
                        file = new File(path);
                        message = explorerHtml.buildListing(file);
                    }else if (Objects.equals(json.get(0), "external")){
                        file = new File(WifiStorageUtils.sdCardPath);
                        message = explorerHtml.buildListing(file);
                    }
                    else if (Objects.equals(json.get(0), "internal") || Objects.equals(json.get(0), "external"))
                    {
                        file = null;
                    }
                    else
                    {
                        file = new File(json.get(0));
                        message = explorerHtml.buildListing(file);
                    }
                    // The listing is placed as the string value of a "Message" field.
                    html = "{\"Message\":\"" + message + "\"}";
                    return Response.newTextResponse(html);
                }
                else
                {
                    // No operation parameters: render the explorer page for the request path,
                    // sorted by "itemssorted" or by name ascending.
                    ExplorerHtml explorerHtml = new ExplorerHtml();
                    Boolean isInternal;
                    if(Boolean.parseBoolean(internal.get(0))){
                        // Internal browsing stays inside the configured storage path: a request
                        // path that does not contain it falls back to that root.
                        if (!uri.contains(WifiStorageUtils.storagePath)) {
                            uri = WifiStorageUtils.storagePath;
                        }
                        Logger.log("HttpServer.serve", "internal");
                        isInternal = true;
                        // isInternal tells the page builder which storage it is showing.
                        html = explorerHtml.buildPage(uri, context, isInternal, itemsSorted!=null?itemsSorted.get(0):"nameasc");
                        return Response.newTextResponse(html);
                    }
                    else {
                        Logger.log("HttpServer.serve", "sd card");
                        isInternal = false;
                        html = explorerHtml.buildPage(uri, context, isInternal, itemsSorted!=null?itemsSorted.get(0):"nameasc");
                        return Response.newTextResponse(html);
                    }
                }
            }
            // Reached for GETs without an internal parameter, so these paths need no file-manager
            // parameters.
            if (uri.equals("/device")){
                DeviceStatusPage page = new DeviceStatusPage();
                html = page.buildPage(context);
                return Response.newTextResponse(html);
            }
            // Each settings parameter present is saved and copied into the shared fields, and the
            // page is rebuilt with the new values.
            if (uri.equals("/settings"))
            {
                List<String> language = session.getParameters().get("language");
                List<String> theme = session.getParameters().get("theme");
                List<String> port = session.getParameters().get("port");
                List<String> https = session.getParameters().get("https");

                if (language != null)
                {
                    WifiStorageUtils.settings.setLanguage(language.get(0));
                    WifiStorageUtils.languageCode = language.get(0);
                    WifiStorageUtils.locale = WifiStorageUtils.toLocale(WifiStorageUtils.languageCode);
                    WifiStorageUtils.applyLanguage(WifiStorageUtils.languageCode, context);
                }
                if (theme != null)
                {
                    // Integer.valueOf throws NumberFormatException on a non-numeric theme, port or
                    // https value.
                    WifiStorageUtils.settings.setTheme(Integer.valueOf(theme.get(0)));
                    WifiStorageUtils.themeIndex = Integer.valueOf(theme.get(0));
                    WifiStorageUtils.applyTheme(WifiStorageUtils.themeIndex, context);
                }
                if (port != null)
                {
                    // Port and HTTPS changes are broadcast so the app can apply them; this request
                    // is still answered on the current connection.
                    WifiStorageUtils.settings.setPort(Integer.parseInt(port.get(0)));
                    WifiStorageUtils.port = WifiStorageUtils.settings.getPort();
                    Intent broadcastPort = new Intent(MainActivity.actionRefreshPort);
                    context.sendBroadcast(broadcastPort);
                }
                if (https != null)
                {
                    WifiStorageUtils.settings.setHttpsEnabled(Integer.valueOf(https.get(0)));
                    WifiStorageUtils.httpsEnabled = WifiStorageUtils.settings.getHttpsEnabled();
                    Intent broadcastHttps = new Intent(MainActivity.actionRefreshHttps);
                    context.sendBroadcast(broadcastHttps);
                }
                HtmlPageBuilder page = new HtmlPageBuilder();
                html = page.buildPage(context);

                // A language, theme or port change answers with newHtmlResponse for the same path;
                // an HTTPS-only change gets the plain text reply.
                if (language != null || theme != null || port != null) return Response.newHtmlResponse(html, uri);

                return Response.newTextResponse(html);
            }
            else if(uri.equals("/about"))
            {
                AboutPage page = new AboutPage();
                html = page.buildPage(context);
                return Response.newTextResponse(html);
            }
            else if(uri.equals("/logout"))
            {
                // Forgets this address, so its next request gets the login page again when
                // protection is on.
                authorizedAddresses.remove(session.getHeaders().get("remote-addr"));
                LoginPageBuilder page = new LoginPageBuilder();
                html = page.render(context);
                return Response.newTextResponse(html);
            }
        }
        else if (HttpMethod.PUT.equals(method) || HttpMethod.POST.equals(method))
        {
            // Uploads use the same address check as GET; an unauthorized client gets the login
            // page.
            if (WifiStorageUtils.passwordEnabled == 1 && !authorizedAddresses.contains(session.getHeaders().get("remote-addr")))
            {
                // The body is read all the same, so that the connection's next request starts after it
                try
                {
                    session.parseBody(new HashMap<String, String>());
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                LoginPageBuilder page = new LoginPageBuilder();
                html = page.render(context);
                return Response.newTextResponse(html);
            }
            // First step of a folder upload: picks the name the dropped folder will have and
            // records it for the /upload/ requests that follow.
            if (uri.equals("/uploadStart/"))
            {
                Map<String, String> params = new HashMap<>();
                List<String> internal = session.getParameters().get("internal");

                try
                {
                    // The body is read before the parameters are used; a parse failure returns
                    // null.
                    session.parseBody(params);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    return null;
                }
                // Requests without the internal parameter fall through to the final null.
                if(internal!=null)
                {
                    // The "upload..." fields are read through getParms() once parseBody has run.
                    boolean uploadIsDir = Boolean.parseBoolean(session.getParms().get("uploadIsDirectory"));
                    String fileName = session.getParms().get("uploadFilename");
                    // The root arrives encoded, and Uri.decode turns its escapes back into
                    // characters.
                    String filePath = Uri.decode(session.getParms().get("uploadFilepathRoot"));

                    File file = new File(filePath, fileName);
                    if(uploadIsDir)
                    {
                        // Same numbering as for copies: with "Photos" taken, the folder becomes
                        // "Photos (1)".
                        if(file.exists()){
                            String newFilename = fileName;
                            int counter = 1;
                            while (new File(filePath, newFilename).exists()){
                                newFilename = fileName + " (" + counter + ")";
                                counter = counter + 1;
                            }
                            fileName = newFilename;
                        }
                        // Keyed by the original name, because the following uploads still send the
                        // dropped folder's own name.
                        uploadPaths.put(file.getPath(), filePath + fileName);
                    }
                    // File entries also get "OK!" here; only folders record a name.
                    html = "OK!";
                    return Response.newTextResponse(html);
                }
            }
            else if (uri.equals("/upload/"))
            {
                // Second step: stores one uploaded entry, a file with a body or an empty folder or
                // file, at the place derived from its path.
                Map<String, String> params = new HashMap<>();
                String tempFile;
                List<String> internal = session.getParameters().get("internal");
                try
                {
                    session.parseBody(params);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    return null;
                }
                if(internal!=null)
                {
                    // The value parseBody stored under "uploadFile", the path where it saved the
                    // body, or null when the entry has none.
                    tempFile = params.get("uploadFile");
                    boolean uploadIsDir = Boolean.parseBoolean(session.getParms().get("uploadIsDirectory"));
                    String fileName = session.getParms().get("uploadFilename");
                    String filePath = (session.getParms().get("uploadFilepath"));
                    String root = session.getParms().get("uploadFilepathRoot");
                    // Both paths arrive encoded and are decoded before the split below.
                    filePath = Uri.decode(filePath);
                    root = Uri.decode(root);
                    // Splitting on the quoted root leaves the part below it. Root "/sdcard/Docs/"
                    // with path "/sdcard/Docs/Photos/trip/" gives ["", "Photos/trip/"]. A path
                    // equal to the root splits to an empty array.
                    String[] filePathSplit = filePath.split(Pattern.quote(root));
                    String targetPath = filePath;
                    // The first segment, "Photos", is looked up in uploadPaths, so
                    // "/sdcard/Docs/Photos" maps to "/sdcard/Docs/Photos (1)", and targetPath
                    // becomes "/sdcard/Docs/Photos (1)/trip/".
                    if (filePathSplit.length > 0){
                        String newPath = filePathSplit[1];
                        String uploadPath = uploadPaths.get(new File(root, newPath.substring(0, newPath.indexOf("/"))).getPath());
                        newPath = newPath.substring(newPath.indexOf("/"));
                        targetPath = uploadPath + newPath;
                    } else if (uploadIsDir) {
                        // The dropped folder's own request: the folder that /uploadStart/ named
                        String uploadPath = uploadPaths.get(new File(filePath, fileName).getPath());
                        // Recorded "/sdcard/Docs/Photos (1)" splits into targetPath "/sdcard/Docs"
                        // and fileName "Photos (1)".
                        targetPath = new File(uploadPath).getParent();
                        fileName = new File(uploadPath).getName();
                    }
                    // SD uploads stop here without permission, before any file or folder is
                    // created.
                    if (!Boolean.parseBoolean(internal.get(0)) && !hasSdPermission()) {
                        Logger.log("HttpServer.upload", "No SD Permission for upload");
                        context.sendBroadcast(new Intent(MainActivity.actionRefreshOpenPermission));
                        return Response.newTextResponse("SDCardPermissions");
                    }
                    // An entry with a body is a file and goes to saveUpload, which never
                    // overwrites an existing name.
                    if (tempFile != null){
                        boolean success = saveUpload(tempFile, targetPath , fileName, !Boolean.parseBoolean(internal.get(0)));
                        if (Boolean.parseBoolean(internal.get(0))) {
                            html = "OK!";
                        } else {
                            if (success){
                                html = "OK!";
                            }
                            else{
                                html = "SDCardPermissions";
                            }
                        }
                        return Response.newTextResponse(html);
                    }

                    // No body: create the folder (numbered if taken), or count an empty file entry
                    // as done.
                    boolean isDirCreated = createUploadFolder(targetPath, fileName, uploadIsDir, !Boolean.parseBoolean(internal.get(0)));
                    // Internal-storage uploads always report "OK!"; only the SD result changes the
                    // reply.
                    if (Boolean.parseBoolean(internal.get(0))) {
                        html = "OK!";
                    } else {
                        if (isDirCreated) {
                            html = "OK!";
                        } else {
                            html = "SDCardPermissions";
                        }
                    }
                    return Response.newTextResponse(html);
                }
            }
        }
        // Reached for unknown paths, methods other than GET, PUT or POST, and requests without the
        // internal parameter where one is required.
        return null;
    }
}
