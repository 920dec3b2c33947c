/*
 * Acts on a finished media scan in the way chosen by kind. Kinds 1 and 3 read a Context from a
 * MediaScanTask target and set the default ringtone: kind 1 to the scanned file's URI, and kind 3
 * to the URI stored in AudioListFragment.ringtoneUriString. Kind 5 writes the scanned URI into a
 * Uri array target, and the other kinds change no state.
 */
package app.audio;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;

import java.util.Objects;

public final class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public final int kind;
    public final Object target;
    public MediaScanCompletedListener(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onScanCompleted(final String path, final Uri uri) {
        switch (this.kind) {
            case 0:
                break;
            case 1:
                try {
                    // Without a Context there is nothing to set the ringtone on, so the scan
                    // result is dropped.
                    if (((MediaScanTask) this.target).second == null) {
                        break;
                    }
                    // Failures, such as a missing WRITE_SETTINGS grant, are swallowed.
                    RingtoneManager.setActualDefaultRingtoneUri((Context) ((MediaScanTask) this.target).second, RingtoneManager.TYPE_RINGTONE, uri);
                    break;
                } catch (Exception ex) {
                    break;
                }
            case 2:
                Objects.toString(uri);
                return;
            case 3:
                final Context context = (Context) ((MediaScanTask) this.target).second;
                if (context != null) {
                    RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, Uri.parse(app.audio2.AudioListFragment.ringtoneUriString));
                }
                return;
            case 5:
                Objects.toString(uri);
                ((Uri[]) this.target)[0] = uri;
                break;
            case 4:
                return;
            default:
                Objects.toString(uri);
        }
    }
}
