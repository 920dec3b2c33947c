/*
 * Binds a list of media items to rows that show a center-cropped thumbnail, a save-or-delete
 * action, a share button and a selection marker. Each row's state comes from three places: whether
 * the item's file exists on disk, whether ImageFragment's static actionMode is set, and this
 * adapter's selectedItems flags keyed by position. Every bind attaches fresh listeners that carry
 * the position and a tag, and those listeners reach back into items, context and fragment through
 * this adapter's public fields.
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

import java.io.File;
import java.util.ArrayList;

import mp3videoconverter.videotomp3.mp3converter.R;

import fragments.ImageFragment;
import holder.ImageListHolder;
import listeners.ImageItemClickListener;
import model.MediaItem;

public final class ImageListAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList<MediaItem> items;

    public final ImageFragment fragment;
    /**
     * Selection flags keyed by adapter position; get returns false for any position never put, so
     * rows start unselected.
     */
    public SparseBooleanArray selectedItems;

    public ImageListAdapter(Context context, ArrayList<MediaItem> items, ImageFragment imageFragment) {
        this.context = context;
        this.items = items;
        this.selectedItems = new SparseBooleanArray();
        this.fragment = imageFragment;
    }

	/**
	 * No bounds check here; a position outside the list throws IndexOutOfBoundsException from the
	 * list.
	 */
	public MediaItem getItem(int position) {
       return this.items.get(position);
   }
	@Override
	public int getItemCount() {
        // A null list counts as empty, so RecyclerView shows no rows instead of throwing.
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageListHolder imageListHolder = (ImageListHolder) holder;
        RequestOptions requestOptions = new RequestOptions();
		requestOptions.centerCrop();
        Glide.with(this.context).load(items.get(position).source).apply(requestOptions).into(imageListHolder.thumbnail);
        
        // If a file already exists at filePath, the item counts as saved and the action icon
        // becomes delete; otherwise it shows download, each with its word. The drawable id is also stored as the view
        // tag so the current action can be read back from the view.
        if(new File(items.get(position).filePath).exists()) {
        	imageListHolder.actionIcon.setImageResource(R.drawable.ic_delete);
        	imageListHolder.actionIcon.setTag(Integer.valueOf(R.drawable.ic_delete));
        	imageListHolder.actionText.setText(R.string.del_btn);
        }else {
        	imageListHolder.actionIcon.setImageResource(R.drawable.ic_download);
        	imageListHolder.actionIcon.setTag(Integer.valueOf(R.drawable.ic_download));
        	imageListHolder.actionText.setText(R.string.wa_save);
        }
        
        // While the fragment's action mode is set, every bound row swaps its normal controls for
        // the selection layout; rows bound after the mode ends get the normal layout back.
        if (ImageFragment.actionMode != null) {
            imageListHolder.normalLayout.setVisibility(View.GONE);
            imageListHolder.selectLayout.setVisibility(View.VISIBLE);
        } else {
            imageListHolder.normalLayout.setVisibility(View.VISIBLE);
            imageListHolder.selectLayout.setVisibility(View.GONE);
        }

        // The marker drawable follows the flag for this position, so toggling a flag only shows
        // once the row is bound again.
        if (this.selectedItems.get(position)) {
        	imageListHolder.selectIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.wa_all_select));
        } else {
        	imageListHolder.selectIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_select_all));
        }
        
        // Tags 0, 1 and 2 make ItemClickListener toggle selection, open the player, or share; each
        // listener holds this bind's position, so rows must be rebound after items move or the
        // click acts on the old index.
        ItemClickListener selectListener = new ItemClickListener(this, position, 0);
        imageListHolder.selectLayout.setOnClickListener(selectListener);
        ItemClickListener openListener = new ItemClickListener(this, position, 1);
        imageListHolder.thumbnail.setOnClickListener(openListener);
        ItemClickListener shareListener = new ItemClickListener(this, position, 2);
        imageListHolder.shareButton.setOnClickListener(shareListener);
        // The action icon gets a different listener type, which is also handed the holder, unlike
        // the three listeners above.
        ImageItemClickListener actionListener = new ImageItemClickListener(this, imageListHolder, position,4);
        imageListHolder.actionIcon.setOnClickListener(actionListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated root is cast to ViewGroup, so the row layout's root must be a ViewGroup or
        // this throws ClassCastException.
        return new ImageListHolder((ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.whtasapp_image_list_item, parent, false));
    }

}
