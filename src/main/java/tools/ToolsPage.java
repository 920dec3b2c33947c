/*
 * Lists the main screen's tools by title. A row click calls open, which stores the row position in
 * the public field before acting. Type 2 goes to a MultiCallbackHandler built with this adapter,
 * whose onItemClick takes no argument, so the stored position is the only record of the tapped
 * row. Other tools start their screen class with the id and function extras.
 */
package tools;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.audio.MultiCallbackHandler;
import listing.ItemClickCallback;
import models.ToolItem;

import mp3videoconverter.videotomp3.mp3converter.R;

/**
 * The main screen's tools. A click remembers its position; the status saver (type 2) goes through
 * the shared item callback, every other tool opens its screen.
 */
public final class ToolsPage extends RecyclerView.Adapter<ToolsPage.Holder> {
    public final Context context;
    public final List<ToolItem> items;
    public final ItemClickCallback callback;
    public int position;

    public ToolsPage(Context context, List<ToolItem> items) {
        this.context = context;
        this.items = items;
        this.callback = new MultiCallbackHandler(this, 0);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.row_tool, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.title.setText(items.get(position).title);
        // The position is read at click time rather than captured at bind time, so the item that
        // is there now opens even if rows shifted since binding.
        holder.itemView.setOnClickListener(v -> open(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void open(int position) {
        // Stored before the branch, so the callback below already sees the new value.
        this.position = position;
        ToolItem item = items.get(position);
        if (item.type == 2) {
            callback.onItemClick();
        } else {
            context.startActivity(new Intent(context, item.screen).putExtra("id", item.id).putExtra("function", item.function));
        }
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView title;

        public Holder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_tool);
        }
    }
}
