/*
 * Backs a RecyclerView of AudioItem rows, each showing title, formatted duration and size. Row
 * taps go to a shared RowPlayer, and the overflow button opens a popup menu. RowPlayer holds the
 * one playing position; binding reads it to choose the pause or play icon, and every menu action
 * stops playback first. Rename goes to the UriListener and share to the launcher. Both ringtone
 * actions start activities for result on the fragment, and delete goes through the content
 * resolver, with a system confirmation as the fallback. The fragment must be an AudioListFragment,
 * because showMenu casts it before any item is chosen.
 */
package adapter;

import android.app.RecoverableSecurityException;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.audio.MediaScanTask;
import app.audio2.AudioListFragment;
import model.AudioItem;
import net.oblafen.UriListener;

import mp3videoconverter.videotomp3.mp3converter.R;
import util.AppUtils;

/**
 * My creations' audio files: a tapped row plays or pauses its file; its menu renames (through the
 * UriListener), shares, sets the ringtone of the phone or of a contact, and deletes.
 */
public final class AudioAdapter extends RecyclerView.Adapter<AudioAdapter.Holder> {
    public final Fragment fragment;
    /**
     * Raw list read by position and cast to AudioItem in each row, so it must hold only AudioItem
     * objects; this class never adds or removes entries.
     */
    public final ArrayList items;
    public final FragmentActivity activity;
    public final int selectedIndex;
    public final ActivityResultLauncher launcher;
    public final UriListener uriListener;
    /**
     * RowPlayer gets this adapter so it can call notifyDataSetChanged after each start and stop,
     * which rebinds every row and refreshes the play and pause icons.
     */
    public final RowPlayer rowPlayer = new RowPlayer(this);

    public AudioAdapter(Fragment fragment, ArrayList items, FragmentActivity activity, int selectedIndex,
                        ActivityResultLauncher launcher, UriListener uriListener) {
        this.fragment = fragment;
        this.items = items;
        this.activity = activity;
        this.selectedIndex = selectedIndex;
        this.launcher = launcher;
        this.uriListener = uriListener;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView duration;
        public final TextView size;
        public final ImageView play;
        public final TextView more;

        public Holder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_name);
            duration = view.findViewById(R.id.tv_duration);
            size = view.findViewById(R.id.tv_size);
            play = view.findViewById(R.id.img_play);
            more = view.findViewById(R.id.img_more);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the inflated row to the parent itself.
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.row_creation, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AudioItem item = (AudioItem) items.get(position);
        holder.name.setText(item.title);
        holder.duration.setText(AppUtils.formatTime(item.duration));
        // size is a byte count held as a decimal string; null shows an empty field, and a string
        // such as "1536000" is parsed and shown as a short size of about 1.5 MB.
        holder.size.setText(item.size == null ? "" : Formatter.formatShortFileSize(activity, Long.parseLong(item.size)));
        // Only the row equal to playingPosition gets the pause icon; with nothing playing that
        // value is -1, so every row shows play.
        holder.play.setImageResource(position == rowPlayer.playingPosition ? R.drawable.ic_new_pause : R.drawable.ic_new_play);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time rather than captured at bind time, so a holder that
            // RecyclerView reused or moved still resolves to its current row.
            int clicked = holder.getAdapterPosition();
            rowPlayer.toggle(activity, ((AudioItem) items.get(clicked)).uri, clicked);
        });
        holder.more.setOnClickListener(v -> showMenu(v, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /** Ends the playback, if a file plays. */
    public void stopPlayer() {
        rowPlayer.stop();
    }

    /**
     * position is the row when the menu opened; the chosen action uses that index and the Uri read
     * here.
     */
    public void showMenu(View anchor, int position) {
        AudioListFragment listFragment = (AudioListFragment) fragment;
        Uri uri = ((AudioItem) items.get(position)).uri;
        PopupMenu menu = new PopupMenu(activity, anchor);
        menu.getMenu().add(0, 0, 0, R.string.rename);
        menu.getMenu().add(0, 1, 1, R.string.share);
        menu.getMenu().add(0, 2, 2, R.string.set_ringtone);
        menu.getMenu().add(0, 3, 3, R.string.set_contact_ringtone);
        menu.getMenu().add(0, 4, 4, R.string.delete);
        menu.setOnMenuItemClickListener(menuItem -> {
            // Whichever item is chosen, any playing file is stopped before the action runs.
            stopPlayer();
            switch (menuItem.getItemId()) {
                case 0:
                    // Rename is left to the listener, which receives the Uri and the row position.
                    uriListener.onUriEvent(uri, position);
                    break;
                case 1:
                    // The ACTION_SEND chooser grants read access to the Uri and is started through
                    // the launcher, so its result returns to the launcher's callback.
                    launcher.launch(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("audio/*")
                            .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), activity.getString(R.string.share)));
                    break;
                case 2:
                    // Without the write-settings permission its screen opens first (request 111).
                    AudioListFragment.ringtoneUriString = uri.toString();
                    // The ringtone Uri was stored in the static field before this branch, so it is
                    // set whether the scan starts now or the settings screen opens first.
                    if (Settings.System.canWrite(activity)) {
                        // The scan runs on a new thread with the file path resolved from the Uri
                        // and the code 11, keeping the work off the UI thread.
                        new Thread(new MediaScanTask((Object) fragment, (Object) AppUtils.getFilePath(activity, uri), (Object) activity, 11)).start();
                    } else {
                        fragment.startActivityForResult(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                                Uri.parse("package:" + activity.getPackageName())), 111);
                    }
                    break;
                case 3:
                    // The Uri waits in the fragment's selectedUri because the contact pick comes
                    // back later, with request 22.
                    listFragment.selectedUri = uri;
                    fragment.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 22);
                    break;
                default:
                    // The file is deleted only when the user confirms in this dialog; cancel
                    // closes it with no action.
                    new AlertDialog.Builder(activity).setMessage(R.string.delete_confirm)
                            .setNegativeButton(android.R.string.cancel, null)
                            .setPositiveButton(R.string.delete, (dialog, which) -> delete(listFragment, uri, position)).show();
                    break;
            }
            return true;
        });
        menu.show();
    }

    /** Removes the file; where the system asks the user first, the fragment deletes it in onActivityResult (request 100). */
    public void delete(AudioListFragment listFragment, Uri uri, int position) {
        // selectedIndex is set before the delete is tried, so the fragment still has the row if
        // the system confirmation (request 100) takes over.
        listFragment.selectedIndex = position;
        try {
            // On success the list reloads at once; a RecoverableSecurityException means the system
            // wants the user's approval and supplies the intent for it.
            activity.getContentResolver().delete(uri, null, null);
            listFragment.loadAudioFiles();
        } catch (RecoverableSecurityException e) {
            try {
                // If that intent cannot be sent, the error is only printed and nothing is deleted.
                fragment.startIntentSenderForResult(e.getUserAction().getActionIntent().getIntentSender(), 100, null, 0, 0, 0, null);
            } catch (IntentSender.SendIntentException ex) {
                ex.printStackTrace();
            }
        }
    }
}
