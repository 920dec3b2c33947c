/*
 * Shows one row per folder with the last path segment of the entry in folderNames and the size of
 * the matching list in folderFiles. Both lists are read at the same position, so they must keep
 * the same order. A tap forwards the holder's current adapter position to the RowClickListener.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import mp3videoconverter.videotomp3.mp3converter.R;

/**
 * GetAudioActivity's folders that hold audio: name and number of files; a tapped folder goes to
 * the listener.
 */
public final class AudioFolderAdapter extends RecyclerView.Adapter<AudioFolderAdapter.Holder> {
    public final Context context;
    public final ArrayList folderNames;
    public final ArrayList folderFiles;
    public final f6.RowClickListener listener;

    public AudioFolderAdapter(Context context, ArrayList folderNames, ArrayList folderFiles, f6.RowClickListener listener) {
        this.context = context;
        this.folderNames = folderNames;
        this.folderFiles = folderFiles;
        this.listener = listener;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView count;

        public Holder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_folder_name);
            count = view.findViewById(R.id.tv_folder_count);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.row_video_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // getName keeps only the last segment, so /storage/emulated/0/Music gives Music.
        holder.name.setText(new File((String) folderNames.get(position)).getName());
        // The count is the size of that folder's file list, so a folder with 12 files shows 12.
        holder.count.setText(String.valueOf(((ArrayList) folderFiles.get(position)).size()));
        holder.itemView.setOnClickListener(v -> listener.onRowClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // The row count follows folderNames, so folderFiles needs at least as many entries or
        // binding a row fails.
        return folderNames.size();
    }
}
