/*
 * Shows the audio files found under one fixed Music subfolder in a RecyclerView, and handles the
 * results of rename, delete and ringtone actions on them. onCreateView binds the views and loads
 * at once, and each time the fragment becomes visible checkPermissionsAndLoad loads again, but
 * only if read access is granted. loadAudioFiles queries MediaStore, refills audioItems and builds
 * a new AudioAdapter each time. onActivityResult and the launcher callback act on request codes
 * 111, 100, 101 and 22. They read the static ringtoneUriString and pendingFileName and the field
 * selectedUri, none of which this class assigns.
 */
package app.audio2;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.newvideoediter.Activity.MyCreationActivity;
import com.example.newvideoediter.MyApplication.MyApplication;

import adapter.AudioAdapter;

import app.audio.ErrorDialogListener;
import app.audio.MediaScanTask;
import app.audio.RenameConfirmListener;
import app.audio.UiValueTask;

import dialog.ListReloadTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import model.AudioItem;

import mp3videoconverter.videotomp3.mp3converter.R;

import net.oblafen.UriListener;

import dialog.DialogClickListener;
import ui.RenameDialogBinding;

/**
 * Implements UriListener so that onUriEvent can open a rename dialog for an audio URI and its list
 * position.
 */
public class AudioListFragment extends LazyFragment implements UriListener {
    /**
     * Index into audioItems that the delete result (code 100) acts on. Reset to 0 before each
     * permission check, set to -1 when the query finds no rows, and passed to each new adapter.
     */
    public int selectedIndex = 0;
    /**
     * Content URI string used as the ringtone target by setAsRingtone and by the code 111 result.
     */
    public static String ringtoneUriString;
    /**
     * Raw list, so each read casts its elements to AudioItem. loadAudioFiles clears it and fills
     * it again.
     */
    public final ArrayList audioItems = new ArrayList<>();
    public AudioAdapter adapter;
    public RecyclerView recyclerView;
    public View rootView;
    public LinearLayout emptyLayout;
    /**
     * Row that the IS_PENDING update finalizes, and also the value stored as custom_ringtone by
     * the code 22 result.
     */
    public Uri selectedUri;
    /**
     * When false, the launcher callback ignores an OK result. This class only ever sets it back to
     * false.
     */
    public boolean isPending = false;
    public static String pendingFileName;
    /**
     * Only media rows whose DATA path contains this string are listed.
     */
    public final String audioFolderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC) + "/Audio Video Converter & Cutter Audio";
    /**
     * On RESULT_OK while isPending, commits selectedUri under pendingFileName and clears
     * IS_PENDING, then strips the extension from the stored name. Unlike the code 101 branch, it
     * does not reload the list.
     */
    public final ActivityResultLauncher activityLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    if (isPending) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Audio.Media.DISPLAY_NAME, pendingFileName);
                        values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/*");
                        values.put(MediaStore.Audio.Media.IS_PENDING, 0);
                        // The update runs before the extension is stripped, so DISPLAY_NAME keeps
                        // its extension.
                        requireActivity().getContentResolver().update(selectedUri, values, null, null);
                        if (!pendingFileName.isEmpty()) {
                            if (pendingFileName.endsWith(".mp3")) {
                                // replace removes every occurrence and not only the suffix, so
                                // "a.mp3" becomes "a". Only one of the three extensions is
                                // stripped, and a name such as "a.wav" stays as it is.
                                pendingFileName = pendingFileName.replace(".mp3", "");
                            } else if (pendingFileName.endsWith(".aac")) {
                                pendingFileName = pendingFileName.replace(".aac", "");
                            } else if (pendingFileName.endsWith(".flac")) {
                                pendingFileName = pendingFileName.replace(".flac", "");
                            }
                        }

                        isPending = false;
                    }
                }
            });
    /**
     * Updated by onVisibleChanged and checked in onResume.
     */
    public boolean isUserVisible = false;
    /**
     * Static holder for the rename dialog's views. Each onUriEvent replaces it.
     */
    public static RenameDialogBinding dialogBinding;

    @Override
    public final void initData() {
    }

    @Override
    public final void onVisibleChanged(boolean isVisible) {
        isUserVisible = isVisible;
        if (isVisible) {
            checkPermissionsAndLoad();
        }
    }

    /**
     * Queries the audio collection, keeps the rows whose file still exists and whose duration is
     * not null, and then rebuilds the layout manager and the adapter. The empty view is chosen
     * from the cursor's row count, before rows are filtered.
     */
    public final void loadAudioFiles() {
        File audioFile;
        ContentResolver contentResolver = requireActivity().getContentResolver();
        Uri collection;
        // On Android 10 and later the external volume URI is used; earlier versions use the legacy
        // EXTERNAL_CONTENT_URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            collection = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
        } else {
            collection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        }
        String[] projection = new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DATE_ADDED, MediaStore.Audio.Media.SIZE};
        String selection = MediaStore.Audio.Media.DATA + " like ? ";
        // The % on both sides makes LIKE match the folder path anywhere in DATA, so files in its
        // subfolders are included too.
        String[] selectionArgs = new String[]{"%" + audioFolderPath + "%"};
        // Newest files come first, so position 0 is the most recently added file.
        String sortOrder = MediaStore.Audio.Media.DATE_ADDED + " DESC";
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(collection, projection, selection, selectionArgs, sortOrder);
            // Check if there are any rows returned by the query
            audioItems.clear();
            // A null or empty cursor shows the empty layout instead of the list.
            if (cursor != null && cursor.moveToFirst()) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                do {
                    long songID = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                    String songDuration = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                    String songSize = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                    String songTitle = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                    String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                    audioFile = new File(filePath);
                    if (audioFile.exists()) {
                        AudioItem audioItem = new AudioItem();
                        if (songDuration != null) {
                            audioItem.title = songTitle;
                            audioItem.setDuration(songDuration);
                            audioItem.setSize(songSize);
                            // The item URI is always built on EXTERNAL_CONTENT_URI with the row
                            // ID, whichever collection URI was queried.
                            audioItem.uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, songID);
                            audioItems.add(audioItem);
                        }
                    }
                } while (cursor.moveToNext());
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                selectedIndex = -1;
            }
            // Set up the RecyclerView
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

            // A new adapter is created on every load, so it receives the current list and
            // selectedIndex and replaces any earlier adapter.
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            int size = audioItems.size();

            adapter = new AudioAdapter(this, audioItems, getActivity(), selectedIndex, activityLauncher, this);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        } catch (IllegalArgumentException | SecurityException e) {
            e.printStackTrace();
            String message = e.getMessage();
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Resets selectedIndex to 0 and loads only when access is already granted. After a permission
     * request it does not load by itself, so the list fills on a later call once the user has
     * granted access.
     */
    public final void checkPermissionsAndLoad() {
        int selectedTab = MyCreationActivity.selectedTab;
        selectedIndex = 0;
        Context context = getContext();

        // API 33 and later: the list loads if any one of the three media permissions is granted,
        // because the check requires all three to be missing before it asks.
        if (Build.VERSION.SDK_INT > 32) {
            // For Android 13 and later
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {

                // The rationale appears only if all three permissions want one; in every other
                // case the request goes straight out with code 123.
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.READ_MEDIA_IMAGES) &&
                        ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.READ_MEDIA_VIDEO) &&
                        ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.READ_MEDIA_AUDIO)) {

                    showPermissionRationale(context, new String[]{
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_AUDIO,
                            Manifest.permission.READ_MEDIA_VIDEO
                    });
                } else {
                    // The context is cast to Activity, so this needs the fragment to be attached.
                    ActivityCompat.requestPermissions((Activity) context, new String[]{
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_AUDIO,
                            Manifest.permission.READ_MEDIA_VIDEO
                    }, 123);
                }
            } else {
                // Permissions already granted
                loadAudioFiles();
            }
        } else {
            // Below Android 13
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Before API 33 the single storage read permission decides, with the same choice
                // between rationale and request.
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    showPermissionRationale(context, new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    });
                } else {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    }, 123);
                }
            } else {
                // Permission already granted
                loadAudioFiles();
            }
        }
    }

    /**
     * Copies the file's bytes into ringtoneUriString, then makes that URI the default ringtone.
     * The whole file is held in one array whose size is file.length() cast to int. The bytes are
     * read before the URI is opened for writing, which empties it, as file may be its own file.
     */
    public final void setAsRingtone(Context context, File file) {
        ContentValues values = new ContentValues();
        byte[] byteData = new byte[(int) file.length()];

        try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(file))) {
            in.read(byteData, 0, byteData.length);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // openOutputStream with the default mode truncates the target, so the bytes read above
        // replace its whole content.
        try (OutputStream out = context.getContentResolver().openOutputStream(Uri.parse(ringtoneUriString))) {
            try {
                out.write(byteData);
                out.close();
                out.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even if the read or the write failed, because both failures are only printed.
        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, Uri.parse(ringtoneUriString));

        ((Activity) context).runOnUiThread(new UiValueTask(22, this, context));

        String uri = String.valueOf(Uri.parse(ringtoneUriString));

    }

    /**
     * Cancelable dialog: dismissing it leaves the permissions unrequested, and only the positive
     * button passes the permission array on to ErrorDialogListener.
     */
    public final void showPermissionRationale(Context context, String[] stringArray) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setCancelable(true);

        alertBuilder.setTitle("Permission necessary");
        alertBuilder.setMessage("External storage permission is necessary");

        alertBuilder.setPositiveButton(android.R.string.yes, new ErrorDialogListener(this, context, stringArray, 1));
        AlertDialog alert = alertBuilder.create();
        alert.show();
    }

    @Override
    public final void onUriEvent(Uri audioPath, int position) {
        FragmentActivity activity = requireActivity();
        // This is the URI's string form, not a file name, and it is passed on to
        // RenameConfirmListener as such.
        String newFileName = String.valueOf(audioPath);
        ListReloadTask builder;
        // Built with the item's position and 5, for RenameConfirmListener to use after the rename.
        builder = new ListReloadTask(this, position, 5);
        File file;
        try {
            file = new File(util.AppUtils.getFilePath(getActivity(), audioPath));
            String fileName = file.getName();

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);

            // Inflate the custom layout
            View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_rename_audio, null);
            dialogBuilder.setView(dialogView);
            dialogBinding = RenameDialogBinding.bind(dialogView);

            // Create the dialog
            AlertDialog alertDialog = dialogBuilder.create();
            // getWindow is only available after create. The transparent background lets the
            // inflated layout draw its own background.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Not cancelable, so the dialog closes only through its two buttons.
            alertDialog.setCancelable(false);

            // Access views in the custom layout
            dialogBinding.etFileName.setText(fileName.substring(0, fileName.lastIndexOf(".")));
            // For "song.mp3" the field shows "song" and the label shows ".mp3".
            dialogBinding.tvFileExtension.setText(fileName.substring(fileName.lastIndexOf(".")));



            dialogBinding.btCancel.setOnClickListener(new DialogClickListener(6, this, alertDialog));

            dialogBinding.btRename.setOnClickListener(new RenameConfirmListener(this, alertDialog, activity, audioPath, newFileName, builder, 2));

            // Show the dialog
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Back from the write-settings screen: with the permission granted, the file behind
        // ringtoneUriString becomes the ringtone.
        if (requestCode == 111) {
            // If write access is still denied, nothing happens. Otherwise MediaScanTask runs on a
            // new background thread with the resolved file path.
            if (Settings.System.canWrite(getActivity())) {
                String file = util.AppUtils.getFilePath(getActivity(), Uri.parse(ringtoneUriString));
                FragmentActivity activity = getActivity();
                Thread thread = new Thread(new MediaScanTask((Object) this, (Object) file, (Object) activity, 11));
                thread.start();
            }
        }
        if (requestCode == 100) {
            // "-1" is the string form of RESULT_OK.
            if (String.valueOf(resultCode).equals("-1")) {
                // Result code OK
                try {
                    // Deletes the row at selectedIndex, matching it by both URI and file path. An
                    // index of -1 or one past the end throws, and the catch swallows it.
                    requireActivity().getContentResolver().delete(((AudioItem) audioItems.get(selectedIndex)).uri, MediaStore.Audio.Media.DATA + "=?", new String[]{util.AppUtils.getFilePath(getActivity(), ((AudioItem) audioItems.get(selectedIndex)).uri)});
                    selectedIndex--;
                    // The reload resets selectedIndex to 0, so the value after the decrement does
                    // not last.
                    checkPermissionsAndLoad();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Same commit as the launcher callback, but the list reloads before the name is trimmed.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Media.DISPLAY_NAME, pendingFileName);
            values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/*");
            values.put(MediaStore.Audio.Media.IS_PENDING, 0);
            requireActivity().getContentResolver().update(selectedUri, values, null, null);
            loadAudioFiles();
            if (!pendingFileName.isEmpty()) {
                if (pendingFileName.endsWith(".mp3")) {
                    pendingFileName = pendingFileName.replace(".mp3", "");
                } else if (pendingFileName.endsWith(".aac")) {
                    pendingFileName = pendingFileName.replace(".aac", "");
                } else if (pendingFileName.endsWith(".flac")) {
                    pendingFileName = pendingFileName.replace(".flac", "");
                }
            }
            isPending = false;
        }
        // Writes selectedUri as the custom_ringtone column of the row returned in data. If data is
        // null, the exception is caught and no toast is shown.
        if (requestCode == 22) {
            if (resultCode == Activity.RESULT_OK) {
                // Handle ringtone selection result here
                try {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("custom_ringtone", selectedUri.toString());
                    getActivity().getContentResolver().update(
                            data.getData(),
                            contentValues,
                            null,
                            null);
                    Toast.makeText(getActivity(), R.string.ringtone_assing_text, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @NonNull
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The views must be bound before loadAudioFiles, which sets their visibility and adapter.
        rootView = inflater.inflate(R.layout.fragment_audio, container, false);
        emptyLayout = rootView.findViewById(R.id.ly_no_file);
        recyclerView = rootView.findViewById(R.id.rv_mian);
        // Loads without checking permissions first. A denied query is caught inside
        // loadAudioFiles.
        loadAudioFiles();
        if (audioItems.size() > 0) {
            // The shared application panel is shown only when at least one file was listed;
            // otherwise its layout is hidden.
            MyApplication.instance.panel.show();
        } else {
            MyApplication.instance.panel.layout.setVisibility(View.GONE);
        }
        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Calls onPause again so that the adapter's player is stopped on destroy as well.
        onPause();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (adapter != null) {
            // Stops playback whenever the fragment pauses, if an adapter has been built.
            adapter.stopPlayer();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (isUserVisible) {
            if (adapter != null) {
                adapter.getClass();
            }
        }
    }

}
