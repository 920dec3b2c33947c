package app.audio;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;

import androidx.core.app.ActivityCompat;

/**
 * A dialog button. Id 0 (AudioCutterActivity, error title, Exception): the error is reported to
 * the log and the screen closes. Id 1 (AudioListFragment, its Activity, the permissions): the
 * permissions are asked for (request 123).
 */
public final class ErrorDialogListener implements DialogInterface.OnClickListener {
    public final Object owner;
    public final Object first;
    public final Object second;
    public final int id;

    public ErrorDialogListener(Object owner, Object first, Object second, int id) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.id = id;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any id but 0 is treated as the permission request.
        if (id == 0) {
            // first must be a String and second an Exception; other types throw
            // ClassCastException.
            Log.e("AudioCutterActivity", (String) first, (Exception) second);
            ((Activity) owner).finish();
        } else {
            // The answer arrives in the activity's onRequestPermissionsResult with request code
            // 123.
            ActivityCompat.requestPermissions((Activity) first, (String[]) second, 123);
        }
    }
}
