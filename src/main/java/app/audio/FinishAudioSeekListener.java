package app.audio;

import android.widget.SeekBar;

import com.example.newvideoediter.Activity.FinishAudioActivity;

public final class FinishAudioSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final FinishAudioActivity activity;

    public FinishAudioSeekListener(FinishAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        FinishAudioActivity.seekProgress = progress;
        activity.userSeeking = fromUser;
        activity.progressHandler.postDelayed(activity.progressRunnable, 100L);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.progressHandler.removeCallbacks(activity.progressRunnable);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.userSeeking = false;
        activity.mediaPlayer.seekTo(FinishAudioActivity.seekProgress * 10);
        activity.progressBar.setProgress((FinishAudioActivity.seekProgress / 1000) * 100);
        activity.playbackHandler.post(activity.playbackRunnable);
    }
}
