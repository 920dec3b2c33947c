/*
 * Binds a list of AudioItem with title, formatted duration and a check mark, and forwards each row
 * tap, by its current position, to the IndexedCallback. Checks come from selectedPositions, a list
 * of row indexes, so a mark follows the position and not the item. The row layout is the one the
 * folder list uses, and this adapter hides the play control's container.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import models.AudioItem;
import util.AppUtils;
import utils.IndexedCallback;

import mp3videoconverter.videotomp3.mp3converter.R;

/**
 * GetAudioActivity's list of all audio files; a tapped row goes to the callback, and the picked
 * rows (selectedPositions) are marked.
 */
public final class AudioListAdapter extends RecyclerView.Adapter<AudioListAdapter.Holder> {
    public final Context context;
    public final ArrayList items;
    public final ArrayList selectedFiles;
    public final ArrayList selectedPositions;
    public final String type;
    public final IndexedCallback callback;

    public AudioListAdapter(Context context, ArrayList items, ArrayList selectedFiles, ArrayList selectedPositions, String type,
                            IndexedCallback callback) {
        this.context = context;
        this.items = items;
        this.selectedFiles = selectedFiles;
        this.selectedPositions = selectedPositions;
        this.type = type;
        this.callback = callback;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView duration;
        public final ImageView check;

        public Holder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_audio_name);
            duration = view.findViewById(R.id.tv_audio_duration);
            check = view.findViewById(R.id.img_check);
            ((View) view.findViewById(R.id.img_play).getParent()).setVisibility(View.GONE);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.row_audio, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AudioItem item = (AudioItem) items.get(position);
        holder.name.setText(item.title);
        holder.duration.setText(AppUtils.formatTime(item.duration));
        // contains boxes the int to an Integer, so the list must hold Integer positions; with [0,
        // 4], only rows 0 and 4 show the check.
        holder.check.setVisibility(selectedPositions.contains(position) ? View.VISIBLE : View.INVISIBLE);
        // This adapter never changes selectedPositions itself, so the marks change only when the
        // caller updates that list and the rows are bound again.
        holder.itemView.setOnClickListener(v -> callback.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
