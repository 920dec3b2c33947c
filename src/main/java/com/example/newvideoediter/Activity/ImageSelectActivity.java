/*
 * Shows the pictures of one folder for picking, with a Done button once any are picked; Done opens
 * AudioToVideoActivity, which reads the shared MyApplication.selectedItems list. The folder path
 * comes in the imgId extra and is passed on to ImageSelectFragment as an argument of the same
 * name. A native ad loader is made on start unless the user is a subscriber or offline.
 */
package com.example.newvideoediter.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.newvideoediter.MyApplication.MyApplication;

import java.io.File;

import app.ads2.VideoListAdLoader;
import app.audio2.ImageSelectFragment;
import app.bridge.MultiTargetAdapter;

import mp3videoconverter.videotomp3.mp3converter.R;
import util.AppUtils;
import util.PreferenceStore;

/**
 * The pictures of one folder (extra "imgId", its path) in ImageSelectFragment; tapped pictures are
 * picked in order, and Done takes them to AudioToVideoActivity.
 */
public class ImageSelectActivity extends LocalizedActivity {
    public FrameLayout adContainer;
    public VideoListAdLoader adManager;
    public TextView doneButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_select);
        AppUtils.setStatusBarColor(this);
        String folder = getIntent().getStringExtra("imgId");
        adContainer = findViewById(R.id.nativeContainer);
        doneButton = findViewById(R.id.tv_done);
        ((TextView) findViewById(R.id.tv_title)).setText(new File(folder).getName());
        findViewById(R.id.img_back).setOnClickListener(v -> onBackPressed());
        doneButton.setOnClickListener(v -> startActivity(new Intent(this, AudioToVideoActivity.class)));
        // The fragment is given this activity through a static field, set before the fragment is
        // added.
        ImageSelectFragment.appContext = this;
        // Only on first creation; after recreation the fragment manager restores the fragment, and
        // adding another would stack a second copy.
        if (savedInstanceState == null) {
            ImageSelectFragment fragment = new ImageSelectFragment();
            Bundle args = new Bundle();
            args.putString("imgId", folder);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
        // Run once at creation so Done starts hidden when nothing is picked, or already shows the
        // count of picks kept in the shared list.
        selectionChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        loadAd();
    }

    /** Subscribers and offline devices get no ad; the loader is made once. */
    public void loadAd() {
        if (PreferenceStore.get(this).prefs.getString("pixpoz_sub_active", "0").equalsIgnoreCase("1") || !MyApplication.isNetworkAvailable(this)) {
            adContainer.setVisibility(View.GONE);
            return;
        }
        if (adManager == null) {
            // Made once per activity; onStart runs again on each return to this screen but reuses
            // it.
            adManager = new VideoListAdLoader(this, MyApplication.instance.nativeAdId, new MultiTargetAdapter(this, 28));
        }
    }

    /** Done shows how many pictures are picked, and only when some are. */
    public void selectionChanged() {
        int count = MyApplication.selectedItems.size();
        doneButton.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        doneButton.setText(getString(R.string.done_count, count));
    }
}
