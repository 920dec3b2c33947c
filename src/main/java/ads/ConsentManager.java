package ads;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentInformation;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The consent state of one splash: the UMP consent information and the flag that makes sure ads
 * are initialised only once.
 */
public final class ConsentManager {
    public boolean formShown;
    /**
     * Null until assigned; it must be set before any ConsentListener callback reads it.
     */
    public AtomicBoolean isInitialized;
    public Activity activity;
    public ConsentInformation consentInformation;

    public static void initAds(Activity activity) {
        MobileAds.initialize(activity);
    }
}
