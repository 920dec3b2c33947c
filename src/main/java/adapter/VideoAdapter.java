/*
 * Queries MediaStore once, in the constructor, for the videos whose bucket id equals folderId,
 * newest added first. Their id-based content Uris, names and durations go into a list that the
 * grid binds from. Each cell loads a frame from the Uri with Glide and shows the name and
 * formatted length. A tap starts VideoToAudioActivity with the video's Uri string, default
 * TrimOptions as JSON and IsVideoTrimmer 0, then finishes this activity and pickerActivity. The
 * list is filled only at construction, so a video added later appears only in a new adapter.
 */
package adapter;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.newvideoediter.Activity.GetVidoeActivity;
import com.example.newvideoediter.Activity.VideoToAudioActivity;
import com.google.gson.Gson;

import java.util.ArrayList;

import model.TrimOptions;
import model.VideoItem;

import mp3videoconverter.videotomp3.mp3converter.R;
import util.AppUtils;

/**
 * VideoFolderItemActivity's grid: the videos of one folder (its bucket id), newest first, each
 * with a frame, its name and length. A tapped video opens VideoToAudioActivity, and the picker
 * (pickerActivity and this screen) closes.
 */
public final class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.Holder> {
    public final GetVidoeActivity pickerActivity;
    public final Activity activity;
    public final String folderId;
    public final ArrayList<VideoItem> videos = new ArrayList<>();

    public VideoAdapter(GetVidoeActivity pickerActivity, Activity activity, String folderId) {
        this.pickerActivity = pickerActivity;
        this.activity = activity;
        this.folderId = folderId;
        // This column order fixes the cursor indexes 0, 1 and 2 read below.
        String[] columns = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION};
        // try-with-resources closes the cursor, and a null cursor leaves the list empty instead of
        // throwing.
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns,
                MediaStore.Video.Media.BUCKET_ID + "=?", new String[]{folderId}, MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                VideoItem video = new VideoItem();
                video.uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
                video.name = cursor.getString(1);
                // MediaStore DURATION is in milliseconds, which formatTime receives at bind time.
                video.duration = cursor.getLong(2);
                videos.add(video);
            }
        }
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView thumb;
        public final TextView name;
        public final TextView duration;

        public Holder(View view) {
            super(view);
            thumb = view.findViewById(R.id.iv_thumb);
            name = view.findViewById(R.id.tv_video_name);
            duration = view.findViewById(R.id.tv_video_duration);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.row_video, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        VideoItem video = videos.get(position);
        Glide.with(activity).load(video.uri).into(holder.thumb);
        holder.name.setText(video.name);
        holder.duration.setText(AppUtils.formatTime(video.duration));
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(activity, VideoToAudioActivity.class);
            // The video is looked up by the holder's position at tap time, so a reused holder
            // opens its current row.
            intent.putExtra("trim_video_uri", videos.get(holder.getAdapterPosition()).uri.toString());
            intent.putExtra("trim_video_option", new Gson().toJson(new TrimOptions()));
            intent.putExtra("IsVideoTrimmer", 0);
            activity.startActivity(intent);
            // Both picker screens are finished right after the start, so leaving
            // VideoToAudioActivity does not return to them.
            activity.finish();
            pickerActivity.finish();
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }
}
