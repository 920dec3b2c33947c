/*
 * Runs as a started service that keeps one progress notification and sends local broadcasts about
 * a conversion job. onCreate builds the notification and, on API 26 and later, its channel, posts
 * it, and connects a media scanner. onStartCommand reads the job from the intent extras and opens
 * ProgressActivity. For jobs that are not audioConvert it also posts 0% progress, sends a status-0
 * broadcast and posts an AdaptiveSizeTask for this service half a second later. The progress and
 * status methods share the builder, the static manager and the isCompleted flag, so after a status
 * of 100 the next progress update removes the notification.
 */
package com.example.newvideoediter.Services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.example.newvideoediter.Activity.ProgressActivity;

import app.audio2.AdaptiveSizeTask;

import java.util.Objects;

import mp3videoconverter.videotomp3.mp3converter.R;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class BackgroundNotificationService extends Service {
    /**
     * Static and assigned in onCreate, so it is null until the first onCreate runs and is shared
     * by every instance of this service.
     */
    public static NotificationManager notificationManager;

    public NotificationCompat.Builder notificationBuilder;
    public Intent notificationIntent;
    public PendingIntent pendingIntent;
    public String[] command;
    public float progress;
    /**
     * Taken from the "videoLength" extra; 0 when the extra is absent.
     */
    public int videoLength;
    public String outputPath;
    public Uri oldVideoUri;
    public Uri newVideoUri;
    public MediaScannerConnection mediaScannerConnection = null;
    /**
     * Copied from the "IsAudio" extra and passed on unchanged in every status broadcast.
     */
    public int isAudio = 0;
    /**
     * Set by sendStatusBroadcast(100) and cleared only when a non-audio job starts.
     */
    public boolean isCompleted = false;

    /**
     * Always uses notification id 0, the id onCreate posted, so each call replaces that one
     * notification instead of adding a new one. With percent 42 the bar shows 42 of 100 and the
     * text reads "Processing: 42%".
     */
    public final void updateNotificationProgress(int percent) {
        this.notificationBuilder.setProgress(100, percent, false);
        this.notificationBuilder.setContentText("Processing: " + percent + "%");
        notificationManager.notify(0, this.notificationBuilder.build());
        // The notify above runs first, so once the job is completed the notification is posted and
        // then removed in the same call.
        if (this.isCompleted) {
            notificationManager.cancel(0);
        }
    }

    /**
     * Requires oldVideoUri and newVideoUri to be set, which happens only in the non-audioConvert
     * branch of onStartCommand. A status of 100 makes isCompleted true until the next job starts.
     */
    public final void sendStatusBroadcast(int status) {
        if (status == 100) {
            this.isCompleted = true;
        }
        // Sent through LocalBroadcastManager, so only receivers in this app's process that
        // registered for this action string get it.
        Intent intent = new Intent("GPSLocationUpdates");
        intent.putExtra("Status", status);
        intent.putExtra("oldVideo", this.oldVideoUri.toString());
        intent.putExtra("newVideo", this.newVideoUri.toString());
        // The key is spelled "IsComplited", so receivers must read that exact key.
        intent.putExtra("IsComplited", this.isCompleted);
        intent.putExtra("IsAudio", this.isAudio);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override // android.app.Service
    public final IBinder onBind(Intent intent) {
        // Returning null means binding gives no interface, so the service is driven only by start
        // commands.
        return null;
    }

    @Override // android.app.Service
    public final void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        new ProgressActivity();
        this.notificationIntent = new Intent(this, ProgressActivity.class);
        // FLAG_IMMUTABLE is required for PendingIntents on API 31 and later. Tapping the
        // notification opens ProgressActivity.
        this.pendingIntent = PendingIntent.getActivity(this, 0, this.notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        // The channel id "id" must match the NotificationChannel created below, or the
        // notification is not shown on API 26 and later.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "id");
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setContentTitle("Processing...");
        notificationBuilder.setContentText("Processing");
        notificationBuilder.setDefaults(0);
        notificationBuilder.setContentIntent(this.pendingIntent);
        notificationBuilder.setAutoCancel(true);
        this.notificationBuilder = notificationBuilder;
        if (Build.VERSION.SDK_INT >= 26) {
            // Low importance makes the channel post without sound.
            NotificationChannel channel = new NotificationChannel("id", "Processing", NotificationManager.IMPORTANCE_LOW);
            channel.setDescription("Progress of the conversions");
            channel.enableLights(true);
            channel.setLightColor(Color.BLUE);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{0L});
            notificationManager.createNotificationChannel(channel);
        }
        notificationManager.notify(0, this.notificationBuilder.build());
        // Connected here without a client callback and disconnected in onDestroy.
        this.mediaScannerConnection = new MediaScannerConnection(this, null);
        this.mediaScannerConnection.connect();
    }

    @Override // android.app.Service
    public final void onDestroy() {
        super.onDestroy();
        if (this.mediaScannerConnection != null) {
            this.mediaScannerConnection.disconnect();
        }
    }

    @Override // android.app.Service
    public final int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // A null intent or any failure while reading extras or starting the activity falls
            // into the catch, which prints it. The service then just returns the default start mode.
            if (intent.getExtras() != null) {
                // An audioConvert job only stores the command and opens ProgressActivity. It sets
                // neither URI, posts no progress and sends no broadcast.
                boolean audioConvert = intent.getBooleanExtra("audioConvert", false);
                intent.getIntExtra("prg", 0);
                if (audioConvert) {
                    this.command = intent.getStringArrayExtra("command");
                    Intent progressIntent = new Intent(this, ProgressActivity.class);
                    // NEW_TASK is needed to start an activity from a service context. CLEAR_TASK
                    // clears any existing task first.
                    progressIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(progressIntent);
                } else {
                    this.command = intent.getStringArrayExtra("command");
                    this.videoLength = intent.getIntExtra("videoLength", 0);
                    this.outputPath = intent.getStringExtra("outputPath");
                    this.isAudio = intent.getIntExtra("IsAudio", 0);
                    // Uri.parse throws on a null string, so a missing "oldvideo" or "newvideo"
                    // extra lands in the catch before the activity opens.
                    this.oldVideoUri = Uri.parse(intent.getStringExtra("oldvideo"));
                    this.newVideoUri = Uri.parse(intent.getStringExtra("newvideo"));
                    // Cleared here so that a status of 100 from an earlier job does not cancel
                    // this job's notification.
                    this.isCompleted = false;
                    Objects.toString(this.newVideoUri);
                    Intent progressIntent = new Intent(this, ProgressActivity.class);
                    progressIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(progressIntent);
                    updateNotificationProgress(0);
                    sendStatusBroadcast(0);
                    // A Handler made this way uses the calling thread's looper, here the main
                    // thread, and runs the task after 500 ms.
                    new Handler().postDelayed(new AdaptiveSizeTask(this, 3), 500L);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The default start mode lets the system restart the service later with a null intent,
        // which the catch then absorbs.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override // android.app.Service
    public final void onTaskRemoved(Intent intent) {
        super.onTaskRemoved(intent);
    }
}
