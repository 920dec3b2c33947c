// Stand-in for Google's User Messaging Platform: the per-process consent state.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class ConsentInformation {
    private boolean updated;

    ConsentInformation() {
    }

    /** Answers on the main looper; on success the status becomes NOT_REQUIRED and ads may be requested. */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (UserMessagingPlatform.failUpdates) {
                onFailure.onConsentInfoUpdateFailure(new FormError(2, "No internet connection."));
            } else {
                updated = true;
                onSuccess.onConsentInfoUpdateSuccess();
            }
        });
    }

    public boolean canRequestAds() {
        return updated;
    }

    public int getConsentStatus() {
        // Never REQUIRED or OBTAINED here, unlike the UMP SDK, where consent can be required.
        return updated ? ConsentStatus.NOT_REQUIRED : ConsentStatus.UNKNOWN;
    }

    /** Forgets the consent state, as after a fresh install. */
    public void reset() {
        updated = false;
    }

    public @interface ConsentStatus {
        int UNKNOWN = 0;
        int NOT_REQUIRED = 1;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
