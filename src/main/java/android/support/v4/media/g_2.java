package android.support.v4.media;

import whatsapp.status.VideoHolder;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingResult;
import com.example.newvideoediter.Activity.AudioCutterActivity;
import com.example.newvideoediter.Activity.ProActivity;
import com.example.newvideoediter.MyApplication.MyApplication;

import dialogs.SubscriptionInfoDialog;

import java.io.IOException;

import listeners.PurchaseQueryCallback;

import app.audio.SoundFileLoader;
import app.thread.BackgroundThread;

import mp3videoconverter.videotomp3.mp3converter.R;

/**
 * Runnable whose fields mean different things for each value of b; a value without its own case
 * does nothing.
 */
public final class g_2 implements Runnable {
    public final int b;
    public final Object d;
    public final Object c;

    /**
     * Stored as b, d, c.
     */
    public g_2(int b, Object d, Object c) {
        this.b = b;
        this.d = d;
        this.c = c;
    }

    /**
     * Same fields with c before d.
     */
    public g_2(Object c, Object d, int b) {
        this.b = b;
        this.c = c;
        this.d = d;
    }

    @Override
    public void run() {
        int index = this.b;
            if (index != 3) {
                                if (index == 12) {
                                    // 10 is THREAD_PRIORITY_BACKGROUND; it applies to the calling
                                    // thread and remains after c returns.
                                    android.os.Process.setThreadPriority(10);
                                    ((Runnable) this.c).run();
                                } else {
                                    if (index == 17) {
                                        AudioCutterActivity audioCutterActivity = (AudioCutterActivity) ((BackgroundThread) this.d).activity;
                                        AudioCutterActivity.handleFatalError(audioCutterActivity, "ReadError", audioCutterActivity.getResources().getText(R.string.read_error), (IOException) this.c);
                                    } else if (index == 18) {
                                        String extension = (String) this.c;
                                        // A fresh Exception is passed so the handler always
                                        // receives a throwable, though no I/O failure occurred.
                                        AudioCutterActivity.handleFatalError((AudioCutterActivity) ((SoundFileLoader) this.d).activity, "UnsupportedExtension", extension, new Exception());
                                    } else if (index == 19) {
                                        AudioCutterActivity audioCutterActivity2 = (AudioCutterActivity) ((SoundFileLoader) this.d).activity;
                                        AudioCutterActivity.handleFatalError(audioCutterActivity2, "ReadError", audioCutterActivity2.getResources().getText(R.string.read_error), (Exception) this.c);
                                    } else if (index == 20) {
                                        // Reposts itself with no delay while tickCount is below
                                        // Integer.MAX_VALUE; nothing here changes tickCount, so
                                        // only an outside change stops the loop.
                                        if (((ProActivity) this.d).tickCount < Integer.MAX_VALUE) {
                                            ((Handler) this.c).postDelayed(this, 0);
                                        }
                                    } else if (index != 21) {
                                        if (index == 22) {
                                            Context context = (Context) this.c;
                                            // Duration 0 is Toast.LENGTH_SHORT.
                                            Toast.makeText(context, context.getString(R.string.rintone_seted), 0).show();
                                        } else if (index == 23) {
                                            try {
                                                // The dialog is dismissed only when it exists and is
                                                // visible; the ad is shown if loaded, otherwise a
                                                // load starts.
                                                if (!(((MyApplication) this.d).loadingDialog == null || !((MyApplication) this.d).loadingDialog.isVisible())) {
                                                    ((MyApplication) this.d).loadingDialog.dismiss();
                                                }
                                                if (((MyApplication) this.d).interstitialManager != null) {
                                                    ((MyApplication) this.d).interstitialManager.show((AppCompatActivity) this.c);
                                                } else {
                                                    ((MyApplication) this.d).loadInterstitial();
                                                }
                                            } catch (Exception e2) {
                                                e2.printStackTrace();
                                            }
                                        } else if (index == 24) {
                                            ((VideoHolder) this.c).playPauseButton.setVisibility(8);
                                        }
                                    } else {
                                        Log.i("btn_restore ", "->  Oops, No purchase found.");
                                        androidx.fragment.app.o_2 restoreTask = (androidx.fragment.app.o_2) this.d;
                                        util.PreferenceStore.get(((PurchaseQueryCallback) restoreTask.b).activity).prefs.getString("pixpoz_sub_active", "0");
                                        // A non-empty saved subscription name shows the info
                                        // dialog; an empty one writes "0" and shows a toast.
                                        if (!util.PreferenceStore.get(((PurchaseQueryCallback) restoreTask.b).activity).prefs.getString("tag_social_sub_active_name", "").equalsIgnoreCase("")) {
                                            SubscriptionInfoDialog subscriptionInfoDialog = new SubscriptionInfoDialog();
                                            Bundle bundle = new Bundle();
                                            bundle.putString("str", "But There is a problem with your subscription or may be expired. If expired than you need to resubscribe for pro member.");
                                            bundle.putString("strsecond", "Click on below button to go to the\nGoogle Play subscription settings to check your subscription status.");
                                            subscriptionInfoDialog.setArguments(bundle);
                                            subscriptionInfoDialog.show(((PurchaseQueryCallback) restoreTask.b).activity.getSupportFragmentManager(), "Subscription Info");
                                        } else {
                                            util.PreferenceStore.get(((PurchaseQueryCallback) restoreTask.b).activity).putString("pixpoz_sub_active", "0");
                                            Toast.makeText(((PurchaseQueryCallback) restoreTask.b).activity, "you are not pro user!", 0).show();
                                        }
                                        // c must be a BillingResult; the response code is logged
                                        // on both branches.
                                        Log.e("InAppPur", "--inActive getBillingResult: " + ((BillingResult) this.c).getResponseCode());
                                    }
                                }
            } else {
                Application application = (Application) this.c;
                Application.ActivityLifecycleCallbacks callbacks = (Application.ActivityLifecycleCallbacks) this.d;
                application.unregisterActivityLifecycleCallbacks(callbacks);
            }
    }
}
