// Stand-in for FFmpegKit (ffmpeg-kit 6.0): one progress report of a session.
package com.arthenica.ffmpegkit;

/**
 * No video frame number, fps or quality, unlike the real class.
 */
public class Statistics {
    private final double time;
    private final long size;
    private final double bitrate;
    private final double speed;

    Statistics(double time, long size, double bitrate, double speed) {
        this.time = time;
        this.size = size;
        this.bitrate = bitrate;
        this.speed = speed;
    }

    /** Output time reached so far, in milliseconds. */
    public double getTime() {
        return time;
    }

    /** Bytes written so far. */
    public long getSize() {
        return size;
    }

    /** Output bitrate in kbit/s. */
    public double getBitrate() {
        return bitrate;
    }

    public double getSpeed() {
        return speed;
    }
}
