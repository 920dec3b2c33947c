/*
 * Shows each media item as a full-size page, playing video sources in a VideoView and showing
 * anything else as a still image. currentHolder is shared with VideoPreparedListener: the prepared
 * callback pauses the holder recorded there and records its own, while binding a non-video page
 * pauses the recorded one and clears it. Playback and layout sizing happen in the prepared
 * callback, and the completion listener, touch listener and play/pause click listener attached
 * during binding drive the controls afterwards.
 */
package whatsapp.status;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Objects;

import mp3videoconverter.videotomp3.mp3converter.R;

import dialog.DialogClickListener;
import model.MediaItem;

public final class VideoAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * The page whose video last started playing, or null after a non-video page was bound.
     */
    public VideoHolder currentHolder;
    public final ArrayList<MediaItem> items;

    public VideoAdapter(Context context, ArrayList<MediaItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Ids and view types both equal the position, so a recycled holder can only come back for the
     * same position and never carries another page's player.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoHolder videoHolder = (VideoHolder) holder;
        Objects.toString(this.items.get(position).uri);
        String source = this.items.get(position).source;
        // Extension test on the lowercased source: mp4, mkv, mov, gif, 3gp, avi and flv take the
        // video branch, so a source ending in "clip.GIF" plays in the VideoView rather than going
        // through Glide.
        if (source.toLowerCase().endsWith("mp4") || (source.toLowerCase().endsWith("mkv") | source.toLowerCase().endsWith("mov") | source.toLowerCase().endsWith("gif") | source.toLowerCase().endsWith("3gp") | source.toLowerCase().endsWith("avi")) || source.toLowerCase().endsWith("flv")) {
            Objects.toString(this.items.get(position).uri);
            videoHolder.videoLayout.setVisibility(View.VISIBLE);
            VideoView videoView = videoHolder.videoView;
            MediaController mediaController = new MediaController(this.context, false);
            mediaController.setAnchorView(videoView);
            Uri uri = this.items.get(position).uri;
            // No controller is attached to the view; playback is driven by the play/pause button
            // and the touch listener set below.
            videoView.setMediaController(null);
            videoView.setVideoURI(uri);
            videoView.requestFocus();
            // Playback does not start here; it starts in the prepared callback once the uri has
            // loaded.
            videoView.setOnPreparedListener(new VideoPreparedListener(this, videoHolder));
            videoView.setOnCompletionListener(new VideoCompletionListener(videoHolder));
            videoView.setOnTouchListener(new TouchListener(0, this, videoHolder));
            DialogClickListener dialogClickListener = new DialogClickListener(7, this, videoHolder);
            videoHolder.playPauseButton.setOnClickListener(dialogClickListener);
            new Handler().postDelayed(new app.audio.UiValueTask(24, this, videoHolder), 5000);
        } else {
            // A non-video page pauses whichever video last started, pauses its own view, and
            // clears currentHolder, so the next prepared callback has no recorded video to pause.
            VideoHolder videoHolder2 = this.currentHolder;
            if (videoHolder2 != null) {
                videoHolder2.videoView.pause();
            }
            VideoView videoView2 = videoHolder.videoView;
            if (videoView2 != null) {
                videoView2.pause();
            }
            this.currentHolder = null;
            videoHolder.videoLayout.setVisibility(View.GONE);
            videoHolder.imageLayout.setVisibility(View.VISIBLE);
            Objects.toString(this.items.get(position).uri);
            // Glide loads the item's uri, while the choice of branch above was made from the
            // source string.
            Glide.with(this.context).load(this.items.get(position).uri).into(videoHolder.photoView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.play_video_viewpager_item, parent, false);
        VideoHolder videoHolder = new VideoHolder(view);
        videoHolder.videoView = view.findViewById(R.id.videoPlayer);
        videoHolder.playPauseButton = view.findViewById(R.id.imgPlayPause);
        videoHolder.photoView = view.findViewById(R.id.imgPhoto);
        videoHolder.videoLayout = view.findViewById(R.id.rltVideoView);
        videoHolder.imageLayout = view.findViewById(R.id.rltImgView);
        return videoHolder;
    }
}
