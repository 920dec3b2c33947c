package ads;

/**
 * What an interstitial reports to the screen that asked for it: onAdLoaded when an ad is ready,
 * onAdClosed when it has closed or none could be shown, so the screen goes on.
 */
public interface AdEventListener {
    void onAdLoaded();

    /**
     * The screen's next step belongs here, since this is also called when no ad could be shown.
     */
    void onAdClosed();
}
