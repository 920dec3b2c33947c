package listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.example.newvideoediter.Activity.FinishAudioActivity;
import com.example.newvideoediter.Activity.MainActivity;

import mp3videoconverter.videotomp3.mp3converter.R;

/** Done: the file stays where it was saved, and the app goes back to its main screen. */
public final class SaveClickListener implements View.OnClickListener {
    public final FinishAudioActivity activity;

    public SaveClickListener(FinishAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Nothing is written here; the file is already saved, so this only leaves the screen.
        Toast.makeText(activity, R.string.result_saved, Toast.LENGTH_SHORT).show();
        // Paused before the main screen opens so playback stops with this screen.
        activity.pausePlayback();
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
