/*
 * Handles the six buttons of AudioCutterDialog, chosen by mode. Modes 0 and 1 move the start
 * handle down or up, 2 and 3 move the end handle down or up, 4 cuts the selected span with FFmpeg,
 * and any other mode toggles play and pause. Each handle step is 0.01 of the length. After a step
 * the player seeks to the moved handle, and updateTimeLabels plus StringUtils.showTime refresh the
 * labels. The listener reads and writes the dialog's public fields directly, so mediaPlayer must
 * exist before any trim button is pressed.
 */
package app.dialog;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.audio.PaidEventAdapterTwo;

import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.example.newvideoediter.MyApplication.MyApplication;

import app.ffmpeg.CommandExecutor;

import java.io.IOException;

import mp3videoconverter.videotomp3.mp3converter.R;
import util.StringUtils;

public final class CutterClickListener implements View.OnClickListener {
    public final int mode;
    public final AudioCutterDialog owner;

    public CutterClickListener(AudioCutterDialog audioCutterDialog, int mode) {
        this.mode = mode;
        this.owner = audioCutterDialog;
    }

    @Override
    public final void onClick(View view) {
        AudioCutterDialog audioCutterDialog = this.owner;
        switch (mode) {
            case 0: {
                MyApplication.instance.getClass();
                // Every trim button first pauses playback and shows the play icon, so the seek
                // below moves a stopped player.
                if (audioCutterDialog.mediaPlayer.isPlaying()) {
                    audioCutterDialog.mediaPlayer.pause();
                    audioCutterDialog.playButton.setImageResource(R.drawable.ic_new_play);
                }
                // Labels are recomputed before the comparison, so leftTimeMillis and
                // rightTimeMillis reflect the handles as they are now.
                AudioCutterDialog.updateTimeLabels(audioCutterDialog);
                if (audioCutterDialog.leftTimeMillis <= audioCutterDialog.rightTimeMillis) {
                    // The step runs whenever leftProgress is not negative, whichever way the time
                    // comparison falls. Each press moves the start back by 0.01 of the length.
                    // With duration 10000 ms and the handle at 0.5, the handle goes to 0.49 and
                    // the player seeks to about 4900 ms.
                    if (audioCutterDialog.leftProgress >= 0.0) {
                        audioCutterDialog.timelineView.setMinProgressDiff(audioCutterDialog.minProgressDiff);
                        // The new fraction is stored in the dialog's leftProgress field and sent
                        // to the timeline. The seek reads the handle back from the view, not from
                        // the stored fraction.
                        float progress = audioCutterDialog.leftProgress = (float) (audioCutterDialog.timelineView.getLeftProgress() - 0.01);
                        audioCutterDialog.timelineView.setLeftProgress(progress);
                        audioCutterDialog.mediaPlayer.seekTo((int) (audioCutterDialog.timelineView.getLeftProgress() * audioCutterDialog.duration));
                        AudioCutterDialog.updateTimeLabels(audioCutterDialog);
                        StringUtils.showTime(audioCutterDialog.leftTimeMillis, new StringBuilder(), "", audioCutterDialog.firstTimeText);
                    }
                } else if (audioCutterDialog.leftProgress >= 0.0) {
                    audioCutterDialog.timelineView.setMinProgressDiff(audioCutterDialog.minProgressDiff);
                    float progress = audioCutterDialog.leftProgress = (float) (audioCutterDialog.timelineView.getLeftProgress() - 0.01);
                    audioCutterDialog.timelineView.setLeftProgress(progress);
                    audioCutterDialog.mediaPlayer.seekTo((int) (audioCutterDialog.timelineView.getLeftProgress() * audioCutterDialog.duration));
                    AudioCutterDialog.updateTimeLabels(audioCutterDialog);
                    StringUtils.showTime(audioCutterDialog.leftTimeMillis, new StringBuilder(), "", audioCutterDialog.firstTimeText);
                }
                return;
            }
            case 1: {
                MyApplication.instance.getClass();
                if (audioCutterDialog.mediaPlayer.isPlaying()) {
                    audioCutterDialog.mediaPlayer.pause();
                    audioCutterDialog.playButton.setImageResource(R.drawable.ic_new_play);
                }
                AudioCutterDialog.updateTimeLabels(audioCutterDialog);
                // Runs only while the start time is not past the end time and the stored
                // leftProgress is at most 1. Each press adds 0.01.
                if (audioCutterDialog.leftTimeMillis <= audioCutterDialog.rightTimeMillis && audioCutterDialog.leftProgress <= 1.0f) {
                    float progress = audioCutterDialog.leftProgress = (float) (audioCutterDialog.timelineView.getLeftProgress() + 0.01);
                    audioCutterDialog.timelineView.setLeftProgress(progress);
                    audioCutterDialog.mediaPlayer.seekTo((int) (audioCutterDialog.timelineView.getLeftProgress() * audioCutterDialog.duration));
                    AudioCutterDialog.updateTimeLabels(audioCutterDialog);
                    StringUtils.showTime(audioCutterDialog.leftTimeMillis, new StringBuilder(), "", audioCutterDialog.firstTimeText);
                }
                return;
            }
            case 2: {
                MyApplication.instance.getClass();
                if (audioCutterDialog.mediaPlayer.isPlaying()) {
                    audioCutterDialog.mediaPlayer.pause();
                    audioCutterDialog.playButton.setImageResource(R.drawable.ic_new_play);
                }
                AudioCutterDialog.updateTimeLabels(audioCutterDialog);
                // The end handle moves back by 0.01, and the player is moved to the new end
                // position.
                if (audioCutterDialog.rightTimeMillis >= audioCutterDialog.leftTimeMillis) {
                    float progress = audioCutterDialog.rightProgress = (float) (audioCutterDialog.timelineView.getRightProgress() - 0.01);
                    audioCutterDialog.timelineView.setRightProgress(progress);
                    audioCutterDialog.mediaPlayer.seekTo((int) (audioCutterDialog.timelineView.getRightProgress() * audioCutterDialog.duration));
                    AudioCutterDialog.updateTimeLabels(audioCutterDialog);
                    // This label truncates right fraction times duration with a long cast, while
                    // rightTimeMillis uses ceil, so the two values can differ by 1 ms.
                    StringUtils.showTime((long) (audioCutterDialog.timelineView.getRightProgress() * audioCutterDialog.duration), new StringBuilder(), "", audioCutterDialog.secondTimeText);
                }
                return;
            }
            case 3: {
                MyApplication.instance.getClass();
                if (audioCutterDialog.mediaPlayer.isPlaying()) {
                    audioCutterDialog.mediaPlayer.pause();
                    audioCutterDialog.playButton.setImageResource(R.drawable.ic_new_play);
                }
                AudioCutterDialog.updateTimeLabels(audioCutterDialog);
                // Runs only while the start and end times differ and the stored rightProgress is
                // at most 1.
                if (audioCutterDialog.rightTimeMillis != audioCutterDialog.leftTimeMillis && audioCutterDialog.rightProgress <= 1.0f) {
                    float progress = audioCutterDialog.rightProgress = (float) (audioCutterDialog.timelineView.getRightProgress() + 0.01);
                    audioCutterDialog.timelineView.setRightProgress(progress);
                    audioCutterDialog.mediaPlayer.seekTo((int) (audioCutterDialog.timelineView.getRightProgress() * audioCutterDialog.duration));
                    AudioCutterDialog.updateTimeLabels(audioCutterDialog);
                    StringUtils.showTime((long) (audioCutterDialog.timelineView.getRightProgress() * audioCutterDialog.duration), new StringBuilder(), "", audioCutterDialog.secondTimeText);
                }
                return;
            }
            case 4: {
                MyApplication.instance.getClass();
                Uri uri = Uri.parse(audioCutterDialog.audioPath);
                // Times go from long to double to float. A float keeps whole milliseconds exact
                // only up to 16777216 ms, about 4.7 hours.
                double start = audioCutterDialog.leftTimeMillis;
                double end = audioCutterDialog.rightTimeMillis;
                float startTime = (float) start;
                float endTime = (float) end;
                try {
                    // The source URI becomes an FFmpegKit SAF read parameter. On Q and later,
                    // createOutputPath also sets outputUri, which getFileSize reads.
                    String inputPath = FFmpegKitConfig.getSafParameter(audioCutterDialog.getActivity(), uri, "r");
                    audioCutterDialog.outputPath = audioCutterDialog.createOutputPath();
                    // -ss gives the start and -t gives the length, not the end: left 2500 ms and
                    // right 8000 ms give -t for 5500 ms. -c copy copies the streams without
                    // re-encoding, and -y overwrites an existing output.
                    String[] command = {"-y", "-i", inputPath, "-ss", "" + util.AppUtils.formatFfmpegTime((long) startTime), "-t",
                            "" + util.AppUtils.formatFfmpegTime((long) (endTime - startTime)), "-c", "copy", audioCutterDialog.outputPath};
                    // No log or statistics are shown; PaidEventAdapterTwo kind 2 takes the result.
                    CommandExecutor.execute(command, null, null, new PaidEventAdapterTwo(2, audioCutterDialog, command));
                } catch (Exception e) {
                    Toast.makeText(audioCutterDialog.getActivity(), R.string.saving_failed, Toast.LENGTH_SHORT).show();
                }
                // An exception anywhere above ends the click with no cut, and the user is told.
                return;
            }
            default: {
                MyApplication.instance.getClass();
                // Nothing happens while no player exists.
                MediaPlayer mediaPlayer = audioCutterDialog.mediaPlayer;
                if (mediaPlayer != null) {
                    // Pausing also rewinds to the start handle, so the next play begins at the
                    // start of the cut.
                    if (mediaPlayer.isPlaying()) {
                        audioCutterDialog.playButton.setImageResource(R.drawable.ic_new_play);
                        audioCutterDialog.mediaPlayer.pause();
                        audioCutterDialog.mediaPlayer.seekTo((int) (audioCutterDialog.timelineView.getLeftProgress() * audioCutterDialog.duration));
                    } else {
                        audioCutterDialog.playButton.setImageResource(R.drawable.ic_new_pause);
                        try {
                            if (false) {
                                throw (IOException) null;
                            }
                            // preparePlayer builds a fresh player and starts it from the
                            // beginning. The seek then moves it to the start handle.
                            audioCutterDialog.preparePlayer();
                            audioCutterDialog.mediaPlayer.seekTo((int) (audioCutterDialog.duration * audioCutterDialog.timelineView.getLeftProgress()));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return;
            }
        }
    }
}
