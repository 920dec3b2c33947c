// Stand-in for FFmpegKit (ffmpeg-kit 6.0): receives each log line of a session.
package com.arthenica.ffmpegkit;

public interface LogCallback {
    void apply(Log log);
}
