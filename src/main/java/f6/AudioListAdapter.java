package f6;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.appevents.g_2;

import java.io.IOException;
import java.util.ArrayList;

import models.AudioItem;

import mp3videoconverter.videotomp3.mp3converter.R;

/**
 * The converter's list of picked files: name and length of each, and a play button that previews
 * one file at a time.
 */
public final class AudioListAdapter extends RecyclerView.Adapter<AudioListAdapter.Holder> {
    public final Activity activity;
    public final ArrayList items;
    public MediaPlayer player;
    public int playingPosition = -1;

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
        holder.duration.setText(g_2.d(item.duration));
        holder.play.setImageResource(position == playingPosition ? R.drawable.ic_new_pause : R.drawable.ic_new_play);
        holder.play.setOnClickListener(v -> {
            int clicked = holder.getAdapterPosition();
            boolean wasPlaying = clicked == playingPosition;
            stopPlayer();
            if (!wasPlaying) {
                play(clicked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void play(int position) {
        player = new MediaPlayer();
        try {
            player.setDataSource(activity, Uri.parse(((AudioItem) items.get(position)).uri));
            player.prepare();
            player.start();
            player.setOnCompletionListener(mp -> stopPlayer());
            playingPosition = position;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            player.release();
            player = null;
        }
        notifyDataSetChanged();
    }

    /** Ends the preview, if one plays. */
    public void stopPlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        playingPosition = -1;
        notifyDataSetChanged();
    }
}
