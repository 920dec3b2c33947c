/*
 * Lets the user preview a video, pick one audio track and save a new video whose picture comes
 * from the original and whose sound is the picked track. Playback, the seek bar and the time label
 * are kept in step by togglePlay, updateProgress and a repeating UI task posted on the main-thread
 * handler. The picked track returns through audioPicker, which reads the first entry of
 * GetAudioActivity's shared selection list. Saving builds an FFmpeg argument list on
 * storage-access parameters and hands it, with the video's length, to CommandExecutor.
 */
package com.example.newvideoediter.Activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.example.newvideoediter.MyApplication.MyApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.ads2.VideoListAdLoader;
import app.audio.MultiCallbackHandler;
import app.audio.UiTask;
import app.ffmpeg.CommandExecutor;
import models.AudioItem;

import mp3videoconverter.videotomp3.mp3converter.R;
import util.AppUtils;
import util.PreferenceStore;

/**
 * Puts a picked audio file under a video (extra "trim_video_uri"): the video plays here, the audio is
 * picked in GetAudioActivity, and the saved video keeps the picture and takes the new sound.
 */
public class ReplaceAudioActivity extends LocalizedActivity {
    public VideoView videoView;
    /**
     * Bound to the main looper so that the posted progress task may touch views.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Moves the seek bar with the video (UiTask case 26) while it plays. */
    public final Runnable progressRunnable = new UiTask(this, 26);
    public SeekBar seekBar;
    public TextView currentTimeText;
    public TextView playButton;
    public TextView audioNameText;
    public FrameLayout adContainer;
    public VideoListAdLoader nativeAdLoader;
    public Uri videoUri;
    public AudioItem audioItem;
    /**
     * Registered in a field initializer, before the activity starts, as the Activity Result API
     * requires. Only the first picked item is used; a cancelled pick or an empty list keeps the
     * previous choice.
     */
    public final ActivityResultLauncher<Intent> audioPicker = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == Activity.RESULT_OK && !GetAudioActivity.selectedAudioList.isEmpty()) {
            audioItem = (AudioItem) GetAudioActivity.selectedAudioList.get(0);
            audioNameText.setText(audioItem.title);
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replace_audio);
        AppUtils.setStatusBarColor(this);
        // The extra is required, because Uri.parse throws on null.
        videoUri = Uri.parse(getIntent().getStringExtra("trim_video_uri"));
        adContainer = findViewById(R.id.nativeContainer);
        videoView = findViewById(R.id.videoView);
        seekBar = findViewById(R.id.seekBar);
        currentTimeText = findViewById(R.id.tv_currunt_time);
        playButton = findViewById(R.id.img_playBtn);
        audioNameText = findViewById(R.id.tv_audio_name);

        videoView.setVideoURI(videoUri);
        videoView.setOnPreparedListener(mp -> {
            // The seek bar works in milliseconds. Its max is the video's length, for example 90000
            // for a 1:30 video, and its progress comes from getCurrentPosition in the same unit.
            seekBar.setMax(mp.getDuration());
            // Shows the starting position as soon as the video is ready, before any playback.
            updateProgress();
        });
        // When the video ends, the play button reappears so that the next tap on the video starts
        // it again.
        videoView.setOnCompletionListener(mp -> playButton.setVisibility(View.VISIBLE));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags seek the video. The setProgress in updateProgress also fires
                // this callback, and without the check it would seek the video to where it already
                // is.
                if (fromUser) {
                    videoView.seekTo(progress);
                    updateProgress();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        // A tap anywhere on the video area plays or pauses it.
        findViewById(R.id.ly_video).setOnClickListener(v -> togglePlay());
        findViewById(R.id.img_back).setOnClickListener(v -> onBackPressed());
        // The "function" extra tells the picker which operation it serves; its result arrives in
        // audioPicker.
        findViewById(R.id.ly_select_audio).setOnClickListener(v -> audioPicker.launch(new Intent(this, GetAudioActivity.class)
                .putExtra("function", "Replace Audio")));
        findViewById(R.id.ly_save).setOnClickListener(v -> replaceAudio());
    }

    @Override
    public void onStart() {
        super.onStart();
        loadNativeAd();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView.isPlaying()) {
            // Goes through togglePlay so that the play button is shown again along with the pause.
            togglePlay();
        }
    }

    /** Subscribers and offline devices get no ad; the loader is made once. */
    public final void loadNativeAd() {
        if (PreferenceStore.get(this).prefs.getString("pixpoz_sub_active", "0").equalsIgnoreCase("1") || !MyApplication.isNetworkAvailable(this)) {
            adContainer.setVisibility(View.GONE);
            return;
        }
        if (nativeAdLoader == null) {
            nativeAdLoader = new VideoListAdLoader(this, MyApplication.instance.nativeAdId, new MultiCallbackHandler(this, 2));
        }
    }

    public final void togglePlay() {
        if (videoView.isPlaying()) {
            videoView.pause();
            playButton.setVisibility(View.VISIBLE);
        } else {
            videoView.start();
            playButton.setVisibility(View.GONE);
            // Removing before posting keeps only one copy of the repeating task queued, even when
            // play is tapped several times.
            handler.removeCallbacks(progressRunnable);
            handler.post(progressRunnable);
        }
    }

    /** Shows the video's position on the seek bar and as time. */
    public final void updateProgress() {
        int position = videoView.getCurrentPosition();
        seekBar.setProgress(position);
        currentTimeText.setText(AppUtils.formatTime(position));
    }

    /** Copies the video's picture and encodes the picked audio under it, as long as the shorter. */
    public final void replaceAudio() {
        // Without a picked track, saving only shows a hint.
        if (audioItem == null) {
            Toast.makeText(this, R.string.replace_pick_audio, Toast.LENGTH_SHORT).show();
            return;
        }
        // Stays 0 when the length cannot be read; the command still runs, with 0 passed on as the
        // duration.
        long duration = 0;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(this, videoUri);
            // The retriever gives the length in milliseconds as a string; a missing value makes
            // parseLong throw, which the catch absorbs.
            duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The output name holds the current date and time, down to the second.
        Uri outputUri = CommandExecutor.createOutput(this, "Video_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".mp4", false);
        // -y overwrites without asking. -map 0:v:0 takes the video's first picture stream and
        // 1:a:0 the picked file's first audio stream, so the original sound is dropped. -c:v copy
        // keeps the picture without re-encoding, the audio is encoded to AAC, and -shortest stops
        // at the shorter input, so a 60 s video with a 45 s song gives 45 s. The inputs are opened
        // for reading and the output for writing.
        String[] command = {"-y", "-i", FFmpegKitConfig.getSafParameter(this, videoUri, "r"),
                "-i", FFmpegKitConfig.getSafParameter(this, Uri.parse(audioItem.uri), "r"),
                "-map", "0:v:0", "-map", "1:a:0", "-c:v", "copy", "-c:a", "aac", "-shortest",
                FFmpegKitConfig.getSafParameter(this, outputUri, "w")};
        // Hands the command, the video's length in milliseconds and the output Uri to
        // CommandExecutor, which runs it.
        CommandExecutor.runToResult(this, command, duration, outputUri, 0);
    }
}
