package listeners;

import android.view.View;
import android.widget.Toast;

import com.example.newvideoediter.WhtsappSaver.WhtsappStatusMainActivity;

import java.io.File;

import holder.ImageListHolder;
import model.MediaItem;
import mp3videoconverter.videotomp3.mp3converter.R;
import whatsapp.status.ImageListAdapter;

/**
 * The save/delete icon of a photo cell: the icon's tag tells which of the two it is.
 */
public final class ImageItemClickListener implements View.OnClickListener {
    public final ImageListAdapter adapter;
    public final ImageListHolder holder;
    public final int position;
    public final int id;

    public ImageItemClickListener(ImageListAdapter adapter, ImageListHolder holder, int position, int id) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        MediaItem item = adapter.getItem(position);
        // The icon's tag holds a drawable id; ic_download means save, any other tag means delete
        // filePath.
        if (Integer.valueOf(R.drawable.ic_download).equals(holder.actionIcon.getTag())) {
            Toast.makeText(adapter.context, item.save(adapter.context) ? R.string.status_saved : R.string.status_not_saved, Toast.LENGTH_SHORT).show();
        } else if (new File(item.filePath).delete()) {
            Toast.makeText(adapter.context, R.string.deleteMessage_sucess, Toast.LENGTH_SHORT).show();
        }
        // Rebinds the icons and lists the saved tab and the round strip again.
        ((WhtsappStatusMainActivity) adapter.context).refreshList_();
    }
}
