/*
 * Shows the photo statuses as a three-column grid. onCreateView builds the adapter over this
 * fragment's items list, then calls refresh, which reloads the list from
 * StatusLoaderTask.statusItems with false. The adapter and action mode are static, so every
 * instance shares them and the last created view's adapter wins. Player results are passed on to
 * the hosting WhtsappStatusMainActivity.
 */
package fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.newvideoediter.WhtsappSaver.WhtsappStatusMainActivity;

import java.util.ArrayList;

import compat.StatusLoaderTask;
import model.MediaItem;
import mp3videoconverter.videotomp3.mp3converter.R;
import whatsapp.status.ImageListAdapter;

/**
 * The Photo tab of the status saver: the photos in the WhatsApp status folder.
 */
public class ImageFragment extends Fragment {
    public static ImageListAdapter adapter;
    public static ActionMode actionMode;
    public final ArrayList<MediaItem> items = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_status_list, container, false);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new ImageListAdapter(getContext(), items, this);
        recyclerView.setAdapter(adapter);
        refresh();
        return recyclerView;
    }

    /** Lists the folder again. */
    public void refresh() {
        // Without an attached context the loader cannot run, so a detached fragment leaves the
        // list as it is.
        if (getContext() == null) {
            return;
        }
        items.clear();
        items.addAll(StatusLoaderTask.statusItems(getContext(), false));
        // refresh can run before any view has set the adapter, so the adapter is checked before
        // notifying.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void toggleSelection(int position) {
        // Flips the stored selection of this cell and redraws only that cell.
        adapter.selectedItems.put(position, !adapter.selectedItems.get(position));
        adapter.notifyItemChanged(position);
    }

    /** The player (request 101) answers with keyName "100" when the lists must be refreshed. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ((WhtsappStatusMainActivity) requireActivity()).onActivityResult(requestCode, resultCode, data);
    }
}
