/*
 * Handles one button of WhtsappVideoPlayerActivity, chosen by id. Apart from back, every action
 * works on the item at the activity's position in the static videoList. It opens the extractor or
 * the audio replacer with the item's URI, deletes or saves the item depending on fileExists, or
 * sends it. Sending to WhatsApp is limited to that package, while sharing adds a store link and
 * shows a chooser.
 */
package listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.example.newvideoediter.Activity.ReplaceAudioActivity;
import com.example.newvideoediter.Activity.VideoToAudioActivity;
import com.example.newvideoediter.WhtsappSaver.WhtsappVideoPlayerActivity;

import model.MediaItem;
import mp3videoconverter.videotomp3.mp3converter.R;

/**
 * The player's buttons, on the status shown: 0 back, 1 extract its audio, 2 change its audio,
 * 3 delete the saved copy or save it, 4 set it as WhatsApp status, 5 share it.
 */
public final class PlayerClickListener implements View.OnClickListener {
    public final WhtsappVideoPlayerActivity activity;
    public final int id;

    public PlayerClickListener(WhtsappVideoPlayerActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        // Back is handled before the lookup because it needs no item from the list.
        if (id == 0) {
            activity.onBackPressed();
            return;
        }
        MediaItem item = (MediaItem) WhtsappVideoPlayerActivity.videoList.get(activity.position);
        switch (id) {
            case 1:
                activity.startActivity(new Intent(activity, VideoToAudioActivity.class)
                        .putExtra("trim_video_uri", item.uri.toString()).putExtra("IsVideoTrimmer", 0));
                break;
            case 2:
                activity.startActivity(new Intent(activity, ReplaceAudioActivity.class).putExtra("trim_video_uri", item.uri.toString()));
                break;
            case 3:
                if (activity.fileExists) {
                    activity.deleteVideo();
                } else {
                    Toast.makeText(activity, item.save(activity) ? R.string.status_saved : R.string.status_not_saved, Toast.LENGTH_SHORT).show();
                    // After saving, the activity redraws the save/delete button, so the button can
                    // switch to delete.
                    activity.updateButtonState();
                }
                break;
            // Ids 4 and 5, and any other id, end up here; only 4 is treated separately below.
            default: {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType(item.isVideo() ? "video/*" : "image/*");
                intent.putExtra(Intent.EXTRA_STREAM, item.uri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (id == 4) {
                    intent.setPackage("com.whatsapp");
                    // If WhatsApp is missing, no activity handles the package-bound intent, and a
                    // toast says so instead of the app crashing.
                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(activity, R.string.whatsapp_not_installed, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text) + " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                    activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_img)));
                }
                break;
            }
        }
    }
}
