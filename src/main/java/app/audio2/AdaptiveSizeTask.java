package app.audio2;

import android.view.View;

import com.example.newvideoediter.MyApplication.MyApplication;
import com.example.newvideoediter.onBordingScreen.OnBoardingDesignOneNew;

/**
 * Delayed tasks of several screens; what run() does depends on {@link #id}.
 */
public final class AdaptiveSizeTask implements Runnable {
    public final Object target;
    public final int id;

    public AdaptiveSizeTask(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 7: {
                // The onboarding screen shows the native ad that was loaded ahead.
                OnBoardingDesignOneNew screen = (OnBoardingDesignOneNew) target;
                if (!screen.isFinishing()) {
                    screen.shimmerContainer.setVisibility(View.GONE);
                    MyApplication.instance.showNativeAd(screen.adContainer);
                }
                break;
            }
            default:
                break;
        }
    }
}
