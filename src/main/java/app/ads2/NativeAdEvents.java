/*
 * Receives click, failure and tagged-load reports from the ad loaders and their listeners.
 */
package app.ads2;

public interface NativeAdEvents {
    void onClicked();

    void onFailed();

    void onLoaded(String tag);
}
