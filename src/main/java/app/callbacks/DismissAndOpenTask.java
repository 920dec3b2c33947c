/*
 * A Runnable that closes the loading dialog and then either shows a waiting interstitial or, when
 * none is loaded, advances the flow directly through the matching listener. Action 0 selects the
 * first slot, 1 the second and 2 the launch slot. Any other value skips ads and opens MainActivity
 * from the launch activity. All of these read activities, ads and listeners from fields on the
 * application object.
 */
package app.callbacks;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import ads.InterstitialManager;

import app.audio2.AdaptiveSizeTask;

import com.example.newvideoediter.Activity.MainActivity;
import com.example.newvideoediter.MyApplication.MyApplication;

public final class DismissAndOpenTask implements Runnable {
    public final int action;
    public final MyApplication app;

    public DismissAndOpenTask(MyApplication app, int action) {
        this.action = action;
        this.app = app;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                try {
                    Fragment fragment = app.loadingDialog;
                    // Only a visible dialog is dismissed; a null or hidden one is left alone.
                    if (fragment != null && fragment.isVisible()) {
                        app.loadingDialog.dismiss();
                    }
                    InterstitialManager interstitialManager = app.firstInterstitial;
                    // With an ad, the task shows it and lets the ad's close handling continue the
                    // flow; without one, it calls the slot's listener now, as if the ad had
                    // closed.
                    if (interstitialManager != null) {
                        interstitialManager.show(app.firstInterstitialActivity);
                        break;
                    } else {
                        app.firstInterstitialListener.onAdClosed();
                        break;
                    }
                } catch (Exception e) {
                    // A failure in any step, such as a null activity or listener, is printed, and
                    // the flow stops without advancing.
                    e.printStackTrace();
                    return;
                }
            case 1:
                try {
                    Fragment fragment = app.loadingDialog;
                    if (fragment != null && fragment.isVisible()) {
                        app.loadingDialog.dismiss();
                    }
                    InterstitialManager interstitialManager2 = app.secondInterstitial;
                    if (interstitialManager2 != null) {
                        interstitialManager2.show(app.secondInterstitialActivity);
                        break;
                    } else {
                        app.secondInterstitialListener.onAdClosed();
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 2:
                try {
                    Fragment fragment2 = app.loadingDialog;
                    if (fragment2 != null && fragment2.isVisible()) {
                        app.loadingDialog.dismiss();
                    }
                    InterstitialManager interstitialManager3 = app.launchInterstitial;
                    if (interstitialManager3 != null) {
                        interstitialManager3.show(app.launchActivity);
                        break;
                    } else if (app.launchAdMode.equalsIgnoreCase("0")) {
                        app.launchActivity.runOnUiThread(new AdaptiveSizeTask(this, 1));
                        break;
                    } else {
                        app.launchInterstitialListener.onAdClosed();
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                // This branch has no try, so an exception here, such as a null launch activity,
                // reaches the caller of run.
                Intent intent = new Intent(app.launchActivity, MainActivity.class);
                app.launchActivity.startActivity(intent);
                // Finishing the launch activity removes it from the back stack, so Back from
                // MainActivity does not return to it.
                app.launchActivity.finish();
                break;
        }
    }
}
