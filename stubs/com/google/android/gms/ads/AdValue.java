// Stand-in for the Google Mobile Ads SDK: the value of a paid event.
package com.google.android.gms.ads;

/**
 * Holds no value or currency, unlike the SDK's AdValue.
 */
public final class AdValue {
}
