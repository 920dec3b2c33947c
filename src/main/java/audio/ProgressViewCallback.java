package audio;

import com.example.newvideoediter.Activity.ProgressActivity;

/** Hides the progress screen's bar when the work is over (UiTask case 24). */
public final class ProgressViewCallback {
    /**
     * The screen whose progress bar case 24 hides.
     */
    public final ProgressActivity activity;

    public ProgressViewCallback(ProgressActivity activity) {
        this.activity = activity;
    }
}
