/*
 * Any button of the dialog this is set on finishes the cutter activity; onClick reads neither the
 * button index nor id.
 */
package app.audio;

import android.content.DialogInterface;

import com.example.newvideoediter.Activity.AudioCutterActivity;

/**
 * Id 0: OK on the cutter's result dialog closes the screen.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final AudioCutterActivity activity;
    public final int id;

    public DialogClickListener(AudioCutterActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.finish();
    }
}
