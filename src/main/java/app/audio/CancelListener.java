package app.audio;

import android.content.DialogInterface;

import com.example.newvideoediter.Activity.AudioCutterActivity;

/**
 * Cancelling the cutter's loading dialog stops the load; the loader then closes the screen.
 */
public final class CancelListener implements DialogInterface.OnCancelListener {
    public final AudioCutterActivity activity;

    public CancelListener(AudioCutterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Only the flag changes here; the screen stays open until the loader sees it.
        activity.loadingFlag = false;
    }
}
