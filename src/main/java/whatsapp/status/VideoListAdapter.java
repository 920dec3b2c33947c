/*
 * Binds each MediaItem of the held list to a grid cell. The item's uri is loaded as a
 * center-cropped thumbnail through Glide, and the share button shows only for items whose
 * downloaded flag is set. Each cell switches between its normal and selection layouts according to
 * VideoFragment's static actionMode. Selection flags are kept per adapter position in
 * selectedItems. Four click targets in every cell get a MenuClickListener that carries this
 * adapter, the bound position and a code from 0 to 3 that tells the listener which target was hit.
 */
package whatsapp.status;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import fragments.VideoFragment;
import holder.ImageListHolder;
import model.MediaItem;
import mp3videoconverter.videotomp3.mp3converter.R;

/**
 * Grid adapter of the Video and Saved tabs. A cell opens the player, and a saved one can be shared.
 */
public final class VideoListAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Held by reference, not copied, so changes made through this list show once the adapter is
     * notified.
     */
    public final ArrayList<MediaItem> items;
    public final VideoFragment fragment;
    /**
     * Keyed by adapter position rather than by item; a position with no entry reads as false, so a
     * new adapter shows every cell unselected.
     */
    public final SparseBooleanArray selectedItems = new SparseBooleanArray();

    public VideoListAdapter(Context context, ArrayList<MediaItem> items, VideoFragment fragment) {
        this.context = context;
        this.items = items;
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageListHolder cell = (ImageListHolder) holder;
        Glide.with(context).load(items.get(position).uri).apply(new RequestOptions().centerCrop()).into(cell.thumbnail);
        cell.actionIcon.setImageResource(R.drawable.ic_play);
        cell.actionText.setText(R.string.play);
        cell.shareButton.setVisibility(items.get(position).downloaded ? View.VISIBLE : View.GONE);
        // Both layouts read the same static field, so exactly one of the two is visible: normal
        // outside action mode, selection inside it.
        cell.normalLayout.setVisibility(VideoFragment.actionMode != null ? View.GONE : View.VISIBLE);
        cell.selectLayout.setVisibility(VideoFragment.actionMode != null ? View.VISIBLE : View.GONE);
        // The icon reflects the stored flag for this position, so a rebound cell keeps its
        // selected look.
        cell.selectIcon.setImageResource(selectedItems.get(position) ? R.drawable.wa_all_select : R.drawable.ic_select_all);
        // Codes 0 to 3 stand for thumbnail, share, action icon and select layout; the position is
        // captured at bind time, so a cell must be rebound after items move.
        cell.thumbnail.setOnClickListener(new MenuClickListener(this, position, 0));
        cell.shareButton.setOnClickListener(new MenuClickListener(this, position, 1));
        cell.actionIcon.setOnClickListener(new MenuClickListener(this, position, 2));
        cell.selectLayout.setOnClickListener(new MenuClickListener(this, position, 3));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the inflated view to the parent itself.
        return new ImageListHolder((ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.whtasapp_image_list_item, parent, false));
    }
}
