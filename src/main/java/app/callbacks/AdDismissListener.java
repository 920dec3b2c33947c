/*
 * Turns an interstitial close into the next step of the app flow, reading and clearing
 * interstitial state held on the application object. The action is fixed at construction, so each
 * instance serves a single interstitial slot.
 */
package app.callbacks;

import android.content.Intent;

import ads.AdEventListener;

import app.audio2.AdaptiveSizeTask;

import com.example.newvideoediter.Activity.MainActivity;
import com.example.newvideoediter.MyApplication.MyApplication;

/**
 * Handles an interstitial close. Action 0 serves the first interstitial, 2 ends the onboarding
 * after its interstitial; any other value serves the launch interstitial.
 */
public final class AdDismissListener implements AdEventListener {
    public final int action;
    public final MyApplication app;

    public AdDismissListener(MyApplication myApplication, int action)
    {
        this.action = action;
        this.app = myApplication;
    }

    @Override // ads.AdEventListener
    public final void onAdClosed() {
        MyApplication myApplication = this.app;
        switch (action) {
            case 0:
                // Resets the shared interstitial count and hands control to the waiting listener.
                // It then drops the shown ad, so a later DismissAndOpenTask with action 0 calls
                // the listener directly instead of showing it again.
                MyApplication.instance.interstitialCount = 0;
                myApplication.firstInterstitialListener.onAdClosed();
                myApplication.firstInterstitial = null;
                return;
            case 2:
                // The onboarding's interstitial is over: the main screen takes its place.
                myApplication.secondInterstitialActivity.startActivity(new Intent(myApplication.secondInterstitialActivity, MainActivity.class));
                myApplication.secondInterstitialActivity.finish();
                return;
            default:
                MyApplication.instance.getClass();
                // In launch mode "0", the next step is posted to the launch activity's UI thread
                // as an AdaptiveSizeTask with code 2. Any other mode calls the launch listener
                // directly from this callback.
                if (myApplication.launchAdMode.equalsIgnoreCase("0")) {
                    myApplication.launchActivity.runOnUiThread(new AdaptiveSizeTask(this, 2));
                } else {
                    myApplication.launchInterstitialListener.onAdClosed();
                }
                // Cleared after either branch, so a later launch step skips showing this ad.
                myApplication.launchInterstitial = null;
                return;
        }
    }

    @Override // ads.AdEventListener
    public final void onAdLoaded()
    {
    }
}
