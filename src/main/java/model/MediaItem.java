package model;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * One status of the status saver: a photo or video in the WhatsApp status folder, or a saved copy
 * in the app's folder.
 */
public class MediaItem {
    /** Where the status is: a file path, or the document URI string under the picked folder. */
    public String source;
    /** The same item as a URI that the app can read and share. */
    public Uri uri;
    /** Where the saved copy is, or goes, in the app's folder. */
    public String filePath;
    /** True for the saved copies listed from the app's folder. */
    public boolean downloaded;

    public MediaItem(String source, Uri uri, String filePath, boolean downloaded) {
        this.source = source;
        this.uri = uri;
        this.filePath = filePath;
        this.downloaded = downloaded;
    }

    public boolean isVideo() {
        // By extension only, any case; anything else counts as a photo.
        return source.toLowerCase().matches(".*\\.(mp4|mkv|mov|3gp|avi|flv)$");
    }

    /** Copies the status to filePath; false when it cannot be read or written. */
    public boolean save(Context context) {
        File file = new File(filePath);
        // The result is not checked; a folder that cannot be made fails at the write below.
        file.getParentFile().mkdirs();
        // A null stream from the resolver makes read throw, which is caught and returns false.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Removes a partial copy, so a failed save leaves nothing at filePath.
            file.delete();
            return false;
        }
    }
}
