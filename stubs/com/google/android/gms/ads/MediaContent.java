// Stand-in for the Google Mobile Ads SDK: a native ad's media.
package com.google.android.gms.ads;

public interface MediaContent {
}
