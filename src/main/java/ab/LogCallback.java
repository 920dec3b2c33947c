package ab;

import android.util.Log;

/**
 * ffmpeg's log lines of a screen's command; id 23 is AudioConvertActivity's.
 */
public final class LogCallback implements com.arthenica.ffmpegkit.LogCallback {
    public final Object target;
    public final int id;

    public LogCallback(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void apply(com.arthenica.ffmpegkit.Log log) {
        // Every message is logged at debug level under the AudioConvertActivity tag, whatever
        // target and id hold.
        Log.d("AudioConvertActivity", log.getMessage());
    }
}
