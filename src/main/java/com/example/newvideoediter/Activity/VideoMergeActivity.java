/*
 * Reads a list of video paths and a count from the launching intent and logs them; the screen
 * itself only sets its layout and status bar colour.
 */
package com.example.newvideoediter.Activity;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;

import mp3videoconverter.videotomp3.mp3converter.R;
import util.AppUtils;

public class VideoMergeActivity extends LocalizedActivity {


    public ArrayList videoPaths = new ArrayList<>();
    public int videosCounter;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_merge);
        AppUtils.setStatusBarColor(this);
        // Replaces the empty initial list; getStringArrayListExtra returns null when the
        // "KEY_DATA_COLLEGE" key is missing.
        videoPaths = getIntent().getStringArrayListExtra("KEY_DATA_COLLEGE");
        videosCounter = getIntent().getIntExtra("VideosCounter", 0);
        Log.d("CheckArrayList", "DataVideoAll :" + videoPaths + "int :--" + videosCounter);
    }
}
