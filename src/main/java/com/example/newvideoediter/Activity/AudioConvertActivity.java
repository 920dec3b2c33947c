/*
 * Batch-converts the audio items listed on this screen into one chosen output format with FFmpeg,
 * reporting progress through local broadcasts. Seven format buttons each highlight themselves and
 * set `extention`; Save clears the cancel flag, broadcasts 0 and hands control to an
 * AudioFormatClickListener. convertAudio(index) picks the output location (a MediaStore row on
 * Android 10 and later, a file under the Music folder before that), reads the item's duration and
 * runs the FFmpeg command with callbacks built from this activity. When the index passes the end
 * of the list, the batch state is reset, the list is cleared and 100 is broadcast with the
 * completion flag. The static audioList is shared state that outlives any single instance of the
 * screen.
 */
package com.example.newvideoediter.Activity;

import ab.LogCallback;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.example.newvideoediter.MyApplication.MyApplication;

import app.bridge.MultiTargetAdapter;

import app.audio.AudioFormatClickListener;
import app.audio.MultiTypeCallbacks;
import app.ffmpeg.CommandExecutor;

import f6.AudioListAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import models.AudioItem;

import mp3videoconverter.videotomp3.mp3converter.R;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ads2.VideoListAdLoader;

import util.AppUtils;
import x3.ActivityCallback;

public class AudioConvertActivity extends LocalizedActivity {

    public TextView img_back;
    /**
     * Static, so it survives this activity being finished and re-created. It holds AudioItem
     * values without a type parameter, so every read casts. It is appended to in onCreate and
     * emptied on back and when the batch ends.
     */
    public static final ArrayList audioList = new ArrayList();
    public RecyclerView rv_main;
    public LinearLayout ly_save;
    public AudioListAdapter audioListAdapter;
    /**
     * Reset to 0 when convertAudio is called with an index past the end of the list.
     */
    public int i_index = 0;
    public FrameLayout adContainer;
    public VideoListAdLoader adManager;
    /** Set once Save starts the batch. */
    public boolean isRunning;
    public int count = 0;
    /**
     * Set to true when the batch ends. Every later sendProgress sends it as "IsComplited".
     */
    public boolean isComplete = false;
    public TextView tv_add_file;
    public TextView tv_mp3, tv_aac, tv_ogg, tv_wav, tv_flac, tv_wma, tv_ac3;
    public int progress;
    public int position = 0;
    /**
     * Length of the item being converted, taken from MediaStore or from the AudioItem and narrowed
     * from long to int.
     */
    public int durations;
    public boolean canceling = false;
    /**
     * Includes the leading dot and is appended directly to the output name. It is set only by the
     * format buttons and onCreate.
     */
    public String extention;

    /**
     * Shows the ad container without creating a loader when the stored preference reads "1" (case
     * ignored). With no network the container is hidden. Otherwise a loader is built, and any
     * exception it throws is only printed, leaving the container as it was.
     */
    public void loadAd(){
        if(util.PreferenceStore.get(AudioConvertActivity.this).prefs.getString("pixpoz_sub_active", "0").equalsIgnoreCase("1")) {
            adContainer.setVisibility(View.VISIBLE);
        }else {
            if (!MyApplication.isNetworkAvailable(this)) {
                adContainer.setVisibility(View.GONE);
                return;
            }
            try {
                adManager = new VideoListAdLoader(AudioConvertActivity.this, MyApplication.instance.nativeAdId, new MultiTargetAdapter(AudioConvertActivity.this, 25));
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to the screen checks network state again and may
        // create a new loader.
        loadAd();

    }
    @Override
    public void onPause() {
        super.onPause();

        // Stops any preview playback the adapter started, so audio does not keep playing while the
        // screen is hidden.
        if (audioListAdapter != null) {
            audioListAdapter.stopPlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stopped again on resume, so a returning screen never continues an earlier preview.
        if (audioListAdapter != null) {
            audioListAdapter.stopPlayer();
        }

    }
    @Override
    public void onBackPressed() {
        // The shared list is cleared so the picker starts a fresh selection, then it is opened
        // with the same extras as the add-file button.
        super.onBackPressed();
        audioList.clear();
        Intent intent = new Intent(AudioConvertActivity.this, GetAudioActivity.class);
        intent.putExtra("function", "Audio Converter");
        intent.putExtra("id", "7");
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_convert);

        AppUtils.setStatusBarColor(this);
        adContainer = findViewById(R.id.nativeContainer);


        rv_main = findViewById(R.id.rv_main);
        img_back = findViewById(R.id.img_back);
        tv_wav = findViewById(R.id.tv_wav);
        tv_aac = findViewById(R.id.tv_aac);
        tv_flac = findViewById(R.id.tv_flac);
        tv_wma = findViewById(R.id.tv_wma);
        tv_ogg = findViewById(R.id.tv_ogg);
        tv_ac3 = findViewById(R.id.tv_ac3);
        tv_mp3 = findViewById(R.id.tv_mp3);
        ly_save = findViewById(R.id.ly_save);
        tv_add_file = findViewById(R.id.tv_add_file);

        // Appends rather than replaces: files added from the picker join those already listed. A
        // re-created screen (savedInstanceState set) already has them.
        if (savedInstanceState == null) {
            audioList.addAll(GetAudioActivity.selectedAudioList);
        }

        // Matches the mp3 button highlighted on the next line, so the initial state agrees with
        // what is drawn.
        extention = ".mp3";
        tv_mp3.setBackgroundResource(R.drawable.boder_layout_new);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_main.setLayoutManager(layoutManager);
        audioListAdapter = new AudioListAdapter(this, audioList);
        rv_main.setAdapter(audioListAdapter);
        audioListAdapter.notifyDataSetChanged();

        img_back.setOnClickListener(v -> {
            onBackPressed();
        });

        // The shared list is not cleared here, so items already shown stay and newly picked ones
        // are appended when this screen is created again. CLEAR_TOP together with finish() removes
        // this screen from the back stack.
        tv_add_file.setOnClickListener(v -> {
            Intent intent = new Intent(AudioConvertActivity.this, GetAudioActivity.class);
            intent.putExtra("function", "Audio Converter");
            intent.putExtra("id", "7");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });

        // Every format handler sets boder_layout_new on its own button and border_layout on the
        // other six, then sets the extension. A new format needs a change in all seven handlers.
        tv_mp3.setOnClickListener(v -> {
            tv_mp3.setBackgroundResource(R.drawable.boder_layout_new);
            tv_aac.setBackgroundResource(R.drawable.border_layout);
            tv_flac.setBackgroundResource(R.drawable.border_layout);
            tv_wma.setBackgroundResource(R.drawable.border_layout);
            tv_ogg.setBackgroundResource(R.drawable.border_layout);
            tv_ac3.setBackgroundResource(R.drawable.border_layout);
            tv_wav.setBackgroundResource(R.drawable.border_layout);
            extention = ".mp3";
        });

        tv_aac.setOnClickListener(v -> {
            tv_mp3.setBackgroundResource(R.drawable.border_layout);
            tv_aac.setBackgroundResource(R.drawable.boder_layout_new);
            tv_flac.setBackgroundResource(R.drawable.border_layout);
            tv_wma.setBackgroundResource(R.drawable.border_layout);
            tv_ogg.setBackgroundResource(R.drawable.border_layout);
            tv_ac3.setBackgroundResource(R.drawable.border_layout);
            tv_wav.setBackgroundResource(R.drawable.border_layout);
            extention = ".aac";
        });

        tv_ogg.setOnClickListener(v -> {
            tv_mp3.setBackgroundResource(R.drawable.border_layout);
            tv_aac.setBackgroundResource(R.drawable.border_layout);
            tv_flac.setBackgroundResource(R.drawable.border_layout);
            tv_wma.setBackgroundResource(R.drawable.border_layout);
            tv_ogg.setBackgroundResource(R.drawable.boder_layout_new);
            tv_ac3.setBackgroundResource(R.drawable.border_layout);
            tv_wav.setBackgroundResource(R.drawable.border_layout);
            extention = ".ogg";

        });

        tv_flac.setOnClickListener(v -> {
            tv_mp3.setBackgroundResource(R.drawable.border_layout);
            tv_aac.setBackgroundResource(R.drawable.border_layout);
            tv_flac.setBackgroundResource(R.drawable.boder_layout_new);
            tv_wma.setBackgroundResource(R.drawable.border_layout);
            tv_ogg.setBackgroundResource(R.drawable.border_layout);
            tv_ac3.setBackgroundResource(R.drawable.border_layout);
            tv_wav.setBackgroundResource(R.drawable.border_layout);
            extention = ".flac";

        });

        tv_wav.setOnClickListener(v -> {
            tv_mp3.setBackgroundResource(R.drawable.border_layout);
            tv_aac.setBackgroundResource(R.drawable.border_layout);
            tv_flac.setBackgroundResource(R.drawable.border_layout);
            tv_wma.setBackgroundResource(R.drawable.border_layout);
            tv_ogg.setBackgroundResource(R.drawable.border_layout);
            tv_ac3.setBackgroundResource(R.drawable.border_layout);
            tv_wav.setBackgroundResource(R.drawable.boder_layout_new);
            extention = ".wav";
        });

        tv_wma.setOnClickListener(v -> {

            tv_mp3.setBackgroundResource(R.drawable.border_layout);
            tv_aac.setBackgroundResource(R.drawable.border_layout);
            tv_flac.setBackgroundResource(R.drawable.border_layout);
            tv_wma.setBackgroundResource(R.drawable.boder_layout_new);
            tv_ogg.setBackgroundResource(R.drawable.border_layout);
            tv_ac3.setBackgroundResource(R.drawable.border_layout);
            tv_wav.setBackgroundResource(R.drawable.border_layout);

            extention = ".wma";
        });

        tv_ac3.setOnClickListener(v -> {
            tv_mp3.setBackgroundResource(R.drawable.border_layout);
            tv_aac.setBackgroundResource(R.drawable.border_layout);
            tv_flac.setBackgroundResource(R.drawable.border_layout);
            tv_wma.setBackgroundResource(R.drawable.border_layout);
            tv_ogg.setBackgroundResource(R.drawable.border_layout);
            tv_ac3.setBackgroundResource(R.drawable.boder_layout_new);
            tv_wav.setBackgroundResource(R.drawable.border_layout);
            extention = ".ac3";
        });

        // Once conversion starts, tapping Save again reaches this handler again; nothing shown
        // here guards against that.
        ly_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View
                                        v) {
                // Resets the cancel flag and sends 0 so receivers start from an empty bar.
                // Conversion begins at i_index, the first item, after the interstitial if one is ready.
                canceling = false;
                sendProgress(0);
                new AudioFormatClickListener(AudioConvertActivity.this, 1).onClick(v);
            }
        });
    }


    public final ActivityCallback afterAdListener = new ActivityCallback(this, 24);

    /**
     * Copied from outputFilePath for the current item and passed to FFmpeg as the last command
     * argument.
     */
    public String outputPath;
    /**
     * The MediaStore row inserted for the current output, on both API branches.
     */
    public Uri outputUri;
    public String outputFilePath;

    /**
     * Converts one item, or ends the batch when index is at or past the list size. An empty list
     * goes straight to the end branch with index 0.
     */
    public void convertAudio(int index) {

        if (index < audioList.size()) {
            // Turns the item's content URI into an FFmpegKit SAF parameter opened for reading, so
            // FFmpeg can read the input without a file path.
            String path = FFmpegKitConfig.getSafParameter(AudioConvertActivity.this, Uri.parse(((AudioItem) audioList.get(index)).uri), "r");
            String audioName = ((AudioItem) audioList.get(index)).title;

            File cacheDir = getCacheDir();
            File cacheFileAudio = new File(cacheDir, "Audio Merge");
            if (!cacheFileAudio.exists()) {
                cacheFileAudio.mkdirs();
            }
            // The name without its extension; a name with no '.' is taken whole.
            String audioName_prefix = audioName.lastIndexOf(".") < 0 ? audioName : audioName.substring(0, audioName.lastIndexOf("."));

            // Android 10 and later: the output is a new MediaStore row under Music in the app's
            // subfolder. Its display name is the prefix, then a yyyyMMdd_HHmmss stamp, then the
            // extension, for example "track" + stamp + ".flac".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, audioName_prefix + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + extention);
                values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/*");
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MUSIC + File.separator+ "Audio Video Converter & Cutter Audio");

                outputUri = getContentResolver().insert(MediaStore.Audio.Media.getContentUri("external"), values);
                // FFmpeg writes through this write-mode SAF parameter, not through a file path.
                outputFilePath = FFmpegKitConfig.getSafParameter(AudioConvertActivity.this, outputUri, "w");
            }else {
                // mkdir creates one level only, so Music is made before its subfolder.
                String mainfile = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_MUSIC;
                File mainDir = new File(mainfile);
                if (!mainDir.exists()) {
                    mainDir.mkdir();
                }
                String file = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_MUSIC + File.separator + "Audio Video Converter & Cutter Audio" ;
                File fileDir = new File(file);
                if (!fileDir.exists()) {
                    fileDir.mkdir();
                }
                ContentValues values2 = new ContentValues(7);
                // Unlike the display name, this path has no timestamp. Converting two sources with
                // the same prefix to the same format gives the same path, and -y overwrites the
                // first output.
                file = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_MUSIC + File.separator + "Audio Video Converter & Cutter Audio" + File.separator + audioName_prefix + extention;
                values2.put("_display_name", audioName_prefix +new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date())+ extention);
                values2.put("mime_type", "audio/*");
                values2.put("_data", file);

                // The row records the file path in "_data" and is inserted before FFmpeg writes
                // anything.
                outputUri = getContentResolver().insert(MediaStore.Audio.Media.getContentUri("external"), values2);
                outputFilePath = file;
            }
            // Both branches leave outputFilePath set, so this always uses the current item's
            // target.
            outputPath = outputFilePath;

            String uri = String.valueOf(((AudioItem) audioList.get(index)).uri);
            // No codec or format options are passed, so FFmpeg's defaults for the output decide
            // the result. -y overwrites an earlier output of the same name.
            String[] command = new String[]{
                    "-y", "-i", path, outputPath,
            };

            // On Android 10 and later the duration column is read from the item's URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // A null or empty result falls back to the item's own duration.
                try (Cursor cursor = getContentResolver().query(Uri.parse(uri), new String[]{"duration"}, null, null, null)) {
                    // getColumnIndex returns -1 if the column is missing. The value is in the
                    // provider's units, narrowed to int.
                    durations = cursor != null && cursor.moveToFirst() ? (int) cursor.getLong(cursor.getColumnIndex("duration")) : (int) ((AudioItem) audioList.get(index)).duration;
                }
            } else {
                durations = (int) ((AudioItem) audioList.get(index)).duration;

            }

            // The same activity is passed to all three callbacks, with the codes 23 and 25 and the
            // command array. What they do with progress and completion is defined in those
            // classes.
            CommandExecutor.execute(command, new LogCallback(this, 23), new rc.StatisticsCallback(AudioConvertActivity.this, 25), new MultiTypeCallbacks(0, AudioConvertActivity.this, command));

        } else {
            // End of the batch: the index and the running flag are reset, FFmpegKit.cancel() is
            // called, the list is emptied and a final 100 is broadcast with isComplete now true.
            i_index = 0;
            isRunning = false;
            FFmpegKit.cancel();
            isComplete =  true;
            audioList.clear();
            sendProgress(100);
        }
    }


    /**
     * Sends a local broadcast with action "progress", the percent in "prg", the completion flag
     * and an "AudioCovter" marker set to true. It reaches only receivers registered with
     * LocalBroadcastManager in this process.
     */
    public void sendProgress(int percent) {
        Intent intent = new Intent();
        intent.setAction("progress");
        intent.putExtra("prg", percent);
        intent.putExtra("IsComplited", isComplete);
        intent.putExtra("AudioCovter", true);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }


}
