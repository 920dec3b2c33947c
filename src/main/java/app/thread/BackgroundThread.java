package app.thread;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.example.newvideoediter.Activity.AudioCutterActivity;

import java.io.IOException;

import app.audio.UiValueTask;

/**
 * Prepares the cutter's player on the whole file off the main thread; a file it cannot read posts
 * UiValueTask case 17.
 */
public class BackgroundThread extends Thread {
    public final AudioCutterActivity activity;

    public BackgroundThread(AudioCutterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(activity.inputFile.getAbsolutePath());
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.prepare();
            // The player reaches the activity only after prepare() returns, so the activity never
            // holds an unprepared player; on failure mediaPlayer keeps its old value.
            activity.mediaPlayer = player;
        } catch (IOException e) {
            // run() is off the main thread, so the failure goes through uiHandler.
            activity.uiHandler.post(new UiValueTask(17, this, e));
        }
    }
}
