/*
 * Casts the owner to AudioCutterDialog whatever the kind, and sets the dialog's play button back
 * to the play icon when its track finishes.
 */
package app.audio;

import android.media.MediaPlayer;

import app.dialog.AudioCutterDialog;

import mp3videoconverter.videotomp3.mp3converter.R;

/** Playback-finished handler; kind 5 is AudioCutterDialog's track, whose button goes back to play. */
public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int kind;
    public final Object owner;

    public PlaybackCompletionListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        AudioCutterDialog dialog = (AudioCutterDialog) owner;
        dialog.playButton.setImageResource(R.drawable.ic_new_play);
    }
}
