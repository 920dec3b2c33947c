/*
 * Builds and runs an FFmpeg command that turns the pictures picked earlier into a slideshow video
 * over one audio file. onCreate shows the audio's title and length, the picture count and a
 * preview of the first picture, and onStart makes the native ad loader unless ads are off.
 * makeVideo gives every picture the same time on screen, fits each to one frame size, joins them,
 * maps the audio onto the result and hands the command to CommandExecutor.
 */
package com.example.newvideoediter.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.bumptech.glide.Glide;
import com.example.newvideoediter.MyApplication.MyApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.ads2.VideoListAdLoader;
import app.bridge.MultiTargetAdapter;
import app.ffmpeg.CommandExecutor;
import models.AudioItem;

import mp3videoconverter.videotomp3.mp3converter.R;
import util.AppUtils;
import util.PreferenceStore;

/**
 * Makes a video of the pictures picked in the image screens (MyApplication.selectedItems, in
 * order) over the audio file picked for the tool (GetAudioActivity.selectedAudioList): each picture
 * is shown for an equal share of the audio.
 */
public class AudioToVideoActivity extends LocalizedActivity {
    public FrameLayout adContainer;
    public VideoListAdLoader adManager;
    public AudioItem audioItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_to_video);
        AppUtils.setStatusBarColor(this);
        adContainer = findViewById(R.id.nativeContainer);
        if (!GetAudioActivity.selectedAudioList.isEmpty()) {
            // Only the first picked audio file is used, even when several were picked.
            audioItem = (AudioItem) GetAudioActivity.selectedAudioList.get(0);
            ((TextView) findViewById(R.id.tv_audio_name)).setText(audioItem.title + " | " + AppUtils.formatTime(audioItem.duration));
        }
        ((TextView) findViewById(R.id.tv_image_count)).setText(getString(R.string.images_count, MyApplication.selectedItems.size()));
        if (!MyApplication.selectedItems.isEmpty()) {
            Glide.with(this).load(Uri.parse((String) MyApplication.selectedItems.get(0))).centerCrop().into((ImageView) findViewById(R.id.img_preview));
        }
        findViewById(R.id.img_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.ly_save).setOnClickListener(v -> makeVideo());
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
            adManager = new VideoListAdLoader(this, MyApplication.instance.nativeAdId, new MultiTargetAdapter(this, 26));
        }
    }

    /** Writes the video (1280x720, 25 fps, mp4) to the app's video folder and opens the result. */
    public void makeVideo() {
        int count = MyApplication.selectedItems.size();
        // An audio file and at least one picture are both needed; otherwise a toast asks for them
        // and nothing runs.
        if (audioItem == null || count == 0) {
            Toast.makeText(this, R.string.audio_video_pick, Toast.LENGTH_SHORT).show();
            return;
        }
        // Seconds per picture: the audio's milliseconds split evenly, never below one second.
        // 10000 ms over 4 pictures gives 2.5; over 20 pictures 0.5 becomes 1.0, so the pictures
        // then run longer than the audio and -shortest ends the file when the audio ends.
        String seconds = String.valueOf(Math.max(1.0, audioItem.duration / 1000.0 / count));
        ArrayList<String> command = new ArrayList<>();
        command.add("-y");
        StringBuilder filter = new StringBuilder();
        for (int i = 0; i < count; i++) {
            command.add("-loop");
            command.add("1");
            command.add("-t");
            command.add(seconds);
            command.add("-i");
            command.add(FFmpegKitConfig.getSafParameter(this, Uri.parse((String) MyApplication.selectedItems.get(i)), "r"));
            // Each picture is scaled to fit inside 1280x720 keeping its shape, padded to that size
            // with the picture centred, given square pixels and 25 fps, and labelled v0, v1 and so
            // on.
            filter.append("[").append(i).append(":v]scale=1280:720:force_original_aspect_ratio=decrease,pad=1280:720:(ow-iw)/2:(oh-ih)/2,setsar=1,fps=25[v").append(i).append("];");
        }
        for (int i = 0; i < count; i++) {
            filter.append("[v").append(i).append("]");
        }
        // The labelled clips are joined in pick order into one video stream [v] with no audio of
        // its own, then converted to the yuv420p pixel format.
        filter.append("concat=n=").append(count).append(":v=1:a=0,format=yuv420p[v]");
        // The audio is added after the count picture inputs, so its zero-based input index is
        // count, which is why it is mapped as count:a.
        command.add("-i");
        command.add(FFmpegKitConfig.getSafParameter(this, Uri.parse(audioItem.uri), "r"));
        Uri outputUri = CommandExecutor.createOutput(this, "Video_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".mp4", false);
        String[] tail = {"-filter_complex", filter.toString(), "-map", "[v]", "-map", count + ":a", "-c:v", "mpeg4", "-q:v", "3",
                "-c:a", "aac", "-shortest", FFmpegKitConfig.getSafParameter(this, outputUri, "w")};
        for (String arg : tail) {
            command.add(arg);
        }
        // The audio's duration in milliseconds and kind 0 go along with the command and the output
        // Uri.
        CommandExecutor.runToResult(this, command.toArray(new String[0]), audioItem.duration, outputUri, 0);
    }
}
