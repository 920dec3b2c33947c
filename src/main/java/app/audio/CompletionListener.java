package app.audio;

import android.media.MediaPlayer;

import com.example.newvideoediter.Activity.AudioCutterActivity;

/**
 * The cutter's player reached the end of what it was given: playback stops.
 */
public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final AudioCutterActivity activity;

    public CompletionListener(AudioCutterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Uses the same pausePlayback that runs before a save, so isPlaying is cleared the same
        // way.
        activity.pausePlayback();
    }
}
