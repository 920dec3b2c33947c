// Stand-in for FFmpegKit (ffmpeg-kit 6.0): the life cycle of a session.
package com.arthenica.ffmpegkit;

public enum SessionState {
    CREATED,
    RUNNING,
    FAILED,
    COMPLETED
}
