/*
 * One listener class runs every control of the audio cutter screen, and the id given at
 * construction picks the action. The same instance also serves as the item listener of the quality
 * and format lists and as the seek bar listener of the volume and fade panels. All state lives on
 * the AudioCutterActivity: marker positions in waveform pixels, the static volumePercent and
 * selectedBitrate, the fade seconds and the output format. Opening a panel (4 or 5) creates new
 * instances with ids 15 to 18 for its done and close buttons.
 */
package app.audio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.ReturnCode;
import com.example.newvideoediter.Activity.AudioCutterActivity;
import com.example.newvideoediter.VoluemView.GradientVolumeView;

import app.model.FormatOption;

import mp3videoconverter.videotomp3.mp3converter.R;

/**
 * The cutter's buttons. 12/13 move the start marker back/on and 14/0 the end marker, one second a
 * click, never past the other marker or the waveform's ends; 1/2 zoom in/out; 3 saves the selection;
 * 4/5 open the volume and fade panels (and follow their seek bars), 15/17 apply them, 16/18 close
 * them; 6/7 pick the quality and the format from a list; 8 is back; 10 plays the selection; 11 goes
 * back 5 s while playing, else to the start marker.
 */
public final class ButtonClickListener implements View.OnClickListener, DialogInterface.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Case 6 builds the list labels from this array and onClick(DialogInterface) indexes it with
     * the picked row, so the labels and the stored bitrate always match.
     */
    public static final String[] BITRATES = {"64", "128", "192", "256", "320"};
    public final AudioCutterActivity activity;
    public final int id;

    public ButtonClickListener(AudioCutterActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        AudioCutterActivity cutter = activity;
        switch (id) {
            case 0:
            case 12:
            case 13:
            case 14:
                // Nothing moves until the waveform reports isLoaded, because the one-second step
                // is converted through the waveform view.
                if (!cutter.waveformView.isLoaded) {
                    return;
                }
                // This is one second in waveform pixels. For example, with a step of 40, a start
                // of 100 and an end of 120, id 13 gives min(140, 120) = 120, so the start stops on
                // the end marker.
                int step = cutter.waveformView.secondsToPixels(1.0d);
                if (id == 12) {
                    // Moving away from the other marker is bounded by clampPosition, and moving
                    // toward it is bounded by that marker, so start never passes end.
                    cutter.startMarkerPos = cutter.clampPosition(cutter.startMarkerPos - step);
                } else if (id == 13) {
                    cutter.startMarkerPos = Math.min(cutter.startMarkerPos + step, cutter.endMarkerPos);
                } else if (id == 14) {
                    cutter.endMarkerPos = Math.max(cutter.endMarkerPos - step, cutter.startMarkerPos);
                } else {
                    cutter.endMarkerPos = cutter.clampPosition(cutter.endMarkerPos + step);
                }
                // Redraws the waveform and markers at their new positions.
                cutter.updateDisplay();
                return;
            case 1:
                cutter.zoomIn();
                return;
            case 2:
                cutter.zoomOut();
                return;
            case 3: {
                // The save is ignored before the waveform loads and while the processing overlay
                // is showing, so a second tap cannot start a second ffmpeg run. The null check
                // covers the first save, before the overlay has been looked up.
                if (!cutter.waveformView.isLoaded || cutter.processingDialog != null && cutter.processingDialog.getVisibility() == View.VISIBLE) {
                    return;
                }
                // Playback is paused before encoding starts.
                if (cutter.isPlaying) {
                    cutter.pausePlayback();
                }
                // buildFFmpegArgs takes whole seconds.
                int start = (int) Math.round(cutter.waveformView.pixelToSeconds(cutter.startMarkerPos));
                // Each marker is rounded to the nearest whole second; for example, 12.6 s becomes
                // 13.
                int end = (int) Math.round(cutter.waveformView.pixelToSeconds(cutter.endMarkerPos));
                String[] args = cutter.buildFFmpegArgs(start, end);
                cutter.processingDialog = cutter.findViewById(R.id.rl_processing);
                // The overlay is shown before the asynchronous run starts. The completion callback
                // runs off the main thread, so onSaveFinished is posted with runOnUiThread,
                // carrying whether the return code was a success.
                cutter.processingDialog.setVisibility(View.VISIBLE);
                FFmpegKit.executeWithArgumentsAsync(args, session -> cutter.runOnUiThread(() -> cutter.onSaveFinished(ReturnCode.isSuccess(session.getReturnCode()))), cutter.logCallback, null);
                return;
            }
            case 4: {
                cutter.volumeDialog = cutter.findViewById(R.id.rl_volume);
                SeekBar volumeBar = cutter.findViewById(R.id.sb_volume);
                // This id-4 instance gets the bar's changes, and onProgressChanged moves the meter
                // with them.
                volumeBar.setOnSeekBarChangeListener(this);
                // The bar and the meter start from the last applied volume, not from an unapplied
                // drag made before a close.
                volumeBar.setProgress(AudioCutterActivity.volumePercent);
                ((GradientVolumeView) cutter.findViewById(R.id.volume_meter)).setVolumepercent(AudioCutterActivity.volumePercent);
                cutter.volumeCloseButton = cutter.findViewById(R.id.img_volume_close);
                // Close (16) only hides the panel; done (15) stores the bar's value first.
                cutter.volumeCloseButton.setOnClickListener(new ButtonClickListener(cutter, 16));
                cutter.volumeDoneButton = cutter.findViewById(R.id.img_volume_done);
                cutter.volumeDoneButton.setOnClickListener(new ButtonClickListener(cutter, 15));
                cutter.volumeDialog.setVisibility(View.VISIBLE);
                return;
            }
            case 5: {
                cutter.fadeDialog = cutter.findViewById(R.id.rl_fade);
                SeekBar fadeInBar = cutter.findViewById(R.id.sb_fade_in);
                SeekBar fadeOutBar = cutter.findViewById(R.id.sb_fade_out);
                fadeInBar.setOnSeekBarChangeListener(this);
                fadeOutBar.setOnSeekBarChangeListener(this);
                fadeInBar.setProgress(cutter.fadeInSeconds);
                fadeOutBar.setProgress(cutter.fadeOutSeconds);
                // These direct calls make both time labels show the stored seconds right away,
                // whether or not setProgress reported a change.
                onProgressChanged(fadeInBar, cutter.fadeInSeconds, false);
                onProgressChanged(fadeOutBar, cutter.fadeOutSeconds, false);
                cutter.fadeCloseButton = cutter.findViewById(R.id.img_fade_close);
                cutter.fadeCloseButton.setOnClickListener(new ButtonClickListener(cutter, 18));
                cutter.fadeDoneButton = cutter.findViewById(R.id.img_fade_done);
                cutter.fadeDoneButton.setOnClickListener(new ButtonClickListener(cutter, 17));
                cutter.fadeDialog.setVisibility(View.VISIBLE);
                return;
            }
            case 6: {
                String[] labels = new String[BITRATES.length];
                for (int i = 0; i < labels.length; i++) {
                    labels[i] = BITRATES[i] + " kbps";
                }
                // The listener is this id-6 instance, so the picked index reaches
                // onClick(DialogInterface).
                new AlertDialog.Builder(cutter).setTitle(R.string.cutter_quality).setItems(labels, this).show();
                return;
            }
            case 7: {
                // The options are rebuilt from formatList each time, so a picked row index is also
                // a formatList index.
                cutter.formatOptions = new String[cutter.formatList.size()];
                for (int i = 0; i < cutter.formatOptions.length; i++) {
                    cutter.formatOptions[i] = ((FormatOption) cutter.formatList.get(i)).label;
                }
                new AlertDialog.Builder(cutter).setTitle(R.string.cutter_format).setItems(cutter.formatOptions, this).show();
                return;
            }
            case 8:
                cutter.onBackPressed();
                return;
            case 10:
                // Playback starts from the start marker's pixel position.
                cutter.playFromPosition(cutter.startMarkerPos);
                return;
            case 11:
                if (cutter.isPlaying) {
                    // The player position plus playbackOffsetMs gives the time in the whole file.
                    // The jump goes back 5000 ms but not before startPositionMs, and the offset is
                    // removed again for seekTo. For example, a position of 8000, an offset of 2000
                    // and a start of 4000 give max(5000, 4000) = 5000, so the seek is to 3000.
                    int position = Math.max(cutter.mediaPlayer.getCurrentPosition() + cutter.playbackOffsetMs - 5000, cutter.startPositionMs);
                    cutter.mediaPlayer.seekTo(position - cutter.playbackOffsetMs);
                } else {
                    // When stopped, the start marker takes focus and the focus handler runs as if
                    // it had been selected.
                    cutter.startMarker.requestFocus();
                    cutter.onMarkerFocusChanged(cutter.startMarker);
                }
                return;
            case 15:
                // Only done stores the value; closing with 16 leaves volumePercent unchanged, so
                // the bar resets to it next time.
                AudioCutterActivity.volumePercent = ((SeekBar) cutter.findViewById(R.id.sb_volume)).getProgress();
                cutter.volumeDialog.setVisibility(View.GONE);
                return;
            case 16:
                cutter.volumeDialog.setVisibility(View.GONE);
                return;
            case 17:
                // The fade times are stored only on done. The progress values are whole seconds,
                // taken directly from the bars.
                cutter.fadeInSeconds = ((SeekBar) cutter.findViewById(R.id.sb_fade_in)).getProgress();
                cutter.fadeOutSeconds = ((SeekBar) cutter.findViewById(R.id.sb_fade_out)).getProgress();
                cutter.fadeDialog.setVisibility(View.GONE);
                return;
            case 18:
                cutter.fadeDialog.setVisibility(View.GONE);
                return;
            default:
        }
    }

    /** The picked quality (6) or format (7). */
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Only ids 6 and 7 are registered as list listeners in this class, so any other id here
        // means the format list.
        if (id == 6) {
            AudioCutterActivity.selectedBitrate = BITRATES[which];
            activity.qualityText.setText(BITRATES[which] + " kbps");
        } else {
            FormatOption option = (FormatOption) activity.formatList.get(which);
            // The output format is the label in lower case; for example, "MP3" becomes "mp3".
            activity.outputFormat = option.label.toLowerCase();
            activity.formatText.setText(option.label);
        }
    }

    /** The volume meter (4) or the fade time beside the bar (5) follows the bar. */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Id 4 is set only on the volume bar. Id 5 is set on both fade bars, so the bar's view id
        // picks which label changes.
        if (id == 4) {
            ((GradientVolumeView) activity.findViewById(R.id.volume_meter)).setVolumepercent(progress);
        } else {
            TextView label = activity.findViewById(seekBar.getId() == R.id.sb_fade_in ? R.id.tv_fade_in : R.id.tv_fade_out);
            label.setText(activity.getString(R.string.cutter_fade_seconds, progress));
        }
    }

    /**
     * Only progress changes matter, so touch tracking does nothing.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
