/*
 * The isInitialized flag belongs to ConsentManager and is claimed with getAndSet(true), so only
 * the first callback to claim it initialises ads and signals the retry. Every later callback finds
 * the flag set and does nothing.
 */
package ads;

import android.util.Log;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import adsmanager.AdsManager;
import consent.ConsentRetry;

/**
 * Answers the consent update: shows the consent form when one is required, then initialises ads
 * once, as the splash does when consent was given earlier. A failure goes on without ads.
 */
public final class ConsentListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener,
        ConsentInformation.OnConsentInfoUpdateFailureListener, ConsentForm.OnConsentFormDismissedListener {
    public final ConsentManager manager;
    public final ConsentRetry retry;

    public ConsentListener(ConsentManager manager, ConsentRetry retry) {
        this.manager = manager;
        this.retry = retry;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        // UMP shows a form only when one is required; otherwise it calls onConsentFormDismissed at
        // once, so both paths end in the same place.
        manager.formShown = true;
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(manager.activity, this);
    }

    @Override
    public void onConsentFormDismissed(FormError formError) {
        // Short-circuit matters here: the flag is claimed in this test only when ads may be
        // requested. Example: canRequestAds false and the flag unset, so the first test fails
        // without touching the flag, and the else branch sets it and signals the retry without
        // initialising ads.
        if (manager.consentInformation.canRequestAds() && !manager.isInitialized.getAndSet(true)) {
            ConsentManager.initAds(manager.activity);
            retry.onConsentReady();
            AdsManager.getInstance().loadAds();
        } else if (!manager.isInitialized.getAndSet(true)) {
            retry.onConsentReady();
        }
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        Log.e("AdsConsentManager", "consent update failed: " + formError.getMessage());
        // A failed update still signals readiness once, so the splash goes on without ads.
        if (!manager.isInitialized.getAndSet(true)) {
            retry.onConsentReady();
        }
    }
}
