/*
 * Shows saved statuses as a three-column grid and is also the base of the video status tab.
 * loadItems picks the source; refresh clears items, refills them from loadItems and notifies the
 * adapter. The adapter is kept both in a static field that all instances share and in listAdapter
 * for this instance, which refresh and toggleSelection use. Player results are handed to the
 * hosting WhtsappStatusMainActivity.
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
import whatsapp.status.VideoListAdapter;

/**
 * The Saved tab of the status saver: the statuses saved in the app's folder.
 */
public class VideoFragment extends Fragment {
    public static VideoListAdapter adapter;
    public static ActionMode actionMode;
    public final ArrayList<MediaItem> items = new ArrayList<>();
    public VideoListAdapter listAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_status_list, container, false);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Both fields point at the same adapter. The static one is overwritten by whichever tab
        // created its view last, while listAdapter stays with this fragment.
        adapter = listAdapter = new VideoListAdapter(getContext(), items, this);
        recyclerView.setAdapter(listAdapter);
        refresh();
        return recyclerView;
    }

    /** The items of this tab. */
    public ArrayList<MediaItem> loadItems() {
        // VideoStatusFragment overrides this to read the status folder instead of the saved
        // folder.
        return StatusLoaderTask.savedItems(getContext());
    }

    /** Lists the folder again. */
    public void refresh() {
        if (getContext() == null) {
            return;
        }
        items.clear();
        items.addAll(loadItems());
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    public void toggleSelection(int position) {
        // Flips this cell's selection and redraws only that cell.
        listAdapter.selectedItems.put(position, !listAdapter.selectedItems.get(position));
        listAdapter.notifyItemChanged(position);
    }

    /** The player (request 101) answers with keyName "100" when the lists must be refreshed. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ((WhtsappStatusMainActivity) requireActivity()).onActivityResult(requestCode, resultCode, data);
    }
}
