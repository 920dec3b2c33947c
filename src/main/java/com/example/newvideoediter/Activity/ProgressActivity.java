package com.example.newvideoediter.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import mp3videoconverter.videotomp3.mp3converter.R;
import util.AppUtils;

/**
 * Shows the progress of a running job: BackgroundNotificationService's broadcasts
 * ("GPSLocationUpdates", percent in "Status") and AudioConvertActivity's ("progress", percent in
 * "prg"). When the job completes it opens the result: FinishAudioActivity for the service's output,
 * My creations for a converted batch. A status below 0 means the job failed.
 */
public class ProgressActivity extends LocalizedActivity {
    public ProgressBar progressView;
    public int progress;

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // "Status" wins when both are present. A broadcast with neither counts as 0 percent.
            progress = intent.getIntExtra("Status", intent.getIntExtra("prg", 0));
            // Any negative value means failure: the user is sent home, not back to the tool.
            if (progress < 0) {
                Toast.makeText(ProgressActivity.this, R.string.progress_failed, Toast.LENGTH_SHORT).show();
                startActivity(new Intent(ProgressActivity.this, MainActivity.class));
                finish();
                return;
            }
            // Runs on the UI thread and reads progress, so the field must be set first.
            runOnUiThread(new app.audio.UiTask(ProgressActivity.this, 25));
            if (intent.getBooleanExtra("IsComplited", false)) {
                Intent next;
                // Converter batches open the audio tab of My creations; every other job opens its
                // single output in FinishAudioActivity.
                if (intent.getBooleanExtra("AudioCovter", false)) {
                    next = new Intent(ProgressActivity.this, MyCreationActivity.class);
                    next.putExtra("IsAudio", 1);
                } else {
                    next = new Intent(ProgressActivity.this, FinishAudioActivity.class);
                    next.putExtra("newVideo", intent.getStringExtra("newVideo"));
                    next.putExtra("IsAudio", intent.getIntExtra("IsAudio", 0));
                }
                startActivity(next);
                // Finishes after starting the result, so Back from the result does not return to a
                // spent progress screen.
                finish();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress);
        AppUtils.setStatusBarColor(this);
        progressView = findViewById(R.id.progressView);
        IntentFilter filter = new IntentFilter("GPSLocationUpdates");
        filter.addAction("progress");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
        // A converter batch of short files can end before this screen listens: its emptied list
        // then stands for the final broadcast (taken once, so a late one is not taken again).
        if (getIntent().getBooleanExtra("AudioCovter", false) && AudioConvertActivity.audioList.isEmpty()) {
            // Unregistered first so that a real final broadcast arriving later cannot open the
            // result a second time.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
            // The copied intent keeps this screen's extras, so AudioCovter stays true and the
            // converter branch is taken.
            receiver.onReceive(this, new Intent(getIntent()).putExtra("prg", 100).putExtra("IsComplited", true));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }
}
