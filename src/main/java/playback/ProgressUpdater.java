package playback;

import com.example.newvideoediter.Activity.VideoToAudioActivity;

import util.StringUtils;

/**
 * VideoToAudioActivity's timeline tick (id 10), every 100 ms while the screen lives: the trim
 * labels follow the handles, the play marker follows the video, and playback stays inside the
 * trimmed span. time[0] holds the last play position in milliseconds.
 */
public final class ProgressUpdater implements Runnable {
    public final int id;
    public final VideoToAudioActivity activity;
    public final long[] time;

    public ProgressUpdater(int id, VideoToAudioActivity activity, long[] time) {
        this.id = id;
        this.activity = activity;
        this.time = time;
    }

    @Override
    public void run() {
        // Returns without reposting, so the tick ends for good once the screen finishes.
        if (activity.isFinishing()) {
            return;
        }
        if (activity.isReady) {
            activity.updateTrimTime();
            // A fresh builder each call, since showTime appends to the one it gets.
            StringUtils.showTime(activity.startTime, new StringBuilder(), "", activity.tv_first_time);
            StringUtils.showTime(activity.endTime, new StringBuilder(), "", activity.tv_secend_time);
            if (activity.videoView.isPlaying()) {
                time[0] = activity.videoView.getCurrentPosition();
                // Leaving [startTime, endTime) sends playback back to the trim start, so it loops
                // inside the trimmed span.
                if (time[0] < activity.startTime || time[0] >= activity.endTime) {
                    activity.videoView.seekTo((int) activity.startTime);
                    time[0] = activity.startTime;
                }
                // Milliseconds divided by timeScale, in long arithmetic, give the timeline's
                // progress.
                activity.timelineView.setProgress(time[0] / activity.timeScale);
            }
        }
        // Posted even when not ready or paused, so the tick keeps running until the screen
        // finishes.
        activity.timelineView.postDelayed(this, 100);
    }
}
