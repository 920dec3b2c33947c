package app.dialog;

import android.media.MediaPlayer;

import mp3videoconverter.videotomp3.mp3converter.R;

/**
 * Runnable for the trim sheet: moves the play marker with the player every 100 ms and
 * stops playback at the end handle. It stops reposting once the player is not playing.
 */
public final class TrimPlaybackRunnable implements Runnable {
    /**
     * The kind is stored but never read.
     */
    public final int kind;
    public final Object target;

    public TrimPlaybackRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        AudioCutterDialog dialog = (AudioCutterDialog) this.target;
        MediaPlayer player = dialog.mediaPlayer;
        // Returning without reposting ends the loop; duration <= 0 also keeps the divisions below
        // from using a zero length.
        if (player == null || !dialog.isAdded() || !player.isPlaying() || dialog.duration <= 0) {
            return;
        }
        int position = player.getCurrentPosition();
        dialog.timelineView.setProgress(position / dialog.duration);
        // The right handle is a fraction of the length: 0.5 of 10000 ms stops playback at 5000 ms.
        if (position >= dialog.timelineView.getRightProgress() * dialog.duration) {
            player.pause();
            dialog.playButton.setImageResource(R.drawable.ic_new_play);
            // Seeking back to the left handle makes the next play start at the trim start.
            player.seekTo((int) (dialog.timelineView.getLeftProgress() * dialog.duration));
            return;
        }
        dialog.timelineView.postDelayed(this, 100);
    }
}
