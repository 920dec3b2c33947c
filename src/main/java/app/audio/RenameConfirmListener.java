/*
 * The name is read from the static dialog binding of the fragment kind and gets the shown
 * extension appended. After validation, the MediaStore row is updated. Below API 29 the file
 * itself is also renamed on disk. If the update throws RecoverableSecurityException, the pending
 * rename is stored where the fragment can find it, and the consent intent is launched.
 */
package app.audio;

import android.app.Dialog;
import android.app.RecoverableSecurityException;
import android.content.ContentValues;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;

import app.audio2.AudioListFragment;
import app.audio2.VideoListFragment;
import dialog.ListReloadTask;
import ui.RenameDialogBinding;

import mp3videoconverter.videotomp3.mp3converter.R;
import util.AppUtils;

/**
 * The rename button of a My creations rename dialog: kind 1 for VideoListFragment, 2 for
 * AudioListFragment. A name that is empty, holds a dot or is taken in the file's folder is refused;
 * otherwise the media store entry is renamed and the list reloads. Where the system asks the
 * user's consent first, the fragment finishes the rename in onActivityResult (request 101).
 */
public final class RenameConfirmListener implements View.OnClickListener {
    public final Fragment fragment;
    public final Dialog dialog;
    public final FragmentActivity activity;
    public final Uri uri;
    public final String uriString;
    public final ListReloadTask callback;
    public final int kind;

    public RenameConfirmListener(Fragment fragment, Dialog dialog, FragmentActivity activity, Uri uri, String uriString,
                                 ListReloadTask callback, int kind) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.activity = activity;
        this.uri = uri;
        this.uriString = uriString;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // The binding is a static field of the fragment class, so kind must match the fragment
        // that opened the dialog.
        RenameDialogBinding binding = kind == 1 ? VideoListFragment.dialogBinding : AudioListFragment.dialogBinding;
        String name = binding.etFileName.getText().toString().trim();
        // The extension label is appended; for example, "song" plus ".mp3" gives "song.mp3", while
        // TITLE keeps just "song".
        String newName = name + binding.tvFileExtension.getText();
        File file = new File(AppUtils.getFilePath(activity, uri));
        // The target file is in the same folder as the current file; its existence is the "taken"
        // check.
        File target = new File(file.getParent(), newName);
        if (name.isEmpty()) {
            binding.etFileName.setError(activity.getString(R.string.rename_empty));
            return;
        }
        // Refusing dots keeps the user from changing the extension through the name field.
        if (name.contains(".")) {
            binding.etFileName.setError(activity.getString(R.string.result_rename_wrong_name));
            return;
        }
        if (target.exists()) {
            binding.etFileName.setError(activity.getString(R.string.result_rename_taken));
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, newName);
        values.put(MediaStore.MediaColumns.TITLE, name);
        try {
            // Below API 29, the file is renamed directly and the DATA column gets the new path.
            // From 29 on, only the display name and title are sent to the content resolver.
            if (Build.VERSION.SDK_INT < 29) {
                file.renameTo(target);
                values.put(MediaStore.MediaColumns.DATA, target.getPath());
            }
            // The dialog is dismissed and the list reloaded only after the update returns without
            // throwing.
            activity.getContentResolver().update(uri, values, null, null);
            dialog.dismiss();
            callback.run();
        } catch (RecoverableSecurityException e) {
            if (kind == 1) {
                // For video, the new name and the list position are kept in static fields; for
                // audio, the name goes in a static field and the uri and a pending flag go on the
                // fragment.
                VideoListFragment.fileName = newName;
                VideoListFragment.selectedPosition = callback.position;
            } else {
                AudioListFragment.pendingFileName = newName;
                ((AudioListFragment) fragment).selectedUri = uri;
                ((AudioListFragment) fragment).isPending = true;
            }
            dialog.dismiss();
            try {
                // Request code 101 is the one the fragment matches in onActivityResult.
                fragment.startIntentSenderForResult(e.getUserAction().getActionIntent().getIntentSender(), 101, null, 0, 0, 0, null);
            } catch (IntentSender.SendIntentException ex) {
                // If the intent cannot be sent, the rename is dropped with the dialog already
                // closed.
                ex.printStackTrace();
            }
        }
    }
}
