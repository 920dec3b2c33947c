/*
 * Shows a four-column image grid for one image ID inside an ImageSelectActivity. onCreateView
 * reads the "imgId" argument and finds the list; LazyFragment then calls initData, which builds an
 * ImageAdapter from this fragment, the activity, that ID and the static appContext and binds it
 * with a four-column grid.
 */
package app.audio2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.newvideoediter.Activity.GetVidoeActivity;
import com.example.newvideoediter.Activity.ImageSelectActivity;
import com.example.newvideoediter.MyApplication.MyApplication;

import adapters.ImageAdapter;

import mp3videoconverter.videotomp3.mp3converter.R;

public class ImageSelectFragment extends LazyFragment {
    /**
     * Static and not assigned by this class, so it must be set before initData runs.
     */
    public static Context appContext;
    public ImageAdapter adapter;
    public ImageSelectActivity activity;
    public RecyclerView recyclerView;
    /**
     * Null when there are no arguments, "" when the arguments lack "imgId".
     */
    public String imageId;

    @Override
    public final void initData() {
        try {
            // Built inside the try, so a failure prints its trace and leaves the grid without an
            // adapter.
            adapter = new ImageAdapter(this, this.activity, this.imageId, ImageSelectFragment.appContext);
            getActivity();
            GridLayoutManager gdm = new GridLayoutManager(getActivity(), 4);
            recyclerView.setLayoutManager(gdm);
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // activity stays null for any other host.
        if (context instanceof ImageSelectActivity) {
            activity = (ImageSelectActivity) context;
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
            imageId = args.getString("imgId", "");
            GetVidoeActivity activeVideo = MyApplication.videoActivity;
        }
        View rootview = inflater.inflate(R.layout.fragment_folder_show, container, false);
        recyclerView = rootview.findViewById(R.id.rv_recycler_view);
        recyclerView.setHasFixedSize(true);
        return rootview;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (recyclerView != null) recyclerView.stopScroll();
    }
}
