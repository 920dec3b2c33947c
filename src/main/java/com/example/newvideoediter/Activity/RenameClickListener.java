/*
 * Handles the result screen's rename in two steps. The click builds a one-line dialog filled with
 * the shown name. The dialog's positive button then checks the text and asks
 * FinishAudioActivity.renameAudio to rename the file. The typed name is kept in newName, so that
 * onPathReady, called back when the rename is done, can show it.
 */
package com.example.newvideoediter.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

import mp3videoconverter.videotomp3.mp3converter.R;
import util.AppUtils;

/**
 * FinishAudioActivity's rename: a dialog with the current name; a new name that is empty, holds a
 * dot or is taken in the file's folder is refused, any other renames the file (keeping its
 * extension) and is shown.
 */
public final class RenameClickListener implements View.OnClickListener, DialogInterface.OnClickListener,
        FinishAudioActivity.PathCallback {
    public final FinishAudioActivity activity;
    public EditText nameField;
    public String newName;

    public RenameClickListener(FinishAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        nameField = new EditText(activity);
        nameField.setSingleLine(true);
        nameField.setText(activity.tvName.getText());
        new AlertDialog.Builder(activity)
                .setTitle(R.string.result_rename)
                .setView(nameField)
                .setPositiveButton(R.string.result_rename, this)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Trimmed first, so a name of only spaces counts as empty and surrounding spaces never
        // reach the file name.
        newName = nameField.getText().toString().trim();
        String path = AppUtils.getFilePath(activity, Uri.parse(FinishAudioActivity.audiouri));
        File file = new File(path);
        // Refusing any dot stops the user from changing the extension: "song.mp3" is rejected,
        // while "song" is given the old extension.
        if (newName.isEmpty() || newName.contains(".")) {
            Toast.makeText(activity, R.string.result_rename_wrong_name, Toast.LENGTH_SHORT).show();
            return;
        }
        // Builds the candidate name in the original file's folder with getExtension's result
        // appended; an existing file of exactly that name blocks the rename.
        if (new File(file.getParent(), newName + FinishAudioActivity.getExtension(file.getName())).exists()) {
            Toast.makeText(activity, R.string.result_rename_taken, Toast.LENGTH_SHORT).show();
            return;
        }
        FinishAudioActivity.renameAudio(activity, activity, Uri.parse(FinishAudioActivity.audiouri), path, newName, this);
    }

    @Override
    public void onPathReady(String path) {
        // Ignores the returned path and shows the trimmed name, without its extension, as the
        // title.
        activity.tvName.setText(newName);
    }
}
