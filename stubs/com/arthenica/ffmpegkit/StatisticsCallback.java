// Stand-in for FFmpegKit (ffmpeg-kit 6.0): receives the progress of a session.
package com.arthenica.ffmpegkit;

public interface StatisticsCallback {
    void apply(Statistics statistics);
}
