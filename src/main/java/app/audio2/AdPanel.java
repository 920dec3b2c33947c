package app.audio2;

import android.view.View;
import android.view.ViewGroup;

import com.example.newvideoediter.MyApplication.MyApplication;

import app.state.AppState;

/**
 * The native-ad panel at the foot of My creations; a list shows it while it holds files.
 */
public final class AdPanel {
    public final ViewGroup layout;

    public AdPanel(ViewGroup layout) {
        this.layout = layout;
    }

    /** Puts the native ad in the panel, loading one first if none is ready; a subscriber sees none. */
    public void show() {
        MyApplication app = MyApplication.instance;
        // The purchase check comes first, so a subscriber's panel stays hidden even when an ad is
        // ready.
        if (AppState.getInstance().isPurchased) {
            layout.setVisibility(View.GONE);
        } else if (app.nativeAd != null) {
            app.showNativeAd(layout);
        } else {
            // The container is set before loadNativeAd is called, so it is in place when the load
            // starts.
            app.nativeAdContainer = layout;
            app.loadNativeAd();
        }
    }
}
