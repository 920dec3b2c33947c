/*
 * Passes each log message of the cutter's ffmpeg session to the Android debug log under the
 * AudioCutter tag. It keeps the activity and id it was built with.
 */
package app.log;

import android.util.Log;

import com.example.newvideoediter.Activity.AudioCutterActivity;

/**
 * The log of the cutter's ffmpeg run.
 */
public final class LogCallback implements com.arthenica.ffmpegkit.LogCallback {
    public final AudioCutterActivity activity;
    public final int id;

    public LogCallback(AudioCutterActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void apply(com.arthenica.ffmpegkit.Log log) {
        Log.d("AudioCutter", log.getMessage());
    }
}
