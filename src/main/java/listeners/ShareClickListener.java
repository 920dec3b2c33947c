/*
 * Builds a send intent for the finished audio from the activity's static audiouri and wraps it in
 * a chooser, so the user picks the app that receives it.
 */
package listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.example.newvideoediter.Activity.FinishAudioActivity;

import mp3videoconverter.videotomp3.mp3converter.R;

/** Shares the file through an app the user chooses. */
public final class ShareClickListener implements View.OnClickListener {
    public final FinishAudioActivity activity;

    public ShareClickListener(FinishAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("audio/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(FinishAudioActivity.audiouri));
        // The read grant lets whichever app is chosen open the content URI in the stream extra,
        // which it could not read with its own permissions.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.result_share_with)));
    }
}
