// Stand-in for FFmpegKit (ffmpeg-kit 6.0): runs each command with Debian's /usr/bin/ffmpeg on a background thread.
package com.arthenica.ffmpegkit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FFmpegKit {
    static final List<FFmpegSession> running = Collections.synchronizedList(new ArrayList<FFmpegSession>());

    /** The callbacks are called on the session's background thread, as the real library does. */
    public static FFmpegSession executeWithArgumentsAsync(String[] arguments, FFmpegSessionCompleteCallback completeCallback,
                                                          LogCallback logCallback, StatisticsCallback statisticsCallback) {
        FFmpegSession session = new FFmpegSession(arguments, completeCallback, logCallback, statisticsCallback);
        running.add(session);
        // One new thread per session, unlike the real pool of ten.
        Thread thread = new Thread(session::run, "ffmpegkit");
        thread.setDaemon(true);
        thread.start();
        return session;
    }

    /** Stops every running session; each ends with ReturnCode.CANCEL. */
    public static void cancel() {
        synchronized (running) {
            for (FFmpegSession session : running) {
                session.cancel();
            }
        }
    }
}
