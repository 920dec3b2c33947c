/*
 * Bare view holder that only wraps a help row's root view.
 */
package whatsapp.status;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class HelpHolder extends RecyclerView.ViewHolder {
    public HelpHolder(View view) {
        super(view);
    }
}
