package app.audio;

import android.widget.SeekBar;

import com.example.newvideoediter.Activity.FinishAudioActivity;

/**
 * FinishAudioActivity's seek bar (progress in tens of milliseconds): the bar stops following the
 * player while the user drags it, and on release the player seeks there and the bar follows again.
 */
public final class FinishAudioSeekListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Owning screen; its handler, progress runnable, player and seekingByUser are read and written
     * directly.
     */
    public final FinishAudioActivity activity;

    public FinishAudioSeekListener(FinishAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Player-driven updates land here too, so fromUser tells a drag apart from the bar
        // following playback.
        FinishAudioActivity.seekProgress = progress;
        activity.seekingByUser = fromUser;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the periodic update so the player cannot pull the bar back during a drag.
        activity.handler.removeCallbacks(activity.setProgressSeek);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.seekingByUser = false;
        // Progress is in tens of milliseconds, so 250 seeks to 2500 ms.
        activity.mp.seekTo(FinishAudioActivity.seekProgress * 10);
        activity.handler.post(activity.setProgressSeek);
    }
}
