/*
 * Lists videos under one Movies subfolder from MediaStore, newest first, and lets the user rename
 * or delete them. initData does nothing; LazyFragment's visibility calls reach onVisibleChanged,
 * which reloads the list each time the fragment is shown, and onResume reloads it while shown.
 * onUriEvent opens a rename dialog for one item. onActivityResult completes a rename (request 101)
 * or a delete (request 100) on the row that the static selectedPosition indexes in the current
 * videoList, so loading, selection and results share that list and index.
 */
package app.audio2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.newvideoediter.Activity.MyCreationActivity;

import app.audio.RenameConfirmListener;

import adapters.VideoListAdapter;

import callbacks.ResultCallback;

import dialog.ListReloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import model.VideoItem;

import dialog.DialogClickListener;
import ui.RenameDialogBinding;

import net.oblafen.RenameListener;
import net.oblafen.UriListener;

import mp3videoconverter.videotomp3.mp3converter.R;

public class VideoListFragment extends LazyFragment implements RenameListener, UriListener {
    /**
     * Index into videoList used by onActivityResult; loadVideos sets it to 0, or to -1 when
     * nothing is found, and being static it is shared by all instances.
     */
    public static int selectedPosition = -1;
    /**
     * Static binding of the rename dialog most recently opened by onUriEvent.
     */
    public static RenameDialogBinding dialogBinding;
    /**
     * Static; must hold the new display name before a request 101 result arrives.
     */
    public static String fileName;
    public Context context;
    public View rootView;
    public VideoListAdapter adapter;
    @SuppressLint({"NotifyDataSetChanged", "StringFormatInvalid"})
    public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultCallback(this, 13));
    /**
     * The folder scanned by loadVideos; the query matches any _data path that contains this
     * string.
     */
    public final String videoFolderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES) + "/Audio Video Converter & Cutter Video";
    public final ArrayList<VideoItem> videoList = new ArrayList<>();
    public String folderPath;
    public RecyclerView recyclerView;
    public LinearLayout emptyView;
    /**
     * Set by onVisibleChanged; onResume reloads only while it is true.
     */
    public boolean userVisible = false;

    @Override
    public final void initData() {
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void onUriEvent(Uri uri, int position) {
        Objects.toString(uri);
        FragmentActivity activity = getActivity();
        String uriString = String.valueOf(uri);
        // Built before the try and handed to the confirm listener together with position.
        ListReloadTask callback = new ListReloadTask(this, position, 4);
        try {
            // getFilePath turns the content URI into a path; if that fails, or the name has no dot
            // so substring gets -1, the catch prints the trace and no dialog appears.
            File file = new File(util.AppUtils.getFilePath(getActivity(), uri));
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
            View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_rename_audio, null);
            dialogBuilder.setView(dialogView);
            dialogBinding = RenameDialogBinding.bind(dialogView);
            AlertDialog dialog = dialogBuilder.create();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            TextView nameView = dialogBinding.etFileName;
            String name = file.getName();
            // The name is split at its last dot: "clip.final.mp4" gives "clip.final" in the name
            // field and ".mp4" as the extension.
            nameView.setText(name.substring(0, name.lastIndexOf(".")));
            TextView extensionView = dialogBinding.tvFileExtension;
            String fullName = file.getName();
            extensionView.setText(fullName.substring(fullName.lastIndexOf(".")));
            // Cancel uses a DialogClickListener built with 5, this fragment and the dialog; rename
            // gets the dialog, activity, URI, its string form and the reload task built above.
            dialogBinding.btCancel.setOnClickListener(new DialogClickListener(5, this, dialog));
            dialogBinding.btRename.setOnClickListener(new RenameConfirmListener(this, dialog, activity, uri, uriString, callback, 1));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onVisibleChanged(boolean isVisible) {
        // Recorded before loading so onResume knows whether to reload.
        this.userVisible = isVisible;
        if (isVisible) {
            loadVideos();
            int tabNum = MyCreationActivity.currentTab;
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void loadVideos() {
        // Cleared first, so a failed query leaves videoList empty.
        this.videoList.clear();
        try {
            // On API 29 and later the external volume URI is requested by name; older versions use
            // the fixed constant. Rows match when _data contains videoFolderPath, sorted newest
            // first by date_added.
            Cursor cursor = requireActivity().getContentResolver().query(Build.VERSION.SDK_INT >= 29 ? MediaStore.Video.Media.getContentUri("external") : MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "_display_name", "date_added", "_size", "height", "width", "_id", "duration", "height", "width", "resolution"}, "_data like ? ", new String[]{"%" + this.videoFolderPath + "%"}, "date_added DESC");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                    String height = cursor.getString(cursor.getColumnIndexOrThrow("height"));
                    String width = cursor.getString(cursor.getColumnIndexOrThrow("width"));
                    String duration = cursor.getString(cursor.getColumnIndexOrThrow("duration"));
                    String size = cursor.getString(cursor.getColumnIndexOrThrow("_size"));
                    VideoItem videoData = new VideoItem();
                    // Rows lacking height or width are skipped, as are rows whose file no longer
                    // exists, so videoList can be shorter than the cursor.
                    if (height != null && width != null) {
                        videoData.name = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
                        videoData.setDuration(duration);
                        videoData.setSize(size);
                        // The item URI is built from the row _id on EXTERNAL_CONTENT_URI on every
                        // API level.
                        videoData.uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                        File file = new File(util.AppUtils.getFilePath(getActivity(), videoData.uri));
                        if (file.exists()) {
                            this.videoList.add(videoData);
                        }
                        this.videoList.size();
                    }
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
            this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // A new adapter is built on every load from the list and the result launcher, with
            // this fragment passed in three parameter slots.
            this.adapter = new VideoListAdapter(getActivity(), this.videoList, resultLauncher, this, this, this);
            this.recyclerView.setAdapter(this.adapter);
            selectedPosition = 0;
            this.videoList.size();
            // The empty view shows, and selectedPosition becomes -1, only when no row survived the
            // filters.
            if (this.videoList.size() == 0 && this.videoList.size() == 0) {
                selectedPosition = -1;
                this.emptyView.setVisibility(View.VISIBLE);
            } else {
                this.emptyView.setVisibility(View.GONE);
            }
        } catch (IllegalArgumentException | SecurityException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 101 with RESULT_OK: the user let the rename go ahead, and the selected video
        // takes fileName.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("_display_name", fileName);
            contentValues.put("mime_type", "video/*");
            contentValues.put("is_pending", 0);
            // Updates the selected row's display name to fileName; is_pending 0 clears the
            // MediaStore pending state.
            requireActivity().getContentResolver().update(this.videoList.get(selectedPosition).uri, contentValues, null, null);
            if (!fileName.isEmpty()) {
                // Then a trailing audio extension is removed from fileName: "clip.mp3" becomes
                // "clip". replace removes every occurrence, so "a.mp3.mp3" becomes "a".
                if (fileName.endsWith(".mp3")) {
                    fileName = fileName.replace(".mp3", "");
                } else if (fileName.endsWith(".aac")) {
                    fileName = fileName.replace(".aac", "");
                } else if (fileName.endsWith(".flac")) {
                    fileName = fileName.replace(".flac", "");
                }
            }
        }
        // Request 100 with RESULT_OK deletes the selected row and reloads the list.
        if (requestCode == 100) {
            String.valueOf(resultCode);
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // Deletes by the row's URI with a _data selection equal to its file path, then
                    // rebuilds the list, which also resets selectedPosition; on failure the trace
                    // is printed and the list is not reloaded.
                    requireActivity().getContentResolver().delete(this.videoList.get(selectedPosition).uri, "_data=?", new String[]{util.AppUtils.getFilePath(getActivity(), this.videoList.get(selectedPosition).uri)});
                    loadVideos();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // recyclerView and emptyView must be found here, because LazyFragment's onViewCreated may
        // trigger onVisibleChanged and so loadVideos right after.
        this.rootView = inflater.inflate(R.layout.fragment_video, container, false);
        this.recyclerView = this.rootView.findViewById(R.id.rv_mian);
        this.emptyView = this.rootView.findViewById(R.id.ly_no_file);
        return this.rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void onResume() {
        super.onResume();
        if (this.userVisible) {
            loadVideos();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        // LazyFragment's override runs initData and onVisibleChanged once a view exists.
        super.setUserVisibleHint(isVisibleToUser);
    }
}
