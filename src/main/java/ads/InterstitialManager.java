/*
 * Loads an interstitial ad and later shows it, choosing sources by a mediation group read from
 * preferences and by adFormat. Group "0" starts with Facebook for formats 1 and 3, AdMob for 0 and
 * 2, and a DisplayAd for 4; the load callbacks then move to the next source on failure. Group "1"
 * loads AdMob only, and formats 2 and 3 retry once with the other unit before a DisplayAd. Callers
 * construct it, may poll isReady(), then call show(). The callbacks in this package write
 * interstitialAd, facebookAd, displayAd, adUnitId and adFormat directly, so these fields hold the
 * chain's current state.
 */
package ads;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.bridge.MultiTargetAdapter;

public final class InterstitialManager {

    /**
     * Built with this manager and passed to each DisplayAd created here and in the load callbacks.
     */
    public final MultiTargetAdapter adapter = new MultiTargetAdapter(this, 2);

    public final String mediationGroup;
    /**
     * Current AdMob unit. The constructor and AdLoadCallback swap it between the given and
     * fallback ids, while originalAdUnitId keeps the constructor's value so a retry can return to
     * it.
     */
    public String adUnitId;
    public final String originalAdUnitId;
    public final Context context;
    public final String fallbackAdUnitId;
    public InterstitialAd interstitialAd;
    /**
     * Chooses the source order; AdLoadCallback sets it to -1 after its one retry.
     */
    public int adFormat;
    public final AdEventListener listener;
    /**
     * Result of the last isReady() call; paths that don't assign it return the earlier value.
     */
    public boolean canShow = false;
    public com.facebook.ads.InterstitialAd facebookAd;

    public DisplayAd displayAd;

    public InterstitialManager(Context context, String adUnitId, String fallbackAdUnitId, int adFormat, AdEventListener listener) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adFormat = adFormat;
        this.listener = listener;
        this.originalAdUnitId = adUnitId;
        this.fallbackAdUnitId = fallbackAdUnitId;

        // Any stored value other than "0" or "1" loads nothing and makes show() do nothing. It
        // also leaves isReady() returning the earlier canShow, which is false at first.
        mediationGroup = util.PreferenceStore.get(context).prefs.getString("tag_for_which_int_mediation_group", "1");

        if (this.mediationGroup.equalsIgnoreCase("0")) {
            if (adFormat == 1) {
                loadFacebookAd();
            }
            else if(adFormat == 2){
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(this.context, this.adUnitId, adRequest, new AdLoadCallback(this, 0));
            }else if (adFormat == 0) {
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(this.context, this.adUnitId, adRequest, new AdLoadCallback(this, 0));
            }
            else if(adFormat == 3){
                loadFacebookAd();
            }
            else if(adFormat == 4){
                displayAd = new DisplayAd(context, adapter);
            }

        } else if (this.mediationGroup.equalsIgnoreCase("1")) {

            // Formats 3 and 1 start from the fallback unit, and 2 and 0 from the given one; for 3
            // and 2, AdLoadCallback later retries with the other unit.
            if (adFormat == 3) {
                this.adUnitId = fallbackAdUnitId;
                loadAdMobAd();
            } else if (adFormat == 2) {
                this.adUnitId = adUnitId;
                loadAdMobAd();
            }
            else if(adFormat == 4){
                displayAd = new DisplayAd(context, adapter);
            }
            else if (adFormat == 0) {
                this.adUnitId = adUnitId;
                loadAdMobAd();
            }
            else if (adFormat == 1) {
                this.adUnitId = fallbackAdUnitId;
                loadAdMobAd();
            }
        }


    }

    /**
     * Destroys any earlier Facebook ad first, so only one instance is held. Results arrive in
     * FacebookAdListener, which reads this manager's adFormat to choose what follows an error.
     */
    public void loadFacebookAd() {

        if (facebookAd != null) {
            facebookAd.destroy();
            facebookAd = null;
        }

        facebookAd = new com.facebook.ads.InterstitialAd(context, "");

        FacebookAdListener adListener = new FacebookAdListener(InterstitialManager.this);


        com.facebook.ads.InterstitialAd.InterstitialLoadAdConfig loadAdConfig = facebookAd.buildLoadAdConfig()
                .withAdListener(adListener)
                .build();
        facebookAd.loadAd(loadAdConfig);


    }

    /**
     * Mode 1 makes AdLoadCallback apply the group "1" retry rules instead of the group "0"
     * fallbacks.
     */
    public void loadAdMobAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, adUnitId, adRequest, new AdLoadCallback(this, 1));
    }

    /**
     * In each handled case, if no ad can be shown, the listener's onAdClosed() is called instead,
     * so the caller goes on as if an ad had closed. An adFormat outside 0 to 4 in group "0" does
     * neither.
     */
    public void show(AppCompatActivity activity) {

        if (mediationGroup.equalsIgnoreCase("0")) {

            if (adFormat == 0) {

                if (interstitialAd != null) {
                    interstitialAd.show(activity);
                }
                else {
                    if (displayAd != null && displayAd.loaded) {
                        displayAd.show();
                    }
                    else {
                        listener.onAdClosed();
                    }
                }


            } else if (adFormat == 2) {
                // Format 2 tries AdMob, then Facebook, then the DisplayAd, in the same order its
                // loads were attempted.
                if (interstitialAd != null) {
                    interstitialAd.show(activity);
                }
                else {
                    // A failing load check counts as loaded
                    boolean loadedad = true;
                    try {
                        loadedad = facebookAd != null && facebookAd.isAdLoaded();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    boolean invalidated = false;
                    if (loadedad) {
                        try {
                            invalidated = facebookAd != null && facebookAd.isAdInvalidated();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Facebook shows only if loaded and not invalidated. A show() that throws is
                    // reported as a close, and the return keeps the DisplayAd from showing as
                    // well.
                    if (loadedad && !invalidated) {
                        try {
                            facebookAd.show();
                        } catch (Exception e) {
                            listener.onAdClosed();
                            e.printStackTrace();
                        }
                        return;
                    }
                    try {
                        if (displayAd != null && displayAd.loaded) {
                            displayAd.show();
                        }
                        else {
                            listener.onAdClosed();
                        }
                    } catch (Exception e) {
                        listener.onAdClosed();
                        e.printStackTrace();
                    }
                }
            } else if (adFormat == 4) {
                if (displayAd != null && displayAd.loaded) {
                    displayAd.show();
                } else {
                    listener.onAdClosed();
                }
            }

            else if (adFormat == 1) {

                // Format 1 offers only Facebook, then the DisplayAd. The true default means an
                // isAdLoaded() that throws still leads to a show() attempt, and a failure there is
                // reported as a close.
                boolean loadedad = true;
                try {
                    loadedad = facebookAd != null && facebookAd.isAdLoaded();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                boolean invalidated = false;
                if (loadedad) {
                    try {
                        invalidated = facebookAd != null && facebookAd.isAdInvalidated();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (loadedad && !invalidated) {
                    try {
                        facebookAd.show();
                    } catch (Exception e) {
                        listener.onAdClosed();
                        e.printStackTrace();
                    }
                    return;
                }

                try {
                    if (displayAd != null && displayAd.loaded) {
                        displayAd.show();
                    }
                    else {
                        listener.onAdClosed();
                    }
                } catch (Exception e) {
                    listener.onAdClosed();
                    e.printStackTrace();
                }

            }
            else if (adFormat == 3) {

                boolean loadedad = true;
                try {
                    loadedad = facebookAd != null && facebookAd.isAdLoaded();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                boolean invalidated = false;
                if (loadedad) {
                    try {
                        invalidated = facebookAd != null && facebookAd.isAdInvalidated();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (loadedad && !invalidated) {
                    try {
                        facebookAd.show();
                    } catch (Exception e) {
                        listener.onAdClosed();
                        e.printStackTrace();
                    }
                    return;
                }

                // Format 3 falls back from Facebook to AdMob and then to the DisplayAd, matching
                // its load order; one catch around all three reports any exception as a close.
                try {
                    if (interstitialAd != null) {
                        interstitialAd.show(activity);
                    }
                    else {
                        if (displayAd != null && displayAd.loaded) {
                            displayAd.show();
                        }
                        else {
                            listener.onAdClosed();
                        }
                    }
                } catch (Exception e) {
                    listener.onAdClosed();
                    e.printStackTrace();
                }

            }
        }
        else if (mediationGroup.equalsIgnoreCase("1")) {


            // Group "1" ignores adFormat, so the -1 left after a retry does not matter here.
            if (interstitialAd != null) {
                interstitialAd.show(activity);
            } else {
                if (displayAd != null && displayAd.loaded) {
                    displayAd.show();
                }
                else {
                    listener.onAdClosed();
                }
            }
        }


    }

    /**
     * Uses the same readiness tests as show() but loads nothing. Formats 0 to 3 of group "0" set
     * canShow to true or false, while format 4 and any other value leave it unchanged.
     */
    public boolean isReady() {

        if (mediationGroup.equalsIgnoreCase("0")) {

            // Format 0 reports only the AdMob ad, although show() can also fall back to a loaded
            // DisplayAd.
            if (adFormat == 0) {

                if (interstitialAd != null) {
                    canShow = true;
                } else {
                    canShow = false;
                }
            } else if (adFormat == 2) {
                if (interstitialAd != null) {
                    canShow = true;
                } else {
                    // A failing load check counts as loaded
                    boolean loadedad = true;
                    try {
                        loadedad = facebookAd != null && facebookAd.isAdLoaded();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    boolean invalidated = false;
                    if (loadedad) {
                        try {
                            invalidated = facebookAd != null && facebookAd.isAdInvalidated();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Example: a null facebookAd gives loadedad false and so canShow false, while
                    // a loaded, valid Facebook ad gives true.
                    canShow = loadedad && !invalidated;
                }
            }

            else if (adFormat == 1) {

                boolean loadedad = true;
                try {
                    loadedad = facebookAd != null && facebookAd.isAdLoaded();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                boolean invalidated = false;
                if (loadedad) {
                    try {
                        invalidated = facebookAd != null && facebookAd.isAdInvalidated();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                canShow = loadedad && !invalidated;

            }
            else if (adFormat == 3) {

                boolean loadedad = true;
                try {
                    loadedad = facebookAd != null && facebookAd.isAdLoaded();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                boolean invalidated = false;
                if (loadedad) {
                    try {
                        invalidated = facebookAd != null && facebookAd.isAdInvalidated();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Either a usable Facebook ad or an AdMob ad makes format 3 ready, as show() tries
                // both.
                if (loadedad && !invalidated) {
                    canShow = true;
                }
                else if (interstitialAd != null) {
                    canShow = true;
                }
                else {
                    canShow = false;
                }

            }
        }
        else if (mediationGroup.equalsIgnoreCase("1")) {


            // This only ever sets true, so a true from an earlier call is still returned when
            // interstitialAd is null.
            if (interstitialAd != null) {
                canShow = true;
            }
        }

        return canShow;
    }
}
