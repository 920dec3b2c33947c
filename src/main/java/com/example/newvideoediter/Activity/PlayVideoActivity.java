/*
 * Plays one video with the platform MediaController and, for users who are online and not
 * subscribed, creates a native ad loader next to a shimmer placeholder. Playback begins as soon as
 * the player is prepared and pauses whenever the screen loses the foreground.
 */
package com.example.newvideoediter.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.example.newvideoediter.MyApplication.MyApplication;
import com.facebook.shimmer.ShimmerFrameLayout;

import app.ads2.VideoListAdLoader;
import app.audio.MultiCallbackHandler;

import mp3videoconverter.videotomp3.mp3converter.R;
import util.AppUtils;
import util.PreferenceStore;

/** Plays the video of the "videoUri" extra, with the player's controls. */
public class PlayVideoActivity extends LocalizedActivity {
    public VideoView videoView;
    public FrameLayout adContainer;
    public ShimmerFrameLayout shimmerContainer;
    public VideoListAdLoader nativeAdLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        AppUtils.setStatusBarColor(this);
        adContainer = findViewById(R.id.nativeContainer);
        shimmerContainer = findViewById(R.id.shimmer_container);
        videoView = findViewById(R.id.videoView);
        // Anchored to the video view so that the controller's play, pause and seek controls appear
        // over the video.
        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("videoUri")));
        // Starts playback automatically; without this listener the video would load and wait for
        // the controller's play button.
        videoView.setOnPreparedListener(mp -> videoView.start());
        findViewById(R.id.img_back).setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to the screen checks the subscription flag and the
        // network again.
        loadNativeAd();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the sound while the screen is covered or left.
        videoView.pause();
    }

    /** Subscribers and offline devices get no ad; the shimmer shows until the ad loads. */
    public final void loadNativeAd() {
        // Both the shimmer and the ad box are hidden, so that no empty placeholder remains when
        // pixpoz_sub_active is "1" or there is no connection.
        if (PreferenceStore.get(this).prefs.getString("pixpoz_sub_active", "0").equalsIgnoreCase("1") || !MyApplication.isNetworkAvailable(this)) {
            shimmerContainer.setVisibility(View.GONE);
            adContainer.setVisibility(View.GONE);
            return;
        }
        // The null check stops repeated onStart calls from building a second loader and sending a
        // second request.
        if (nativeAdLoader == null) {
            nativeAdLoader = new VideoListAdLoader(this, MyApplication.instance.nativeAdId, new MultiCallbackHandler(this, 1));
        }
    }
}
