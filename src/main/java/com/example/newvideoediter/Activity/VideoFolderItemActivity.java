/*
 * Lists the videos of one folder in a three-column grid. The folder id comes from the "id" intent
 * extra and is handed to a VideoAdapter built on the videoActivity held by MyApplication.
 */
package com.example.newvideoediter.Activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.newvideoediter.MyApplication.MyApplication;

import adapter.VideoAdapter;

import mp3videoconverter.videotomp3.mp3converter.R;

public class VideoFolderItemActivity extends LocalizedActivity {
    public RecyclerView recyclerView;
    public VideoAdapter adapter;
    /**
     * Null when the intent has no extras or no "id" key; it is passed to the adapter as is.
     */
    public String folderId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_folder_item);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            extras.getInt("dirid", -1);
            extras.getInt("TabIndex", -1);
            extras.getString("function");
            folderId = extras.getString("id");
        }
        recyclerView = findViewById(R.id.rv_recycler_view);
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // relayout of the parent.
        recyclerView.setHasFixedSize(true);
        recyclerView.setVisibility(View.VISIBLE);
        // The adapter is built on MyApplication.videoActivity. When that is null, the list gets
        // no adapter or layout manager and stays empty.
        GetVidoeActivity activity = MyApplication.videoActivity;
        if (activity != null) {
            adapter = new VideoAdapter(activity, VideoFolderItemActivity.this, folderId);
            // Three columns; the context is the shared activity, not this screen.
            GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }
    }
}
