package com.example.newvideoediter.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import adapters.AudioAdapter;
import adapters.AudioFolderAdapter;
import app.bridge.MultiTargetAdapter;
import models.AudioItem;
import tasks.ActivityTask;

import mp3videoconverter.videotomp3.mp3converter.R;
import util.AppUtils;

/**
 * The audio picker. Extras: "function" and "id" name the tool it picks for: "Audio Cutter"/"5"
 * opens the cutter with the tapped file, "Audio Converter"/"7" collects several files and hands
 * them to AudioConvertActivity ("Merge Audio" to MergeActivity, "Audio to Video" to the image
 * picker, "Replace Audio" back to its caller). The files are listed all together, or folder by folder.
 */
public class GetAudioActivity extends LocalizedActivity {
    /** The files picked for the converter; AudioConvertActivity adds them to its list. */
    public static final ArrayList selectedAudioList = new ArrayList();
    /** Hands the picked files to the converter; shown while some are picked. */
    public static View doneButton;

    public RecyclerView audioRecycler;
    public RecyclerView folderList;
    public FrameLayout fragmentContainer;
    public View loadingLayout;
    public View searchLayout;
    public View selectAllLayout;
    public View headerLayout;
    public View emptyLayout;
    /** The audio files found on the device, newest first; null when there are none. */
    public List audioList;
    /** The rows of the list (models.AudioItem). */
    public final ArrayList audioFiles = new ArrayList();
    public final ArrayList selectedFiles = new ArrayList();
    /** The positions in audioFiles of selectedFiles. */
    public final ArrayList selectedPositions = new ArrayList();
    /** Each folder that holds audio: an id, its name and its files. */
    public final ArrayList folderIds = new ArrayList();
    public final ArrayList folderNames = new ArrayList();
    public final ArrayList folderFiles = new ArrayList();
    public String functionName;
    public String itemId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_audio);
        AppUtils.setStatusBarColor(this);
        functionName = getIntent().getStringExtra("function");
        itemId = getIntent().getStringExtra("id");

        audioRecycler = findViewById(R.id.rv_audio);
        folderList = findViewById(R.id.rv_folder);
        fragmentContainer = findViewById(R.id.fragment_container);
        loadingLayout = findViewById(R.id.ly_loading);
        searchLayout = findViewById(R.id.ly_search);
        selectAllLayout = findViewById(R.id.ly_select_all);
        headerLayout = findViewById(R.id.ly_header);
        emptyLayout = findViewById(R.id.ly_no_file);
        // doneButton is static and is replaced by this screen's view on every onCreate.
        doneButton = findViewById(R.id.tv_done);
        ((TextView) findViewById(R.id.tv_title)).setText(functionName);
        folderList.setLayoutManager(new LinearLayoutManager(this));

        findViewById(R.id.img_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.tv_all).setOnClickListener(v -> showList(true));
        findViewById(R.id.tv_folders).setOnClickListener(v -> showList(false));
        // The cutter opens on a single tap, so select all is hidden.
        if (isCutter()) {
            selectAllLayout.setVisibility(View.GONE);
        }
        selectAllLayout.setOnClickListener(v -> {
            // If everything is already picked, the tap clears the pick; otherwise it picks all.
            // Rows and positions are cleared together so they stay paired.
            boolean all = selectedFiles.size() == audioFiles.size();
            selectedFiles.clear();
            selectedPositions.clear();
            if (!all) {
                selectedFiles.addAll(audioFiles);
                for (int i = 0; i < audioFiles.size(); i++) {
                    selectedPositions.add(i);
                }
            }
            selectionChanged();
        });
        doneButton.setOnClickListener(v -> {
            // Replaced, not appended, so earlier picks do not carry into this hand-off.
            selectedAudioList.clear();
            selectedAudioList.addAll(selectedFiles);
            // The result holds no data; the caller reads selectedAudioList.
            if ("Replace Audio".equals(functionName)) {
                setResult(RESULT_OK);
            } else {
                // Any other function, the converter included, goes to AudioConvertActivity.
                startActivity(new Intent(this, "Merge Audio".equals(functionName) ? MergeActivity.class
                        : "Audio to Video".equals(functionName) ? GetImagesActivity.class : AudioConvertActivity.class));
            }
            finish();
        });
        // The device's audio is read off the main thread.
        new Thread(new ActivityTask(this)).start();
    }

    public boolean isCutter() {
        // The cutter is known by id "5" alone; the function name is not checked.
        return "5".equals(itemId);
    }

    /** All files in one list, or the folders (a tapped folder opens its files in AudioFragment). */
    public void showList(boolean all) {
        removeFolderFragment();
        audioRecycler.setVisibility(all ? View.VISIBLE : View.GONE);
        folderList.setVisibility(all ? View.GONE : View.VISIBLE);
        // The folder adapter is made once, on the first switch to folders.
        if (!all && folderList.getAdapter() == null) {
            folderList.setAdapter(new AudioFolderAdapter(this, folderNames, folderFiles, new MultiTargetAdapter(this, 0)));
        }
    }

    /** A file was tapped (its position in audioFiles): the cutter opens, or the converter's pick changes. */
    public void pickAudio(int position) {
        AudioItem item = (AudioItem) audioFiles.get(position);
        if (isCutter()) {
            startActivity(new Intent(this, AudioCutterActivity.class).putExtra("path", item.path).putExtra("pathuri", item.uri));
            // Finishing here means back from the cutter does not return to the picker.
            finish();
            return;
        }
        // The Integer cast calls remove(Object), so the position value is removed, not the entry
        // at that index.
        if (selectedPositions.remove((Integer) position)) {
            selectedFiles.remove(item);
        } else {
            selectedPositions.add(position);
            selectedFiles.add(item);
        }
        selectionChanged();
    }

    public void selectionChanged() {
        doneButton.setVisibility(selectedFiles.isEmpty() ? View.GONE : View.VISIBLE);
        ((TextView) doneButton).setText(getString(R.string.done_count, selectedFiles.size()));
        if (audioRecycler.getAdapter() != null) {
            // The whole list is redrawn, since select all can change every row.
            audioRecycler.getAdapter().notifyDataSetChanged();
        }
    }

    public boolean removeFolderFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // false means no folder is open, so back leaves the screen.
        if (fragment == null) {
            return false;
        }
        getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        fragmentContainer.setVisibility(View.GONE);
        folderList.setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    public void onBackPressed() {
        if (!removeFolderFragment()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Any preview playing in the list stops once the screen is no longer visible.
        AudioAdapter.stopPlayer();
    }
}
