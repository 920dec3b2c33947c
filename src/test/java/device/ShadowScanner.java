// Stand-in for the media scanner: MediaScannerConnection.scanFile registers each file in the MediaStore stand-in.
package device;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaScannerConnection;

@Implements(MediaScannerConnection.class)
public class ShadowScanner extends ShadowMediaScannerConnection {

    /** Registers each path and then, on the main looper, gives the callback its content Uri (null if none). */
    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes, MediaScannerConnection.OnScanCompletedListener callback) {
        // A null callback lets the base shadow record the scan without answering it; the loop
        // below answers with Uris.
        ShadowMediaScannerConnection.scanFile(context, paths, mimeTypes, null);
        for (String path : paths) {
            android.net.Uri uri = new File(path).isFile() ? DeviceStandIns.scan(new File(path)) : null;
            if (callback != null) {
                // Posted, so the callback runs only once the main looper is idled. A missing file
                // still gets a call, with a null Uri.
                new Handler(Looper.getMainLooper()).post(() -> callback.onScanCompleted(path, uri));
            }
        }
    }
}
