/*
 * Shows a three-column image grid for the static dirPath inside a GetImagesActivity, built when
 * LazyFragment calls initData once a view exists. onAttach keeps the activity when the host is
 * one; onCreateView reads the "dirid" argument and finds the list and empty views. setupList then
 * binds an ImageAdapter made from this fragment, the activity, the static appContext and dirPath.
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

import com.example.newvideoediter.Activity.GetImagesActivity;

import adapters.ImageAdapter;

import java.util.Objects;

import mp3videoconverter.videotomp3.mp3converter.R;

public class ImageListFragment extends LazyFragment {
    /**
     * Static and shared by every instance; no code in this class assigns dirPath or appContext, so
     * both must be set before initData runs.
     */
    public static String dirPath;
    public static Context appContext;
    public ImageAdapter adapter;
    public GetImagesActivity activity;
    public RecyclerView recyclerView;
    public RelativeLayout emptyView;
    /**
     * Stays -1 without arguments or a "dirid" entry.
     */
    public int dirId = -1;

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
        this.adapter = new ImageAdapter(this, this.activity, ImageListFragment.appContext, dirPath);
        getActivity();
        GridLayoutManager gdm = new GridLayoutManager(getActivity(), 3);
        this.recyclerView.setLayoutManager(gdm);
        this.recyclerView.setAdapter(this.adapter);
        // Hidden whatever the adapter holds.
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // activity stays null for any other host.
        if (context instanceof GetImagesActivity) {
            activity = (GetImagesActivity) context;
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
            int tabIndex = args.getInt("TabIndex", -1);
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
        // Null before onCreateView has run; otherwise any scroll is stopped on pause.
        if (recyclerView != null) recyclerView.stopScroll();
    }
}
