package app.callbacks;

import ads.AdEventListener;

import app.audio2.AdaptiveSizeTask;

import com.example.newvideoediter.MyApplication.MyApplication;

/**
 * Handles an interstitial close. Action 0 serves the first interstitial; any other value serves
 * the launch interstitial.
 */
public final class AdDismissListener implements AdEventListener {
    public final int action;
    public final MyApplication app;

    public AdDismissListener(MyApplication myApplication, int i)
    {
        this.action = i;
        this.app = myApplication;
    }

    @Override // ads.AdEventListener
    public final void onInterstitialClosed() {
        int i = this.action;
        MyApplication myApplication = this.app;
        switch (i) {
            case 0:
                // Resets the shared interstitial count before notifying, then clears the reference
                // so the shown ad is not shown again.
                MyApplication.instance.interstitialCount = 0;
                myApplication.firstInterstitialListener.onInterstitialClosed();
                myApplication.firstInterstitial = null;
                return;
            default:
                MyApplication.instance.getClass();
                if (myApplication.launchAdMode.equalsIgnoreCase("0")) {
                    myApplication.launchActivity.runOnUiThread(new AdaptiveSizeTask(this, 2));
                } else {
                    myApplication.launchInterstitialListener.onInterstitialClosed();
                }
                // Cleared on both branches, so a later launch request finds no interstitial.
                myApplication.launchInterstitial = null;
                return;
        }
    }

    @Override // ads.AdEventListener
    public final void onAdShown()
    {
    }
}
