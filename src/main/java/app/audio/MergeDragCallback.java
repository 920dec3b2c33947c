package app.audio;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.example.newvideoediter.Activity.AudioConvertActivity;
import com.example.newvideoediter.Activity.MergeActivity;

import java.util.Collections;

/**
 * Drag to reorder MergeActivity's list (a long press picks a row up): the files merge in the order
 * the rows are left in.
 */
public final class MergeDragCallback extends ItemTouchHelper.Callback {
    public final MergeActivity activity;

    public MergeDragCallback(MergeActivity activity){
        this.activity = activity;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        Collections.swap(AudioConvertActivity.audioList, from.getAdapterPosition(), to.getAdapterPosition());
        activity.adapter.notifyItemMoved(from.getAdapterPosition(), to.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    /** On drop the rows are rebound (UiTask case 23) once the list has settled. */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        recyclerView.post(new UiTask(this, 23));
    }
}
