/*
 * Starts playback as soon as a MediaPlayer finishes preparing, so an asynchronous prepare plays
 * without a separate start call.
 */
package app.audio;

import android.media.MediaPlayer;

public final class MediaPlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    @Override
    public final void onPrepared(final MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }
}
