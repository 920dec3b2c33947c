/*
 * Runnable that builds and shows a new full-screen dialog holding the DisplayAd's adView,
 * replacing owner.dialog on each run. Touches outside don't cancel it, so cancellation goes
 * through DialogCancelListener. Any failure while building or showing reports the ad as closed to
 * the InterstitialManager's listener.
 */
package ads;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.FrameLayout;

import app.bridge.MultiTargetAdapter;
import mp3videoconverter.videotomp3.mp3converter.R;

public final class ShowDialogTask implements Runnable {
    public final DisplayAd owner;

    public ShowDialogTask(DisplayAd owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            owner.dialog = new Dialog(owner.context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            owner.dialog.setContentView(R.layout.display_int_ad);
            owner.dialog.setCanceledOnTouchOutside(false);
            ((FrameLayout) owner.dialog.findViewById(R.id.fram_main)).addView(owner.adView);
            owner.dialog.setOnCancelListener(new DialogCancelListener(this));
            Dialog dialog = owner.dialog;
            if (dialog != null && !dialog.isShowing()) {
                owner.dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            MultiTargetAdapter adapter = owner.adapter;
            String message = e.getMessage();
            Bundle bundle = new Bundle();
            bundle.putString("int_error", message);
            ((InterstitialManager) adapter.target).listener.onAdClosed();
        }
    }
}
