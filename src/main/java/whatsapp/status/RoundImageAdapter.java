/*
 * Fills a list of round thumbnails from a media list: each row loads the item's uri as a
 * center-cropped bitmap into a CircleImageView, hides the download marker, and sends taps to
 * RoundImageClickListener with the row position and tag 5.
 */
package whatsapp.status;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import listeners.RoundImageClickListener;
import model.MediaItem;
import mp3videoconverter.videotomp3.mp3converter.R;

public final class RoundImageAdapter extends RecyclerView.Adapter {
   
    public final ArrayList<MediaItem> items;
    public final Context context;

    public RoundImageAdapter(Context context, ArrayList<MediaItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because size() is called on it directly.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    	ImageHolder imageHolder = (ImageHolder) holder;
    	final String source = this.items.get(position).filePath;
    	String.valueOf(this.items.get(position).uri);
    	// asBitmap makes Glide decode a single still bitmap, so an animated source shows one frame
    	// in the circle.
    	Glide.with(this.context).asBitmap().load(this.items.get(position).uri).centerCrop().into(imageHolder.roundImage);
    	// The download marker is hidden on every bind, so no row in this list ever shows it.
    	imageHolder.downloadIcon.setVisibility(View.GONE);
    	
    	RoundImageClickListener clickListener = new RoundImageClickListener(this, position, 5);
        imageHolder.roundImage.setOnClickListener(clickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // The row is inflated with the adapter's own context, and the parent is passed only so its
        // layout params apply; the holder's fields are filled here so binding never finds them
        // null.
        v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_whatsapp_round_images, parent, false);
        ImageHolder imageHolder = new ImageHolder(v);
        imageHolder.roundImage =  v.findViewById(R.id.img_round);
        imageHolder.downloadIcon = v.findViewById(R.id.img_download);
        return imageHolder;
    }

}
