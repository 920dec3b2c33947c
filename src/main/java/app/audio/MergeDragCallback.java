package app.audio;

import com.example.newvideoediter.Activity.MergeActivity;

public final class MergeDragCallback extends androidx.recyclerview.widget.c0_2 {
    public final MergeActivity activity;

    public MergeDragCallback(MergeActivity activity){
        this.activity = activity;
        // Sets the inherited field a to -1 after the superclass constructor has run.
        a = -1;
    }
}
