package android.support.v4.media;

import actionmenu.MoreOptionsPopup;
import actionmenu.PopupHelper;

import whatsapp.status.VideoHolder;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.work.Logger;
import androidx.work.impl.workers.ConstraintTrackingWorker;
import androidx.work.n_2;

import com.android.billingclient.api.BillingResult;
import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.example.newvideoediter.Activity.AudioCutterActivity;
import com.example.newvideoediter.Activity.ProActivity;
import com.example.newvideoediter.MyApplication.MyApplication;

import common.FileUtils;

import constraints.Item;

import deferred.DeferredTask;

import dialogs.SubscriptionInfoDialog;

import effects.Element;

import executors.ActionCallback;

import futures.PendingResult;

import inputfield.DropdownController;
import inputfield.DropdownHolder;
import inputfield.FieldWatcher;
import inputfield.PhoneWatcher;
import inputfield.WatcherHolder;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Objects;

import k.a0;
import k.o_2;

import listeners.LoadCallbackHolder;
import listeners.PurchaseQueryCallback;

import loader.SoundFileLoader;

import menu.MenuCallback;

import mp3videoconverter.videotomp3.mp3converter.R;

import playback.Player;

import recreate.LifecycleCallbacks;

import reports.Sender;

import session.SessionListener;

import storage.Row;
import storage.Writer;

import trackers.Source;

import app.crashlytics.CrashlyticsFileCache;

/**
 * Runnable whose fields mean different things for each value of b; any value above 28 goes to the
 * Sender.store branch.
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

    /**
     * Always case 11; d is read from session.b when this is created, not when it runs.
     */
    public g_2(d4.e_2 session) {
        this.b = 11;
        this.c = session;
        this.d = session.b;
    }

    @Override
    public void run() {
        int index = this.b;
        // Every path hands d to FileUtils.fail and then throws, so this case never returns
        // normally.
        if (index == 0) {
            if (k_2.b) {
                Objects.toString((ComponentName) this.c);
                FileUtils.fail(this.d);
                throw null;
            }
            FileUtils.fail(this.d);
            throw null;
        } else if (index != 1) {
            // Case 2 stores d as the callbacks' target.
            if (index == 2) {
                ((LifecycleCallbacks) this.c).target = this.d;
            } else if (index != 3) {
                if (index == 4) {
                    try {
                        // The three-argument form with a reason string is used when r0.j_2.d
                        // exists; otherwise the two-argument method in e is called.
                        Method method = r0.j_2.d;
                        if (method != null) {
                            method.invoke(this.c, new Object[]{this.d, false, "AppCompat recreation"});
                        } else {
                            r0.j_2.e.invoke(this.c, new Object[]{this.d, false});
                        }
                    } catch (RuntimeException e) {
                        // Only an exact RuntimeException whose message starts with "Unable to
                        // stop" is rethrown; subclasses and other messages are swallowed.
                        if (e.getClass() == RuntimeException.class && e.getMessage() != null && e.getMessage().startsWith("Unable to stop")) {
                            throw e;
                        }
                    } catch (Throwable th) {
                        Log.e("ActivityRecreator", "Exception while invoking performStopActivity", th);
                    }
                } else if (index == 5) {
                    ((DeferredTask) this.d).getClass();
                    // Always throws; getClass also throws if d is null.
                    throw null;
                } else if (index != 6) {
                    // Used only by case 26.
                    boolean popupShowing = true;
                    if (index != 7) {
                        if (index == 8) {
                            // Each item takes the source's latest value and is notified with its
                            // own key; an empty list does nothing.
                            for (Item item : (List<Item>) this.c) {
                                item.value = ((Source) this.d).latest;
                                item.notify(item.key, item.value);
                            }
                        } else if (index != 9) {
                            if (index != 10) {
                                if (index == 11) {
                                    // The session goes to FFmpegKitConfig first; the listener is
                                    // optional.
                                    FFmpegKitConfig.b((d4.e_2) this.c);
                                    SessionListener listener = (SessionListener) this.d;
                                    if (listener != null) {
                                        listener.onSession((d4.e_2) this.c);
                                    }
                                } else if (index == 12) {
                                    // 10 is THREAD_PRIORITY_BACKGROUND; it applies to the calling
                                    // thread and remains after c returns.
                                    android.os.Process.setThreadPriority(10);
                                    ((Runnable) this.c).run();
                                } else if (index == 13) {
                                    Player player = (Player) this.d;
                                    // The pending surface is cleared first; the message is sent
                                    // only when a handler exists, with a code that differs for
                                    // each payload type.
                                    Player.clearPendingSurface(player);
                                    if (Player.eventHandler(player) != null) {
                                        Player.eventHandler(player).obtainMessage(111, (SurfaceTexture) this.c).sendToTarget();
                                    }
                                } else if (index == 14) {
                                    Player player2 = (Player) this.d;
                                    Player.clearPendingSurface(player2);
                                    if (Player.eventHandler(player2) != null) {
                                        Player.eventHandler(player2).obtainMessage(110, (SurfaceHolder) this.c).sendToTarget();
                                    }
                                } else if (index == 15) {
                                    Player player3 = (Player) this.d;
                                    Player.clearPendingSurface(player3);
                                    if (Player.eventHandler(player3) != null) {
                                        Player.eventHandler(player3).obtainMessage(107, (Element) this.c).sendToTarget();
                                    }
                                } else if (index != 16) {
                                    if (index == 17) {
                                        AudioCutterActivity audioCutterActivity = (AudioCutterActivity) ((SoundFileLoader) this.d).activity;
                                        AudioCutterActivity.handleFatalError(audioCutterActivity, "ReadError", audioCutterActivity.getResources().getText(R.string.read_error), (IOException) this.c);
                                    } else if (index == 18) {
                                        String extension = (String) this.c;
                                        // A fresh Exception is passed so the handler always
                                        // receives a throwable, though no I/O failure occurred.
                                        AudioCutterActivity.handleFatalError((AudioCutterActivity) ((LoadCallbackHolder) this.d).activity, "UnsupportedExtension", extension, new Exception());
                                    } else if (index == 19) {
                                        AudioCutterActivity audioCutterActivity2 = (AudioCutterActivity) ((LoadCallbackHolder) this.d).activity;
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
                                                if (!(((MyApplication) this.d).progressDialog == null || !((MyApplication) this.d).progressDialog.isVisible())) {
                                                    ((MyApplication) this.d).progressDialog.dismiss();
                                                }
                                                if (((MyApplication) this.d).adManager != null) {
                                                    ((MyApplication) this.d).adManager.show((AppCompatActivity) this.c);
                                                } else {
                                                    ((MyApplication) this.d).adLoader.load();
                                                }
                                            } catch (Exception e2) {
                                                e2.printStackTrace();
                                            }
                                        } else if (index == 24) {
                                            ((VideoHolder) this.c).playPauseButton.setVisibility(8);
                                        } else if (index == 25) {
                                            ((EditText) this.c).removeTextChangedListener(((FieldWatcher) ((WatcherHolder) this.d).delegate).textWatcher);
                                        } else if (index == 26) {
                                            // The controller is both told the popup state and
                                            // given it as a field, so the two stay equal.
                                            AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) this.c;
                                            DropdownHolder holder = (DropdownHolder) this.d;
                                            if (!autoCompleteTextView.isPopupShowing()) {
                                                popupShowing = false;
                                            }
                                            ((DropdownController) holder.controller).setPopupState(popupShowing);
                                            ((DropdownController) holder.controller).popupShowing = popupShowing;
                                        } else if (index == 27) {
                                            ((AutoCompleteTextView) this.c).removeTextChangedListener(((DropdownController) ((WatcherHolder) this.d).delegate).textWatcher);
                                        } else if (index != 28) {
                                            // Reached for any b without its own case.
                                            Sender.store((Sender) this.d, (CrashlyticsFileCache) this.c);
                                        } else {
                                            ((EditText) this.c).removeTextChangedListener(((PhoneWatcher) ((WatcherHolder) this.d).delegate).textWatcher);
                                        }
                                    } else {
                                        Log.i("btn_restore ", "->  Oops, No purchase found.");
                                        androidx.fragment.app.o_2 restoreTask = (androidx.fragment.app.o_2) this.d;
                                        ((PurchaseQueryCallback) restoreTask.b).activity.preferenceHelper.preferences.getString("pixpoz_sub_active", "0");
                                        // A non-empty saved subscription name shows the info
                                        // dialog; an empty one writes "0" and shows a toast.
                                        if (!((PurchaseQueryCallback) restoreTask.b).activity.preferenceHelper.preferences.getString("tag_social_sub_active_name", "").equalsIgnoreCase("")) {
                                            SubscriptionInfoDialog subscriptionInfoDialog = new SubscriptionInfoDialog();
                                            Bundle bundle = new Bundle();
                                            bundle.putString("str", "But There is a problem with your subscription or may be expired. If expired than you need to resubscribe for pro member.");
                                            bundle.putString("strsecond", "Click on below button to go to the\nGoogle Play subscription settings to check your subscription status.");
                                            subscriptionInfoDialog.setArguments(bundle);
                                            subscriptionInfoDialog.show(((PurchaseQueryCallback) restoreTask.b).activity.getSupportFragmentManager(), "Subscription Info");
                                        } else {
                                            com.facebook.c_2.a(((PurchaseQueryCallback) restoreTask.b).activity).b("pixpoz_sub_active", "0");
                                            Toast.makeText(((PurchaseQueryCallback) restoreTask.b).activity, "you are not pro user!", 0).show();
                                        }
                                        // c must be a BillingResult; the response code is logged
                                        // on both branches.
                                        Log.e("InAppPur", "--inActive getBillingResult: " + ((BillingResult) this.c).getResponseCode());
                                    }
                                } else {
                                    // Any throwable is swallowed, including the
                                    // NullPointerException when the statement is null, so a failed
                                    // insert is silent.
                                    try {
                                        // Bindings are cleared first so no value from a previous
                                        // row remains; indexes 1 to 5 must match the statement's
                                        // column order.
                                        if (((Writer) this.d).insertStatement == null) {
                                            ((Writer) this.d).getClass();
                                            throw null;
                                        }
                                        ((Writer) this.d).insertStatement.clearBindings();
                                        ((Writer) this.d).insertStatement.bindString(1, ((Row) this.c).key);
                                        ((Writer) this.d).insertStatement.bindString(2, ((Row) this.c).value);
                                        ((Writer) this.d).insertStatement.bindLong(3, ((Row) this.c).createdAt);
                                        ((Writer) this.d).insertStatement.bindLong(4, ((Row) this.c).updatedAt);
                                        ((Writer) this.d).insertStatement.bindString(5, ((Row) this.c).path);
                                        ((Writer) this.d).insertStatement.executeInsert();
                                    } catch (Throwable ignored) {
                                    }
                                }
                            } else {
                                // The flag is read and acted on under the same lock, so it cannot
                                // change between the check and the call.
                                synchronized (((ConstraintTrackingWorker) this.d).c) {
                                    if (((ConstraintTrackingWorker) this.d).d) {
                                        ((ConstraintTrackingWorker) this.d).f.i(new n_2());
                                    } else {
                                        ((ConstraintTrackingWorker) this.d).f.k((PendingResult) this.c);
                                    }
                                }
                            }
                        } else {
                            // onComplete runs even when d throws; the exception still reaches the
                            // caller afterwards.
                            try {
                                ((Runnable) this.d).run();
                            } finally {
                                ((ActionCallback) this.c).onComplete();
                            }
                        }
                    } else {
                        v2.a_2 scheduler = (v2.a_2) this.d;
                        c3.j_2 spec = (c3.j_2) this.c;
                        Logger.get().k(v2.a_2.d, String.format("Scheduling work %s", spec.a));
                        scheduler.a.c(spec);
                    }
                } else {
                    // Ends in the same throw whether or not c throws, so an error from c is
                    // replaced by that throw.
                    try {
                        ((Runnable) this.c).run();
                    } catch (Throwable th) {
                        FileUtils.fail(this.d);
                        throw null;
                    }
                    FileUtils.fail(this.d);
                    throw null;
                }
            } else {
                Application application = (Application) this.c;
                LifecycleCallbacks callbacks = (LifecycleCallbacks) this.d;
                application.unregisterActivityLifecycleCallbacks(callbacks);
            }
        } else {
            // The menu's close callback runs first, if both the menu and its callback exist.
            PopupHelper popupHelper = (PopupHelper) this.d;
            o_2 menuBuilder = popupHelper.menu;
            if (menuBuilder != null) {
                MenuCallback menuCallback = menuBuilder.e;
                if (menuCallback != null) {
                    menuCallback.onCloseMenu(menuBuilder);
                }
            }
            View view = (View) popupHelper.anchor;
            // The popup is touched only while the anchor is attached to a window.
            if (view != null && view.getWindowToken() != null) {
                a0 popup = (MoreOptionsPopup) this.c;
                // A hidden popup is shown and recorded only when its f is set; one already showing
                // is just recorded.
                if (!popup.b()) {
                    if (popup.f != null) {
                        popup.d(0, 0, false, false);
                        popupHelper.openPopup = (MoreOptionsPopup) this.c;
                    }
                } else {
                    popupHelper.openPopup = (MoreOptionsPopup) this.c;
                }
            }
            // Cleared on every path, even when the popup is not reopened.
            popupHelper.pending = null;
        }
    }
}
