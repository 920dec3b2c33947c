package com.example.newvideoediter.Activity;

import android.os.Bundle;
import android.widget.TextView;

import com.example.newvideoediter.MyApplication.MyApplication;

import app.audio2.VideoFolderFragment;

import mp3videoconverter.videotomp3.mp3converter.R;
import util.AppUtils;

/**
 * The video picker. Extras "function" and "id" name the tool it picks for. It shows the folders
 * that hold videos (VideoFolderFragment); a folder opens its videos (VideoFolderItemActivity), and
 * a video opens VideoToAudioActivity. It is MyApplication.videoActivity while it lives.
 */
public class GetVidoeActivity extends LocalizedActivity {
    public String functionName;
    public String itemId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_video);
        AppUtils.setStatusBarColor(this);
        // Set on every create, recreation included. onDestroy clears it only while it still points
        // here, so a newer picker that registered first stays registered.
        MyApplication.videoActivity = this;
        functionName = getIntent().getStringExtra("function");
        itemId = getIntent().getStringExtra("id");
        ((TextView) findViewById(R.id.tv_title)).setText(functionName);
        findViewById(R.id.img_back).setOnClickListener(v -> onBackPressed());
        // On recreation the fragment manager restores the folder fragment itself; replacing it
        // again would throw away the restored one and its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, VideoFolderFragment.newInstance(this, functionName, -1, 0, itemId))
                    .commit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (MyApplication.videoActivity == this) {
            MyApplication.videoActivity = null;
        }
    }
}
