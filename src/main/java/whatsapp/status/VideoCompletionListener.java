/*
 * When a video finishes, shows the holder's play/pause button again with the play icon so the user
 * can restart it.
 */
package whatsapp.status;

import android.media.MediaPlayer;
import android.view.View;

import mp3videoconverter.videotomp3.mp3converter.R;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoHolder holder;

    public VideoCompletionListener(VideoHolder videoHolder) {
        this.holder = videoHolder;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // The button is only touched when the holder has a video view.
        if (this.holder.videoView != null) {
            this.holder.playPauseButton.setVisibility(View.VISIBLE);
            this.holder.playPauseButton.setBackgroundResource(R.drawable.ic_play);
        }
    }
}
