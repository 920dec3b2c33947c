/*
 * Binds VideoItem rows into the shared audio row holder and routes their actions: a row tap and
 * sharing both go through the given ActivityResultLauncher, renaming is handed to the UriListener,
 * and deleting goes through the content resolver. When the system withholds a delete until the
 * user approves, the fragment shows that approval with request code 100. In that case the row's
 * position waits in VideoListFragment.selectedPosition so the fragment can finish the delete.
 */
package adapters;

import android.app.RecoverableSecurityException;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.newvideoediter.Activity.PlayVideoActivity;

import java.util.ArrayList;

import adapter.AudioAdapter.Holder;
import app.audio2.VideoListFragment;
import model.VideoItem;
import net.oblafen.RenameListener;
import net.oblafen.UriListener;

import mp3videoconverter.videotomp3.mp3converter.R;
import util.AppUtils;

/**
 * My creations' videos: a tapped row plays its video in PlayVideoActivity; its menu renames (through the
 * UriListener), shares and deletes. Its rows (row_creation) use the holder of My creations' audio rows.
 */
public final class VideoListAdapter extends RecyclerView.Adapter<Holder> {
    public final FragmentActivity activity;
    public final ArrayList<VideoItem> items;
    public final ActivityResultLauncher<Intent> launcher;
    public final Fragment fragment;
    public final RenameListener renameListener;
    public final UriListener uriListener;

    public VideoListAdapter(FragmentActivity activity, ArrayList<VideoItem> items, ActivityResultLauncher<Intent> launcher,
                            Fragment fragment, RenameListener renameListener, UriListener uriListener) {
        this.activity = activity;
        this.items = items;
        this.launcher = launcher;
        this.fragment = fragment;
        this.renameListener = renameListener;
        this.uriListener = uriListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.row_creation, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        VideoItem item = items.get(position);
        holder.name.setText(item.name);
        holder.duration.setText(AppUtils.formatTime(item.duration));
        // size is parsed as a byte count and shown in short form; a null size shows as empty text.
        holder.size.setText(item.size == null ? "" : Formatter.formatShortFileSize(activity, Long.parseLong(item.size)));
        holder.play.setImageResource(R.drawable.ic_new_play);
        // The player is opened through the launcher, so the host receives its result; the video's
        // URI travels as the string extra "videoUri".
        holder.itemView.setOnClickListener(v -> launcher.launch(new Intent(activity, PlayVideoActivity.class)
                .putExtra("videoUri", item.uri.toString())));
        // The position is taken at click time so the menu acts on the row as it now stands.
        holder.more.setOnClickListener(v -> showMenu(v, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void showMenu(View anchor, int position) {
        // The URI is captured when the menu opens, so every action acts on that same video even if
        // the list changes while the menu is up.
        Uri uri = items.get(position).uri;
        PopupMenu menu = new PopupMenu(activity, anchor);
        menu.getMenu().add(0, 0, 0, R.string.rename);
        menu.getMenu().add(0, 1, 1, R.string.share);
        menu.getMenu().add(0, 2, 2, R.string.delete);
        menu.setOnMenuItemClickListener(menuItem -> {
            // Item ids 0, 1 and 2 are rename, share and delete; the default branch is what handles
            // id 2.
            switch (menuItem.getItemId()) {
                case 0:
                    // Renaming is left entirely to the listener, which receives the URI and the
                    // row position.
                    uriListener.onUriEvent(uri, position);
                    break;
                case 1:
                    // Read permission on the URI is granted to the chosen app so it can open the
                    // video.
                    launcher.launch(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("video/*")
                            .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), activity.getString(R.string.share)));
                    break;
                default:
                    // Deletion waits for the user's confirmation; cancel just closes the dialog.
                    new AlertDialog.Builder(activity).setMessage(R.string.delete_confirm)
                            .setNegativeButton(android.R.string.cancel, null)
                            .setPositiveButton(R.string.delete, (dialog, which) -> delete(uri, position)).show();
                    break;
            }
            return true;
        });
        menu.show();
    }

    /** Removes the video; where the system asks the user first, the fragment deletes it in onActivityResult (request 100). */
    public void delete(Uri uri, int position) {
        // Stored before trying, so the fragment knows which row a later approved delete refers to.
        VideoListFragment.selectedPosition = position;
        try {
            // After a direct delete the fragment reloads its list, which needs the fragment to be
            // a VideoListFragment.
            activity.getContentResolver().delete(uri, null, null);
            ((VideoListFragment) fragment).loadVideos();
        } catch (RecoverableSecurityException e) {
            try {
                // Under scoped storage the system may throw RecoverableSecurityException for media
                // the app does not own; its intent asks the user, and the answer reaches the
                // fragment's onActivityResult with request code 100.
                fragment.startIntentSenderForResult(e.getUserAction().getActionIntent().getIntentSender(), 100, null, 0, 0, 0, null);
            } catch (IntentSender.SendIntentException ex) {
                // If the approval screen cannot be started, the failure is only logged and the
                // video stays.
                ex.printStackTrace();
            }
        }
    }
}
