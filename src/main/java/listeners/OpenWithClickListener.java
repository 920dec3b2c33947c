/*
 * Offers the result file to other audio apps through a chooser and grants them read access to its
 * URI. The in-screen playback is paused first, so the two players do not play at once.
 */
package listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.example.newvideoediter.Activity.FinishAudioActivity;

import mp3videoconverter.videotomp3.mp3converter.R;

/** Opens the file in an app the user chooses. */
public final class OpenWithClickListener implements View.OnClickListener {
    public final FinishAudioActivity activity;

    public OpenWithClickListener(FinishAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(FinishAudioActivity.audiouri), "audio/*");
        // Without this grant the chosen app could not read a content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.pausePlayback();
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.result_open_with)));
    }
}
