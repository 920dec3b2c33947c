/*
 * Shows a one-column audio list inside a GetAudioActivity, built when LazyFragment calls initData
 * after the view exists. onAttach keeps the context and, if the host is a GetAudioActivity, the
 * activity. onCreateView reads the "dirid" and "TabIndex" arguments and finds the list and empty
 * views, which setupList then needs. setupList builds an AudioAdapter from these, plus the static
 * folderPath and sortKey. updatePlayingState clears the shared playing index when it matches the
 * adapter's last position, resets the current row's icon and rebinds every row.
 */
package app.audio2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.newvideoediter.Activity.GetAudioActivity;

import adapters.AudioAdapter;

import java.util.Objects;

import mp3videoconverter.videotomp3.mp3converter.R;

public class AudioFragment extends LazyFragment {
    /**
     * Static, so shared by every AudioFragment; setupList passes it and sortKey to each new
     * adapter, so both must be assigned before initData runs.
     */
    public static String folderPath;
    public static String sortKey;
    public Context context;
    public AudioAdapter adapter;
    public GetAudioActivity activity;
    public RecyclerView recyclerView;
    public RelativeLayout emptyView;
    /**
     * Both stay -1 when there are no arguments or the key is absent.
     */
    public int dirId = -1;
    public int tabIndex = -1;

    @Override
    public final void initData() {
        // Any exception is printed and swallowed, leaving the list without an adapter.
        try {
            setupList();
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }
    }

    @Override
    public final void onVisibleChanged(boolean isVisible) {
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void updatePlayingState(int position) {
        // playingIndex is static on AudioAdapter, so clearing it to -1 affects every adapter; the
        // row at lastPosition is rebound with the cleared index.
        if (AudioAdapter.playingIndex == adapter.lastPosition) {
            AudioAdapter.playingIndex = -1;
            adapter.notifyItemChanged(adapter.lastPosition);
        }
        // currentHolder may be null when no row is current; the full notify afterwards rebinds all
        // rows anyway.
        if (adapter.currentHolder != null) {
            adapter.currentHolder.playIcon.setImageResource(R.drawable.ic_new_pause);
        }
        adapter.notifyDataSetChanged();
    }

    public final void setupList() {
        // activity is null here if the host was not a GetAudioActivity.
        this.adapter = new AudioAdapter(this, this.activity, this.context, folderPath, this.tabIndex, sortKey);
        GridLayoutManager gdm = new GridLayoutManager(getActivity(), 1);
        this.recyclerView.setLayoutManager(gdm);
        this.recyclerView.setAdapter(this.adapter);
        // Hidden whatever the adapter holds.
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof GetAudioActivity) {
            activity = (GetAudioActivity) context;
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
            dirId = args.getInt("dirid", -1);
            tabIndex = args.getInt("TabIndex", -1);
        }
        Objects.toString(getParentFragment());

        View rootview = inflater.inflate(R.layout.fragment_video_folder, container, false);
        emptyView = rootview.findViewById(R.id.rl_load_sound_blank);
        recyclerView = rootview.findViewById(R.id.rv_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setVisibility(View.VISIBLE);
        return rootview;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // recyclerView is null if onCreateView never ran; stopScroll halts any fling in progress.
        if (recyclerView != null) recyclerView.stopScroll();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
