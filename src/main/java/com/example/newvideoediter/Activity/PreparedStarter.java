/*
 * Starts playback as soon as a MediaPlayer finishes async preparation; preparePlayer registers it.
 */
package com.example.newvideoediter.Activity;

import android.media.MediaPlayer;

public final class PreparedStarter implements MediaPlayer.OnPreparedListener {
    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }
}
