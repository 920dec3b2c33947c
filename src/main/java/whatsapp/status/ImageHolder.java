/*
 * Holds a round thumbnail row's views; both fields start null and are filled in by
 * RoundImageAdapter after construction.
 */
package whatsapp.status;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ImageHolder extends RecyclerView.ViewHolder {
    public ImageView downloadIcon;
    public CircleImageView roundImage;

    public ImageHolder(View view) {
        super(view);
    }
}
