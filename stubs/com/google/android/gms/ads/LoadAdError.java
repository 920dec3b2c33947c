// Stand-in for the Google Mobile Ads SDK: a load error (code 3 is "No fill").
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
