/*
 * Shows a three-column video grid for one folder inside a GetVidoeActivity, built when
 * LazyFragment calls initData once a view exists. newInstance stores the directory ID, tab index,
 * a function name and a folder ID in the arguments. onCreateView reads "dirid" and "id" back and
 * finds the list and empty views. setupList then binds a VideoAdapter made from the activity, the
 * attached context and itemId. Without those arguments itemId stays null.
 */
package app.audio2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.newvideoediter.Activity.GetVidoeActivity;

import adapters.VideoAdapter;

import java.util.Objects;

import mp3videoconverter.videotomp3.mp3converter.R;

/**
 * Video grid for the folder named by its "id" argument (itemId).
 */
public class VideoFolderFragment extends LazyFragment {
    /**
     * Set in onAttach to whatever context the fragment attaches to.
     */
    public Context appContext;
    public VideoAdapter videoAdapter;
    /**
     * Read from the "id" argument; null when absent.
     */
    public String itemId;
    public GetVidoeActivity activity;
    public RecyclerView recyclerView;
    public RelativeLayout emptyView;
    /**
     * Stays -1 when no "dirid" argument is present.
     */
    public int dirId = -1;

    /**
     * Use this to create the fragment: it stores the arguments read in onCreateView.
     */
    public static VideoFolderFragment newInstance(GetVidoeActivity activity, String function, int dirId, int tabIndex, String id) {
        // Keys written here must match those read in onCreateView.
        VideoFolderFragment videoFolderFragment = new VideoFolderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("dirid", dirId);
        bundle.putInt("TabIndex", tabIndex);
        bundle.putString("function", function);
        bundle.putString("id", id);
        videoFolderFragment.setArguments(bundle);
        return videoFolderFragment;
    }

    @Override
    public final void initData() {
        try {
            // Exceptions are printed and swallowed, leaving the grid without an adapter.
            setupList();
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }
    }

    public final void setupList() {
        // A new adapter on every setupList.
        this.videoAdapter = new VideoAdapter(this, this.activity, this.appContext, this.itemId);
        GridLayoutManager gdm = new GridLayoutManager(getActivity(), 3);
        this.recyclerView.setLayoutManager(gdm);
        this.recyclerView.setAdapter(this.videoAdapter);
        this.emptyView.setVisibility(View.GONE);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Kept for any host, unlike activity, which is set only for a GetVidoeActivity.
        appContext = context;
        if (context instanceof GetVidoeActivity) {
            activity = (GetVidoeActivity) context;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            this.dirId = args.getInt("dirid", -1);
            this.itemId = args.getString("id");
            int tabIndex = args.getInt("TabIndex", -1);
        }
        Objects.toString(getParentFragment());

        View rootview = inflater.inflate(R.layout.fragment_video_folder, container, false);
        this.emptyView = rootview.findViewById(R.id.rl_load_sound_blank);
        this.recyclerView = rootview.findViewById(R.id.rv_recycler_view);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setVisibility(View.VISIBLE);
        return rootview;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (this.recyclerView != null) {
            this.recyclerView.stopScroll();
        }
    }
}
