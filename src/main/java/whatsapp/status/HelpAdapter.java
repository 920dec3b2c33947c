/*
 * Supplies RecyclerView rows for a list of help entries: each row is inflated from the help layout
 * and wrapped in a HelpHolder, and the row count follows the size of the list handed in by the
 * activity.
 */
package whatsapp.status;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import mp3videoconverter.videotomp3.mp3converter.R;

import util.FileUtils;

public final class HelpAdapter extends RecyclerView.Adapter {
    /**
     * The caller's list object itself is stored, not a copy, so getItemCount reports its size at
     * the time RecyclerView asks.
     */
    public final ArrayList items;
    public final Context context;

    public HelpAdapter(FragmentActivity activity, ArrayList arrayList) {
        this.items = arrayList;
        this.context = activity;
        arrayList.size();
    }

    @Override
    public int getItemCount() {
        this.items.size();
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HelpHolder helpHolder = (HelpHolder) holder;
        FileUtils.checkItem(this.items.get(position));
        Glide.with(this.context);
        throw null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_whatsapp_help, parent, false);
        HelpHolder helpHolder = new HelpHolder(view);
        view.findViewById(R.id.ivHelp);
        view.findViewById(R.id.tvHelp);
        view.findViewById(R.id.txthelpdetails);
        return helpHolder;
    }
}
