package callbacks;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.audio2.VideoListFragment;

/**
 * The result of a screen started for a result; id 13 is VideoListFragment's (a video played or
 * shared from the list): the list is read again.
 */
public final class ResultCallback implements ActivityResultCallback<ActivityResult> {
    public final Object target;
    public final int id;

    public ResultCallback(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    /**
     * target is cast to VideoListFragment whatever the id, so only id 13 may build this; the
     * result code is not checked.
     */
    @Override
    public void onActivityResult(ActivityResult result) {
        ((VideoListFragment) target).loadVideos();
    }
}
