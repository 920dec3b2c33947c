/*
 * Holds the views of one status grid cell, looked up once when the holder is made so binding does
 * not search the tree again. A cell has a normal layout and a selection layout with its own icon,
 * plus an action icon with its text and a share button.
 */
package holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import mp3videoconverter.videotomp3.mp3converter.R;

/**
 * A cell of the status grids (whtasapp_image_list_item).
 */
public final class ImageListHolder extends RecyclerView.ViewHolder {
    public final ImageView thumbnail;
    public final ImageView actionIcon;
    public final TextView actionText;
    public final View normalLayout;
    public final View selectLayout;
    public final ImageView selectIcon;
    public final View shareButton;

    /**
     * Takes the inflated cell root as a ViewGroup.
     */
    public ImageListHolder(ViewGroup view) {
        super(view);
        thumbnail = view.findViewById(R.id.img_thumbnail);
        actionIcon = view.findViewById(R.id.img_action);
        actionText = view.findViewById(R.id.tv_action);
        normalLayout = view.findViewById(R.id.ll_normal);
        selectLayout = view.findViewById(R.id.ll_select);
        selectIcon = view.findViewById(R.id.img_select);
        shareButton = view.findViewById(R.id.img_share);
    }
}
