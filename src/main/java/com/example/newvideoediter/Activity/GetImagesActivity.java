package com.example.newvideoediter.Activity;

import android.os.Bundle;
import android.os.Environment;

import com.example.newvideoediter.MyApplication.MyApplication;

import app.audio2.ImageListFragment;

import mp3videoconverter.videotomp3.mp3converter.R;
import util.AppUtils;

/**
 * First image screen of audio to video: the folders that hold pictures (ImageListFragment); a
 * folder opens in ImageSelectActivity, where the pictures are picked.
 */
public class GetImagesActivity extends LocalizedActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_images);
        AppUtils.setStatusBarColor(this);
        findViewById(R.id.img_back).setOnClickListener(v -> onBackPressed());
        // The static fields are set before the fragment is added, so it starts at the storage
        // root.
        ImageListFragment.dirPath = Environment.getExternalStorageDirectory().getPath();
        ImageListFragment.appContext = this;
        // Only on first creation: on a recreate the fragment manager restores the fragment and the
        // picked pictures are kept.
        if (savedInstanceState == null) {
            MyApplication.selectedItems.clear();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new ImageListFragment()).commit();
        }
    }
}
