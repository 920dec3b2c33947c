/*
 * Handles clicks on a video row, with the action picked by the tag given at bind time. Tags 0 and
 * 2 both toggle selection while VideoFragment's action mode is on, and otherwise open the player
 * activity at this position; tag 1 shares the item; any other tag only toggles selection in action
 * mode. Like the image row listener, it reads items, context and fragment from the adapter when
 * the click arrives.
 */
package whatsapp.status;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.example.newvideoediter.WhtsappSaver.WhtsappVideoPlayerActivity;

import java.io.File;
import java.util.ArrayList;

import mp3videoconverter.videotomp3.mp3converter.R;

import fragments.VideoFragment;
import model.MediaItem;

public final class MenuClickListener implements View.OnClickListener {
		public final VideoListAdapter adapter;
		public final int position;
		public final int tag;
		

		public MenuClickListener(VideoListAdapter adapter, int position, int tag) {
				this.adapter = adapter;
				this.position = position;
				this.tag =tag;
			}

		@Override
        public void onClick(View v) {
			switch (tag) {			
			case 0 : 
				// Each branch ends in its own break or throw, so case 0 never falls through into
				// the share case.
				if (VideoFragment.actionMode != null) {
                    this.adapter.fragment.toggleSelection(position);
                    break;
                } else {
                    MediaItem mediaItem = this.adapter.items.get(position);
                    ArrayList<MediaItem> arrayList = this.adapter.items;
                    String source = mediaItem.source;
                    try {
                        // The player takes its list from this static field, so it is assigned
                        // before the intent goes out; "pos" carries the source path and "position"
                        // the index into that list.
                        WhtsappVideoPlayerActivity.videoList = arrayList;
                        Intent intent = new Intent(this.adapter.context, WhtsappVideoPlayerActivity.class);
                        intent.putExtra("pos", source);
                        intent.putExtra("uri", arrayList.get(position).uri.toString());
                        intent.putExtra("position", position);
                        // Request code 101 sends the player's result back to the fragment rather
                        // than the activity.
                        this.adapter.fragment.startActivityForResult(intent, 101);
                        break;
                    } catch (Throwable th) {
                        throw new NoClassDefFoundError(th.getMessage());
                    }
                }
			case 1:				
	            String source2 = this.adapter.items.get(position).source;
	            Context context = this.adapter.context;
	            // A missing source file gets a short toast instead of a share; an existing file is
	            // shared only when the item is marked downloaded, and otherwise the click does
	            // nothing.
	            if (!new File(source2).exists()) {
	                Toast.makeText(context, R.string.no_video_available, Toast.LENGTH_SHORT).show();
	            } else if (this.adapter.items.get(position).downloaded) {
	                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    // The MIME type follows the item's own isVideo check, so the same listener can
                    // share both videos and images.
                    shareIntent.setType(this.adapter.items.get(position).isVideo() ? "video/*" : "image/*");
	                shareIntent.putExtra("android.intent.extra.TEXT", context.getString(R.string.share_text) + " https://play.google.com/store/apps/details?id=" + context.getPackageName());
	                shareIntent.putExtra("android.intent.extra.STREAM", this.adapter.items.get(position).uri);
	                context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_img)));
	            }
				break;
			case 2: 
                // Same path as tag 0: select in action mode, otherwise open the player at this
                // position.
                if (VideoFragment.actionMode != null) {
                    this.adapter.fragment.toggleSelection(position);
                    break;
                } else {
                    MediaItem mediaItem2 = this.adapter.items.get(position);
                    ArrayList<MediaItem> arrayList2 = this.adapter.items;
                    String source3 = mediaItem2.source;
                    try {
                        this.adapter.items.get(position).uri.toString();
                        WhtsappVideoPlayerActivity.videoList = arrayList2;
                        Intent intent2 = new Intent(this.adapter.context, WhtsappVideoPlayerActivity.class);
                        this.adapter.items.get(position).uri.toString();
                        intent2.putExtra("pos", source3);
                        intent2.putExtra("uri", arrayList2.get(position).uri.toString());
                        intent2.putExtra("position", position);
                        this.adapter.fragment.startActivityForResult(intent2, 101);
                        break;
                    } catch (Throwable th2) {
                        throw new NoClassDefFoundError(th2.getMessage());
                    }
                }
			// Reached by any tag other than 0, 1 or 2; outside action mode it does nothing.
			default:
				if (VideoFragment.actionMode != null) {
					adapter.fragment.toggleSelection(position);
	            }
				 break;
			}
        }
    }
