/*
 * Merges two or more audio files into one mp3 with FFmpeg. On first creation the picks from
 * GetAudioActivity are copied into AudioConvertActivity.audioList, which openTrimSheet and
 * mergeAudio read; rows can be dragged or opened in a trim sheet, and the output name can be
 * changed in a rename dialog. mergeAudio reads that list in its current order, builds one filter
 * that resamples and joins the inputs, and hands the command to CommandExecutor.
 */
package com.example.newvideoediter.Activity;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.example.newvideoediter.MyApplication.MyApplication;

import adapters.MergeAdapter;
import app.ads2.VideoListAdLoader;
import app.audio.MergeDragCallback;
import app.audio.MultiCallbackHandler;
import app.audio.RenameClickListener;
import app.audio.RenameDialogHost;
import app.dialog.AudioCutterDialog;
import app.ffmpeg.CommandExecutor;
import models.AudioItem;
import net.oblafen.TrimHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import mp3videoconverter.videotomp3.mp3converter.R;
import util.AppUtils;
import util.PreferenceStore;

/**
 * Merges the files picked in GetAudioActivity into one mp3, in the order they are dragged to, each
 * as the trim sheet left it, under the name set in the rename dialog.
 */
public class MergeActivity extends LocalizedActivity implements TrimHelper {
    /** The app's audio files in outputFolder; the rename dialog checks a new name against them. */
    public static final ArrayList<model.AudioItem> audioList = new ArrayList<>();
    /** The views of the rename dialog last shown. */
    public static RenameBinding renameBinding;
    public RecyclerView recyclerView;
    public MergeAdapter adapter;
    /** The output name, with ".mp3". */
    public TextView fileNameText;
    public String outputFolder;
    public FrameLayout adContainer;
    public VideoListAdLoader nativeAdLoader;

    /** The rename dialog's views (dialog_merge_rename). */
    public static final class RenameBinding {
        public final AppCompatEditText editFileName;
        public final View cancelButton;
        public final View renameButton;

        public RenameBinding(View view) {
            editFileName = view.findViewById(R.id.editFileName);
            cancelButton = view.findViewById(R.id.btn_cancel);
            renameButton = view.findViewById(R.id.btn_rename);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merge);
        AppUtils.setStatusBarColor(this);
        // The app's audio folder under Music on external storage.
        outputFolder = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_MUSIC + File.separator + CommandExecutor.AUDIO_FOLDER;
        // Only on first creation; after recreation the shared list keeps its current order and
        // trims instead of being refilled from the picks.
        if (savedInstanceState == null) {
            AudioConvertActivity.audioList.clear();
            AudioConvertActivity.audioList.addAll(GetAudioActivity.selectedAudioList);
        }

        adContainer = findViewById(R.id.nativeContainer);
        fileNameText = findViewById(R.id.tv_file_name);
        // Default name from the current time in the pattern yyyyMMdd_HHmmss, so each visit gets a
        // fresh one.
        fileNameText.setText("Merge_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".mp3");
        recyclerView = findViewById(R.id.rv_main);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MergeAdapter(this);
        recyclerView.setAdapter(adapter);
        // Drag handling from MergeDragCallback is attached to the list so rows can be reordered.
        new ItemTouchHelper(new MergeDragCallback(this)).attachToRecyclerView(recyclerView);

        findViewById(R.id.img_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.ly_rename).setOnClickListener(v -> showRenameDialog());
        findViewById(R.id.ly_save).setOnClickListener(v -> mergeAudio());
    }

    @Override
    public void onStart() {
        super.onStart();
        loadNativeAd();
    }

    /** Subscribers and offline devices get no ad; the loader is made once. */
    public final void loadNativeAd() {
        if (PreferenceStore.get(this).prefs.getString("pixpoz_sub_active", "0").equalsIgnoreCase("1") || !MyApplication.isNetworkAvailable(this)) {
            adContainer.setVisibility(View.GONE);
            return;
        }
        if (nativeAdLoader == null) {
            // Passes callback id 0 of MultiCallbackHandler, where the other screens pass a
            // MultiTargetAdapter.
            nativeAdLoader = new VideoListAdLoader(this, MyApplication.instance.nativeAdId, new MultiCallbackHandler(this, 0));
        }
    }

    public final void showRenameDialog() {
        View view = View.inflate(this, R.layout.dialog_merge_rename, null);
        // The static binding is replaced on every show, so it holds the views of the latest
        // dialog.
        renameBinding = new RenameBinding(view);
        String name = fileNameText.getText().toString();
        // The edit box shows the name without .mp3: Merge_x.mp3 becomes Merge_x, and a name
        // without that suffix is shown unchanged.
        renameBinding.editFileName.setText(name.endsWith(".mp3") ? name.substring(0, name.length() - 4) : name);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        RenameDialogHost host = new RenameDialogHost(this);
        // Both buttons share one host and dialog; kind 0 is the cancel button and kind 1 the
        // rename button.
        renameBinding.cancelButton.setOnClickListener(new RenameClickListener(host, dialog, 0));
        renameBinding.renameButton.setOnClickListener(new RenameClickListener(host, dialog, 1));
        dialog.show();
    }

    /** Opens the trim sheet on the row's file; a cut replaces the row with the trimmed file. */
    public final void openTrimSheet(int position) {
        AudioItem item = (AudioItem) AudioConvertActivity.audioList.get(position);
        Bundle args = new Bundle();
        args.putString("audiopath", item.uri);
        // The row position goes with the sheet, so a cut can name the row it replaces.
        args.putInt("audiodpos", position);
        args.putString("audioname", item.title);
        // Size text comes from the file's length in bytes; a null path, or a file that does not
        // exist, counts as 0 bytes.
        args.putString("audiosize", Formatter.formatFileSize(this, item.path == null ? 0 : new File(item.path).length()));
        args.putString("audioduration", AppUtils.formatTime(item.duration));
        // Tells the sheet which screen opened it.
        args.putString("activityName", "MergeActivity");
        AudioCutterDialog sheet = new AudioCutterDialog();
        sheet.setArguments(args);
        sheet.show(getSupportFragmentManager(), "AudioCutterDialog");
    }

    /** The row at position was trimmed (app.audio.UiTask's default case). */
    public final void refreshItem(int position) {
        adapter.notifyItemChanged(position);
    }

    /** Joins the listed files, in list order, into one mp3 in outputFolder. */
    public final void mergeAudio() {
        int count = AudioConvertActivity.audioList.size();
        // A merge needs at least two files; with fewer a toast is shown and nothing runs.
        if (count < 2) {
            Toast.makeText(this, R.string.merge_pick_two, Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<String> command = new ArrayList<>();
        command.add("-y");
        StringBuilder filter = new StringBuilder();
        long duration = 0;
        for (int i = 0; i < count; i++) {
            AudioItem item = (AudioItem) AudioConvertActivity.audioList.get(i);
            command.add("-i");
            command.add(FFmpegKitConfig.getSafParameter(this, Uri.parse(item.uri), "r"));
            // Each input is resampled to 44100 Hz stereo so every segment given to concat has the
            // same sample rate and channel layout, which concat requires.
            filter.append("[").append(i).append(":a]aresample=44100,aformat=channel_layouts=stereo[a").append(i).append("];");
            // Total length in milliseconds, the sum of the parts: 60000 + 90000 + 30000 gives
            // 180000.
            duration += item.duration;
        }
        for (int i = 0; i < count; i++) {
            filter.append("[a").append(i).append("]");
        }
        // For two files the whole filter reads
        // [0:a]...[a0];[1:a]...[a1];[a0][a1]concat=n=2:v=0:a=1[out], joining both streams in list
        // order into one audio stream.
        filter.append("concat=n=").append(count).append(":v=0:a=1[out]");
        // The output is created under the name shown in fileNameText, with true where
        // AudioToVideoActivity passes false.
        Uri outputUri = CommandExecutor.createOutput(this, fileNameText.getText().toString(), true);
        command.add("-filter_complex");
        command.add(filter.toString());
        command.add("-map");
        command.add("[out]");
        command.add(FFmpegKitConfig.getSafParameter(this, outputUri, "w"));
        // Runs with the summed duration and kind 1, where AudioToVideoActivity passes 0.
        CommandExecutor.runToResult(this, command.toArray(new String[0]), duration, outputUri, 1);
    }
}
