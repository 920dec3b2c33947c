// Stand-in for FFmpegKit (ffmpeg-kit 6.0): one line that ffmpeg wrote to its log.
package com.arthenica.ffmpegkit;

/**
 * No level or session id, unlike the real Log.
 */
public class Log {
    private final String message;

    Log(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
