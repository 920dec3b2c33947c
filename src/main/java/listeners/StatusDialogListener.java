/*
 * Routes the status saver's dialog buttons by the id fixed at construction, always dismissing the
 * dialog first. The folder picker starts through the activity's result launcher, so the picked
 * tree reaches that launcher's callback, not this class.
 */
package listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.Settings;

import com.example.newvideoediter.WhtsappSaver.WhtsappStatusMainActivity;

/**
 * The status saver's dialog buttons: 0 opens the folder picker at the WhatsApp status folder,
 * 1 leaves the screen without a folder, 2 opens the app's settings to allow the permissions.
 */
public final class StatusDialogListener implements DialogInterface.OnClickListener {
    public final WhtsappStatusMainActivity activity;
    public final int id;

    public StatusDialogListener(WhtsappStatusMainActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The which argument is ignored; only id chooses the action, and any id other than 0 or 1
        // opens the settings page.
        switch (id) {
            case 0: {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                // The initial URI is a document URI built from the external-storage provider's
                // authority and a "primary:" document id, so the picker opens at the status folder
                // on primary storage.
                intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, DocumentsContract.buildDocumentUri(
                        "com.android.externalstorage.documents", "primary:Android/media/com.whatsapp/WhatsApp/Media/.Statuses"));
                // The persistable grant allows the picked folder's access to be kept across
                // restarts once it is taken.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                activity.mLauncher.launch(intent);
                break;
            }
            case 1:
                activity.finish();
                break;
            default:
                activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null)));
                break;
        }
    }
}
