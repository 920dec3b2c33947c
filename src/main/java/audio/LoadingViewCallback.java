package audio;

import com.example.newvideoediter.Activity.GetAudioActivity;

/** Hides the audio picker's loading view once its list is there (UiTask case 21). */
public final class LoadingViewCallback {
    /**
     * Kept only so case 21 can reach this picker's loading view.
     */
    public final GetAudioActivity activity;

    public LoadingViewCallback(GetAudioActivity activity) {
        this.activity = activity;
    }
}
