package app.audio;

import android.media.MediaPlayer;

import com.example.newvideoediter.Activity.VideoToAudioActivity;

import app.dialog.AudioCutterDialog;

/**
 * Prepared listener of several screens; what it does depends on {@link #id}.
 */
public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final Object target;
    public final int id;

    public PreparedListener(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Any id other than 1 or 2 ignores the event.
        switch (id) {
            case 1: {
                // The video's length scales the timeline's 0..1 handles to milliseconds.
                VideoToAudioActivity activity = (VideoToAudioActivity) target;
                // getDuration gives -1 when no length is available, and that value is stored as
                // the scale.
                activity.timeScale = mediaPlayer.getDuration();
                activity.isReady = true;
                // Runs after timeScale and isReady are set, so the labels use the new length.
                activity.updateTrimTime();
                break;
            }
            case 2:
                // AudioCutterDialog's track is ready: its length scales the timeline, and the
                // handles' times are set, so a cut with unmoved handles takes the whole track.
                ((AudioCutterDialog) target).duration = mediaPlayer.getDuration();
                // Runs after duration is set, so the labels use the track's real length.
                AudioCutterDialog.updateTimeLabels((AudioCutterDialog) target);
                break;
            default:
                break;
        }
    }
}
