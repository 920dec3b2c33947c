/*
 * When the player reaches the end of the file, this resets FinishAudioActivity's play button to
 * the play icon and sets paused, so the next tap starts playback again.
 */
package listeners;

import android.media.MediaPlayer;

import com.example.newvideoediter.Activity.FinishAudioActivity;

import mp3videoconverter.videotomp3.mp3converter.R;

/** The end of the file: the button shows play again. */
public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final FinishAudioActivity activity;

    public CompletionListener(FinishAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        activity.btnPlay.setImageResource(R.drawable.ic_new_play);
        activity.paused = true;
    }
}
