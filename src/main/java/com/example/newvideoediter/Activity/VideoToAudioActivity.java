/*
 * Plays a video and lets the user pick a trim range on a timeline view, an output format (MP3,
 * AAC, FLAC), a bitrate and a file name that defaults to "Audio_" plus a timestamp. onCreate
 * resolves the source URI from the intent, starts playback, posts a ProgressUpdater onto the
 * timeline and gives each control a ViewClickListener picked by index. updateTrimTime turns the
 * timeline's 0–1 handle positions into start and end times through timeScale. prepareOutputPath
 * makes the Music folders and registers the output file in the MediaStore. A native ad is loaded
 * on every start unless the user is subscribed or offline.
 */
package com.example.newvideoediter.Activity;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.widget.NestedScrollView;

import com.example.newvideoediter.MyApplication.MyApplication;
import com.example.newvideoediter.newVideosPlayer.CustomVideoTimelinePlayView;
import com.google.gson.Gson;

import app.util.FileUtils;

import app.ads2.VideoListAdLoader;

import app.audio.MultiCallbackHandler;
import app.audio.PaidEventAdapter;
import app.audio.PreparedListener;
import audio.ViewClickListener;

import dialogs.FullscreenAdDialog;

import playback.ProgressUpdater;

import model.TrimOptions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;
import java.util.Timer;

import option.FormatOption;

import mp3videoconverter.videotomp3.mp3converter.R;
import util.AppUtils;
import util.PreferenceStore;
import util.StringUtils;

public class VideoToAudioActivity extends LocalizedActivity {
    /**
     * Static: each onCreate assigns it and updateTrimTime writes to it, so the view of the most
     * recently created instance is the one updated.
     */
    public static TextView tv_currunt_time;

    public RelativeLayout ly_header;
    public ImageView img_logo;
    public ImageView logoImage;
    public ImageView btnDelete;
    public ImageView btnSwitch;
    public ImageView btnBack;
    public ImageView btnRight;
    public TextView img_playBtn;
    public String[] app_language_title;
    public CustomVideoTimelinePlayView timelineView;
    /**
     * Index into qualityOptions; the default 4 selects "256", matching the default audioQuality
     * and audioBitrate.
     */
    public int selectedQualityIndex;
    public Uri originalUri;
    public ArrayList formatOptions;
    public TextView img_back;
    public LinearLayout ly_formate;
    public LinearLayout ly_save;
    public Uri outputUri;
    public TextView img_first_minus;
    public TextView img_first_plus;
    public TextView img_secend_minus;
    public TextView img_secend_plus;
    public TextView edt_file_name;
    public TextView tv_formate_list;
    public TextView tv_qulity_list;
    /**
     * Multiplies a timeline fraction into a time in updateTrimTime, e.g. 0.25 × 60000 = 15000.
     */
    public float timeScale;
    /**
     * fileSize is File.length() of the source, which is 0 if the file does not exist.
     */
    public long startTime, endTime, fileSize;
    public RelativeLayout layout1;
    public ProgressDialog progressDialog;
    public RelativeLayout layoutTwo;
    public ProgressUpdater progressUpdater;
    public RelativeLayout layout3;
    public Uri sourceUri;
    public RelativeLayout layoutThree;
    public Bundle extras;
    public ImageView btnLeft;
    public String outputPath;
    public ImageView btnExtra;
    public Timer playbackTimer;
    public ImageView btnPlay;
    public FrameLayout adContainer;
    public ImageView btnMenu;
    public VideoListAdLoader nativeAdLoader;
    public float unusedRatio;
    public TextView tv_secend_time;
    public TextView tv_first_time;
    public String outputName;
    public ArrayList qualityOptions;
    public RelativeLayout videoLayout;
    public VideoView videoView;
    public RelativeLayout layout4;
    public RelativeLayout layout5;
    public RelativeLayout ly_two;
    public RelativeLayout rootLayout;
    public RelativeLayout panelLayout;
    public String audioQuality;
    public String audioBitrate;
    public String outputFormat;
    /**
     * Position in formatOptions; 0 is MP3, matching the default outputFormat "mp3".
     */
    public int selectedFormatIndex;
    public float minProgress;
    public float maxProgress;
    public boolean isReady;
    public final PaidEventAdapter paidEventAdapter;

    public VideoToAudioActivity() {
        audioQuality = "256";
        audioBitrate = "256";
        outputFormat = "mp3";
        selectedFormatIndex = 0;
        selectedQualityIndex = 4;
        Objects.toString(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC));
        new ArrayList<>();
        minProgress = 0.0f;
        maxProgress = 1.0f;
        isReady = false;
        paidEventAdapter = new PaidEventAdapter(this, 3);
    }

    public final void loadNativeAd() {
        // "1" in any letter case counts as an active subscription and hides the ad area.
        if (PreferenceStore.get(this).prefs.getString("pixpoz_sub_active", "0").equalsIgnoreCase("1")) {
            adContainer.setVisibility(View.GONE);
        } else {
            if (!MyApplication.isNetworkAvailable(this)) {
                adContainer.setVisibility(View.GONE);
                return;
            }
            try {
                // onStart calls this method on every start, so the null check keeps one loader
                // across restarts; a failure while constructing it is only printed.
                if (nativeAdLoader == null) {
                    nativeAdLoader = new VideoListAdLoader(this, MyApplication.instance.nativeAdId, new MultiCallbackHandler(this, 3));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates the output folders, registers the output file in the MediaStore
     * (kept in outputUri) and returns its path.
     */
    public final String prepareOutputPath(Context context) {
        String root = String.valueOf(Environment.getExternalStorageDirectory());
        String separator = File.separator;
        String musicPath = root + separator + Environment.DIRECTORY_MUSIC;
        File musicDir = new File(musicPath);
        // mkdir creates only the last missing level of the path, under the external storage root.
        if (!musicDir.exists()) {
            musicDir.mkdir();
        }
        StringBuilder builder = new StringBuilder();
        FileUtils.appendPathStart(builder, separator);
        // The FileUtils helpers join the separator, the Music directory name and the app folder
        // name into the folder path, which is created if missing.
        String appDirPath = FileUtils.appendPathEnd(builder, Environment.DIRECTORY_MUSIC, separator, "Audio Video Converter & Cutter Audio");
        File appDir = new File(appDirPath);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        ContentValues values = new ContentValues(7);
        StringBuilder pathBuilder = new StringBuilder();
        FileUtils.appendPathStart(pathBuilder, separator);
        StringUtils.appendAll(pathBuilder, Environment.DIRECTORY_MUSIC, separator, "Audio Video Converter & Cutter Audio", separator);
        // Name from the edit field plus the lowercased format, e.g. "Song" with "FLAC" gives
        // "Song.flac" and MIME type "audio/flac".
        String filePath = pathBuilder.append(edt_file_name.getText().toString()).append(".").append(outputFormat.toLowerCase()).toString();
        values.put("_display_name", edt_file_name.getText().toString() + "." + outputFormat.toLowerCase());
        values.put("mime_type", "audio/" + outputFormat.toLowerCase());
        values.put("_data", filePath);
        // ContentResolver.insert can return null, in which case outputUri is null while the path
        // is still returned.
        outputUri = getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        return filePath;
    }

    public final void updateTrimTime() {
        // Both ends are rounded up. With left 0.1, right 0.5 and timeScale 1000, start = 100, end
        // = 500, and the label shows the 400 between them rather than the play position.
        startTime = (long) Math.ceil(timelineView.getLeftProgress() * timeScale);
        endTime = (long) Math.ceil(timelineView.getRightProgress() * timeScale);
        long duration = endTime - startTime;
        tv_currunt_time.setText(AppUtils.formatTime(duration));
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed; it stops the timer and pauses a video that is still
        // playing.
        if (videoView.isPlaying()) {
            playbackTimer.cancel();
            videoView.pause();
            img_playBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Returning to the screen leaves playing video paused instead of letting it continue.
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        loadNativeAd();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Timer.cancel stops the timer's thread and may be called again after onBackPressed has
        // already cancelled it.
        playbackTimer.cancel();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_to_audio);
        AppUtils.setStatusBarColor(this);
        extras = getIntent().getExtras();
        // The intent must carry extras; "trim_video_option" holds TrimOptions as JSON for Gson.
        TrimOptions videoInfo = new Gson().fromJson(extras.getString("trim_video_option"), TrimOptions.class);
        new FullscreenAdDialog(this, 2);
        adContainer = findViewById(R.id.nativeContainer);
        tv_currunt_time = findViewById(R.id.tv_currunt_time);
        NestedScrollView nestedScroll = findViewById(R.id.nestedScroll);

        ly_formate = findViewById(R.id.ly_formate);
        img_back = findViewById(R.id.img_back);
        videoLayout = findViewById(R.id.ly_video);
        videoView = findViewById(R.id.videoView);
        img_playBtn = findViewById(R.id.img_playBtn);
        timelineView = findViewById(R.id.timelineView);
        ly_save = findViewById(R.id.ly_save);
        img_first_minus = findViewById(R.id.img_first_minus);
        img_first_plus = findViewById(R.id.img_first_plus);
        img_secend_minus = findViewById(R.id.img_secend_minus);
        img_secend_plus = findViewById(R.id.img_secend_plus);
        tv_secend_time = findViewById(R.id.tv_secend_time);
        tv_first_time = findViewById(R.id.tv_first_time);
        edt_file_name = findViewById(R.id.edt_file_name);
        tv_formate_list = findViewById(R.id.tv_formate_list);
        tv_qulity_list = findViewById(R.id.tv_qulity_list);
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(null);
        // Not cancelable, so the user cannot dismiss it while it is shown; progress runs from 0 to
        // 100.
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);

        // getInt returns 0 when "IsVideoTrimmer" is missing, so the format section stays visible
        // unless the value is exactly 1.
        if (getIntent().getExtras().getInt("IsVideoTrimmer") == 1) {
            ly_formate.setVisibility(View.GONE);
        }

        new MediaMetadataRetriever();
        SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        SharedPreferences preferences = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);

        // The FLAC option sits at position 2 but has id 3, so list position and id differ for it.
        formatOptions = new ArrayList();

        FormatOption formatOption = new FormatOption();
        formatOption.id = 0;
        formatOption.label = "MP3";
        formatOptions.add(formatOption);

        formatOption = new FormatOption();
        formatOption.id = 1;
        formatOption.label = "AAC";
        formatOptions.add(formatOption);

        formatOption = new FormatOption();
        formatOption.id = 3;
        formatOption.label = "FLAC";
        formatOptions.add(formatOption);

        // Quality ids 0–5 match their positions; the labels are the bitrate values.
        qualityOptions = new ArrayList();

        formatOption = new FormatOption();
        formatOption.id = 0;
        formatOption.label = "32";
        qualityOptions.add(formatOption);

        formatOption = new FormatOption();
        formatOption.id = 1;
        formatOption.label = "64";
        qualityOptions.add(formatOption);

        formatOption = new FormatOption();
        formatOption.id = 2;
        formatOption.label = "128";
        qualityOptions.add(formatOption);

        formatOption = new FormatOption();
        formatOption.id = 3;
        formatOption.label = "192";
        qualityOptions.add(formatOption);

        formatOption = new FormatOption();
        formatOption.id = 4;
        formatOption.label = "256";
        qualityOptions.add(formatOption);

        formatOption = new FormatOption();
        formatOption.id = 5;
        formatOption.label = "320";
        qualityOptions.add(formatOption);

        // The pattern gives a 15-character stamp, so the default name is "Audio_" followed by
        // date, underscore and time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String currentDateAndTime = sdf.format(new Date());
        this.edt_file_name.setText("Audio_" + currentDateAndTime);

        // On API 29+ and in the default case the extra is parsed as a URI string. Only below 29
        // with legacyUriFlag 1 is it treated as a file path, and the flag is reset to 0 so the
        // next launch parses it as a URI again.
        if (Build.VERSION.SDK_INT >= 29) {
            this.sourceUri = Uri.parse(getIntent().getStringExtra("trim_video_uri"));
        } else if (MyApplication.legacyUriFlag == 1) {
            this.sourceUri = Uri.fromFile(new File(getIntent().getStringExtra("trim_video_uri")));
            MyApplication.legacyUriFlag = 0;
        } else {
            this.sourceUri = Uri.parse(getIntent().getStringExtra("trim_video_uri"));
        }
        // The size is read from the file behind the URI.
        File inputVideoFile = new File(AppUtils.getFilePath(this, this.sourceUri));

        // A one-element array gives ProgressUpdater a mutable position it shares by reference.
        final long[] playPosition = {0};

        progressUpdater = new ProgressUpdater(10, VideoToAudioActivity.this, playPosition);

        fileSize = inputVideoFile.length();

        // Registered before setVideoURI, which starts preparation, so the prepared event reaches
        // this listener.
        videoView.setOnPreparedListener(new PreparedListener(this, 1));
        videoView.setVideoURI(sourceUri);
        // Hidden because playback starts right away.
        img_playBtn.setVisibility(View.INVISIBLE);
        playbackTimer = new Timer();
        videoView.start();
        // post runs the updater on the UI thread through the timeline's message queue.
        timelineView.post(progressUpdater);

        // The index picks each listener's action: 0 video area, 1 back, 2 save, 3–6 the minus and
        // plus buttons of the two times, 7 format list, 8 quality list.
        ly_save.setOnClickListener(new ViewClickListener(this, 2));
        img_first_minus.setOnClickListener(new ViewClickListener(this, 3));
        img_first_plus.setOnClickListener(new ViewClickListener(this, 4));
        img_secend_minus.setOnClickListener(new ViewClickListener(this, 5));
        img_secend_plus.setOnClickListener(new ViewClickListener(this, 6));
        tv_formate_list.setOnClickListener(new ViewClickListener(this, 7));
        tv_qulity_list.setOnClickListener(new ViewClickListener(this, 8));
        videoLayout.setOnClickListener(new ViewClickListener(this, 0));
        img_back.setOnClickListener(new ViewClickListener(this, 1));
    }
}
