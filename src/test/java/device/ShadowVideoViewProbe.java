// Stand-in for VideoView's player: the duration of its video by ffprobe, and onPrepared with a prepared MediaPlayer.
package device;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.VideoView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVideoView;

@Implements(VideoView.class)
public class ShadowVideoViewProbe extends ShadowVideoView {

    @Implementation
    @Override
    protected void setVideoPath(String path) {
        super.setVideoPath(path);
        open(path);
    }

    @Implementation
    @Override
    protected void setVideoURI(Uri uri) {
        super.setVideoURI(uri);
        open(uri.toString());
    }

    /** As the real view does once its surface is ready: prepares a player and calls the prepared or error listener. */
    private void open(String source) {
        String path = DeviceStandIns.path(source);
        // Set at once, so getDuration answers before the player is prepared.
        setDuration(DeviceStandIns.durationMs(path));
        // Posted, so listeners set after setVideoPath or setVideoURI still hear the outcome; they
        // are read when the post runs.
        new Handler(Looper.getMainLooper()).post(() -> {
            MediaPlayer player = new MediaPlayer();
            try {
                player.setDataSource(path);
                player.prepare();
            } catch (Exception e) {
                // A failed setDataSource or prepare gives MEDIA_ERROR_UNKNOWN with extra 0, and no
                // prepared call.
                if (getOnErrorListener() != null) {
                    getOnErrorListener().onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                }
                return;
            }
            if (getOnPreparedListener() != null) {
                getOnPreparedListener().onPrepared(player);
            }
        });
    }
}
