/*
 * Starts FFmpegKit sessions asynchronously and ties them to the media store. createOutput makes
 * the output row; runToResult runs a command behind a blocking progress dialog and then either
 * opens the result or deletes the row it was given. The session callbacks arrive off the main
 * thread, so whatever touches views or starts activities is pushed through runOnUiThread. The two
 * folder names are used by both storage branches of createOutput.
 */
package app.ffmpeg;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback;
import com.arthenica.ffmpegkit.LogCallback;
import com.arthenica.ffmpegkit.ReturnCode;
import com.arthenica.ffmpegkit.StatisticsCallback;
import com.example.newvideoediter.Activity.FinishAudioActivity;

import java.io.File;

import mp3videoconverter.videotomp3.mp3converter.R;

/** Runs ffmpeg commands in the background; the callbacks come in log, statistics, complete order. */
public final class CommandExecutor {
    public static final String AUDIO_FOLDER = "Audio Video Converter & Cutter Audio";
    public static final String VIDEO_FOLDER = "Audio Video Converter & Cutter Video";

    /**
     * FFmpegKit takes the complete callback before the log and statistics ones, so this wrapper
     * reorders them. It returns the session at once, before the command has run.
     */
    public static FFmpegSession execute(String[] command, LogCallback logCallback, StatisticsCallback statisticsCallback,
                                        FFmpegSessionCompleteCallback completeCallback) {
        return FFmpegKit.executeWithArgumentsAsync(command, completeCallback, logCallback, statisticsCallback);
    }

    /**
     * Registers a new file in the app's audio folder (Music) or video folder (Movies) and returns
     * its content Uri; before Q the row names the file by its path.
     */
    public static Uri createOutput(Context context, String displayName, boolean audio) {
        String directory = audio ? Environment.DIRECTORY_MUSIC : Environment.DIRECTORY_MOVIES;
        String folder = audio ? AUDIO_FOLDER : VIDEO_FOLDER;
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, audio ? "audio/mpeg" : "video/mp4");
        // From Q the media store places the file itself from RELATIVE_PATH, so no folder is made
        // here. Earlier versions need the folder on disk and an absolute path in the DATA column,
        // such as storage root/Music/Audio Video Converter & Cutter Audio/name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, directory + File.separator + folder);
        } else {
            File dir = new File(Environment.getExternalStorageDirectory() + File.separator + directory + File.separator + folder);
            dir.mkdirs();
            values.put(MediaStore.MediaColumns.DATA, new File(dir, displayName).getPath());
        }
        // Audio rows go to the audio collection and video rows to the video one, matching the
        // folder and MIME type chosen above.
        Uri collection = audio ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        return context.getContentResolver().insert(collection, values);
    }

    /**
     * Runs command behind a progress dialog (the percent of durationMs written so far). When it
     * succeeds the result opens in FinishAudioActivity; when it fails the output row is removed.
     */
    public static void runToResult(Activity activity, String[] command, long durationMs, Uri outputUri, int isAudio) {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.saving_wait));
        // The dialog cannot be cancelled; it stays until the complete callback dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.show();
        // Progress is elapsed output time over durationMs as a percent, capped at 100; 4500 over
        // 9000 ms gives 50. Math.max keeps a durationMs of 0 from dividing by zero, and the cap
        // then holds the bar at 100.
        execute(command, null,
                statistics -> activity.runOnUiThread(() -> progressDialog.setProgress((int) Math.min(100, statistics.getTime() * 100 / Math.max(1, durationMs)))),
                session -> activity.runOnUiThread(() -> {
                    progressDialog.dismiss();
                    if (ReturnCode.isSuccess(session.getReturnCode())) {
                        activity.startActivity(new Intent(activity, FinishAudioActivity.class)
                                .putExtra("newVideo", outputUri.toString()).putExtra("IsAudio", isAudio));
                        activity.finish();
                    } else {
                        // A failed run deletes the output row, so no entry is left for a file that
                        // was not written.
                        activity.getContentResolver().delete(outputUri, null, null);
                        Toast.makeText(activity, R.string.saving_failed, Toast.LENGTH_SHORT).show();
                    }
                }));
    }
}
