package permissions;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.example.newvideoediter.WhtsappSaver.WhtsappStatusMainActivity;

/**
 * "Yes" in the status saver's permission rationale: asks for the permissions again (request 123);
 * id 0 is shown for the media permissions, id 1 for storage.
 */
public final class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final WhtsappStatusMainActivity activity;
    public final int id;

    public PermissionDialogListener(WhtsappStatusMainActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Neither id nor which is read: both dialogs ask for the same list, which PermissionLists
        // picks by API level.
        ActivityCompat.requestPermissions(activity, PermissionLists.requiredPermissions, 123);
    }
}
