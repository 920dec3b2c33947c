/*
 * Holds one media page's views: a video area and an image area, only one of which the adapter
 * shows, plus the play/pause control, all filled in after construction.
 */
package whatsapp.status;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

public final class VideoHolder extends RecyclerView.ViewHolder {
    public RelativeLayout imageLayout;
    public ImageView photoView;
    public TextView playPauseButton;
    public RelativeLayout videoLayout;
    public VideoView videoView;

    public VideoHolder(View view) {
        super(view);
    }
}
