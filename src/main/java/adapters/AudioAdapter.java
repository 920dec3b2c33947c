/*
 * Lists the AudioItem objects of one folder, taken from activity.folderFiles at tabIndex. Each row
 * shows title, duration, a play or pause icon, and a check when the item is in
 * activity.selectedFiles. A row tap passes the item's index in activity.audioFiles to pickAudio
 * and rebinds. The play button previews one file through a static MediaPlayer and a static
 * playingIndex shared by all instances, so a preview started in one folder's list releases any
 * other. stopPlayer resets both and needs no instance.
 */
package adapters;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.newvideoediter.Activity.GetAudioActivity;

import java.io.IOException;
import java.util.ArrayList;

import app.audio2.AudioFragment;
import models.AudioItem;

import mp3videoconverter.videotomp3.mp3converter.R;
import util.AppUtils;

/**
 * The audio files of one folder of GetAudioActivity (the folder at tabIndex). A tapped row is
 * picked for the tool named by function/id; the play button previews one file at a time.
 */
public final class AudioAdapter extends RecyclerView.Adapter<AudioAdapter.Holder> {
    /** The row whose file plays, or -1. */
    public static int playingIndex = -1;
    /**
     * Static, so at most one preview exists across all instances of this adapter.
     */
    public static MediaPlayer player;
    public final AudioFragment fragment;
    public final GetAudioActivity activity;
    public final Context context;
    public final String function;
    public final String id;
    public final ArrayList items;
    /** The row whose play button was tapped last, and its holder. */
    public int lastPosition = -1;
    public Holder currentHolder;

    public AudioAdapter(AudioFragment fragment, GetAudioActivity activity, Context context, String function, int tabIndex, String id) {
        this.fragment = fragment;
        this.activity = activity;
        this.context = context;
        this.function = function;
        this.id = id;
        // The list is taken from the activity as it is, not copied, and each element must be an
        // AudioItem.
        this.items = (ArrayList) activity.folderFiles.get(tabIndex);
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView duration;
        public final ImageView playIcon;
        public final ImageView check;

        public Holder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_audio_name);
            duration = view.findViewById(R.id.tv_audio_duration);
            playIcon = view.findViewById(R.id.img_play);
            check = view.findViewById(R.id.img_check);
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
        // The check uses contains, so the mark depends on equality between this item and the
        // entries in selectedFiles.
        holder.check.setVisibility(activity.selectedFiles.contains(item) ? View.VISIBLE : View.INVISIBLE);
        holder.playIcon.setImageResource(position == playingIndex ? R.drawable.ic_new_pause : R.drawable.ic_new_play);
        holder.itemView.setOnClickListener(v -> {
            // pickAudio gets the index in the full audioFiles list, not this folder's position; an
            // item absent there gives -1.
            activity.pickAudio(activity.audioFiles.indexOf(item));
            notifyDataSetChanged();
        });
        holder.playIcon.setOnClickListener(v -> {
            int clicked = holder.getAdapterPosition();
            // lastPosition and currentHolder are stored for other code; this class does not read
            // them again.
            lastPosition = clicked;
            currentHolder = holder;
            boolean wasPlaying = clicked == playingIndex;
            // The earlier preview is released before the branch, so a second tap on the playing
            // row just stops it and tells the fragment.
            if (player != null) {
                player.release();
                player = null;
            }
            if (wasPlaying) {
                fragment.updatePlayingState(clicked);
                return;
            }
            // item.uri is a string parsed here, and prepare() runs synchronously on the calling
            // thread before start().
            player = new MediaPlayer();
            try {
                player.setDataSource(context, Uri.parse(item.uri));
                player.prepare();
                player.start();
                // When the file ends, the player is released and the fragment is told, so a file
                // in row 3 that finishes calls updatePlayingState(3).
                player.setOnCompletionListener(mp -> {
                    stopPlayer();
                    fragment.updatePlayingState(clicked);
                });
                playingIndex = clicked;
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                stopPlayer();
            }
            // Rebinding every row moves the pause icon to playingIndex.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Ends the preview, if one plays. */
    public static void stopPlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        playingIndex = -1;
    }
}
