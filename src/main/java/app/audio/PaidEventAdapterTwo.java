package app.audio;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;


import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback;
import com.arthenica.ffmpegkit.ReturnCode;

import com.example.newvideoediter.MyApplication.MyApplication;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

/**
 * Listener of several screens; what it does depends on {@link #id}. Id 17: a paid event of the
 * adaptive AdMob banner (ads.banner.AdMobBannerListener type 1), logged. Id 2: the end of the trim
 * sheet's cut (app.dialog.CutterClickListener).
 */
public final class PaidEventAdapterTwo implements OnPaidEventListener, FFmpegSessionCompleteCallback {
    public final Object target;
    public final int id;

    public PaidEventAdapterTwo(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    /** Id 2: the trim sheet (AudioCutterDialog) whose cut ends here, and its ffmpeg command. */
    public Object fragment;
    public Object command;

    /**
     * Both target and fragment hold the trim sheet, so either field reaches it.
     */
    public PaidEventAdapterTwo(int id, Object fragment, Object command) {
        this.target = fragment;
        this.id = id;
        this.fragment = fragment;
        this.command = command;
    }

    /** Id 2: a finished cut goes to UiTask's default case (the trimmed row) on the main thread. */
    @Override
    public void apply(FFmpegSession session) {
        // A failed or cancelled session posts nothing, so the row keeps the untrimmed item.
        if (ReturnCode.isSuccess(session.getReturnCode())) {
            // The UI work is posted to the main looper rather than run in the ffmpeg callback,
            // because UiTask touches views.
            new Handler(Looper.getMainLooper()).post(new UiTask(this, 29));
        }
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        // Same log as id 19 in PaidEventAdapter; the ad value is not read.
        MyApplication.instance.logEvent(new Bundle(), "banner_paid_event");
    }
}
