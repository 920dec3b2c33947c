// Stand-in for FFmpegKit (ffmpeg-kit 6.0): one run of Debian's /usr/bin/ffmpeg as a process.
package com.arthenica.ffmpegkit;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Log lines come from the child's stderr and statistics from its -progress text on stdout, read on
 * two threads, whereas the real session gets both through native callbacks from ffmpeg running
 * inside the app.
 */
public class FFmpegSession {
    /** The number that leads a progress value such as "65.7kbits/s", "139x" or "1.37e+03x". */
    private static final Pattern NUMBER = Pattern.compile("-?[0-9.]+(e[-+]?[0-9]+)?");

    private final String[] arguments;
    private final FFmpegSessionCompleteCallback completeCallback;
    private final LogCallback logCallback;
    private final StatisticsCallback statisticsCallback;
    private final StringBuffer logs = new StringBuffer();
    private volatile SessionState state = SessionState.CREATED;
    private volatile ReturnCode returnCode;
    private volatile String failStackTrace;
    private volatile Process process;
    private volatile boolean cancelled;

    FFmpegSession(String[] arguments, FFmpegSessionCompleteCallback completeCallback, LogCallback logCallback,
                  StatisticsCallback statisticsCallback) {
        this.arguments = arguments;
        this.completeCallback = completeCallback;
        this.logCallback = logCallback;
        this.statisticsCallback = statisticsCallback;
    }

    public SessionState getState() {
        return state;
    }

    /** Set once the process has exited; null while running or when it could not run. */
    public ReturnCode getReturnCode() {
        return returnCode;
    }

    /**
     * Returns at once whatever stderr has given so far, whereas the real session first waits, up
     * to a timeout, for log messages still being delivered.
     */
    public String getAllLogsAsString() {
        return logs.toString();
    }

    public String getFailStackTrace() {
        return failStackTrace;
    }

    /** Runs ffmpeg on the calling thread: stderr lines go to the log, -progress blocks on stdout to the statistics. */
    void run() {
        List<String> command = new ArrayList<>(Arrays.asList("/usr/bin/ffmpeg", "-hide_banner", "-nostdin", "-nostats",
                "-progress", "pipe:1"));
        for (String argument : arguments) {
            if (FFmpegKitConfig.safOutputs.contains(argument)) {
                command.add("-y");
            }
        }
        command.addAll(Arrays.asList(arguments));
        state = SessionState.RUNNING;
        try {
            Process p = new ProcessBuilder(command).start();
            process = p;
            if (cancelled) {
                p.destroy();
            }
            Thread progress = new Thread(() -> readProgress(p.getInputStream()), "ffmpegkit-statistics");
            progress.start();
            BufferedReader stderr = new BufferedReader(new InputStreamReader(p.getErrorStream()));
            try {
                for (String line; (line = stderr.readLine()) != null; ) {
                    logs.append(line).append('\n');
                    if (logCallback != null) {
                        logCallback.apply(new Log(line + "\n"));
                    }
                }
            } catch (IOException e) {
                if (!cancelled) {
                    throw e;
                }
                // Process.destroy() closed the pipes
            }
            progress.join();
            int exitCode = p.waitFor();
            returnCode = new ReturnCode(cancelled ? ReturnCode.CANCEL : exitCode);
            state = SessionState.COMPLETED;
        } catch (IOException | InterruptedException e) {
            StringWriter trace = new StringWriter();
            e.printStackTrace(new PrintWriter(trace));
            failStackTrace = trace.toString();
            state = SessionState.FAILED;
        }
        FFmpegKit.running.remove(this);
        if (completeCallback != null) {
            completeCallback.apply(this);
        }
    }

    void cancel() {
        cancelled = true;
        Process p = process;
        if (p != null) {
            p.destroy();
        }
    }

    /** Each block of key=value lines ends with "progress=continue" or "progress=end". */
    private void readProgress(InputStream in) {
        Map<String, String> block = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in))) {
            for (String line; (line = reader.readLine()) != null; ) {
                int eq = line.indexOf('=');
                if (eq < 0) {
                    continue;
                }
                String key = line.substring(0, eq).trim();
                block.put(key, line.substring(eq + 1).trim());
                if (key.equals("progress") && statisticsCallback != null) {
                    // Only time (out_time_us over 1000, so in ms), size, bitrate and speed come
                    // from the block, whereas the real library's statistics also carry frame
                    // number, fps and quality.
                    statisticsCallback.apply(new Statistics(number(block.get("out_time_us")) / 1000,
                            (long) number(block.get("total_size")), number(block.get("bitrate")), number(block.get("speed"))));
                }
            }
        } catch (IOException e) {
            // the process ended and closed the pipe
        }
    }

    private static double number(String value) {
        Matcher m = NUMBER.matcher(value == null ? "" : value);
        return m.lookingAt() ? Double.parseDouble(m.group()) : 0;
    }
}
