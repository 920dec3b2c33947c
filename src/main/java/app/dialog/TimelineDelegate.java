/*
 * Keeps the cutter's player and labels in step with the timeline. Ending a drag seeks to the start
 * handle, and moving the start handle pauses playback, resets the play marker and seeks there.
 * Moving the end handle pauses playback and refreshes the end label without seeking. All times are
 * handle fractions multiplied by duration in milliseconds.
 */
package app.dialog;

import com.example.newvideoediter.newVideosPlayer.CustomVideoTimelinePlayView;

import mp3videoconverter.videotomp3.mp3converter.R;
import util.StringUtils;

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
        owner.mediaPlayer.seekTo((int) (owner.duration * owner.timelineView.getLeftProgress()));
    }

    @Override
    public final void onLeftProgressChanged(float progress) {
        if (owner.mediaPlayer.isPlaying()) {
            owner.mediaPlayer.pause();
            owner.playButton.setImageResource(R.drawable.ic_new_play);
        }
        // The play marker is reset to 0 before the seek, and the start label is then refreshed
        // from the leftTimeMillis just computed.
        owner.timelineView.setProgress(0.0f);
        owner.mediaPlayer.seekTo((int) (owner.duration * owner.timelineView.getLeftProgress()));
        AudioCutterDialog.updateTimeLabels(owner);
        StringUtils.showTime(owner.leftTimeMillis, new StringBuilder(), "", owner.firstTimeText);
    }

    @Override
    public final void onPlayProgressChanged(float progress) {
        // progress is a 0..1 fraction; the int cast truncates toward zero.
        owner.mediaPlayer.seekTo((int) (owner.duration * progress));
    }

    @Override
    public final void onRightProgressChanged(float progress) {
        if (owner.mediaPlayer.isPlaying()) {
            owner.mediaPlayer.pause();
            owner.playButton.setImageResource(R.drawable.ic_new_play);
        }
        // The player moves to the start handle only when the drag ends, through didStopDragging.
        owner.timelineView.setProgress(0.0f);
        AudioCutterDialog.updateTimeLabels(owner);
        StringUtils.showTime(owner.rightTimeMillis, new StringBuilder(), "", owner.secondTimeText);
    }
}
