/*
 * Lists the shared AudioConvertActivity.audioList as numbered rows of title and formatted
 * duration. It reads that static list directly for both the count and each row, so the adapter
 * keeps no copy and shows whatever the list holds at the next refresh. Each row's trim button
 * hands the row's current position back to MergeActivity.openTrimSheet.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.newvideoediter.Activity.AudioConvertActivity;
import com.example.newvideoediter.Activity.MergeActivity;

import models.AudioItem;

import mp3videoconverter.videotomp3.mp3converter.R;
import util.AppUtils;

/** The files to merge (AudioConvertActivity.audioList), in merge order; each row opens the trim sheet. */
public final class MergeAdapter extends RecyclerView.Adapter<MergeAdapter.Holder> {
    /**
     * The screen whose trim sheet each row's button opens.
     */
    public final MergeActivity activity;

    public MergeAdapter(MergeActivity activity) {
        this.activity = activity;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final TextView durationText;
        public final TextView trimButton;

        public Holder(View view) {
            super(view);
            nameText = view.findViewById(R.id.tv_audio_name);
            durationText = view.findViewById(R.id.tv_audio_duration);
            trimButton = view.findViewById(R.id.img_trim);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_merge_audio, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Elements of the static list are cast to AudioItem; a change to the list shows only after
        // this adapter is notified.
        AudioItem item = (AudioItem) AudioConvertActivity.audioList.get(position);
        // Numbering is one-based, so position 0 shows as "1. " followed by the title.
        holder.nameText.setText((position + 1) + ". " + item.title);
        holder.durationText.setText(AppUtils.formatTime(item.duration));
        // The position is read at click time rather than at bind time, so a row that has shifted
        // since binding opens the trim sheet of the item it now shows.
        holder.trimButton.setOnClickListener(v -> activity.openTrimSheet(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return AudioConvertActivity.audioList.size();
    }
}
