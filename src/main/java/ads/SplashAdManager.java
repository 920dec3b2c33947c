package ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.example.newvideoediter.MyApplication.MyApplication;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import audio.SplashInterstitial;

/**
 * The state of the splash interstitial: the loaded ad, whether the first second has passed,
 * whether it was shown or the wait timed out.
 */
public final class SplashAdManager {
    /**
     * Created on first use and shared by every splash round.
     */
    public static SplashAdManager instance;

    public boolean adShown;
    public boolean timedOut;
    /** The first second of the splash has passed. */
    public boolean waited;
    /** The load has answered, with splashAd or without an ad. */
    public boolean loadDone;
    public InterstitialAd splashAd;
    public SplashCallback splashCallback;
    public Handler timeoutHandler;
    public Runnable timeoutRunnable;
    public Context context;

    public static SplashAdManager getInstance() {
        if (instance == null) {
            instance = new SplashAdManager();
        }
        // Set again on every call, so context is always the application, never an activity.
        instance.context = MyApplication.instance;
        return instance;
    }

    /** The IAB purpose consents that the consent form stored, or "". */
    public String getPurposeConsents() {
        // The file named package name plus "_preferences" is the app's default preferences, where
        // the IAB TCF keys are kept.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).getString("IABTCF_PurposeConsents", "");
    }

    /**
     * Once the first second has passed and the load has answered, shows the ad or goes on without
     * one; the timeout is then no longer needed.
     */
    public void showIfReady(Activity activity, SplashInterstitial inter) {
        // Both the first second and the load must be done. Whichever finishes last makes the call,
        // and only once nothing has been decided yet.
        if (!waited || !loadDone || adShown || timedOut) {
            return;
        }
        // The pending timeout is dropped so it cannot go on a second time after this decision.
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacks(timeoutRunnable);
        }
        if (splashAd == null) {
            inter.proceed();
        } else {
            // Set before show, so a timeout that still runs sees adShown and does nothing.
            adShown = true;
            splashAd.setFullScreenContentCallback(splashCallback);
            splashAd.show(activity);
        }
    }
}
