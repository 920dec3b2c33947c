package audio;

import android.app.Activity;

import java.io.File;

/**
 * A file to scan into the media store, for the screen that made it (app.audio.UiTask id 19).
 */
public final class MediaScanRequest {
    public final Activity activity;
    /**
     * The file handed to the media store scan; activity supplies the context.
     */
    public final File file;

    public MediaScanRequest(Activity activity, File file) {
        this.activity = activity;
        this.file = file;
    }
}
