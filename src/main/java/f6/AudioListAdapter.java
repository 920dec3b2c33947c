/*
 * Shows the converter's picked files in a RecyclerView and hands preview playback to one RowPlayer
 * that all rows share. Binding gives the row whose position equals the player's playingPosition a
 * pause icon and every other row a play icon. A tap passes the row's current position and URI to
 * RowPlayer.toggle. The owning screen calls stopPlayer to end the preview.
 */
package f6;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import adapter.RowPlayer;
import models.AudioItem;

import mp3videoconverter.videotomp3.mp3converter.R;
import util.AppUtils;

/**
 * The converter's list of picked files: name and length of each, and a play button that previews
 * one file at a time.
 */
public final class AudioListAdapter extends RecyclerView.Adapter<AudioListAdapter.Holder> {
    public final Activity activity;
    /**
     * Each element is cast to AudioItem on every bind and tap. The adapter keeps the owner's list
     * itself, so the owner must call a notify method after changing it.
     */
    public final ArrayList items;
    public final RowPlayer rowPlayer = new RowPlayer(this);

    public AudioListAdapter(Activity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView duration;
        public final ImageView play;

        public Holder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_audio_name);
            duration = view.findViewById(R.id.tv_audio_duration);
            play = view.findViewById(R.id.img_play);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.row_audio, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AudioItem item = (AudioItem) items.get(position);
        holder.name.setText(item.title);
        holder.duration.setText(AppUtils.formatTime(item.duration));
        holder.play.setImageResource(position == rowPlayer.playingPosition ? R.drawable.ic_new_pause : R.drawable.ic_new_play);
        holder.play.setOnClickListener(v -> {
            // The position is read at tap time rather than captured at bind time, so the tap still
            // reaches the right item after rows have moved.
            int clicked = holder.getAdapterPosition();
            rowPlayer.toggle(activity, Uri.parse(((AudioItem) items.get(clicked)).uri), clicked);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /** Ends the preview, if one plays. */
    public void stopPlayer() {
        rowPlayer.stop();
    }
}
