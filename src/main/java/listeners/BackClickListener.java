package listeners;

import android.view.View;

import com.example.newvideoediter.Activity.FinishAudioActivity;

/** Back to My creations, as the back key does. */
public final class BackClickListener implements View.OnClickListener {
    public final FinishAudioActivity activity;

    public BackClickListener(FinishAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Goes through onBackPressed so the button and the back key share one path.
        activity.onBackPressed();
    }
}
