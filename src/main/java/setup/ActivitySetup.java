package setup;

import android.app.Activity;

import com.example.newvideoediter.WhtsappSaver.WhtsappVideoPlayerActivity;

/**
 * Makes the status player's toolbar its action bar, so that it shows the screen's title.
 */
public final class ActivitySetup {

    public ActivitySetup(Activity activity) {
        // The cast throws for any other activity, so only the status player can be set up here.
        WhtsappVideoPlayerActivity player = (WhtsappVideoPlayerActivity) activity;
        player.setSupportActionBar(player.toolbar);
    }
}
