/*
 * Doubles the error-count threshold stored under err_server_check, then closes the cutter.
 */
package app.audio;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.example.newvideoediter.Activity.AudioCutterActivity;

/**
 * "Later" on the cutter's error prompt: the prompt comes back only after twice as many errors.
 */
public final class LaterClickListener implements DialogInterface.OnClickListener {
    public final AudioCutterActivity activity;
    public final SharedPreferences.Editor editor;
    public final int serverCheck;

    public LaterClickListener(AudioCutterActivity activity, SharedPreferences.Editor editor, int serverCheck) {
        this.activity = activity;
        this.editor = editor;
        this.serverCheck = serverCheck;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // For example, a serverCheck of 4 stores 8. commit writes synchronously, so the value is
        // saved before finish closes the screen.
        editor.putInt("err_server_check", serverCheck * 2);
        editor.commit();
        activity.finish();
    }
}
