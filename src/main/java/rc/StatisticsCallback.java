package rc;

import com.arthenica.ffmpegkit.Statistics;
import com.example.newvideoediter.Activity.AudioConvertActivity;

/**
 * ffmpeg's progress of a screen's command; id 25 is AudioConvertActivity's: the percent of the
 * current file's duration that is done goes out as its progress broadcast.
 */
public final class StatisticsCallback implements com.arthenica.ffmpegkit.StatisticsCallback {
    public final Object target;
    public final int id;

    public StatisticsCallback(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void apply(Statistics statistics) {
        AudioConvertActivity activity = (AudioConvertActivity) target;
        // A duration of 0 or below would divide by zero or give a negative percent, so no progress
        // is sent.
        if (activity.durations > 0) {
            // Capped at 99, even past the duration; a time of 30000 against durations of 60000
            // gives 50.
            activity.progress = (int) Math.min(99, statistics.getTime() * 100 / activity.durations);
            activity.sendProgress(activity.progress);
        }
    }
}
