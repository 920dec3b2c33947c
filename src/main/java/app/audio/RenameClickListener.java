/*
 * Handles the buttons of the rename dialog shown over MergeActivity. Mode 0 only closes the
 * dialog. Any other mode checks the name typed into MergeActivity's static renameBinding, in this
 * order: it must be non-empty, contain no dot, not match an audio file already in the output
 * folder, and have at least three characters. To find clashes it rebuilds the shared
 * MergeActivity.audioList from MediaStore on every click. An accepted name is shown with an .mp3
 * extension in the activity's fileNameText, and the dialog closes.
 */
package app.audio;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;


import com.example.newvideoediter.Activity.MergeActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import mp3videoconverter.videotomp3.mp3converter.R;

public final class RenameClickListener implements View.OnClickListener {
    public final int mode;
    public final RenameDialogHost owner;
    public final Dialog dialog;
    public RenameClickListener(final RenameDialogHost owner, final AlertDialog dialog, final int mode) {
        this.mode = mode;
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        switch (mode) {
            case 0:
                // Mode 0 is the cancel action: it closes the dialog and leaves the typed text as
                // it is.
                this.dialog.dismiss();
                return;
            default:
                // Every check reads the trimmed text, so a name made only of spaces counts as
                // empty.
                if (MergeActivity.renameBinding.editFileName.getText().toString().trim().isEmpty()) {
                    MergeActivity.renameBinding.editFileName.setError("File name can't be empty! please enter file name");
                    Toast.makeText(this.owner.activity, "File name can't be empty! please enter file name", Toast.LENGTH_SHORT).show();
                } else if (!MergeActivity.renameBinding.editFileName.getText().toString().trim().contains(".")) {
                    final MergeActivity mergeActivity = this.owner.activity;
                    final String newName = MergeActivity.renameBinding.editFileName.getText().toString().trim();
                    mergeActivity.getClass();
                    final ArrayList<model.AudioItem> audioList = MergeActivity.audioList;
                    try {
                        final ContentResolver contentResolver = mergeActivity.getContentResolver();
                        Uri uri;
                        if (Build.VERSION.SDK_INT >= 29) {
                            uri = MediaStore.Audio.Media.getContentUri("external");
                        } else {
                            uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        }
                        try {
                            // Selects audio rows whose file path contains the output folder
                            // anywhere, newest first. The pattern %folder% also matches files in
                            // subfolders.
                            final Cursor cursor = contentResolver.query(uri, new String[]{"_id", "duration", "title", "_data", "date_added", "_size", "duration"}, "_data like ? ", new String[]{"%" + mergeActivity.outputFolder + "%"}, "date_added DESC");
                            // The list is cleared only after the query returns, so if the query
                            // throws, the duplicate check below runs against the previous
                            // contents.
                            audioList.clear();
                            if (cursor != null && cursor.moveToFirst()) {
                                do {
                                    final long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                                    final String duration = cursor.getString(cursor.getColumnIndexOrThrow("duration"));
                                    cursor.getString(cursor.getColumnIndexOrThrow("_size"));
                                    final String data = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                                    cursor.getString(cursor.getColumnIndexOrThrow("duration"));
                                    // Rows whose file is gone from disk, or whose duration is
                                    // null, stay out of the list and cannot block a name.
                                    if (new File(data).exists()) {
                                        final model.AudioItem audioItem = new model.AudioItem();
                                        if (duration != null) {
                                            // Strips the output folder prefix so `path` is a bare
                                            // file name. Files elsewhere keep their full path and
                                            // never match the typed name.
                                            audioItem.path = cursor.getString(cursor.getColumnIndexOrThrow("_data")).replace(mergeActivity.outputFolder + File.separator, "");
                                            // A duration that is not numeric text throws
                                            // NumberFormatException, which is an
                                            // IllegalArgumentException. The inner catch then ends
                                            // the scan, keeping the items added so far.
                                            audioItem.duration = Long.parseLong(duration);
                                            // The item URI is always built on
                                            // EXTERNAL_CONTENT_URI, whatever collection URI the
                                            // query used.
                                            audioItem.pathOfUri = String.valueOf(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id));
                                            audioList.add(audioItem);
                                        }
                                    }
                                } while (cursor.moveToNext());
                            }
                            if (cursor != null) {
                                cursor.close();
                            }
                        } catch (IllegalArgumentException ex) {
                            ex.printStackTrace();
                            ex.getMessage();
                        }
                    } catch (Exception ex) {
                        // Any other failure from the resolver shows the permission message. The
                        // name checks below still run on whatever the list holds.
                        Toast.makeText(mergeActivity, mergeActivity.getString(R.string.permissiontitle), Toast.LENGTH_SHORT).show();
                    }
                    final Iterator<model.AudioItem> iterator = audioList.iterator();
                    String baseName = null;
                    while (iterator.hasNext()) {
                        final model.AudioItem item = iterator.next();
                        // Only the six listed extensions yield a base name, and other files are
                        // skipped. Example: the path song.mp3 gives the base song, so typing song
                        // is refused. The comparison is case-sensitive, so Song passes.
                        if (item.path.endsWith(".mp3")) {
                            baseName = item.path.replace(".mp3", "");
                        } else if (item.path.endsWith(".aac")) {
                            baseName = item.path.replace(".aac", "");
                        } else if (item.path.endsWith(".flac")) {
                            baseName = item.path.replace(".flac", "");
                        } else if (item.path.endsWith(".wma")) {
                            baseName = item.path.replace(".wma", "");
                        } else if (item.path.endsWith(".wav")) {
                            baseName = item.path.replace(".wav", "");
                        } else {
                            if (!item.path.endsWith(".ogg")) {
                                continue;
                            }
                            baseName = item.path.replace(".ogg", "");
                        }
                        if (baseName.equals(newName)) {
                            MergeActivity.renameBinding.editFileName.setError("Name is Already Available");
                            Toast.makeText(mergeActivity, "Name is Already Available", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // Length is counted after trimming, so "ab " is refused like "ab".
                    if (MergeActivity.renameBinding.editFileName.getText().toString().trim().length() < 3) {
                        MergeActivity.renameBinding.editFileName.setError("Plz Enter more thane 3 latter ");
                        Toast.makeText(mergeActivity, "Plz Enter more thane 3 latter ", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A name that reaches this point is non-empty, has no dot, is unique among the
                    // listed files and has at least three characters. .mp3 is added for display,
                    // so typing abc shows abc.mp3.
                    mergeActivity.fileNameText.setText(MergeActivity.renameBinding.editFileName.getText().toString().trim() + ".mp3");
                    // The dialog stays open after every rejection. Only this path and mode 0
                    // dismiss it.
                    this.dialog.dismiss();
                } else {
                    // Reached when the trimmed name contains a dot, so a typed extension such as
                    // song.mp3 is refused, since .mp3 is added later anyway.
                    MergeActivity.renameBinding.editFileName.setError(this.owner.activity.getResources().getString(R.string.rename_file_wrong_name_msg));
                    Toast.makeText(this.owner.activity, this.owner.activity.getResources().getString(R.string.rename_file_wrong_name_msg), Toast.LENGTH_SHORT).show();
                }
        }
    }
}
