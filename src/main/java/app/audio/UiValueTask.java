/*
 * Runs one small action picked by kind. The actions are: removing lifecycle callbacks from an
 * Application, running a Runnable at background priority, reporting audio read failures to
 * AudioCutterActivity, reposting itself to a Handler, showing a ringtone toast, showing or loading
 * an interstitial ad, hiding a video holder's play button, and handling a restore that found no
 * purchase. owner and value are cast to whatever types the chosen case expects, so a mismatch
 * throws ClassCastException. Any case that posts to a Handler or shows UI relies on the caller to
 * run it on a suitable thread.
 */
package app.audio;

import whatsapp.status.VideoHolder;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingResult;
import com.example.newvideoediter.Activity.AudioCutterActivity;
import com.example.newvideoediter.Activity.ProActivity;
import com.example.newvideoediter.MyApplication.MyApplication;

import dialogs.SubscriptionInfoDialog;

import java.io.IOException;

import listeners.PurchaseQueryCallback;

import app.thread.BackgroundThread;

import mp3videoconverter.videotomp3.mp3converter.R;

/**
 * Runnable whose fields mean different things for each value of kind; a value without its own case
 * does nothing.
 */
public final class UiValueTask implements Runnable {
    /**
     * Selects the branch in run; being final, a task keeps the same behaviour each time it is run
     * or reposted.
     */
    public final int kind;
    /**
     * Type depends on kind: for example a BackgroundThread for 17, a SoundFileLoader for 18 and
     * 19, a ProActivity for 20, and a MyApplication for 23.
     */
    public final Object owner;
    /**
     * Usually the argument the chosen case acts on, such as the Handler for 20, the Context for 22
     * or the BillingResult for 21.
     */
    public final Object value;

    /**
     * Stored as kind, owner, value.
     */
    public UiValueTask(int kind, Object owner, Object value) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    /**
     * Same fields with value before owner.
     */
    public UiValueTask(Object value, Object owner, int kind) {
        this.kind = kind;
        this.value = value;
        this.owner = owner;
    }

    @Override
    public void run() {
            // kind 3 is handled in the final else at the bottom of this method.
            if (kind != 3) {
                                if (kind == 12) {
                                    // The priority applies to the calling thread and remains
                                    // after value returns.
                                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                                    ((Runnable) this.value).run();
                                } else {
                                    if (kind == 17) {
                                        AudioCutterActivity audioCutterActivity = ((BackgroundThread) this.owner).activity;
                                        // The error tag "ReadError" and the read_error text come
                                        // from here; the cause is the IOException held in value.
                                        AudioCutterActivity.handleFatalError(audioCutterActivity, "ReadError", audioCutterActivity.getResources().getText(R.string.read_error), (IOException) this.value);
                                    } else if (kind == 18) {
                                        String extension = (String) this.value;
                                        // The unsupported extension string is used as the message,
                                        // and a new Exception with no message is passed as the
                                        // throwable because this case carries no cause.
                                        AudioCutterActivity.handleFatalError(((SoundFileLoader) this.owner).activity, "UnsupportedExtension", extension, new Exception());
                                    } else if (kind == 19) {
                                        AudioCutterActivity audioCutterActivity2 = ((SoundFileLoader) this.owner).activity;
                                        // Same report as kind 17, but the activity comes from a
                                        // SoundFileLoader and value may be any Exception.
                                        AudioCutterActivity.handleFatalError(audioCutterActivity2, "ReadError", audioCutterActivity2.getResources().getText(R.string.read_error), (Exception) this.value);
                                    } else if (kind == 20) {
                                        // While tickCount is below Integer.MAX_VALUE, this same
                                        // task is posted again with zero delay, so it runs on each
                                        // turn of that Handler's loop. This branch never changes
                                        // tickCount, so the loop only stops once something else
                                        // sets tickCount to Integer.MAX_VALUE.
                                        if (((ProActivity) this.owner).tickCount < Integer.MAX_VALUE) {
                                            ((Handler) this.value).postDelayed(this, 0);
                                        }
                                    } else if (kind != 21) {
                                        if (kind == 22) {
                                            Context context = (Context) this.value;
                                            // value supplies both the string lookup and the
                                            // toast's context.
                                            Toast.makeText(context, context.getString(R.string.rintone_seted), Toast.LENGTH_SHORT).show();
                                        } else if (kind == 23) {
                                            try {
                                                // Dismisses only when a dialog exists and is
                                                // visible; the negated OR is equivalent to
                                                // loadingDialog != null &&
                                                // loadingDialog.isVisible().
                                                if (!(((MyApplication) this.owner).loadingDialog == null || !((MyApplication) this.owner).loadingDialog.isVisible())) {
                                                    ((MyApplication) this.owner).loadingDialog.dismiss();
                                                }
                                                // With a manager present the ad is shown over the
                                                // activity in value; otherwise a load is started and
                                                // nothing is shown on this run. Any exception is
                                                // printed and swallowed.
                                                if (((MyApplication) this.owner).interstitialManager != null) {
                                                    ((MyApplication) this.owner).interstitialManager.show((AppCompatActivity) this.value);
                                                } else {
                                                    ((MyApplication) this.owner).loadInterstitial();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else if (kind == 24) {
                                            ((VideoHolder) this.value).playPauseButton.setVisibility(View.GONE);
                                        }
                                    } else {
                                        Log.i("btn_restore ", "->  Oops, No purchase found.");
                                        // The activity is reached through two links: owner is a
                                        // SubscriptionQueryListener, and its own owner is the
                                        // PurchaseQueryCallback that holds the activity.
                                        SubscriptionQueryListener restoreTask = (SubscriptionQueryListener) this.owner;
                                        util.PreferenceStore.get(((PurchaseQueryCallback) restoreTask.owner).activity).prefs.getString("pixpoz_sub_active", "0");
                                        // A non-empty stored subscription name means a
                                        // subscription was recorded earlier, so the dialog
                                        // suggests it may have expired; with no name, the active
                                        // flag is reset to "0" instead.
                                        if (!util.PreferenceStore.get(((PurchaseQueryCallback) restoreTask.owner).activity).prefs.getString("tag_social_sub_active_name", "").equalsIgnoreCase("")) {
                                            SubscriptionInfoDialog subscriptionInfoDialog = new SubscriptionInfoDialog();
                                            Bundle bundle = new Bundle();
                                            bundle.putString("str", "But There is a problem with your subscription or may be expired. If expired than you need to resubscribe for pro member.");
                                            bundle.putString("strsecond", "Click on below button to go to the\nGoogle Play subscription settings to check your subscription status.");
                                            subscriptionInfoDialog.setArguments(bundle);
                                            subscriptionInfoDialog.show(((PurchaseQueryCallback) restoreTask.owner).activity.getSupportFragmentManager(), "Subscription Info");
                                        } else {
                                            util.PreferenceStore.get(((PurchaseQueryCallback) restoreTask.owner).activity).putString("pixpoz_sub_active", "0");
                                            // A duration of 0 is the value of Toast.LENGTH_SHORT.
                                            Toast.makeText(((PurchaseQueryCallback) restoreTask.owner).activity, "you are not pro user!", 0).show();
                                        }
                                        // value must be a BillingResult; the response code is logged
                                        // on both branches.
                                        Log.e("InAppPur", "--inActive getBillingResult: " + ((BillingResult) this.value).getResponseCode());
                                    }
                                }
            } else {
                // value must be the Application that owner was registered with.
                Application application = (Application) this.value;
                Application.ActivityLifecycleCallbacks callbacks = (Application.ActivityLifecycleCallbacks) this.owner;
                application.unregisterActivityLifecycleCallbacks(callbacks);
            }
    }
}
