/*
 * Lets the user mark a start and an end point on an audio file's waveform, preview that range with
 * a MediaPlayer and build the ffmpeg arguments that cut it into a new file. onCreate reads the
 * input from the intent, measures its duration, shows a loading dialog, starts SoundFileLoader and
 * a BackgroundThread, and binds views through initViews. Touch callbacks from WaveformView and
 * both MarkerViews change the shared scroll, fling and marker fields, all in waveform pixels at
 * the current zoom. updateDisplay turns that state into scrolling, marker layout and time labels,
 * and waveformDraw calls it again while motion or playback remains. buildFFmpegArgs stores the
 * output URI that onSaveFinished later reads, so it must run before that callback.
 */
package com.example.newvideoediter.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.example.newvideoediter.MyApplication.MyApplication;
import com.example.newvideoediter.Ringdroid.MarkerView;
import com.example.newvideoediter.Ringdroid.WaveformView;

import app.ads2.VideoListAdLoader;
import app.audio.ButtonClickListener;
import app.audio.CancelListener;
import app.audio.CompletionListener;
import app.audio.DelayedActionRunnable;
import app.audio.DialogClickListener;
import app.audio.ErrorDialogListener;
import app.audio.LaterClickListener;
import app.audio.NeverClickListener;
import app.audio.SoundFileLoader;

import app.dialog.DialogCloseListener;

import app.listener.ServerYesClickListener;

import app.loader.CutterLoadProgressListener;

import app.log.LogCallback;

import app.model.FormatOption;

import app.runnable.ZoomRestoreRunnable;

import app.soundfile.SoundFile;

import app.thread.BackgroundThread;

import app.util.FileUtils;

import app.waveform.MarkerListener;
import app.waveform.WaveformListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Objects;

import mp3videoconverter.videotomp3.mp3converter.R;

public class AudioCutterActivity extends LocalizedActivity implements WaveformListener, MarkerListener, DialogCloseListener {

    /**
     * Static, so the bitrate and volume below are shared by every instance. buildFFmpegArgs reads
     * selectedBitrate, not defaultBitrate.
     */
    public static String selectedBitrate = "256";
    /**
     * Loudness in percent of the source; buildFFmpegArgs divides it by 100, so 150 becomes
     * volume=1.5 in the filter chain.
     */
    public static int volumePercent = 100;
    /**
     * Time in ms at which playback stops; playFromPosition sets it, and updateDisplay pauses once
     * the player position plus playbackOffsetMs reaches it.
     */
    public int endPositionMs;
    /**
     * Fade-in length in seconds; zero or less adds no fade-in filter.
     */
    public int fadeInSeconds = 0;
    /**
     * Built from inputPath in onCreate; playFromPosition opens it by absolute path for range
     * playback and for the fallback.
     */
    public File inputFile;
    /**
     * Lowercased, it serves as the ffmpeg codec name, the file extension and the MIME subtype of
     * the output.
     */
    public String outputFormat;
    public LinearLayout saveLayout;
    public String[] formatOptions;
    /**
     * Rebuilt on every initViews call with three FormatOption entries whose codes are 0, 1 and 3.
     */
    public ArrayList formatList;
    public String defaultBitrate = "256";
    public FrameLayout adContainer;
    public VideoListAdLoader adLoader;
    /**
     * The "path" extra, which must be present; onCreate parses it into inputUri and wraps it in
     * inputFile.
     */
    public String inputPath;
    /**
     * On Android Q and later this is the FFmpegKit write parameter for outputUri; on older
     * versions it is a plain file path. outputPathCopy holds the same value and is the last ffmpeg
     * argument.
     */
    public String outputPath;
    public String outputPathCopy;
    /**
     * Null until loading ends; initViews hands it to the waveform only when it is set, and
     * playFromPosition uses it to map frame indexes to byte offsets.
     */
    public SoundFile soundFile;
    public RelativeLayout saveAudioDialog;
    public RelativeLayout processingDialog;
    public ImageView processCloseBtn;
    public RelativeLayout startMarkerLayout, endMarkerLayout;
    public MediaPlayer mediaPlayer;
    public final ButtonClickListener backClickListener = new ButtonClickListener(this, 8);
    /**
     * Both are set in onCreate just before loading starts.
     */
    public long loadStartTime;
    public boolean loadingFlag;
    public ProgressDialog progressDialog;

    /**
     * Read from a throwaway player in onCreate; it stays 0 if preparing that player fails.
     */
    public int durationMs;
    /**
     * Display density; initViews multiplies the dp constants for marker offsets by it.
     */
    public float screenDensity;

    /**
     * pathUri comes from the optional "pathuri" extra and is preferred as ffmpeg input over
     * inputUri. outputUri (Q and later) and tempUri (older) are media store rows made by
     * buildFFmpegArgs. pickedUri comes from a picker result and is deleted in onDestroy.
     */
    public Uri pathUri, inputUri, outputUri, tempUri, pickedUri;

    public WaveformView waveformView;
    public TextView currentTimeText;
    public final DelayedActionRunnable delayedRunnable = new DelayedActionRunnable(this, 1);
    public TextView secondTimeText;
    public TextView firstTimeText;
    public TextView firstMinusButton;
    public TextView firstPlusButton;
    public TextView secondMinusButton;
    public TextView secondPlusButton;
    public LinearLayout zoomInButton;
    public LinearLayout zoomOutButton;
    public LinearLayout volumeLayout;
    public LinearLayout fadeLayout;
    public EditText fileNameEditText;

    public ImageView qualityButton;
    public ImageView formatButton;
    public String tempPath;
    public TextView qualityText;
    public RelativeLayout qualityLayout;
    public ImageView fadeLayoutTemp;
    public RelativeLayout formatLayout;

    public RelativeLayout volumeDialog;
    public RelativeLayout fadeDialog;

    public RelativeLayout qualityListLayout;
    public ImageView qualityCloseButton;
    public RelativeLayout formatListLayout;
    public ImageView formatCloseButton;
    public TextView formatText;
    public TextView volumeCloseButton;
    public TextView fadeCloseButton;
    public TextView volumeDoneButton;
    public TextView fadeDoneButton;
    /**
     * Copies of the marker positions, written at the end of each updateDisplay.
     */
    public int lastStartPos = 1;
    public int lastEndPos = 1;
    /**
     * Marker positions in waveform pixels at the current zoom. clampPosition keeps them in
     * 0..maxPosition, and while dragging the start stays at or below the end.
     */
    public int startMarkerPos;
    public int endMarkerPos;
    /**
     * Waveform length in pixels at the current zoom index; 0 until a sound file is set.
     */
    public int maxPosition;
    public boolean isPlaying;
    /**
     * When the player gets only a byte range, its position counts from the range start.
     * playbackOffsetMs adds startPositionMs back so that updateDisplay sees file time.
     */
    public int startPositionMs;
    public int playbackOffsetMs;
    /**
     * Set false in onCreate; playFromPosition loads a byte range only while this is true.
     */
    public boolean canSeekSubset;
    public boolean endMarkerFocusReady;
    public boolean startMarkerFocusReady;
    /**
     * While true, waveformDraw does not redraw just because the scroll has not reached its target.
     */
    public boolean startMarkerFocused;
    /**
     * True while a finger is on the waveform or a marker. setScrollTarget ignores new targets
     * then, and updateDisplay takes no scroll step.
     */
    public boolean scrollLocked;
    /**
     * Negated fling velocity. updateDisplay scrolls by a thirtieth of it per frame and moves it 80
     * closer to zero each time.
     */
    public int flingVelocity;
    public int outputMode = 1;
    /**
     * scrollOffset is the waveform pixel at the left edge of the view. targetScrollOffset is where
     * updateDisplay eases it toward.
     */
    public int scrollOffset;
    public int targetScrollOffset;
    /**
     * Holds the waveform view's measured width, set in waveformDraw; half of it is used to center
     * a position on screen.
     */
    public int markerWidth;
    /**
     * Horizontal pixel offsets for the start and end markers, set from dp values in initViews.
     */
    public int startMarkerWidthOffset;
    public int endMarkerWidthOffset;
    public MarkerView startMarker;
    public MarkerView endMarker;
    /**
     * Vertical pixel offsets for the marker layout, set from dp values in initViews.
     */
    public int markerTopOffset;
    public int markerBottomOffset;
    /**
     * State captured when a touch starts, so that moves apply deltas to fixed starting values
     * rather than adding up.
     */
    public int savedOffset;
    public int savedStartPos;
    public int savedEndPos;
    public float touchStartX;
    public long touchStartTime;

    public int fadeOutSeconds = 0;

    public ImageView playImageView;
    public Handler uiHandler;

    public final ButtonClickListener playClickListener;
    public final ButtonClickListener previousClickListener;
    public final LogCallback logCallback;

    /**
     * Makes mp3 the default format. The final listeners are created once, so initViews can attach
     * the same instances again after a configuration change.
     */
    public AudioCutterActivity() {
        this.outputFormat = "mp3";
        this.playClickListener = new ButtonClickListener(this, 10);
        this.previousClickListener = new ButtonClickListener(this, 11);
        this.logCallback = new LogCallback(this, 24);
    }




    /**
     * Counts every fatal error in preferences, then chooses a reaction by err_server_allowed. A
     * value of 1 (never report) shows the plain result dialog. A value of 2 means a failure dialog
     * with ErrorDialogListener. Any other value shows the plain result dialog until the count
     * reaches err_server_check, and after that a prompt with yes/later/never buttons.
     */
    public static void handleFatalError(AudioCutterActivity activity, String errorName, CharSequence message, Exception exception) {
        activity.getClass();
        try {
            SharedPreferences preferences = activity.getPreferences(MODE_PRIVATE);
            // The count is read before the increment, and the later check uses the old value. With
            // err_server_check at its default of 1, the first error (count 0) gets the plain
            // dialog and the second (count 1) gets the prompt.
            int count = preferences.getInt("error_count", 0);
            SharedPreferences.Editor edit = preferences.edit();
            edit.putInt("error_count", count + 1);
            // commit writes synchronously, so the new count is stored before any dialog appears.
            edit.commit();
            int serverPermission = preferences.getInt("err_server_allowed", 0);
            if (serverPermission == 1) {
                activity.showResultDialog(message, exception);
                return;
            }
            if (serverPermission == 2) {
                new AlertDialog.Builder(activity).setTitle(R.string.alert_title_failure).setMessage(message).setPositiveButton(R.string.alert_ok_button, new ErrorDialogListener(activity, errorName, exception, 0)).setCancelable(false).show();
                return;
            }
            // Reached only when err_server_allowed is neither 1 nor 2, for example the default 0.
            int serverCheck = preferences.getInt("err_server_check", 1);
            if (count < serverCheck) {
                activity.showResultDialog(message, exception);
                return;
            }
            // Linkify.ALL covers web, email, phone and map links. The message view is looked
            // up after show(), since only a shown dialog has it, and it needs LinkMovementMethod
            // for those links to respond to taps.
            SpannableString spannableString = new SpannableString(message + ". " + activity.getResources().getText(R.string.error_server_prompt));
            Linkify.addLinks(spannableString, Linkify.ALL);
            ((TextView) new AlertDialog.Builder(activity)
                    .setTitle(R.string.alert_title_failure)
                    .setMessage(spannableString)
                    .setPositiveButton(R.string.server_yes, new ServerYesClickListener(activity, edit, errorName, exception))
                    .setNeutralButton(R.string.server_later, new LaterClickListener(activity, edit, serverCheck))
                    .setNegativeButton(R.string.server_never, new NeverClickListener(0, activity, edit))
                    .setCancelable(false).show().findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Resources.NotFoundException e) {
            Log.e("TAG", "handleFatalError: " + e.getMessage());
        }
    }


    /**
     * Request 2 always closes the screen. For request 1, any result other than RESULT_OK, or
     * a null intent, also closes it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 2) {
            {
                finish();
            }
            return;
        }
        if (requestCode != 1) {
            return;
        }
        if (resultCode == RESULT_OK) {
            if (intent == null) {
                finish();
                return;
            }
            String path = null;
            Uri data = intent.getData();
            // The selected URI is kept so onDestroy can delete its content row.
            this.pickedUri = data;
            // Looks up the file path in the DATA column. When the cursor is empty, tempPath
            // becomes null and onDestroy deletes nothing.
            Cursor cursor = managedQuery(data, null, "", null, null);
            if (cursor.getCount() != 0) {
                cursor.moveToFirst();
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
            this.tempPath = path;
            return;
        }
        finish();
    }

    @Override

    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen; GetAudioActivity is then started with the
        // "Audio Cutter" function and id "5" extras.
        super.onBackPressed();
        Intent intent = new Intent(this, GetAudioActivity.class);
        intent.putExtra("function", "Audio Cutter");
        intent.putExtra("id", "5");
        startActivity(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The zoom level is read before the views are bound again, because initViews looks up
        // every view anew.
        int saveZoomLevel = waveformView.getZoomLevel();
        super.onConfigurationChanged(newConfig);
        initViews();
        // ZoomRestoreRunnable gets the saved level and runs 500 ms later on the UI handler.
        uiHandler.postDelayed(new ZoomRestoreRunnable(this, saveZoomLevel, 3), 500);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_audio_cutter);
        util.AppUtils.setStatusBarColor(this);
        tempPath = null;
        pickedUri = null;
        mediaPlayer = null;
        isPlaying = false;
        Intent intent = getIntent();
        // The "pathuri" extra is optional; when it is present, buildFFmpegArgs reads from it
        // instead of inputUri.
        if (intent.getStringExtra("pathuri") != null) {
            pathUri = Uri.parse(intent.getStringExtra("pathuri"));
        }

        inputPath = intent.getStringExtra("path");
        inputUri = Uri.parse(inputPath);
        intent.getBooleanExtra("was_get_content_intent", false);
        Objects.toString(inputUri);
        Objects.toString(pathUri);
        soundFile = null;
        startMarkerFocused = false;
        uiHandler = new Handler();

        // initViews must run before the listeners below are set, since it is what fills the button
        // fields.
        initViews();
        adContainer = findViewById(R.id.nativeContainer);
        String AUDIO_PREFIX = "AUDIO_";
        // Pre-fills the file name with an AUDIO_ prefix and a yyyyMMdd_HHmmss timestamp, which
        // buildFFmpegArgs later uses as the output name.
        fileNameEditText.setText(AUDIO_PREFIX + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()));
        uiHandler.postDelayed(delayedRunnable, 100);

        // A separate player reads the duration synchronously and is released. On IOException
        // durationMs stays 0.
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(this, inputUri);
            player.prepare();
            durationMs = player.getDuration();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        player.release();

        inputFile = new File(inputPath);

        loadStartTime = System.currentTimeMillis();
        loadingFlag = true;


        // A cancelable horizontal progress dialog; CancelListener handles cancelling.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(R.string.progress_dialog_loading);
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new CancelListener(this));
        progressDialog.show();

        // canSeekSubset is cleared before the loader threads start; the progress callback goes to
        // SoundFileLoader.
        CutterLoadProgressListener activityCallback = new CutterLoadProgressListener(this, 25);
        canSeekSubset = false;
        new BackgroundThread(this).start();

        SoundFileLoader loader = new SoundFileLoader(this, activityCallback);
        loader.start();
        // Each control gets its own ButtonClickListener, which dispatches by the number passed in.
        this.firstMinusButton.setOnClickListener(new ButtonClickListener(this, 12));
        this.firstPlusButton.setOnClickListener(new ButtonClickListener(this, 13));
        this.secondMinusButton.setOnClickListener(new ButtonClickListener(this, 14));
        this.secondPlusButton.setOnClickListener(new ButtonClickListener(this, 0));
        this.zoomInButton.setOnClickListener(new ButtonClickListener(this, 1));
        this.zoomOutButton.setOnClickListener(new ButtonClickListener(this, 2));
        this.saveLayout.setOnClickListener(new ButtonClickListener(this, 3));
        this.volumeLayout.setOnClickListener(new ButtonClickListener(this, 4));
        this.fadeLayout.setOnClickListener(new ButtonClickListener(this, 5));
        this.qualityText.setOnClickListener(new ButtonClickListener(this, 6));
        this.formatText.setOnClickListener(new ButtonClickListener(this, 7));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // The player is stopped if running and then released, and the field is cleared so later
        // calls see no player.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            this.mediaPlayer.stop();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        this.mediaPlayer = null;
        // tempPath is set only by a picker result, and pickedUri is set in the same branch. A
        // failed file delete shows a dialog but still deletes the content row; a SecurityException
        // from either step shows the same dialog.
        if (tempPath != null) {
            try {
                if (!new File(tempPath).delete()) {
                    showResultDialog(getResources().getText(R.string.delete_tmp_error), new Exception());
                }
                getContentResolver().delete(pickedUri, null, null);
            } catch (SecurityException e) {
                showResultDialog(getResources().getText(R.string.delete_tmp_error), e);
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Space toggles playback from the start marker; every other key goes to the default
        // handling.
        if (keyCode != KeyEvent.KEYCODE_SPACE) {
            return super.onKeyDown(keyCode, event);
        }
        playFromPosition(startMarkerPos);
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the screen pauses the player and resets the play icon and state.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            playImageView.setImageResource(R.drawable.ic_audio_cutter_play_);
            playImageView.setContentDescription(getResources().getText(R.string.play));
            isPlaying = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming never restarts playback; it leaves the player paused with the play icon shown.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            playImageView.setImageResource(R.drawable.ic_audio_cutter_play_);
            playImageView.setContentDescription(getResources().getText(R.string.play));
            isPlaying = false;
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        loadAds();
    }
    /**
     * When the stored preference flag equals "1" (case-insensitive), or MyApplication.canShowAds
     * returns false, the ad container is hidden and no loader is made. A failure while creating
     * the loader is only printed.
     */
    public void loadAds() {
        if (util.PreferenceStore.get(this).prefs.getString("pixpoz_sub_active", "0").equalsIgnoreCase("1")) {
            adContainer.setVisibility(View.GONE);
            return;
        }
        if (!MyApplication.canShowAds(this)) {
            adContainer.setVisibility(View.GONE);
            return;
        }
            try {
                adLoader = new VideoListAdLoader(this, MyApplication.instance.nativeAdId, new app.callback.CutterNativeAdEvents(this, 26));
            } catch (Exception e) {
                e.printStackTrace();
            }

    }

    /**
     * Passes -1 to the waveform as the playback pixel and sets the play icon through
     * updatePlayButton, even when no player exists.
     */
    public synchronized void pausePlayback() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
            playImageView.setImageResource(R.drawable.ic_audio_cutter_play_);
        }
        waveformView.setPlayback(-1);
        isPlaying = false;
        updatePlayButton();
    }

    public void initViews() {

        DisplayMetrics display = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(display);

        screenDensity = display.density;
        // At density 2.0 the start offset is 92 px and the end offset 96 px.
        startMarkerWidthOffset = (int) (46 * screenDensity);
        endMarkerWidthOffset = (int) (48 * screenDensity);
        markerTopOffset = (int) (10 * screenDensity);
        markerBottomOffset = (int) (10 * screenDensity);
        secondTimeText = findViewById(R.id.tv_end_time);
        playImageView = findViewById(R.id.img_play);
        LinearLayout lyPlay = findViewById(R.id.ly_play);
        lyPlay.setOnClickListener(this.playClickListener);
        LinearLayout prevBtn = findViewById(R.id.ly_previous);
        prevBtn.setOnClickListener(this.previousClickListener);
        currentTimeText = findViewById(R.id.tv_currunt_time);
        updatePlayButton();
        waveformView = findViewById(R.id.waveform);
        waveformView.setListener(this);
        // maxPosition stays 0 until a sound file exists. After a configuration change soundFile is
        // already set, so the length is read at the current zoom index.
        maxPosition = 0;
        if (soundFile != null) {
            waveformView.setSoundFile(soundFile);
            waveformView.setDensity(screenDensity);
            maxPosition = waveformView.lenByZoomLevel[waveformView.zoomIndex];
        }
        startMarker = findViewById(R.id.startmarker);
        startMarker.setListener(this);
        startMarker.setAlpha(255);
        startMarker.setFocusable(true);
        startMarker.setFocusableInTouchMode(true);
        // With both focus flags true, updateDisplay does not post the delayed marker runnables.
        startMarkerFocusReady = true;

        endMarker = findViewById(R.id.endmarker);
        endMarker.setListener(this);
        endMarker.setAlpha(255);
        endMarker.setFocusable(true);
        endMarker.setFocusableInTouchMode(true);
        endMarkerFocusReady = true;
        TextView backView = findViewById(R.id.img_back);
        backView.setOnClickListener(this.backClickListener);
        qualityText = findViewById(R.id.tv_qulity_list);
        formatText = findViewById(R.id.tv_formate_list);
        fadeLayout = findViewById(R.id.ly_fade);
        volumeLayout = findViewById(R.id.ly_volume);
        saveLayout = findViewById(R.id.ly_save);
        zoomInButton = findViewById(R.id.ly_zoomin);
        zoomOutButton = findViewById(R.id.ly_zoomout);
        secondTimeText = findViewById(R.id.tv_secend_time);

        firstTimeText = findViewById(R.id.tv_first_time);
        firstMinusButton = findViewById(R.id.img_first_minus);
        firstPlusButton = findViewById(R.id.img_first_plus);

        secondMinusButton = findViewById(R.id.img_secend_minus);
        secondPlusButton = findViewById(R.id.img_secend_plus);
        fileNameEditText = findViewById(R.id.edt_file_name);
        // A new list is built on each call, so repeated calls replace it and do not add
        // duplicates.
        formatList = new ArrayList();
        FormatOption formatOption = new FormatOption();
        formatOption.code = 0;
        formatOption.label = "MP3";
        formatList.add(formatOption);
        FormatOption formatOption2 = new FormatOption();
        formatOption2.code = 1;
        formatOption2.label = "AAC";
        formatList.add(formatOption2);
        FormatOption formatOption3 = new FormatOption();
        formatOption3.code = 3;
        formatOption3.label = "FLAC";
        formatList.add(formatOption3);

        // Runs last, because it reads the markers, the waveform and the text views bound above.
        this.updateDisplay();
    }

    /**
     * Centers the touched marker: with the marker at pixel 600 and a view 400 wide, the target is
     * 400, which setScrollTarget then clamps. A DelayedActionRunnable with code 0 follows after
     * 100 ms.
     */
    public void onMarkerFocusChanged(MarkerView markerView) {
        startMarkerFocused = false;
        if (markerView == startMarker) {
            setScrollTarget(startMarkerPos - (markerWidth / 2));
        } else {
            setScrollTarget(endMarkerPos - (markerWidth / 2));
        }
        uiHandler.postDelayed(new DelayedActionRunnable(this, 0), 100);
    }

    /** A drag on the waveform scrolls it; the offset is kept from the drag's start. */
    @Override
    public void waveformTouchStart(float x) {
        scrollLocked = true;
        touchStartX = x;
        savedOffset = scrollOffset;
        flingVelocity = 0;
        touchStartTime = System.currentTimeMillis();
    }

    @Override
    public void waveformTouchMove(float x) {
        // Dragging left raises the offset: saved 100, start x 300 and current x 250 give 150,
        // clamped to 0..maxPosition.
        scrollOffset = clampPosition((int) (savedOffset + (touchStartX - x)));
        updateDisplay();
    }

    /** A tap shorter than 300 ms plays from the tapped pixel, or pauses while playing. */
    @Override
    public void waveformTouchEnd() {
        scrollLocked = false;
        targetScrollOffset = scrollOffset;
        // The play position is the touch start x plus the scroll offset, which is a waveform
        // pixel: a tap at x 120 with offset 500 plays from pixel 620.
        if (System.currentTimeMillis() - touchStartTime < 300) {
            playFromPosition((int) (touchStartX + scrollOffset));
        }
    }

    @Override
    public void waveformFling(float velocityX) {
        scrollLocked = false;
        targetScrollOffset = scrollOffset;
        // The sign is flipped so a leftward fling (negative velocity) moves the waveform forward.
        flingVelocity = (int) (-velocityX);
        updateDisplay();
    }

    /** Each draw takes the waveform's width and goes on while a scroll, fling or playback runs. */
    @Override
    public void waveformDraw() {
        // The measured width is refreshed on every draw. updateDisplay invalidates the waveform
        // again, so this loop continues until the scroll settles, the fling ends and playback
        // stops.
        markerWidth = waveformView.getMeasuredWidth();
        if ((targetScrollOffset != scrollOffset && !startMarkerFocused) || isPlaying || flingVelocity != 0) {
            updateDisplay();
        }
    }

    @Override
    public void waveformZoomIn() {
        zoomIn();
    }

    @Override
    public void waveformZoomOut() {
        zoomOut();
    }

    /** Dragging a marker moves it alone, between the other marker and the waveform's end. */
    @Override
    public void markerTouchStart(MarkerView markerView, float x) {
        scrollLocked = true;
        touchStartX = x;
        // Both positions are saved so a move applies its delta to the values at touch start.
        savedStartPos = startMarkerPos;
        savedEndPos = endMarkerPos;
    }

    @Override
    public void markerTouchMove(MarkerView markerView, float x) {
        int delta = (int) (x - touchStartX);
        if (markerView == startMarker) {
            // Example: saved start 200 and delta 50 give 250, but never more than endMarkerPos.
            // The end marker is held at or above startMarkerPos in the same way.
            startMarkerPos = Math.min(clampPosition(savedStartPos + delta), endMarkerPos);
        } else {
            endMarkerPos = Math.max(clampPosition(savedEndPos + delta), startMarkerPos);
        }
        updateDisplay();
    }

    @Override
    public void markerTouchEnd(MarkerView markerView) {
        scrollLocked = false;
        // Releasing a marker centers the view on it.
        onMarkerFocusChanged(markerView);
    }

    /**
     * The save's ffmpeg run ended. The cut opens in FinishAudioActivity; a failed one loses its
     * media store row and shows the failure dialog.
     */
    public void onSaveFinished(boolean success) {
        processingDialog.setVisibility(View.GONE);
        // Android Q and later use outputUri; older versions use tempUri. buildFFmpegArgs sets
        // both, so it must have run before.
        Uri saved = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? outputUri : tempUri;
        if (!success) {
            if (saved != null) {
                // The row inserted for the output is removed so a failed cut leaves no empty media
                // entry.
                getContentResolver().delete(saved, null, null);
            }
            showResultDialog(getResources().getText(R.string.write_error), new Exception());
            return;
        }
        Intent intent = new Intent(this, FinishAudioActivity.class);
        intent.putExtra("newVideo", saved.toString());
        intent.putExtra("IsAudio", 1);
        startActivity(intent);
        finish();
    }

    /**
     * Toggles playback: a call while playing only pauses. Otherwise it plays from pixel to a stop
     * point. If pixel is left of the start marker, it stops at the start marker. If it is right of
     * the end marker, it stops at the end of the waveform. Otherwise it stops at the end marker.
     */
    public synchronized void playFromPosition(int pixel) {
        if (isPlaying) {
            pausePlayback();
        } else if (mediaPlayer != null) {
            try {
                startPositionMs = waveformView.pixelToMs(pixel);
                if (pixel < startMarkerPos) {
                    endPositionMs = waveformView.pixelToMs(startMarkerPos);
                } else if (pixel > endMarkerPos) {
                    endPositionMs = waveformView.pixelToMs(maxPosition);
                } else {
                    endPositionMs = waveformView.pixelToMs(endMarkerPos);
                }
                playbackOffsetMs = 0;
                int startOffset;
                int samplesPerPixel;
                int endOffset;
                // Converts ms to frame index: 2000 ms at 44100 Hz with 1024 samples per pixel
                // gives 2 × 44100 / 1024 = 86.13, and adding 0.5 before truncating makes it 86.
                double startSeconds = startPositionMs * 0.001d * 1.0d;
                endOffset = (int) (endPositionMs * 0.001d * 1.0d * waveformView.sampleRate / waveformView.samplesPerPixel + 0.5d);
                double startSamples = startSeconds * waveformView.sampleRate;
                samplesPerPixel = waveformView.samplesPerPixel;
                int startFrame = (int) ((startSamples / samplesPerPixel) + 0.5d);
                startOffset = soundFile.getFileOffset(startFrame);
                // endOffset first holds the end frame index and is then overwritten with that
                // frame's byte offset in the file.
                endOffset = soundFile.getFileOffset(endOffset);
                // A negative offset from getFileOffset skips range playback. The player then keeps
                // its current source and seeks to startPositionMs.
                if (canSeekSubset && startOffset >= 0 && endOffset >= 0) {
                    try {
                        mediaPlayer.reset();
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        // The stream is closed after setDataSource, and the byte count passed is
                        // the end offset minus the start offset.
                        try (FileInputStream subset = new FileInputStream(inputFile.getAbsolutePath())) {
                            mediaPlayer.setDataSource(subset.getFD(), startOffset, (endOffset - startOffset));
                        }
                        mediaPlayer.prepare();
                        // The range starts at startPositionMs, so that time is added to the player
                        // position in updateDisplay.
                        playbackOffsetMs = startPositionMs;
                    } catch (Exception exception) {
                        System.out.println("Exception trying to play file subset");
                        exception.getMessage();
                        mediaPlayer.reset();
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mediaPlayer.setDataSource(inputFile.getAbsolutePath());
                        mediaPlayer.prepare();
                        playbackOffsetMs = 0;
                    }
                }
                mediaPlayer.setOnCompletionListener(new CompletionListener(this));
                isPlaying = true;
                // A seek is needed only when the whole file is loaded; a loaded range already
                // starts at the right point.
                if (playbackOffsetMs == 0) {
                    mediaPlayer.seekTo(startPositionMs);
                }
                mediaPlayer.start();
                updateDisplay();
                updatePlayButton();
            } catch (Exception e) {
                showResultDialog(getResources().getText(R.string.play_error), e);
            }
        }
    }

    /**
     * Ignored while a touch is active. With maxPosition 1000 and a view 400 wide, the target is
     * limited to 800, so the waveform end stays at or right of center; below 0 it becomes 0.
     */
    public void setScrollTarget(int target) {
        if (!scrollLocked) {
            targetScrollOffset = target;
            if (targetScrollOffset + (markerWidth / 2) > maxPosition) {
                targetScrollOffset = maxPosition - (markerWidth / 2);
            }
            if (targetScrollOffset < 0) {
                targetScrollOffset = 0;
            }
        }
    }

    public void showResultDialog(CharSequence message, Exception exception) {
        CharSequence title;
        // A non-null exception selects the failure title and sets RESULT_CANCELED; null selects
        // the success title. DialogClickListener handles OK.
        if (exception != null) {
            Objects.toString(message);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            exception.printStackTrace(new PrintWriter(stream, true));
            stream.toString();
            title = getResources().getText(R.string.alert_title_failure);
            setResult(RESULT_CANCELED, new Intent());
        } else {
            Objects.toString(message);
            title = getResources().getText(R.string.alert_title_success);
        }
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(R.string.alert_ok_button, new DialogClickListener(this, 0)).setCancelable(false).show();
    }

    /**
     * Limits a pixel position to 0..maxPosition; with maxPosition 0 every value becomes 0.
     */
    public int clampPosition(int position) {
        if (position < 0) {
            return 0;
        }
        if (position > maxPosition) {
            return maxPosition;
        }
        return position;
    }

    public synchronized void updateDisplay() {
        int scrollStep = 0;
        if (isPlaying) {
            // Player time plus the range offset gives the position in the file.
            int currentPosition = mediaPlayer.getCurrentPosition() + playbackOffsetMs;
            waveformView.getClass();
            int playbackPixels = 0;
            try {
                double zoomFactor = waveformView.secondsPerPixelByZoom[waveformView.zoomIndex];
                // Example: 3000 ms at 44100 Hz, zoom factor 1.0 and 1024 samples per pixel give
                // 129.2, which rounds to pixel 129. If the lookup throws, the playhead stays at 0.
                playbackPixels = (int) (currentPosition * 1.0d * waveformView.sampleRate * zoomFactor / (waveformView.samplesPerPixel * 1000.0d) + 0.5d);
            } catch (Exception e) {
            }
            this.waveformView.setPlayback(playbackPixels);
            // Keeps the playhead centered while playing, subject to the clamping in
            // setScrollTarget.
            setScrollTarget(playbackPixels - (markerWidth / 2));
            if (currentPosition >= endPositionMs) {
                pausePlayback();
            }
        }
        if (!scrollLocked) {
            int velocity = flingVelocity;
            if (velocity != 0) {
                // Example: velocity 500 scrolls 16 px and leaves 420, then 14 px and 340, and so
                // on until it is within ±80 and becomes 0.
                int flingStep = velocity / 30;
                if (velocity > 80) {
                    flingVelocity = velocity - 80;
                } else if (velocity < -80) {
                    flingVelocity = velocity + 80;
                } else {
                    flingVelocity = 0;
                }
                scrollOffset += flingStep;
                // Hitting either end stops the fling right away.
                if (scrollOffset + (markerWidth / 2) > maxPosition) {
                    scrollOffset = maxPosition - (markerWidth / 2);
                    flingVelocity = 0;
                }
                if (scrollOffset < 0) {
                    scrollOffset = 0;
                    flingVelocity = 0;
                }
                targetScrollOffset = scrollOffset;
            } else {
                // Eases by a tenth of the remaining distance, and by at least one pixel: 250 moves
                // 25, 7 moves 1, and -35 moves -3 because integer division truncates.
                int distance = targetScrollOffset - scrollOffset;
                if (distance > 10) {
                    scrollStep = distance / 10;
                } else if (distance > 0) {
                    scrollStep = 1;
                } else if (distance < -10) {
                    scrollStep = distance / 10;
                } else if (distance < 0) {
                    scrollStep = -1;
                }
                scrollOffset += scrollStep;
            }
        }

        // The waveform draws from these fields; invalidate triggers another waveformDraw.
        waveformView.markerStart = startMarkerPos;
        waveformView.markerEnd = endMarkerPos;
        waveformView.offsetX = this.scrollOffset;
        waveformView.invalidate();
        startMarker.setContentDescription(getResources().getText(R.string.start_marker) + " " + formatTime(startMarkerPos));
        endMarker.setContentDescription(getResources().getText(R.string.end_marker) + " " + formatTime(endMarkerPos));
        // On-screen x of the start marker: its pixel minus the scroll offset minus the dp offset.
        int startX = startMarkerPos - scrollOffset - startMarkerWidthOffset;

        if (startX + startMarker.getWidth() >= 0 && !startMarkerFocusReady) {
            uiHandler.postDelayed(new DelayedActionRunnable(this, 2), 0);
        }

        // The end marker is placed so its right part lines up with endMarkerPos, then shifted by
        // its dp offset.
        int endX = (endMarkerPos - scrollOffset - endMarker.getWidth()) + endMarkerWidthOffset;
        if (endX + endMarker.getWidth() >= 0 && !endMarkerFocusReady) {
            uiHandler.postDelayed(new DelayedActionRunnable(this, 3), 0);
        }
        // The -50 and +50 are raw pixels added to the dp offsets, not scaled by density.
        startMarker.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, startX, markerTopOffset-50));
        endMarker.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, endX, (waveformView.getMeasuredHeight() - endMarker.getHeight()) - markerBottomOffset+50));
        // The center label shows the selection length, which is the pixel span formatted as
        // seconds.
        currentTimeText.setText(formatTime(endMarkerPos-startMarkerPos));
         firstTimeText.setText(formatTime(startMarkerPos));
          secondTimeText.setText(formatTime(endMarkerPos));
        lastEndPos = endMarkerPos;
        lastStartPos = startMarkerPos;
    }

    public void zoomIn() {
        try {
            // WaveformView handles the zoom step; the markers, length and offset are then read
            // back from it at the new scale.
            waveformView.zoomInLevel();
            startMarkerPos = waveformView.getStart();
            endMarkerPos = waveformView.getEnd();
            maxPosition = waveformView.lenByZoomLevel[waveformView.zoomIndex];
            int offset = waveformView.getOffset();
            targetScrollOffset = offset;
            // Both fields are set together, so the view jumps to the new offset without easing.
            // Any exception, for example at the zoom limit, is ignored.
            this.scrollOffset = offset;
            updateDisplay();
        } catch (Exception e) {
        }
    }


    public void zoomOut() {
        try {
            // The same as zoomIn, but one zoom level out.
            waveformView.zoomOutLevel();
            startMarkerPos = waveformView.getStart();
            endMarkerPos = waveformView.getEnd();
            maxPosition = waveformView.lenByZoomLevel[waveformView.zoomIndex];
            int offset = waveformView.getOffset();
            targetScrollOffset = offset;
            this.scrollOffset = offset;
            updateDisplay();
        } catch (Exception e) {
        }
    }

    /**
     * With an empty prefix this gives the number as a decimal string.
     */
    private String withPrefix(String prefix, int number) {
        return prefix + number;
    }

    public String formatTime(int pixels) {
        try {
            double time;
            // Returns "" until the waveform exists and is loaded.
            if (waveformView != null && waveformView.isLoaded) {

                time = waveformView.pixelToSeconds(pixels);
                int seconds = (int) time;
                // Example: 12.345 s gives 12 s and 35 hundredths, shown as "12.35"; 3.06 s shows
                // as "3.06".
                int hundredths = ((int) (((time - seconds) * 100.0d) + 0.5d));

                // Rounding can only reach 100, as in 12.996 s; that moves to 13 s with 0
                // hundredths, shown as "13.00".
                if (hundredths >= 100) {
                    seconds++;
                    hundredths -= 100;
                    if (hundredths < 10) {
                        hundredths *= 10;
                    }
                }
                if (hundredths < 10) {
                    return seconds + ".0" + hundredths;
                }
                return seconds + "." + hundredths;
            }
        } catch (Exception e) {

        }
        return "";
    }

    public String[] buildFFmpegArgs(int start, int end) {
        outputMode = 1;
        String INPUT_KEY = "r";
        String OUTPUT_KEY = "w";

        String inputParameter;


        // getSafParameter turns a content URI into an input FFmpegKit can open, "r" for reading
        // and "w" for writing; pathUri is used when it is present.
        if (pathUri != null) {
            inputParameter = FFmpegKitConfig.getSafParameter(this, pathUri, INPUT_KEY);
        } else {
            inputParameter = FFmpegKitConfig.getSafParameter(this, inputUri, INPUT_KEY);
        }

        // On Android Q and later a media store row is inserted under the Music relative path. For
        // example the name "AUDIO_x" with mp3 gives the display name "AUDIO_x.mp3" and MIME type
        // "audio/mp3", and ffmpeg writes through the row's URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(fileNameEditText.getText().toString());
            stringBuilder.append(".");
            stringBuilder.append(this.outputFormat.toLowerCase());
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, stringBuilder.toString());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/" + this.outputFormat.toLowerCase());
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MUSIC + File.separator + "Audio Video Converter & Cutter Audio");
            this.outputUri = getContentResolver().insert(MediaStore.Audio.Media.getContentUri("external"), values);
            outputPath = FFmpegKitConfig.getSafParameter(this, this.outputUri, OUTPUT_KEY);



        } else {


            // Before Q, the Music directory under external storage is created if it is missing.
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append(Environment.getExternalStorageDirectory());

            stringBuilder2.append(File.separator);
            stringBuilder2.append(Environment.DIRECTORY_MUSIC);

            String pathOut=stringBuilder2.toString();

            File output=new File(pathOut);


            if (!output.exists()) {
                output.mkdir();
            }


            output.getAbsolutePath() ;
             output.exists() ;



            // This row's DATA column names the output file path, and ffmpeg writes to that path
            // directly.
            ContentValues values = new ContentValues(7);
            StringBuilder stringBuilder3 = new StringBuilder();
            FileUtils.appendPathStart(stringBuilder3, File.separator);
            File file = new File(FileUtils.appendPathEnd(stringBuilder3, Environment.DIRECTORY_MUSIC, File.separator, "Audio Video Converter & Cutter Audio"));

            if (!file.exists()) {
                file.mkdir();
            }
            file.getAbsolutePath();
            file.exists();



            // The path starts with FileUtils.appendPathStart, then adds the Music folder, the
            // subfolder, the typed name and the extension.
            String newPath;
            StringBuilder stringBuilder4 = new StringBuilder();
            FileUtils.appendPathStart(stringBuilder4, File.separator);
            stringBuilder4.append(Environment.DIRECTORY_MUSIC);
            stringBuilder4.append(File.separator);
            stringBuilder4.append("Audio Video Converter & Cutter Audio");
            stringBuilder4.append(File.separator);
            stringBuilder4.append(fileNameEditText.getText().toString());
            stringBuilder4.append(".");
            stringBuilder4.append(this.outputFormat.toLowerCase());
            newPath = stringBuilder4.toString();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(fileNameEditText.getText().toString());
            stringBuilder.append(".");
            stringBuilder.append(this.outputFormat.toLowerCase());
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, stringBuilder.toString());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/" + this.outputFormat.toLowerCase());
            values.put(MediaStore.MediaColumns.DATA, newPath);
            this.tempUri = getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            this.outputPath = newPath;
        }
        outputPathCopy = outputPath;
        // The fade-out starts fadeOutSeconds before the end and lasts fadeOutSeconds. With end 30
        // and fadeOutSeconds 3, it runs from 27 for 3. Values are seconds, inserted as passed in.
        // The volume and the fades that are set go in one filter chain; 100 % is a gain of 1.
        String endFade = (end - fadeOutSeconds) + "";
        String durationFade = fadeOutSeconds + "";
        String filter = "volume=" + (volumePercent / 100.0d);
        if (fadeInSeconds > 0) {
            filter += ",afade=t=in:st=" + start + ":d=" + fadeInSeconds;
        }
        if (fadeOutSeconds > 0) {
            filter += ",afade=t=out:st=" + endFade + ":d=" + durationFade;
        }

        // Example: start 10, end 30, mp3 and bitrate 256 give -acodec mp3, -b:a 256k, -ss 10 and
        // -t 20. The length is end minus start, and -vn drops any video stream.
        String[] args = new String[]{"-i", inputParameter, "-acodec", outputFormat.toLowerCase(),
                "-b:a", selectedBitrate + "k", "-af", filter, "-ss", withPrefix("", start), "-t", (end - start) + "", "-vn", outputPathCopy
        };

        Arrays.toString(args);


        return args;

    }

    /**
     * Shows the pause icon and "stop" description while playing, and the play icon and "play"
     * description otherwise.
     */
    public void updatePlayButton() {
        if (isPlaying) {
            playImageView.setImageResource(R.drawable.ic_audio_cutter_pause_);
            playImageView.setContentDescription(getResources().getText(R.string.stop));
        } else {
            playImageView.setImageResource(R.drawable.ic_audio_cutter_play_);
            playImageView.setContentDescription(getResources().getText(R.string.play));
        }
    }

}
