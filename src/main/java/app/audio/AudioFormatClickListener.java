/*
 * Handles taps on AudioConvertActivity's buttons, with one instance per button whose fixed index
 * picks the action. Format taps write the output extension into the activity's extention field and
 * repaint the seven format buttons. The convert tap checks the shared static audioList and the
 * activity's isRunning flag, then either starts conversion and the progress screen or hands over
 * to an interstitial ad. The back and add-audio taps delegate to the activity, and all state lives
 * in the activity, which this listener reads and writes directly.
 */
package app.audio;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import ads.InterstitialManager;
import com.example.newvideoediter.Activity.AudioConvertActivity;
import com.example.newvideoediter.Activity.GetAudioActivity;
import com.example.newvideoediter.Activity.ProgressActivity;
import com.example.newvideoediter.MyApplication.MyApplication;

import mp3videoconverter.videotomp3.mp3converter.R;

public final class AudioFormatClickListener implements View.OnClickListener {

	/**
	 * Chosen at construction and never changed; values 0 to 8 map to the cases below, and any
	 * other value, negative ones included, selects wma.
	 */
	public final int index;
	/**
	 * Activity whose public fields (extention, isRunning, i_index and the format buttons) this
	 * listener reads and writes, so they must be set up before the first tap or the calls on them
	 * throw NullPointerException.
	 */
	public final AudioConvertActivity activity;

	public AudioFormatClickListener(AudioConvertActivity activity, int index) {
		this.index = index;
		this.activity = activity;
	}

    @Override
    public final void onClick(View v) {
        AudioConvertActivity ctx = activity;

        // Each format case sets extention and gives exactly one of the seven buttons
        // boder_layout_new while resetting the other six. A new format button must be reset in
        // every format case, or two buttons will look selected.
        switch (index) {
            case 0: // ac3
                // The stored extension keeps its leading dot, for example ".ac3" rather than
                // "ac3".
                ctx.extention = ".ac3";
                ctx.tv_flac.setBackgroundResource(R.drawable.border_layout);
                ctx.tv_aac.setBackgroundResource(R.drawable.border_layout);
                ctx.tv_ogg.setBackgroundResource(R.drawable.border_layout);
                ctx.tv_mp3.setBackgroundResource(R.drawable.border_layout);
                ctx.tv_wav.setBackgroundResource(R.drawable.border_layout);
                ctx.tv_wma.setBackgroundResource(R.drawable.border_layout);
                ctx.tv_ac3.setBackgroundResource(R.drawable.boder_layout_new);
                break;

            case 1: // convert
                // An empty shared list shows a toast and leaves isRunning untouched, so a tap
                // after audio has been added can still start a conversion.
                if (AudioConvertActivity.audioList.size() != 0) {
                    // isRunning is set before any ad or conversion work, so repeated taps skip
                    // this block for as long as the flag stays true; this listener never sets it
                    // back to false.
                    if (!ctx.isRunning) {
                        ctx.isRunning = true;
                        // Read from the application singleton on every tap; a null manager is
                        // handled the same as an ad that is not ready.
                        InterstitialManager adMgr = MyApplication.instance.interstitialManager;
                        // When no interstitial is loaded or ready, a new load is requested for
                        // later and conversion starts at once from i_index. The progress
                        // screen opens with NEW_TASK and CLEAR_TASK, so back does not return here.
                        if (adMgr == null || !adMgr.isReady()) {
                            MyApplication.instance.loadInterstitial();
                            // i_index is passed as it stands at tap time, and conversion is
                            // requested before the progress screen is started.
                            ctx.convertAudio(ctx.i_index);
                            ctx.startActivity(
                                    new Intent(ctx, ProgressActivity.class).putExtra("AudioCovter", true)
                                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                                    Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else {
                            // The listener is assigned before the ad is shown so the ad's events
                            // reach afterAdListener; conversion is not started in this branch, and
                            // what follows the ad is left to that listener.
                            MyApplication.instance.adEventListener = ctx.afterAdListener;
                            MyApplication.instance.showInterstitial(ctx);
                        }
                    }
                } else {
                    Toast.makeText(ctx, "Please Add Audio", Toast.LENGTH_SHORT).show();
                }
                break;

            case 2: // back
                // Delegates to the activity's own back handling, so the result is the same as
                // pressing the system back key.
                ctx.onBackPressed();
                break;

            case 3: // add audio
                Intent i = new Intent(ctx, GetAudioActivity.class);
                // GetAudioActivity receives three extras: a function label, the id string "7" and
                // a flag marking the request as coming from the audio converter; it is started
                // without asking for a result.
                i.putExtra("function", "Audio Converter");
                i.putExtra("id", "7");
                i.putExtra("IsFromAudioConverter", true);
                ctx.startActivity(i);
                break;

            case 4: // mp3
                // Unlike the ac3 case, the selected button is painted first here; the order of the
                // seven calls does not matter, since each sets one independent background.
                ctx.extention = ".mp3";
                ctx.tv_mp3.setBackgroundResource(R.drawable.boder_layout_new);
                ctx.tv_aac.setBackgroundResource(R.drawable.border_layout);
                ctx.tv_ogg.setBackgroundResource(R.drawable.border_layout);
                ctx.tv_flac.setBackgroundResource(R.drawable.border_layout);
                ctx.tv_wav.setBackgroundResource(R.drawable.border_layout);
                ctx.tv_wma.setBackgroundResource(R.drawable.border_layout);
                ctx.tv_ac3.setBackgroundResource(R.drawable.border_layout);
                break;

            case 5: // aac
                ctx.extention = ".aac";
                ctx.tv_aac.setBackgroundResource(R.drawable.boder_layout_new);
                ctx.tv_mp3.setBackgroundResource(R.drawable.border_layout);
                ctx.tv_ogg.setBackgroundResource(R.drawable.border_layout);
                ctx.tv_flac.setBackgroundResource(R.drawable.border_layout);
                ctx.tv_wav.setBackgroundResource(R.drawable.border_layout);
                ctx.tv_wma.setBackgroundResource(R.drawable.border_layout);
                ctx.tv_ac3.setBackgroundResource(R.drawable.border_layout);
                break;

            case 6: // ogg
                ctx.extention = ".ogg";
                ctx.tv_ogg.setBackgroundResource(R.drawable.boder_layout_new);
                ctx.tv_aac.setBackgroundResource(R.drawable.border_layout);
                ctx.tv_mp3.setBackgroundResource(R.drawable.border_layout);
                ctx.tv_flac.setBackgroundResource(R.drawable.border_layout);
                ctx.tv_wav.setBackgroundResource(R.drawable.border_layout);
                ctx.tv_wma.setBackgroundResource(R.drawable.border_layout);
                ctx.tv_ac3.setBackgroundResource(R.drawable.border_layout);
                break;

            case 7: // flac
                ctx.extention = ".flac";
                ctx.tv_flac.setBackgroundResource(R.drawable.boder_layout_new);
                ctx.tv_aac.setBackgroundResource(R.drawable.border_layout);
                ctx.tv_ogg.setBackgroundResource(R.drawable.border_layout);
                ctx.tv_mp3.setBackgroundResource(R.drawable.border_layout);
                ctx.tv_wav.setBackgroundResource(R.drawable.border_layout);
                ctx.tv_wma.setBackgroundResource(R.drawable.border_layout);
                ctx.tv_ac3.setBackgroundResource(R.drawable.border_layout);
                break;

            case 8: // wav
                ctx.extention = ".wav";
                ctx.tv_flac.setBackgroundResource(R.drawable.border_layout);
                ctx.tv_aac.setBackgroundResource(R.drawable.border_layout);
                ctx.tv_ogg.setBackgroundResource(R.drawable.border_layout);
                ctx.tv_mp3.setBackgroundResource(R.drawable.border_layout);
                ctx.tv_wav.setBackgroundResource(R.drawable.boder_layout_new);
                ctx.tv_wma.setBackgroundResource(R.drawable.border_layout);
                ctx.tv_ac3.setBackgroundResource(R.drawable.border_layout);
                break;

            // Reached for index 9 and any other value outside 0 to 8, so a wrongly numbered button
            // still switches the format to wma rather than doing nothing.
            default: // wma
                ctx.extention = ".wma";
                ctx.tv_flac.setBackgroundResource(R.drawable.border_layout);
                ctx.tv_ogg.setBackgroundResource(R.drawable.border_layout);
                ctx.tv_aac.setBackgroundResource(R.drawable.border_layout);
                ctx.tv_mp3.setBackgroundResource(R.drawable.border_layout);
                ctx.tv_wav.setBackgroundResource(R.drawable.border_layout);
                ctx.tv_wma.setBackgroundResource(R.drawable.boder_layout_new);
                ctx.tv_ac3.setBackgroundResource(R.drawable.border_layout);
                break;
        }
	}
}
