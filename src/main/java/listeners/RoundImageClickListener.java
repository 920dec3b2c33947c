/*
 * Opens the status player on the tapped saved status. It hands over the adapter's whole list
 * through a static field and the tapped item's details as extras, then starts the player for a
 * result with request 1000.
 */
package listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.example.newvideoediter.WhtsappSaver.WhtsappVideoPlayerActivity;

import whatsapp.status.RoundImageAdapter;

/**
 * A saved status of the round strip opens in the player (request 1000, which refreshes the screen).
 */
public final class RoundImageClickListener implements View.OnClickListener {
    public final RoundImageAdapter adapter;
    public final int position;
    public final int id;

    public RoundImageClickListener(RoundImageAdapter adapter, int position, int id) {
        this.adapter = adapter;
        this.position = position;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        // The list goes to the player through a static field, not the intent, so it is assigned
        // before the player is started.
        WhtsappVideoPlayerActivity.videoList = adapter.items;
        Intent intent = new Intent(adapter.context, WhtsappVideoPlayerActivity.class);
        // "pos" carries the item's source string, not a number; the numeric index travels
        // separately under "position".
        intent.putExtra("pos", adapter.items.get(position).source);
        intent.putExtra("uri", adapter.items.get(position).uri.toString());
        intent.putExtra("position", position);
        intent.putExtra("RoundImages", true);
        intent.putExtra("isDownload", true);
        ((Activity) adapter.context).startActivityForResult(intent, 1000);
    }
}
