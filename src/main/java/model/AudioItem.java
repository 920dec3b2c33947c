package model;

import android.net.Uri;

/**
 * One audio file of the app's own outputs (My creations, the merge list).
 */
public class AudioItem {
    public String title;
    public Uri uri;
    /** Milliseconds. */
    public long duration;
    /** Bytes, as MediaStore gives it. */
    public String size;
    public String path;
    public String pathOfUri;

    public void setDuration(String duration) {
        // A null duration becomes 0; a non-numeric string throws NumberFormatException.
        this.duration = duration == null ? 0 : Long.parseLong(duration);
    }

    public void setSize(String size) {
        // Kept as the raw string, not parsed.
        this.size = size;
    }
}
