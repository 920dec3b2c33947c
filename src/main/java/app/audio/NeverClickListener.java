/*
 * Sets err_server_allowed to 1 in the editor it was given, then closes the cutter, whichever
 * button index or id it holds.
 */
package app.audio;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.example.newvideoediter.Activity.AudioCutterActivity;

/**
 * Id 0: "Never" on the cutter's error prompt: errors are not reported from now on.
 */
public final class NeverClickListener implements DialogInterface.OnClickListener {
    public final int id;
    public final AudioCutterActivity activity;
    public final SharedPreferences.Editor editor;

    public NeverClickListener(int id, AudioCutterActivity activity, SharedPreferences.Editor editor) {
        this.id = id;
        this.activity = activity;
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        editor.putInt("err_server_allowed", 1);
        // commit writes synchronously, so the flag is stored before the activity finishes.
        editor.commit();
        activity.finish();
    }
}
