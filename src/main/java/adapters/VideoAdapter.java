/*
 * Builds its folder list once, in the constructor, by walking every external video in MediaStore
 * newest first and grouping rows by bucket id into three parallel lists of id, name and count. A
 * folder is added at its first, newest video, so folders come out ordered by their most recent
 * video. Binding reads those lists by position, and a tap starts VideoFolderItemActivity with the
 * folder id and the host activity's function name.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.newvideoediter.Activity.GetVidoeActivity;
import com.example.newvideoediter.Activity.VideoFolderItemActivity;

import java.util.ArrayList;

import mp3videoconverter.videotomp3.mp3converter.R;

/**
 * VideoFolderFragment's grid: each folder that holds videos, with its name and number of videos,
 * newest first. A tapped folder opens its videos in VideoFolderItemActivity.
 */
public final class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.Holder> {
    public final Fragment fragment;
    public final GetVidoeActivity activity;
    public final Context context;
    public final String itemId;
    /**
     * Parallel to folderNames and counts: index i of each list describes the same folder.
     */
    public final ArrayList<String> folderIds = new ArrayList<>();
    public final ArrayList<String> folderNames = new ArrayList<>();
    public final ArrayList<Integer> counts = new ArrayList<>();

    public VideoAdapter(Fragment fragment, GetVidoeActivity activity, Context context, String itemId) {
        this.fragment = fragment;
        this.activity = activity;
        this.context = context;
        this.itemId = itemId;
        String[] columns = {MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME};
        // Try-with-resources closes the cursor; only the bucket id and display name are fetched,
        // sorted by date added, descending.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            // A null cursor leaves all three lists empty, so the grid shows no folders.
            while (cursor != null && cursor.moveToNext()) {
                String id = cursor.getString(0);
                // A linear search of the ids seen so far; a new id appends the folder with count
                // 1, a known one adds 1 to its count. Example: videos in buckets A, B, A give ids
                // [A, B] and counts [2, 1].
                int index = folderIds.indexOf(id);
                if (index < 0) {
                    folderIds.add(id);
                    folderNames.add(cursor.getString(1));
                    counts.add(1);
                } else {
                    counts.set(index, counts.get(index) + 1);
                }
            }
        }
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
        holder.name.setText(folderNames.get(position));
        holder.count.setText(String.valueOf(counts.get(position)));
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, VideoFolderItemActivity.class);
            // The position is read at click time so the id matches the row as it now stands.
            intent.putExtra("id", folderIds.get(holder.getAdapterPosition()));
            // With no host activity the "function" extra is null.
            intent.putExtra("function", activity == null ? null : activity.functionName);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return folderIds.size();
    }
}
