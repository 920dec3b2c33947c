package compat;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;

import com.example.newvideoediter.MyApplication.MyApplication;
import com.example.newvideoediter.WhtsappSaver.WhtsappStatusMainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import model.MediaItem;
import util.PreferenceStore;

/**
 * Lists the saved statuses off the main thread and shows them in the screen's round-image strip.
 * Also lists the statuses of the WhatsApp folder and the saved ones for the tabs.
 */
public final class StatusLoaderTask extends AsyncTask<Void, Void, ArrayList<MediaItem>> {
    /**
     * The activity is held until the task finishes, and onPostExecute writes into it.
     */
    public final WhtsappStatusMainActivity activity;

    public StatusLoaderTask(WhtsappStatusMainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<MediaItem> doInBackground(Void... voids) {
        // This runs on a worker thread and only reads files.
        return savedItems(activity);
    }

    @Override
    protected void onPostExecute(ArrayList<MediaItem> items) {
        // This runs on the main thread. The list is filled in place, so an adapter holding mList
        // sees the new items.
        activity.mList.clear();
        activity.mList.addAll(items);
        activity.rv_Setup();
    }

    /** The app's folder that saved statuses are copied to. */
    public static File savedFolder() {
        return new File(Environment.getExternalStorageDirectory().toString() + "/MBit Video Status/" + MyApplication.statusFolderName);
    }

    /** The saved statuses, newest first. */
    public static ArrayList<MediaItem> savedItems(Context context) {
        ArrayList<MediaItem> items = new ArrayList<>();
        File[] files = savedFolder().listFiles();
        // listFiles gives null when the folder is missing or cannot be read; an empty list is
        // returned then.
        if (files == null) {
            return items;
        }
        // Sorted by modification time, latest first.
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File file : files) {
            // A saved copy is shared through the FileProvider from API 29, as a file URI below.
            Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? FileProvider.getUriForFile(context, context.getPackageName(), file) : Uri.fromFile(file);
            // The flag true marks a saved item. Its path is also its saved path.
            items.add(new MediaItem(file.getAbsolutePath(), uri, file.getAbsolutePath(), true));
        }
        return items;
    }

    /**
     * The videos (or the photos) in the WhatsApp status folder: from API 29 the folder that the user
     * picked, whose URI is stored under pref_key_whatsapp_storage_permission; below, the folder itself.
     */
    public static ArrayList<MediaItem> statusItems(Context context, boolean videos) {
        ArrayList<MediaItem> items = new ArrayList<>();
        // Each status carries the path its saved copy would have, for example savedFolder()/a.mp4
        // for "a.mp4".
        String folder = savedFolder().toString();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String tree = PreferenceStore.get(context).prefs.getString("pref_key_whatsapp_storage_permission", "");
            // No folder has been picked yet, so the list is empty.
            if (TextUtils.isEmpty(tree)) {
                return items;
            }
            DocumentFile[] files = DocumentFile.fromTreeUri(context, Uri.parse(tree)).listFiles();
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (DocumentFile file : files) {
                String name = file.getName();
                MediaItem item = new MediaItem(file.getUri().toString(), file.getUri(), folder + "/" + name, false);
                // A document's name can be null, so it is checked before isMedia. The item is
                // built first because isVideo decides the tab.
                if (file.isFile() && name != null && isMedia(name) && item.isVideo() == videos) {
                    items.add(item);
                }
            }
            return items;
        }
        // Below API 29 the fixed folder under external storage is read directly.
        File[] files = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses").listFiles();
        if (files == null) {
            return items;
        }
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File file : files) {
            MediaItem item = new MediaItem(file.getAbsolutePath(), Uri.fromFile(file), folder + "/" + file.getName(), false);
            if (file.isFile() && isMedia(file.getName()) && item.isVideo() == videos) {
                items.add(item);
            }
        }
        return items;
    }

    /** Photos and videos only, so that .nomedia and other files stay out. */
    public static boolean isMedia(String name) {
        // Only the ending counts, in any case: "A.MP4" matches, while ".nomedia" and "x.mp4.tmp"
        // do not.
        return name.toLowerCase().matches(".*\\.(jpg|jpeg|png|webp|mp4|mkv|mov|3gp|avi|flv)$");
    }
}
