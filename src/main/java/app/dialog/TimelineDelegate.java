package app.dialog;

import android.widget.TextView;

import com.example.newvideoediter.newVideosPlayer.CustomVideoTimelinePlayView;

import mp3videoconverter.videotomp3.mp3converter.R;
import util.StringUtils;

/**
 * Passes timeline handle moves to the owner's player and labels. Progress is a 0..1 fraction of
 * duration, so 0.25 of a 200000 ms track seeks to 50000 ms.
 */
public final class TimelineDelegate implements CustomVideoTimelinePlayView.VideoTimelineViewDelegate {
    public final AudioCutterDialog owner;

    public TimelineDelegate(AudioCutterDialog audioCutterDialog) {
        this.owner = audioCutterDialog;
    }

    @Override
    public final void didStartDragging() {
    }

    @Override
    public final void didStopDragging() {
        AudioCutterDialog audioCutterDialog = this.owner;
        // Seeks on release so that playback resumes from the left handle.
        audioCutterDialog.mediaPlayer.seekTo((int) (audioCutterDialog.duration * audioCutterDialog.timelineView.getLeftProgress()));
    }

    @Override
    public final void onLeftProgressChanged(float f) {
        AudioCutterDialog audioCutterDialog = this.owner;
        if (audioCutterDialog.mediaPlayer.isPlaying()) {
            audioCutterDialog.mediaPlayer.pause();
            audioCutterDialog.playButton.setImageResource(R.drawable.ic_new_play);
        }
        // Moving a handle pauses playback and puts the play marker back to 0.
        audioCutterDialog.timelineView.setProgress(0.0f);
        audioCutterDialog.mediaPlayer.seekTo((int) (audioCutterDialog.duration * audioCutterDialog.timelineView.getLeftProgress()));
        AudioCutterDialog.updateTimeLabels(audioCutterDialog);
        TextView textView = audioCutterDialog.firstTimeText;
        StringBuilder builder = new StringBuilder();
        StringUtils.showTime(audioCutterDialog.leftTimeMillis, builder, "", textView);
    }

    @Override
    public final void onPlayProgressChanged(float f) {
        AudioCutterDialog audioCutterDialog = this.owner;
        audioCutterDialog.getClass();
        // f is a 0..1 fraction; the int cast truncates toward zero.
        audioCutterDialog.mediaPlayer.seekTo((int) (audioCutterDialog.duration * f));
    }

    @Override
    public final void onRightProgressChanged(float f) {
        AudioCutterDialog audioCutterDialog = this.owner;
        if (audioCutterDialog.mediaPlayer.isPlaying()) {
            audioCutterDialog.mediaPlayer.pause();
            audioCutterDialog.playButton.setImageResource(R.drawable.ic_new_play);
        }
        // Unlike the left handle, this handler never moves the player position.
        audioCutterDialog.timelineView.setProgress(0.0f);
        AudioCutterDialog.updateTimeLabels(audioCutterDialog);
        TextView textView = audioCutterDialog.secondTimeText;
        StringBuilder builder = new StringBuilder();
        StringUtils.showTime(audioCutterDialog.rightTimeMillis, builder, "", textView);
    }
}
