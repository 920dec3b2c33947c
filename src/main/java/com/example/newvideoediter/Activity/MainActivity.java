package com.example.newvideoediter.Activity;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.newvideoediter.MyApplication.MyApplication;
import com.example.newvideoediter.WhtsappSaver.WhtsappStatusMainActivity;

import java.util.ArrayList;
import java.util.List;

import app.state.AppState;
import models.ToolItem;
import tools.ToolsPage;

import mp3videoconverter.videotomp3.mp3converter.R;
import util.AppUtils;

/**
 * The app's home: one entry for each tool, and the home native ad below them.
 */
public class MainActivity extends LocalizedActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AppUtils.setStatusBarColor(this);
        // List order is grid order, two per row (span 2). GetAudioActivity is the target of four
        // entries, so only their other arguments tell those tools apart.
        List<ToolItem> tools = new ArrayList<>();
        tools.add(new ToolItem(R.string.tool_video_to_audio, 0, "1", "Video to Audio", GetVidoeActivity.class));
        tools.add(new ToolItem(R.string.tool_audio_cutter, 0, "5", "Audio Cutter", GetAudioActivity.class));
        tools.add(new ToolItem(R.string.tool_audio_converter, 0, "7", "Audio Converter", GetAudioActivity.class));
        tools.add(new ToolItem(R.string.tool_status_saver, 2, "2", "Status Saver", WhtsappStatusMainActivity.class));
        tools.add(new ToolItem(R.string.tool_merge_audio, 0, "3", "Merge Audio", GetAudioActivity.class));
        tools.add(new ToolItem(R.string.tool_audio_to_video, 0, "4", "Audio to Video", GetAudioActivity.class));
        tools.add(new ToolItem(R.string.tool_my_creation, 0, "0", "My Creation", MyCreationActivity.class));
        tools.add(new ToolItem(R.string.tool_pro, 0, "8", "Pro", ProActivity.class));
        tools.add(new ToolItem(R.string.tool_settings, 0, "9", "Settings", SettingActivity.class));
        RecyclerView list = findViewById(R.id.rv_tools);
        list.setLayoutManager(new GridLayoutManager(this, 2));
        list.setAdapter(new ToolsPage(this, tools));
        // The native ad loaded ahead at the start (AdsManager); a subscriber sees none, nor does a
        // mediation group that started no load (no ad view).
        MyApplication app = MyApplication.instance;
        // The ad is added only in onCreate. onResume can remove it but never adds it back, and a
        // null holder or null adView leaves the container empty.
        if (app.homeNativeAd != null && app.homeNativeAd.adView != null && MyApplication.canShowAds(this)) {
            ((ViewGroup) findViewById(R.id.nativeContainer)).addView(app.homeNativeAd.takeView());
        }
    }

    /** A purchase made on a screen opened from here (pro, settings) takes the ad away on return. */
    @Override
    public void onResume() {
        super.onResume();
        // Checked on every return, because the purchase happens on another screen while this one
        // stays in the back stack.
        if (AppState.getInstance().adsRemoved) {
            ((ViewGroup) findViewById(R.id.nativeContainer)).removeAllViews();
        }
    }
}
