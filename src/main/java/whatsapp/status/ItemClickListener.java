/*
 * Handles the clicks of one image row, with the action fixed by the tag chosen at bind time: 0
 * toggles selection in the fragment, 1 opens the player activity unless action mode is on, and any
 * other tag shares the item. It reads the list, context and fragment from its adapter when the
 * click arrives, indexed by the position captured at bind time.
 */
package whatsapp.status;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import com.example.newvideoediter.WhtsappSaver.WhtsappVideoPlayerActivity;

import java.io.File;

import mp3videoconverter.videotomp3.mp3converter.R;

import fragments.ImageFragment;

public final class ItemClickListener implements View.OnClickListener {
    public final ImageListAdapter adapter;
    

     public ItemClickListener(ImageListAdapter adapter, int position, int tag) {
            this.adapter = adapter;
            this.position=position;
            this.tag =tag;
        }
        public final int position;
		public final int tag;
		
		 @Override
	        public void onClick(View v) {
			switch (tag)
			{
			// Tag 0 comes from the selection layout, which is only visible during action mode.
			case 0: {
                this.adapter.fragment.toggleSelection(position);
                break;
            	}
			case 1 :{
            	// While action mode is on, tapping the thumbnail selects instead of opening, so
            	// both taps do the same thing.
            	if (ImageFragment.actionMode != null) {
                    this.adapter.fragment.toggleSelection(position);
                } else {
                    this.adapter.items.get(position).uri.toString();
                    String source = this.adapter.getItem(position).source;
                    try {
                        // The player reads the whole list from this static field rather than from
                        // the intent, so it has to be set before the activity starts; "position"
                        // then indexes into that list.
                        WhtsappVideoPlayerActivity.videoList = this.adapter.items;
                        Intent intent = new Intent(this.adapter.context, WhtsappVideoPlayerActivity.class);
                        intent.putExtra("pos", source);
                        intent.putExtra("uri", this.adapter.items.get(position).uri.toString());
                        intent.putExtra("position", position);
                        // Started through the fragment rather than the context so the result for
                        // request code 101 is delivered to the fragment's onActivityResult.
                        this.adapter.fragment.startActivityForResult(intent, 101);
                    } catch (Throwable e) {
                        throw new NoClassDefFoundError(e.getMessage());
                    }
                }
                break;
            }
			default:
			{ 
                // On Android 10 (Q) and later the item's uri is sent as it is; older releases
                // instead get a FileProvider uri built from that uri's path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    String string = this.adapter.context.getString(R.string.share_text);
                    Context context = this.adapter.context;
                    // The shared text is the share_text string followed by a store link built from
                    // this app's package name.
                    shareIntent.putExtra("android.intent.extra.TEXT", string + " https://play.google.com/store/apps/details?id=" + context.getPackageName());
                    shareIntent.putExtra("android.intent.extra.STREAM", this.adapter.items.get(position).uri);
                    Context chooserContext = this.adapter.context;
                    chooserContext.startActivity(Intent.createChooser(shareIntent, chooserContext.getString(R.string.share_img)));
                    break;
                }
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra("android.intent.extra.SUBJECT", this.adapter.context.getString(R.string.app_name));
                Context context = this.adapter.context;
                shareIntent.putExtra("android.intent.extra.TEXT", context.getString(R.string.share_text) + " https://play.google.com/store/apps/details?id=" + context.getPackageName());
                // The package name serves as the FileProvider authority, so the manifest's
                // provider must declare that authority and cover the file's directory, or
                // getUriForFile throws IllegalArgumentException.
                shareIntent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(context, context.getPackageName(), new File(this.adapter.items.get(position).uri.getPath())));
                // Lets the receiving app read the content uri.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_text)));
                break;
            }
            }
        }
    }
