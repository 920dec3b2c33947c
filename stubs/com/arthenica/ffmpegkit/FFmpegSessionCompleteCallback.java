// Stand-in for FFmpegKit (ffmpeg-kit 6.0): called once when a session ends.
package com.arthenica.ffmpegkit;

public interface FFmpegSessionCompleteCallback {
    void apply(FFmpegSession session);
}
