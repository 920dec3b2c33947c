/*
 * Toggles FinishAudioActivity's player. Nothing happens before mp exists, and a playing file is
 * paused through pausePlayback. Otherwise playback starts, paused is cleared and the button shows
 * the pause icon.
 */
package listeners;

import android.view.View;

import com.example.newvideoediter.Activity.FinishAudioActivity;

import mp3videoconverter.videotomp3.mp3converter.R;

/**
 * Play and pause. Playing again restarts the seek bar and the time label, which stop while the
 * player is paused.
 */
public final class PlayClickListener implements View.OnClickListener {
    public final FinishAudioActivity activity;

    public PlayClickListener(FinishAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.mp == null) {
            return;
        }
        if (activity.mp.isPlaying()) {
            activity.pausePlayback();
            return;
        }
        activity.mp.start();
        activity.paused = false;
        activity.btnPlay.setImageResource(R.drawable.ic_new_pause);
        // Each updater is removed before it is posted, so repeated taps never leave two copies of
        // it running.
        activity.handler.removeCallbacks(activity.setProgressSeek);
        activity.handler.post(activity.setProgressSeek);
        activity.tvStart.removeCallbacks(activity.timeUpdador);
        activity.tvStart.post(activity.timeUpdador);
    }
}
