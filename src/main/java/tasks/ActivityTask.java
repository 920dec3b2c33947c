/*
 * Queries the media store for audio, newest first, off the main thread. It builds one AudioItem
 * per row and files each one into the owner's three parallel folder lists, which share one index.
 * When the query ends, all items are appended to audioFiles. audioList is set, or left null when
 * nothing was found, and UiTask 22 is posted to the UI thread to show the list. The owner's lists
 * are written here before that task is posted.
 */
package tasks;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.example.newvideoediter.Activity.GetAudioActivity;

import java.io.File;
import java.util.ArrayList;

import models.AudioItem;

/**
 * Reads the device's audio files from the media store off the main thread, groups them by folder
 * for the owner, then lets the owner's list show them (app.audio.UiTask case 22).
 */
public final class ActivityTask implements Runnable {
    public final GetAudioActivity owner;

    public ActivityTask(GetAudioActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ArrayList<AudioItem> items = new ArrayList<>();
        // The column order fixes the cursor indexes 0 to 3 read below.
        String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION};
        try (Cursor cursor = owner.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                MediaStore.Audio.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                AudioItem item = new AudioItem();
                // A readable content URI is built by appending the row's _ID to the collection
                // URI.
                Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
                item.uri = uri.toString();
                item.title = cursor.getString(1);
                item.path = cursor.getString(2);
                item.duration = cursor.getLong(3);
                items.add(item);
                // Rows with a null path are grouped under the empty folder name.
                String folder = item.path == null ? "" : new File(item.path).getParent();
                // indexOf is a linear scan. Example: the first file in /m/a gets index 0, and a
                // later file in /m/b appends the name, id 1 and a new list, so the three lists
                // stay the same length.
                int index = owner.folderNames.indexOf(folder);
                if (index < 0) {
                    index = owner.folderNames.size();
                    owner.folderNames.add(folder);
                    owner.folderIds.add(index);
                    owner.folderFiles.add(new ArrayList<AudioItem>());
                }
                ((ArrayList<AudioItem>) owner.folderFiles.get(index)).add(item);
            }
        } catch (RuntimeException e) {
            // A query failure keeps the items read so far; they are still handed on below.
            e.printStackTrace();
        }
        owner.audioFiles.addAll(items);
        owner.audioList = items.isEmpty() ? null : items;
        owner.runOnUiThread(new app.audio.UiTask(this, 22));
    }
}
