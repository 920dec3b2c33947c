package model;

import android.net.Uri;

/**
 * One video of the app's own outputs (My creations).
 */
public class VideoItem {
    public String name;
    public Uri uri;
    /** Milliseconds. */
    public long duration;
    /** Bytes, as MediaStore gives it. */
    public String size;

    public void setDuration(String duration) {
        // A null duration becomes 0; a non-numeric string throws NumberFormatException.
        this.duration = duration == null ? 0 : Long.parseLong(duration);
    }

    public void setSize(String size) {
        this.size = size;
    }
}
