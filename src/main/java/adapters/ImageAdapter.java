package adapters;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.newvideoediter.Activity.GetImagesActivity;
import com.example.newvideoediter.Activity.ImageSelectActivity;
import com.example.newvideoediter.MyApplication.MyApplication;

import java.io.File;
import java.util.ArrayList;

import mp3videoconverter.videotomp3.mp3converter.R;

/**
 * Image grid of the picture pickers. Built for GetImagesActivity it lists the folders under a path
 * that hold images (a tap opens the folder in ImageSelectActivity); built for ImageSelectActivity
 * it lists one folder's images, and a tap picks or drops an image (MyApplication.selectedItems).
 */
public final class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.Holder> {
    public final Fragment fragment;
    public final Context context;
    /**
     * Exactly one of these two is set. A null selectActivity means folder mode, which
     * onBindViewHolder tests.
     */
    public GetImagesActivity imagesActivity;
    public ImageSelectActivity selectActivity;
    /** Folder mode: each folder's path, name and number of images. */
    public final ArrayList<String> folders = new ArrayList<>();
    /**
     * Runs parallel to folders: counts[i] is the number of images in folders[i].
     */
    public final ArrayList<Integer> counts = new ArrayList<>();
    /** The content Uri of each image, or of each folder's newest image. */
    public final ArrayList<String> images = new ArrayList<>();

    /** The folders under dirPath that hold images, the newest first. */
    public ImageAdapter(Fragment fragment, GetImagesActivity activity, Context context, String dirPath) {
        this.fragment = fragment;
        this.imagesActivity = activity;
        this.context = context;
        // The trailing "%" also matches deeper subfolders, and each image counts toward its own
        // parent folder.
        for (String[] row : query(dirPath + "%")) {
            String folder = new File(row[1]).getParent();
            int index = folders.indexOf(folder);
            if (index < 0) {
                folders.add(folder);
                counts.add(1);
                // Rows arrive newest first, so a folder's first row, its newest image, becomes its
                // thumbnail.
                images.add(row[0]);
            } else {
                counts.set(index, counts.get(index) + 1);
            }
        }
    }

    /** The images in the folder imageId (a folder path), the newest first. */
    public ImageAdapter(Fragment fragment, ImageSelectActivity activity, String imageId, Context context) {
        this.fragment = fragment;
        this.selectActivity = activity;
        this.context = context;
        for (String[] row : query(imageId + File.separator + "%")) {
            // The LIKE pattern also matches subfolders; this keeps only files directly inside
            // imageId. For example, "/a/b/c/x.jpg" is dropped for imageId "/a/b".
            if (imageId.equals(new File(row[1]).getParent())) {
                images.add(row[0]);
            }
        }
    }

    /** Each image whose path is like pattern: its content Uri and its path. */
    private ArrayList<String[]> query(String pattern) {
        ArrayList<String[]> rows = new ArrayList<>();
        // The query may return null, which try-with-resources skips on close; the loop tests for
        // null too.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id", "_data"}, "_data LIKE ?", new String[]{pattern}, "date_added DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
                rows.add(new String[]{uri.toString(), cursor.getString(1)});
            }
        }
        return rows;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final TextView label;

        public Holder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.img_thumb);
            label = view.findViewById(R.id.tv_label);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_image, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String image = images.get(position);
        Glide.with(context).load(Uri.parse(image)).centerCrop().into(holder.thumbnail);
        if (selectActivity == null) {
            holder.label.setVisibility(View.VISIBLE);
            // Shows something like "Camera (12)".
            holder.label.setText(new File(folders.get(position)).getName() + " (" + counts.get(position) + ")");
            holder.itemView.setOnClickListener(v -> context.startActivity(new Intent(context, ImageSelectActivity.class)
                    .putExtra("imgId", folders.get(holder.getAdapterPosition()))));
            return;
        }
        // The index in selectedItems is the pick order; the label is 1-based, so the third pick
        // shows "3".
        int picked = MyApplication.selectedItems.indexOf(image);
        holder.label.setVisibility(picked < 0 ? View.GONE : View.VISIBLE);
        holder.label.setText(String.valueOf(picked + 1));
        holder.itemView.setOnClickListener(v -> {
            // A failed remove means the image was not picked, so a tap toggles it. A removal
            // renumbers later picks, so every row is redrawn.
            if (!MyApplication.selectedItems.remove(image)) {
                MyApplication.selectedItems.add(image);
            }
            notifyDataSetChanged();
            selectActivity.selectionChanged();
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }
}
