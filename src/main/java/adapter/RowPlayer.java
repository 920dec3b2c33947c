package adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;

/**
 * Plays one row of an audio list at a time: a tap on the playing row stops it, a tap on another
 * row plays that one instead. The list is redrawn so the rows show play or pause.
 */
public final class RowPlayer {
    public MediaPlayer player;
    /**
     * -1 means no row plays; it never equals an adapter position.
     */
    public int playingPosition = -1;
    public final RecyclerView.Adapter<?> adapter;

    public RowPlayer(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
    }

    public void toggle(Context context, Uri uri, int position) {
        // Read before stop, because stop resets playingPosition to -1.
        boolean wasPlaying = position == playingPosition;
        stop();
        if (!wasPlaying) {
            play(context, uri, position);
        }
    }

    public void play(Context context, Uri uri, int position) {
        player = new MediaPlayer();
        try {
            player.setDataSource(context, uri);
            // prepare blocks the calling thread until the file is ready.
            player.prepare();
            player.start();
            // When the file ends, its row's icon turns back to play.
            player.setOnCompletionListener(mp -> stop());
            // Set only after start succeeds, so a file that fails does not mark its row.
            playingPosition = position;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // The failed player is released and dropped, so a later stop has nothing to release.
            player.release();
            player = null;
        }
        // Redraws after success and failure alike.
        adapter.notifyDataSetChanged();
    }

    /** Ends the playback, if a row plays. */
    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
        playingPosition = -1;
        adapter.notifyDataSetChanged();
    }
}
