/*
 * Shows a finished audio file, passed as a Uri string in the "newVideo" extra, and plays it with a
 * MediaPlayer while showing its name, duration and size. It also offers rename, ringtone, contact
 * ringtone, share, open-with, save and star-rating actions through listener objects that each
 * receive this activity. Playback runs from preparePlayer to PreparedStarter, which starts the
 * player; a polling tick then hands off to setProgressSeek and timeUpdador, which repost
 * themselves while the player plays. The static fields audiouri, pendingFileName and pendingUri
 * carry state between the listeners, renameAudio's consent prompt and onActivityResult. An
 * optional banner or native ad lives in adContainer.
 */
package com.example.newvideoediter.Activity;

import android.app.Activity;
import android.app.RecoverableSecurityException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.newvideoediter.MyApplication.MyApplication;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.rewarded.RewardedAd;

import listeners.AdLoadListener;
import listeners.GlobalLayoutListener;
import listeners.ContactClickListener;
import listeners.BackClickListener;
import listeners.OpenWithClickListener;
import listeners.RingtoneClickListener;
import listeners.ShareClickListener;
import listeners.CloseClickListener;
import listeners.PlayClickListener;
import listeners.TwoStarClickListener;
import listeners.ThreeStarClickListener;
import listeners.FourStarClickListener;
import listeners.FiveStarClickListener;
import listeners.SaveClickListener;
import listeners.CompletionListener;

import rating.RatingController;

import app.ads2.VideoListAdLoader;
import app.audio.FinishAudioSeekListener;
import app.bridge.MultiTargetAdapter;
import app.dialog.WaitingDialogFragment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;

import model.AudioItem;

import ads.AdSlot;

import mp3videoconverter.videotomp3.mp3converter.R;
import util.AppUtils;
import util.PreferenceStore;

/**
 * Fields are public and every listener gets this activity in its constructor, which lets the
 * listeners reach the player, views and flags directly.
 */
public class FinishAudioActivity extends LocalizedActivity {
    /**
     * Stays null until a rename confirmed through onActivityResult succeeds; it then holds the new
     * display name without its extension.
     */
    public String renamedName = null;
    /**
     * Static, so it holds the display name, extension included, that renameAudio computed before
     * it raised the consent prompt.
     */
    public static String pendingFileName;
    public ArrayList<AudioItem> arrAudio = new ArrayList<>();
    public Bundle bundle;
    public TextView btnBack;
    public TextView btnClose;
    public ImageView btnPlay;
    public TextView btnRename;
    public LinearLayout contact;
    public int duration;
    public LinearLayout ly_open_with;
    public LinearLayout ly_rington;
    public LinearLayout ly_rating;
    public LinearLayout ly_save;
    public LinearLayout ly_share;
    public MediaPlayer mp = null;
    /**
     * Computed when the activity is constructed, as a subfolder of the public Music directory.
     */
    public String outputFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
            + "/Audio Video Converter & Cutter Audio";
    public static int pos = 0;
    /**
     * Static, so every method reads the value set by the most recent onCreate, including the
     * ringtone and contact-ringtone paths.
     */
    public static String audiouri;
    public boolean flag = false;
    public SeekBar seekBar;
    public TextView tvDuration, tv_end_time, tv_size;
    public TextView tvName;
    public TextView tvStart;
    public static final int REQUEST_CODE = 101;
    /**
     * Updates the elapsed-time label once a second while the player plays, and removes itself as
     * soon as the player is null or not playing.
     */
    public final Runnable timeUpdador = new Runnable() {
        public void run() {
            if (FinishAudioActivity.this.mp == null || !FinishAudioActivity.this.mp.isPlaying()) {
                FinishAudioActivity.this.tvStart.removeCallbacks(this);
                return;
            }
            int currentPosition = FinishAudioActivity.this.mp.getCurrentPosition();
            if (FinishAudioActivity.this.mp != null) {
                // Reattached on every tick, so a player that preparePlayer has replaced also gets
                // the CompletionListener once it plays.
                FinishAudioActivity.this.mp.setOnCompletionListener(new CompletionListener(FinishAudioActivity.this));
            }
            // Formatted by formatDuration, so 65,000 ms reads "1.05".
            FinishAudioActivity.this.tvStart.setText(new StringBuilder().append("").append(FinishAudioActivity.this.formatDuration(currentPosition)).toString());
            FinishAudioActivity.this.tvStart.postDelayed(this, 1000);
        }
    };
    public int audioFlag;
    public boolean paused = false;
    public Handler handler = new Handler();
    /**
     * While this is true, setProgressSeek stops rescheduling itself and the drag controls the bar.
     */
    public boolean seekingByUser = false;
    /**
     * Polls every 100 ms and stops for good once the player pauses or the user starts dragging;
     * only another post restarts it.
     */
    public final Runnable setProgressSeek = new Runnable() {
        public void run() {
            if (FinishAudioActivity.this.mp != null && FinishAudioActivity.this.mp.isPlaying()) {
                if (!FinishAudioActivity.this.seekingByUser) {
                    // Position is cut to whole seconds and then scaled to the 10 ms units of
                    // setMax: at 12,345 ms the progress is 12 * 100 = 1200, so the thumb jumps 100
                    // units per second.
                    FinishAudioActivity.this.seekBar.setProgress(FinishAudioActivity.this.mp.getCurrentPosition() / 1000 * 100);
                    FinishAudioActivity.this.handler.postDelayed(this, 100);
                    return;
                }
                return;
            }
            return;
        }
    };
    public RatingController ratingController;
    public ImageView fiveStar, fourStar, threeStar, twoStar, oneStar;

    public interface PathCallback {
        void onPathReady(String path);
    }
    public static AdSlot adSlot;
    public boolean adLoaded = false;
    public FrameLayout adContainer;  // Ad container reference
    public AdView adView;  // Banner ad view
    /** The seek bar's position while the user drags it (FinishAudioSeekListener). */
    public static int seekProgress;
    /** The Uri whose rename waits for the user's consent (request REQUEST_CODE). */
    public static Uri pendingUri;
    /** The file a rewarded ad sets as ringtone once dismissed (app.audio.FullScreenAdCallback). */
    public static String videoPath;
    public RewardedAd rewardedAd;
    public WaitingDialogFragment loadingDialog;
    /** A native ad in adContainer (app.bridge.MultiTargetAdapter kind 27), with its placeholder. */
    public VideoListAdLoader adManager;
    public View adPlaceholder;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish_audio);
        
        // Keep the screen on while this screen is shown
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        // Initialize ad container
        adContainer = findViewById(R.id.ad_view_container);

        // Show ad by default if no ads flag exists or if it's true
        if (PreferenceStore.get(this).prefs.getString("tag_collapsible_banner_action", "true").equalsIgnoreCase("false") || !MyApplication.canShowAds(this)) {
            adContainer.setVisibility(View.GONE);
        } else {
            // The AdView is only created here; loading is left to GlobalLayoutListener, which runs
            // after adContainer has been laid out.
            adView = new AdView(this);
            adView.setAdListener(new AdLoadListener(this));
            ViewTreeObserver viewTreeObserver = adContainer.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(new GlobalLayoutListener(this));
        }
        this.seekBar = findViewById(R.id.seekbar);
        this.btnPlay = findViewById(R.id.img_play);
        this.tvStart = findViewById(R.id.tv_start_time);
        this.tv_end_time = findViewById(R.id.tv_end_time);
        this.ly_open_with = findViewById(R.id.ly_open_with);
        this.ly_share = findViewById(R.id.ly_share);
        this.ly_rington = findViewById(R.id.ly_rington);
        this.tvName = findViewById(R.id.tv_audio_name);
        this.tvDuration = findViewById(R.id.tv_audio_duration);
        this.tv_size = findViewById(R.id.tv_audio_size);
        this.btnBack = findViewById(R.id.img_back);
        this.btnRename = findViewById(R.id.img_rename);
        this.contact = findViewById(R.id.ly_contact);
        this.btnClose = findViewById(R.id.img_close);
        this.ly_rating = findViewById(R.id.llRating);

        this.oneStar = findViewById(R.id.ivOneStar);
        this.twoStar = findViewById(R.id.ivTwoStar);
        this.threeStar = findViewById(R.id.ivThreeStar);
        this.fourStar = findViewById(R.id.ivFourStar);
        this.fiveStar = findViewById(R.id.ivFiveStar);

        this.ly_save = findViewById(R.id.ly_save);
        MyApplication.selectedItems.clear();
        this.bundle = getIntent().getExtras();
        // The intent must carry extras with "newVideo"; a missing bundle makes getString throw a
        // NullPointerException.
        audiouri = this.bundle.getString("newVideo");
        Uri.parse(this.bundle.getString("newVideo"));
        this.audioFlag = this.bundle.getInt("IsAudio");
        // The pause icon is shown up front because preparePlayer starts playback by itself once
        // the player is prepared.
        this.btnPlay.setImageResource(R.drawable.ic_new_pause);
        preparePlayer();
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(this, Uri.parse(audiouri));
            // The duration is in milliseconds. If extraction fails, duration stays 0 and the
            // labels read "0.00".
            this.duration = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            this.tv_end_time.setText(formatDuration(this.duration));
        } catch (Exception exception) {
            exception.printStackTrace();
            exception.getMessage();
        }
        try {
            Uri uri = Uri.parse(audiouri);
            String[] tempColumn = {"_size"};
            // The _size column is in bytes, so 2,500,000 is shown as " | 2.38 Mb" through
            // formatFileSize.
            Cursor cur = getContentResolver().query(uri, tempColumn, null, null, null);
            cur.moveToFirst();
            double size = cur.getLong(cur.getColumnIndex(tempColumn[0]));
            this.tv_size.setText(" | " + formatFileSize(size));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            e.getMessage();
        }
        // The shown name comes from the file path of the Uri; strip_extension needs a dot in that
        // name.
        File file = new File(AppUtils.getFilePath(this, Uri.parse(audiouri)));
        this.tvName.setText(strip_extension(file.getName()));
        this.tvDuration.setText("" + formatDuration(this.duration));

        // The order is one to five stars, so index 0 is the lowest rating that RatingController
        // sees.
        ArrayList<ImageView> stars = new ArrayList<>();
        stars.add(oneStar);
        stars.add(twoStar);
        stars.add(threeStar);
        stars.add(fourStar);
        stars.add(fiveStar);

        ratingController = new RatingController();
        ratingController.stars = stars;

        this.ratingController.init();


        this.contact.setOnClickListener(new ContactClickListener(this));
        this.btnRename.setOnClickListener(new RenameClickListener(this));
        this.btnBack.setOnClickListener(new BackClickListener(this));

        this.ly_open_with.setOnClickListener(new OpenWithClickListener(this));
        this.ly_rington.setOnClickListener(new RingtoneClickListener(this));
        this.ly_share.setOnClickListener(new ShareClickListener(this));
        this.btnClose.setOnClickListener(new CloseClickListener(this));
        this.btnPlay.setOnClickListener(new PlayClickListener(this));
        this.seekBar.setOnSeekBarChangeListener(new FinishAudioSeekListener(this));

        this.twoStar.setOnClickListener(new TwoStarClickListener(this));


        this.threeStar.setOnClickListener(new ThreeStarClickListener(this));


        this.fourStar.setOnClickListener(new FourStarClickListener(this));


        this.fiveStar.setOnClickListener(new FiveStarClickListener(this));




        this.ly_save.setOnClickListener(new SaveClickListener(this));
    }

    /**
     * Also sets paused and shows the play icon. mp is only null after onDestroy, so the check
     * matters only for late calls.
     */
    public final void pausePlayback() {
        if (this.mp != null) {
            this.mp.pause();
            this.paused = true;
            this.btnPlay.setImageResource(R.drawable.ic_new_play);
        }
    }

    /** Loads a native ad for adContainer once, unless ads are off (MultiTargetAdapter kind 27 shows it). */
    public final void loadAd() {
        // The null check keeps repeated calls from creating a second loader for the same
        // container.
        if (MyApplication.canShowAds(this) && adManager == null) {
            adManager = new VideoListAdLoader(this, MyApplication.instance.nativeAdId, new MultiTargetAdapter(this, 27));
        }
    }

    @Override
    public final void onBackPressed() {
        // Passes back the IsAudio value received in onCreate.
        Intent intent = new Intent(this, MyCreationActivity.class);
        intent.putExtra("IsAudio", this.audioFlag);
        startActivity(intent);
        pausePlayback();
        finish();
    }

    /**
     * The earlier player is released and then replaced. Playback starts from PreparedStarter
     * once async preparation completes.
     */
    public final void preparePlayer() {
        // Releasing first frees the native resources of the earlier player before the field is
        // overwritten.
        if (this.mp != null) {
            this.mp.release();
        }
        this.mp = new MediaPlayer();
        try {
            this.mp.setDataSource(this, Uri.parse(audiouri));
            // prepareAsync returns at once, so nothing below may assume the player is ready or
            // playing.
            this.mp.prepareAsync();
            this.paused = false;
            this.mp.setOnPreparedListener(new PreparedStarter());
            // The player is not playing yet, so this first run of timeUpdador removes itself; the
            // tick below posts it again once playback starts.
            this.tvStart.post(this.timeUpdador);
            runOnUiThread(new Runnable() {
                public void run() {
                    // This tick waits, every 100 ms, until PreparedStarter has started the player,
                    // then hands the seek bar and the time label to their own runnables.
                    try {
                        if (!FinishAudioActivity.this.mp.isPlaying()) {
                            // Checking isFinishing stops the 100 ms poll after the activity
                            // closes, so the tick does not repost itself forever.
                            if (!isFinishing()) {
                                FinishAudioActivity.this.handler.postDelayed(this, 100);
                            }
                            return;
                        }
                        // The bar counts in 10 ms units, so a 180,000 ms track gets a max of
                        // 18,000.
                        FinishAudioActivity.this.seekBar.setMax(FinishAudioActivity.this.mp.getDuration() / 10);
                        FinishAudioActivity.this.handler.post(FinishAudioActivity.this.setProgressSeek);
                        FinishAudioActivity.this.tvStart.post(FinishAudioActivity.this.timeUpdador);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits the milliseconds into hours, minutes and seconds by integer division: 3,725,000 ms
     * gives 1 h, 2 min, 5 s and the result "1.2.05".
     */
    public final String formatDuration(long duration) {
        int seconds = 0;
        int minyte;
        int hour;
        String secondValue;
        String minyteValue;
        String hourValue;
        hour = (int) (duration / 3600000);
        minyte = (int) ((duration - (3600000 * ((long) hour))) / 60000);
        seconds = (int) (((duration - (3600000 * ((long) hour))) - (60000 * ((long) minyte))) / 1000);
        secondValue = seconds < 10 ? "0" + seconds : "" + seconds;
        // Both branches give the unpadded number, so minutes never get a leading zero, unlike
        // seconds.
        minyteValue = minyte < 10 ? minyte + "" : minyte + "";
        // The hour part and its dot appear only from one hour up, so 65,000 ms gives "1.05".
        hourValue = hour > 0 ? hour + "." : "";
        return hourValue + minyteValue + "." + secondValue;
    }

    /**
     * Uses binary units: below 1,048,576 bytes the size is shown in Kb (512 gives "0.50 Kb"),
     * below 1024³ in Mb, and below 1024⁴ in Gb. Anything larger gives an empty string.
     */
    public static String formatFileSize(double size) {
        DecimalFormat dec;
        dec = new DecimalFormat("0.00");
        if (size < 1048576.0f) {
            return dec.format(size / 1024.0f) + " Kb";
        } else if (size < 1.07374182E9f) {
            return dec.format(size / 1048576.0f) + " Mb";
        } else if (size < 1.09951162E12f) {
            return dec.format(size / 1.07374182E9f) + " Gb";
        } else {
            return "";
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 111 sets the ringtone only when the app may now write system settings, whatever
        // resultCode says.
        if (requestCode == 111 && Settings.System.canWrite(this)) {
            setAsRingtone(audiouri, this);
        }

        // 112 is the return from the contact picker (ContactClickListener): the picked contact
        // gets this file as its ringtone.
        if (requestCode == 112 && resultCode == RESULT_OK && data != null) {
            ContentValues values = new ContentValues();
            values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, audiouri);
            // data.getData() is the picked contact's Uri, and its CUSTOM_RINGTONE column takes the
            // audio Uri string.
            getContentResolver().update(data.getData(), values, null, null);
            Toast.makeText(this, R.string.result_contact_ringtone_set, Toast.LENGTH_SHORT).show();
        }

        // REQUEST_CODE is the return from the consent prompt that renameAudio raises, and
        // pendingFileName holds the display name it was trying to set. A refusal leaves the file as
        // it is.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {

            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Audio.Media.DISPLAY_NAME, pendingFileName);
            contentValues.put(MediaStore.Audio.Media.MIME_TYPE, "audio/*");
            // IS_PENDING 0 leaves the item not pending, whether or not renameAudio's first update
            // got through.
            contentValues.put(MediaStore.Audio.Media.IS_PENDING, 0);
            getContentResolver().update(pendingUri, contentValues, null, null);

            // The shown name is the new display name without its extension.
            if (!pendingFileName.isEmpty()) {
                renamedName = strip_extension(pendingFileName);
                tvName.setText(renamedName);
            }
        }


    }

    /**
     * Renames only on API 29 and above and does nothing below. The new name is newName plus the
     * current file's extension, so "song.mp3" with newName "mix" becomes "mix.mp3". The callback
     * receives the path in the same folder.
     */
    public static void renameAudio(FinishAudioActivity finishAudioActivity, Activity hostActivity, Uri uri, String audioPath, String newName, PathCallback callback) {
        String displayName = "";
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                File file = new File(AppUtils.getFilePath(finishAudioActivity, Uri.parse(audioPath)));
                displayName = newName + getExtension(file.getName());
                ContentValues values = new ContentValues();
                ContentResolver resolver = hostActivity.getContentResolver();
                // The item is marked pending first and then updated again with the new names and
                // IS_PENDING 0. Either update can throw the RecoverableSecurityException when the
                // app may not modify this item.
                values.put(MediaStore.Audio.Media.IS_PENDING, 1);
                resolver.update(uri, values, null, null);
                values.clear();
                values.put(MediaStore.Audio.Media.TITLE, newName);
                values.put(MediaStore.Audio.Media.DISPLAY_NAME, displayName);
                values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/*");
                values.put(MediaStore.Audio.Media.IS_PENDING, 0);
                resolver.update(uri, values, null, null);
                // The new path is built from the old file's folder and the new display name, not
                // read back from MediaStore.
                String newPath = file.getParent() + File.separator + displayName;
                // The scan runs one second later, but the callback gets the path at once, before
                // that scan.
                new Handler().postDelayed(new app.audio.MediaScanTask(null, hostActivity, newPath, 10), 1000);
                callback.onPathReady(newPath);
            } catch (SecurityException securityException) {
                // A recoverable refusal stores the name and Uri and asks the user. The result
                // returns to hostActivity with REQUEST_CODE, and only this class's
                // onActivityResult completes the rename.
                if (securityException instanceof RecoverableSecurityException) {
                    pendingFileName = displayName; // Kept for onActivityResult()
                    pendingUri = uri;
                    //Ask user to give permission to modify file, then rename
                    try {
                        IntentSender intentSender = ((RecoverableSecurityException) securityException).getUserAction().getActionIntent().getIntentSender();
                        hostActivity.startIntentSenderForResult(intentSender, REQUEST_CODE, null, 0, 0, 0, null);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any other SecurityException is rethrown unchecked, so the caller sees it as
                    // a crash, not a silent no-op.
                    throw new RuntimeException(securityException.getMessage(), securityException);
                }
            }
        }
    }

    /**
     * Copies the whole file into the stream behind audiouri through a buffer the size of the file
     * (opened without truncating, as file is that Uri's own file), then makes audiouri the default
     * ringtone.
     */
    public final void saveAsRingtone(File file, Context context) {
        ContentValues contentValues = new ContentValues();
        try (OutputStream fos = context.getContentResolver().openOutputStream(Uri.parse(audiouri), "rw")) {
            // The buffer is the whole file length cast to int, and a single read call fills it.
            int length = (int) file.length();
            byte[] buffer = new byte[length];

            try {
                BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
                bis.read(buffer, 0, buffer.length);
                bis.close();
                fos.write(buffer);
                fos.close();
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // This runs whether or not the copy above succeeded, since both catches only print the
        // error.
        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, Uri.parse(audiouri));
        ((Activity) context).runOnUiThread(new RingtoneToast(context));
    }

    public final void setAsRingtone(String path, Context context) {
        // The work runs on a new thread, so the MediaStore query and the file copy stay off the UI
        // thread. Any exception is only printed.
        new Thread(new Runnable() {
            public void run() {
                try {
                    if (path != null) {
                        String actualPath = null;
                        Cursor cursor = getContentResolver().query(Uri.parse(path),
                                null, null, null, null);
                        if (cursor.moveToNext()) {
                            // The DATA column gives the file-system path behind the content Uri.
                            actualPath =  cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));

                        }
                        cursor.close();
                        // An empty cursor leaves actualPath null, so new File throws and the catch
                        // below ends the thread quietly.
                        File existingFile = new File(actualPath);
                        // From API 29 on, the file is written back through its content Uri, not
                        // set from a scanned path.
                        if (Build.VERSION.SDK_INT >= 29) {
                            saveAsRingtone(existingFile, context);
                            return;
                        }
                        // Below API 29, the file is scanned first, and the ringtone is set from
                        // the content Uri that the scan returns.
                        MediaScannerConnection.scanFile(FinishAudioActivity.this, new String[]{existingFile.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                                // A failed scan gives no uri, so there is nothing to set.
                                if (uri == null) {
                                    return;
                                }
                                RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, uri);
                                uri.toString();

                            }
                        });
                        ((Activity) context).runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(context, context.getString(R.string.new_ringtone_set), Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ex.getMessage();
                }
            }
        }).start();
    }


    /**
     * The result includes the dot, so "song.mp3" gives ".mp3". A name without a dot makes
     * substring(-1) throw.
     */
    public static String getExtension(String fileName) {
        return fileName.substring(fileName.lastIndexOf("."));
    }

    /**
     * Cuts at the last dot only, so "song.remix.mp3" gives "song.remix". A name without a dot
     * makes substring throw.
     */
    public static String strip_extension(String fileName) {
        return fileName.substring(0, fileName.lastIndexOf("."));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Leaving the screen pauses the audio, and the paused flag and play icon are kept in step.
        pausePlayback();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The player holds native resources; the screen is gone, so it is released.
        if (this.mp != null) {
            this.mp.release();
            this.mp = null;
        }
    }
}
