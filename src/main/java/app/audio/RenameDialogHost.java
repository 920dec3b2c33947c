package app.audio;

import com.example.newvideoediter.Activity.MergeActivity;

/** The screen whose output name the rename dialog sets. */
public final class RenameDialogHost {
    public final MergeActivity activity;

    /**
     * Holds only the screen; the rename dialog reaches MergeActivity through it.
     */
    public RenameDialogHost(MergeActivity activity) {
        this.activity = activity;
    }
}
