package app.listener;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;

import com.example.newvideoediter.Activity.AudioCutterActivity;

/**
 * "Yes" on the cutter's error prompt: errors are reported from now on, starting with this one
 * (to the log; the app has no error server), and the screen closes.
 */
public final class ServerYesClickListener implements DialogInterface.OnClickListener {
    public final AudioCutterActivity activity;
    public final SharedPreferences.Editor editor;
    public final String errorName;
    public final Exception exception;

    public ServerYesClickListener(AudioCutterActivity activity, SharedPreferences.Editor editor, String errorName, Exception exception) {
        this.activity = activity;
        this.editor = editor;
        this.errorName = errorName;
        this.exception = exception;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // commit() writes synchronously, so the setting is stored before the screen finishes.
        editor.putInt("err_server_allowed", 2);
        editor.commit();
        // The error is logged once with its stack trace under the given name.
        Log.e("AudioCutter", errorName, exception);
        activity.finish();
    }
}
