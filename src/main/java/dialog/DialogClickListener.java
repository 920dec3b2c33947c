package dialog;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.example.newvideoediter.MyApplication.MyApplication;

import app.callbacks.AdDismissListener;

import mp3videoconverter.videotomp3.mp3converter.R;

import whatsapp.status.VideoAdapter;
import whatsapp.status.VideoHolder;

/**
 * Click listener of several screens; what it does depends on {@link #id}: 7 plays or pauses a video
 * page of the status player; 8 is the onboarding's next button; 5 and 6 close My creations'
 * rename dialog.
 */
public final class DialogClickListener implements View.OnClickListener {
    /**
     * The types of target and extra follow the id: 7 takes the VideoAdapter and its VideoHolder, 8
     * the activity and its ViewPager2, and 5 and 6 the Dialog as extra.
     */
    public final int id;
    public final Object target;
    public final Object extra;

    public DialogClickListener(int id, Object target, Object extra) {
        this.id = id;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onClick(View v) {
        switch (id) {
            case 7: {
                VideoAdapter adapter = (VideoAdapter) target;
                VideoHolder holder = (VideoHolder) extra;
                if (holder.videoView.isPlaying()) {
                    holder.videoView.pause();
                    holder.playPauseButton.setBackgroundResource(R.drawable.ic_play);
                } else {
                    // One video plays at a time.
                    if (adapter.currentHolder != null && adapter.currentHolder != holder) {
                        adapter.currentHolder.videoView.pause();
                    }
                    holder.videoView.start();
                    // The holder is remembered so that starting another page pauses this one.
                    adapter.currentHolder = holder;
                    holder.playPauseButton.setBackgroundResource(R.drawable.ic_pause);
                }
                break;
            }
            case 8: {
                // The onboarding's button: the next page, and after the last one the main screen,
                // behind the onboarding's interstitial.
                ViewPager2 pager = (ViewPager2) extra;
                // Every page before the last moves on one page. The pager must have its adapter
                // set.
                if (pager.getCurrentItem() < pager.getAdapter().getItemCount() - 1) {
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                } else {
                    MyApplication app = MyApplication.instance;
                    // AdDismissListener with id 2 carries on after the ad.
                    app.showSecondInterstitial((AppCompatActivity) target, new AdDismissListener(app, 2));
                }
                break;
            }
            case 5:
            case 6:
                // The cancel button of My creations' rename dialog (5 videos, 6 audio).
                ((android.app.Dialog) extra).dismiss();
                break;
            // Other ids do nothing.
            default:
                break;
        }
    }
}
