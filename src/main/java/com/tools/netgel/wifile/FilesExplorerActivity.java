/*
 * Lets the user browse folders under device storage and pick one as the storage path. onCreate
 * resolves the starting folder from WifiStorageUtils.storagePath, falling back to the external
 * storage root. loadDirectory then fills a FileAdapter with that folder's subfolders, sorted by
 * name, plus a ".." row unless the folder is that root. Tapping a row moves currentDir and the
 * path label to the tapped folder and reloads the list. The back button saves the label's text as
 * the storage path, broadcasts MainActivity.actionRefreshInitialDirectory and closes the activity.
 */
package com.tools.netgel.wifile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.theme.Logger;
import app.theme.WifiStorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FilesExplorerActivity extends Activity {
    private FileAdapter adapter;
    private ListView listView;
    private TextView pathText;
    /**
     * Folder currently listed; it is replaced on each folder or ".." tap and is sent as the "path"
     * extra when a result is returned.
     */
    private File currentDir;

    /**
     * Row kinds: Up is the ".." row pointing at the parent folder, and Directory is a subfolder.
     */
    private enum FileType {
        Up, Directory
    }

    /**
     * Each subfolder row's detail is its child count, e.g. a folder with 3 entries shows "3 "
     * followed by the item_items string; a subfolder whose listFiles returns null shows 0. If path
     * itself can't be listed, files is null, the loop throws inside the try and the message is
     * logged, leaving at most the ".." row.
     */
    private void loadDirectory(File path) {
        File[] files = path.listFiles();
        this.setTitle("Current Dir: " + path.getName());
        List<FileItem> directories = new ArrayList<>();
        List<FileItem> itemList = new ArrayList<>();


        try {
            for (File file : files) {
                if (file.isDirectory()) {
                    File[] itemcount = file.listFiles();
                    int size = (itemcount != null) ? itemcount.length : 0;
                    String count = String.valueOf(size) + " " + getResources().getString(R.string.item_items);
                    FileItem item =new FileItem(file.getName(), count, file.getAbsolutePath(), WifiStorageUtils.theme.directoryIconRes, FileType.Directory);
                    directories.add(item);
                }
            }
        } catch (Exception ex) {
            Logger.log("FileChooser.fillFileChooser", ex.getMessage());
        }

        // Sorting uses FileItem.compareTo, which ignores case, so "alpha" comes before "Zeta".
        Collections.sort(directories);
        Collections.sort(itemList);
        directories.addAll(itemList);
        // The ".." row is inserted at index 0 after sorting so it stays on top. It is left out
        // when path equals the external storage root, compared without case, so browsing cannot
        // climb above that root.
        if (!path.getPath().equalsIgnoreCase(Environment.getExternalStorageDirectory().getPath()))
            directories.add(0, new FileItem("..", "", path.getParent(), R.drawable.empty,FileType.Up));

        // A new adapter is built on every load instead of changing the old adapter's list.
        adapter = new FileAdapter(this, R.layout.file, directories);
        listView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle onSavedInstance) {
        super.onCreate(onSavedInstance);
        setContentView(R.layout.activity_file_explorer);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.dark_dark_gray, null));
        ImageView imageViewBack = findViewById(R.id.imageViewBack);
        imageViewBack.setOnClickListener(view -> onBackClicked(view));
        pathText = findViewById(R.id.textViewPath);
        listView = findViewById(R.id.listView);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener((parent, view, position, id)-> onItemClicked(parent, view, position, id));
        final String defaultStoragePath = WifiStorageUtils.storagePath;

        // A missing path or the bare filesystem root falls back to the external storage root, and
        // the fallback is written back into the shared WifiStorageUtils.storagePath before it is
        // read below.
        if (defaultStoragePath == null || defaultStoragePath.equals("/")) {
            WifiStorageUtils.storagePath =Environment.getExternalStorageDirectory().getPath();
        }


        currentDir = new File(WifiStorageUtils.storagePath);


        pathText.setText(WifiStorageUtils.storagePath);

        loadDirectory(currentDir);
    }

    /**
     * Persists the path shown in the label, not currentDir, through settings, then rereads it so
     * the shared storagePath matches what settings hold. The broadcast lets MainActivity reload
     * its starting folder before this activity closes.
     */
    private void onBackClicked(View view){
        WifiStorageUtils.settings.setStoragePath(pathText.getText().toString());
        WifiStorageUtils.storagePath = WifiStorageUtils.settings.getStoragePath();
        Intent intent = new Intent(MainActivity.actionRefreshInitialDirectory);
        view.getContext().sendBroadcast(intent);
        finish();
    }

    /**
     * Folder and ".." rows navigate in place. A ".." row built at a folder with no parent has a
     * null path, and tapping it closes the activity. A row of any other type would return
     * currentDir and the row's name to the caller with RESULT_OK.
     */
    private void onItemClicked(AdapterView parent, View view, int position, long id){
        FileItem o = adapter.getItem(position);
        if (o != null) {
            if (o.getType() == FileType.Directory || o.getType() == FileType.Up) {
                if (o.getPath() != null) {
                    currentDir = new File(o.getPath());
                    pathText.setText(o.getPath());
                    loadDirectory(currentDir);
                } else {
                    finish();
                }
            } else {
                Intent intent = new Intent();
                intent.putExtra("path", currentDir.toString());
                intent.putExtra("fileName", o.getName());
                setResult(RESULT_OK,intent);
                finish();
            }
        }

    }

    /**
     * Row model whose fields are set once in the constructor; path is the folder's absolute path,
     * or the parent path for the ".." row.
     */
    private static class FileItem implements Comparable<FileItem> {

        private final String name;
        private final String detail;
        private final int iconRes;
        private final String path;
        private final FileType type;

        FileItem(String name, String detail, String path, int iconRes, FileType type) {
            this.name = name;
            this.detail = detail;
            this.iconRes = iconRes;
            this.path = path;
            this.type = type;
        }

        /**
         * Orders rows by lower-cased name; an item whose own name is null throws
         * IllegalArgumentException instead of comparing.
         */
        @Override
        public int compareTo(FileItem fileItem) {
            if (this.name != null)
                return this.name.toLowerCase().compareTo(fileItem.getName().toLowerCase());
            else
                throw new IllegalArgumentException();
        }

        public String getDetail() {
            return detail;
        }

        FileType getType(){
            return type;
        }

        int getIconRes(){
            return iconRes;
        }

        public String getName() {
            return name;
        }

        public String getPath() {
            return path;
        }
    }

    /**
     * Adapts the list exactly as passed in; each row id is simply its position.
     */
    private static class FileAdapter extends BaseAdapter {

        private final int layoutId;
        private final List<FileItem> items;
        private final Context context;

        FileAdapter(Context context, int layoutId, List<FileItem> items) {
            this.context = context;
            this.layoutId = layoutId;
            this.items = items;
        }

        @Override
        public FileItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Recycled rows reuse the ViewHolder stored in the view's tag, so findViewById runs only
         * when a row is first inflated. The context must be an Activity, because the inflater is
         * taken from it.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                convertView = inflater.inflate(layoutId, parent, false);
                holder = new ViewHolder();
                holder.container = convertView.findViewById(R.id.linearLayout);
                holder.icon = convertView.findViewById(R.id.fileImageView);
                holder.name = convertView.findViewById(R.id.fileTextView);
                holder.detail = convertView.findViewById(R.id.itemTextView);
                holder.divider = convertView.findViewById(R.id.view);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            FileItem item = getItem(position);
            // the first row has no divider above it
            holder.divider.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
            holder.icon.setImageResource(item.getIconRes());
            holder.name.setText(item.getName());
            holder.detail.setText(item.getDetail());
            return convertView;
        }

        static class ViewHolder {
            LinearLayout container;
            ImageView icon;
            TextView name;
            TextView detail;
            View divider;
        }

    }
}
