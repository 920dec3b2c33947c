package compat;

import android.app.Activity;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.example.newvideoediter.WhtsappSaver.WhtsappStatusMainActivity;
import com.example.newvideoediter.WhtsappSaver.WhtsappVideoPlayerActivity;

import mp3videoconverter.videotomp3.mp3converter.R;

/**
 * Activity results of several screens; what it does depends on {@link #id}: 15 the status folder
 * picked in the status saver, 16 the user's consent to delete a saved status in the player.
 */
public final class ResultCallback implements ActivityResultCallback<ActivityResult> {
    /**
     * The type of target follows the id: WhtsappStatusMainActivity for 15,
     * WhtsappVideoPlayerActivity for 16. Any other type fails the cast.
     */
    public final Object target;
    public final int id;

    public ResultCallback(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        switch (id) {
            case 15:
                // Handled as the folder picker's request 1.
                ((WhtsappStatusMainActivity) target).onActivityResult(1, result.getResultCode(), result.getData());
                break;
            case 16:
                // A cancelled or refused consent does nothing, and the player stays open.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    WhtsappVideoPlayerActivity player = (WhtsappVideoPlayerActivity) target;
                    Toast.makeText(player, player.getString(R.string.deleteMessage_sucess), Toast.LENGTH_SHORT).show();
                    // Leaves the player with keyName "100", so the lists are refreshed.
                    player.onBackPressed();
                }
                break;
            // Other ids ignore the result.
            default:
                break;
        }
    }
}
