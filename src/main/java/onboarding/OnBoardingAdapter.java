/*
 * Feeds the onboarding pager from its items list. Each page inflates item_onboarding and shows one
 * item's picture resource. The list is read directly, so it must be assigned before the pager asks
 * for a count.
 */
package onboarding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mp3videoconverter.videotomp3.mp3converter.R;

/** The onboarding pager's pages, one picture each. */
public final class OnBoardingAdapter extends RecyclerView.Adapter<OnBoardingAdapter.PageHolder> {
    /**
     * Set from outside after construction; while it is null, getItemCount cannot return a size.
     */
    public List<OnBoardingItem> items;

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated page is not attached here; the RecyclerView adds it itself.
        return new PageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_onboarding, parent, false));
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        holder.image.setImageResource(items.get(position).imageResId);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class PageHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public PageHolder(View view) {
            super(view);
            image = view.findViewById(R.id.imageOnboarding);
        }
    }
}
