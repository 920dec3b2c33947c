/*
 * Handles the converter screen's buttons and its two choice lists in one class keyed on id,
 * reading and writing the activity's playback, trim, selection and output fields directly. Handle
 * clicks move the timeline and then refresh the trim times; a start handle move also seeks the
 * video there. Saving pauses playback and builds an ffmpeg command from the current trim span and
 * bitrate. It then hands that command, with the source and output, to a service instead of running
 * it here.
 */
package audio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.example.newvideoediter.Activity.VideoToAudioActivity;
import com.example.newvideoediter.Services.BackgroundNotificationService;

import java.util.ArrayList;

import option.FormatOption;
import util.AppUtils;

/**
 * The buttons of VideoToAudioActivity; what a click does depends on {@link #id}: 0 play/pause,
 * 1 back, 2 save, 3/4 start handle -/+, 5/6 end handle -/+, 7 format list, 8 quality list. For 7
 * and 8 the same object also takes the choice made in the list.
 */
public final class ViewClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    /** One step of a trim handle, as a fraction of the video. */
    public static final float STEP = 0.01f;

    public final VideoToAudioActivity activity;
    public final int id;

    public ViewClickListener(VideoToAudioActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 0:
                // The play overlay is shown only while paused, so it flips opposite to the video
                // state.
                if (activity.videoView.isPlaying()) {
                    activity.videoView.pause();
                    activity.img_playBtn.setVisibility(View.VISIBLE);
                } else {
                    activity.videoView.start();
                    activity.img_playBtn.setVisibility(View.INVISIBLE);
                }
                break;
            case 1:
                activity.onBackPressed();
                break;
            case 2:
                save();
                break;
            case 3:
                // Each tap moves the handle by STEP, so a start at 0.30 becomes 0.29, and the
                // video then seeks to the new start.
                activity.timelineView.setLeftProgress(activity.timelineView.getLeftProgress() - STEP);
                seekToStart();
                break;
            case 4:
                activity.timelineView.setLeftProgress(activity.timelineView.getLeftProgress() + STEP);
                seekToStart();
                break;
            case 5:
                // End handle moves only refresh the trim times; the playback position stays where
                // it is.
                activity.timelineView.setRightProgress(activity.timelineView.getRightProgress() - STEP);
                activity.updateTrimTime();
                break;
            case 6:
                activity.timelineView.setRightProgress(activity.timelineView.getRightProgress() + STEP);
                activity.updateTrimTime();
                break;
            case 7:
                showList(activity.formatOptions, activity.selectedFormatIndex);
                break;
            // Any id other than 0 to 7, not only 8, opens the quality list.
            default:
                showList(activity.qualityOptions, activity.selectedQualityIndex);
                break;
        }
    }

    /** A choice in the format (7) or quality (8) list. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (id == 7) {
            FormatOption option = (FormatOption) activity.formatOptions.get(which);
            activity.selectedFormatIndex = which;
            // The format key is the label lowercased, so a label such as MP3 gives mp3.
            activity.outputFormat = option.label.toLowerCase();
            activity.tv_formate_list.setText(option.label);
        } else {
            FormatOption option = (FormatOption) activity.qualityOptions.get(which);
            activity.selectedQualityIndex = which;
            // The quality label doubles as the bitrate, so it must be a bare number. save appends
            // k, giving -b:a 192k for a label of 192.
            activity.audioQuality = option.label;
            activity.audioBitrate = option.label;
            activity.tv_qulity_list.setText(option.label);
        }
        // A single-choice list stays open after a tap, so the choice closes it here.
        dialog.dismiss();
    }

    public void showList(ArrayList options, int selected) {
        String[] labels = new String[options.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = ((FormatOption) options.get(i)).label;
        }
        // The current index is pre-checked, and this object is the list's listener, so
        // onClick(dialog, which) receives the tapped index.
        new AlertDialog.Builder(activity).setSingleChoiceItems(labels, selected, this).show();
    }

    public void seekToStart() {
        activity.updateTrimTime();
        activity.videoView.seekTo((int) activity.startTime);
    }

    /**
     * Registers the output in the music folder and hands the ffmpeg command that writes the audio
     * of the trimmed span to BackgroundNotificationService, which shows the progress.
     */
    public void save() {
        if (activity.videoView.isPlaying()) {
            activity.videoView.pause();
            activity.img_playBtn.setVisibility(View.VISIBLE);
        }
        activity.updateTrimTime();
        activity.outputPath = activity.prepareOutputPath(activity);
        String input = FFmpegKitConfig.getSafParameter(activity, activity.sourceUri, "r");
        // With -ss after -i, ffmpeg decodes and discards audio up to the start. -t is the span
        // length, so a start of 5 and an end of 20 give 15, both passed through
        // AppUtils.formatFfmpegTime. -vn drops the video stream.
        String[] command = {"-y", "-i", input, "-ss", AppUtils.formatFfmpegTime(activity.startTime), "-t", AppUtils.formatFfmpegTime(activity.endTime - activity.startTime),
                "-vn", "-b:a", activity.audioBitrate + "k", activity.outputPath};
        Intent intent = new Intent(activity, BackgroundNotificationService.class);
        intent.putExtra("command", command);
        // The span length goes in the same unit as startTime and endTime, cut to an int.
        intent.putExtra("videoLength", (int) (activity.endTime - activity.startTime));
        intent.putExtra("outputPath", activity.outputPath);
        intent.putExtra("IsAudio", 1);
        intent.putExtra("oldvideo", activity.sourceUri.toString());
        intent.putExtra("newvideo", String.valueOf(activity.outputUri));
        activity.startService(intent);
    }
}
