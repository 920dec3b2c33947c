package ads;

import android.app.Activity;

import audio.SplashInterstitial;

/**
 * The splash's two timers: id 0 runs one second in and shows the ad if it has loaded by then; id 1
 * is the timeout, which goes on without an ad.
 */
public final class SplashTask implements Runnable {
    public final SplashAdManager manager;
    public final Activity activity;
    public final SplashInterstitial inter;
    public final int id;

    public SplashTask(SplashAdManager manager, Activity activity, SplashInterstitial inter, int id) {
        this.manager = manager;
        this.activity = activity;
        this.inter = inter;
        this.id = id;
    }

    @Override
    public void run() {
        // Id 0 only ends the wait; the ad shows once the load has answered too.
        if (id == 0) {
            manager.waited = true;
            manager.showIfReady(activity, inter);
        } else if (!manager.adShown) {
            manager.timedOut = true;
            inter.proceed();
        }
    }
}
