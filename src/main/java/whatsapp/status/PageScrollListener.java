package whatsapp.status;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.newvideoediter.WhtsappSaver.WhtsappVideoPlayerActivity;

/**
 * Scroll listener of several screens; what it does depends on {@link #id}: 1 follows the page
 * that the status player snapped to.
 */
public final class PageScrollListener extends RecyclerView.OnScrollListener {
    public final Object target;
    public final int id;

    public PageScrollListener(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only when scrolling settles, so the player updates once per swipe and not on every
        // frame.
        if (id == 1 && newState == RecyclerView.SCROLL_STATE_IDLE) {
            int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            // NO_POSITION when no page is fully visible; the player then keeps its old position.
            if (position != RecyclerView.NO_POSITION) {
                WhtsappVideoPlayerActivity player = (WhtsappVideoPlayerActivity) target;
                player.position = position;
                player.updateButtonState();
            }
        }
    }
}
