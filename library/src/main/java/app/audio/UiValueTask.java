// Library part moved out of src/main/java/app/audio/UiValueTask.java: the (d4.e_2) constructor, cases 0-2, 4-11, 13-16, 25-28 and the Sender.store branch (androidx.media/core/appcompat, WorkManager, ffmpeg-kit, a player, an SQLite writer, Material) with their dispatch lines, and the imports only they use.
import actionmenu.MoreOptionsPopup;
import actionmenu.PopupHelper;

import android.content.ComponentName;
import android.support.v4.media.k_2;
import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import androidx.work.Logger;
import androidx.work.impl.workers.ConstraintTrackingWorker;
import androidx.work.n_2;
import com.arthenica.ffmpegkit.FFmpegKitConfig;
import common.FileUtils;

import constraints.Item;

import deferred.DeferredTask;

import effects.Element;

import executors.ActionCallback;

import futures.PendingResult;

import inputfield.DropdownController;
import inputfield.DropdownHolder;
import inputfield.FieldWatcher;
import inputfield.PhoneWatcher;
import inputfield.WatcherHolder;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Objects;
import k.a0;
import k.o_2;

import menu.MenuCallback;

import playback.Player;

import recreate.LifecycleCallbacks;

import reports.Sender;

import session.SessionListener;

import storage.Row;
import storage.Writer;

import trackers.Source;

import app.crashlytics.CrashlyticsFileCache;



    /**
     * Always case 11; owner is read from session.b when this is created, not when it runs.
     */
    public UiValueTask(d4.e_2 session) {
        this.kind = 11;
        this.value = session;
        this.owner = session.b;
    }
        // Every path hands owner to FileUtils.fail and then throws, so this case never returns
        // normally.
        if (kind == 0) {
            if (k_2.b) {
                Objects.toString((ComponentName) this.value);
                FileUtils.fail(this.owner);
                throw null;
            }
            FileUtils.fail(this.owner);
            throw null;
        } else if (kind != 1) {
            // Case 2 stores owner as the callbacks' target.
            if (kind == 2) {
                ((LifecycleCallbacks) this.value).target = this.owner;
                if (kind == 4) {
                    try {
                        // The three-argument form with a reason string is used when r0.j_2.d
                        // exists; otherwise the two-argument method in e is called.
                        Method method = r0.j_2.d;
                        if (method != null) {
                            method.invoke(this.value, new Object[]{this.owner, false, "AppCompat recreation"});
                        } else {
                            r0.j_2.e.invoke(this.value, new Object[]{this.owner, false});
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
                } else if (kind == 5) {
                    ((DeferredTask) this.owner).getClass();
                    // Always throws; getClass also throws if owner is null.
                    throw null;
                } else if (kind != 6) {
                    // Used only by case 26.
                    boolean popupShowing = true;
                    if (kind != 7) {
                        if (kind == 8) {
                            // Each item takes the source's latest value and is notified with its
                            // own key; an empty list does nothing.
                            for (Item item : (List<Item>) this.value) {
                                item.value = ((Source) this.owner).latest;
                                item.notify(item.key, item.value);
                            }
                        } else if (kind != 9) {
                            if (kind != 10) {
                                if (kind == 11) {
                                    // The session goes to FFmpegKitConfig first; the listener is
                                    // optional.
                                    FFmpegKitConfig.b((d4.e_2) this.value);
                                    SessionListener listener = (SessionListener) this.owner;
                                    if (listener != null) {
                                        listener.onSession((d4.e_2) this.value);
                                    }
                                } else if (kind == 13) {
                                    Player player = (Player) this.owner;
                                    // The pending surface is cleared first; the message is sent
                                    // only when a handler exists, with a code that differs for
                                    // each payload type.
                                    Player.clearPendingSurface(player);
                                    if (Player.eventHandler(player) != null) {
                                        Player.eventHandler(player).obtainMessage(111, (SurfaceTexture) this.value).sendToTarget();
                                    }
                                } else if (kind == 14) {
                                    Player player2 = (Player) this.owner;
                                    Player.clearPendingSurface(player2);
                                    if (Player.eventHandler(player2) != null) {
                                        Player.eventHandler(player2).obtainMessage(110, (SurfaceHolder) this.value).sendToTarget();
                                    }
                                } else if (kind == 15) {
                                    Player player3 = (Player) this.owner;
                                    Player.clearPendingSurface(player3);
                                    if (Player.eventHandler(player3) != null) {
                                        Player.eventHandler(player3).obtainMessage(107, (Element) this.value).sendToTarget();
                                    }
                                        } else if (kind == 25) {
                                            ((EditText) this.value).removeTextChangedListener(((FieldWatcher) ((WatcherHolder) this.owner).delegate).textWatcher);
                                        } else if (kind == 26) {
                                            // The controller is both told the popup state and
                                            // given it as a field, so the two stay equal.
                                            AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) this.value;
                                            DropdownHolder holder = (DropdownHolder) this.owner;
                                            if (!autoCompleteTextView.isPopupShowing()) {
                                                popupShowing = false;
                                            }
                                            ((DropdownController) holder.controller).setPopupState(popupShowing);
                                            ((DropdownController) holder.controller).popupShowing = popupShowing;
                                        } else if (kind == 27) {
                                            ((AutoCompleteTextView) this.value).removeTextChangedListener(((DropdownController) ((WatcherHolder) this.owner).delegate).textWatcher);
                                        } else if (kind != 28) {
                                            // Reached for any kind without its own case.
                                            Sender.store((Sender) this.owner, (CrashlyticsFileCache) this.value);
                                        } else {
                                            ((EditText) this.value).removeTextChangedListener(((PhoneWatcher) ((WatcherHolder) this.owner).delegate).textWatcher);
                                } else {
                                    // Any throwable is swallowed, including the
                                    // NullPointerException when the statement is null, so a failed
                                    // insert is silent.
                                    try {
                                        // Bindings are cleared first so no value from a previous
                                        // row remains; indexes 1 to 5 must match the statement's
                                        // column order.
                                        if (((Writer) this.owner).insertStatement == null) {
                                            ((Writer) this.owner).getClass();
                                            throw null;
                                        }
                                        ((Writer) this.owner).insertStatement.clearBindings();
                                        ((Writer) this.owner).insertStatement.bindString(1, ((Row) this.value).key);
                                        ((Writer) this.owner).insertStatement.bindString(2, ((Row) this.value).value);
                                        ((Writer) this.owner).insertStatement.bindLong(3, ((Row) this.value).createdAt);
                                        ((Writer) this.owner).insertStatement.bindLong(4, ((Row) this.value).updatedAt);
                                        ((Writer) this.owner).insertStatement.bindString(5, ((Row) this.value).path);
                                        ((Writer) this.owner).insertStatement.executeInsert();
                                    } catch (Throwable ignored) {
                                    }
                            } else {
                                // The flag is read and acted on under the same lock, so it cannot
                                // change between the check and the call.
                                synchronized (((ConstraintTrackingWorker) this.owner).c) {
                                    if (((ConstraintTrackingWorker) this.owner).d) {
                                        ((ConstraintTrackingWorker) this.owner).f.i(new n_2());
                                    } else {
                                        ((ConstraintTrackingWorker) this.owner).f.k((PendingResult) this.value);
                                    }
                                }
                            }
                        } else {
                            // onComplete runs even when owner throws; the exception still reaches the
                            // caller afterwards.
                            try {
                                ((Runnable) this.owner).run();
                            } finally {
                                ((ActionCallback) this.value).onComplete();
                            }
                        }
                    } else {
                        v2.a_2 scheduler = (v2.a_2) this.owner;
                        c3.j_2 spec = (c3.j_2) this.value;
                        Logger.get().k(v2.a_2.d, String.format("Scheduling work %s", spec.a));
                        scheduler.a.c(spec);
                    }
                } else {
                    // Ends in the same throw whether or not value throws, so an error from value is
                    // replaced by that throw.
                    try {
                        ((Runnable) this.value).run();
                    } catch (Throwable th) {
                        FileUtils.fail(this.owner);
                        throw null;
                    }
                    FileUtils.fail(this.owner);
                    throw null;
                }
        } else {
            // The menu's close callback runs first, if both the menu and its callback exist.
            PopupHelper popupHelper = (PopupHelper) this.owner;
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
                a0 popup = (MoreOptionsPopup) this.value;
                // A hidden popup is shown and recorded only when its f is set; one already showing
                // is just recorded.
                if (!popup.b()) {
                    if (popup.f != null) {
                        popup.d(0, 0, false, false);
                        popupHelper.openPopup = (MoreOptionsPopup) this.value;
                    }
                } else {
                    popupHelper.openPopup = (MoreOptionsPopup) this.value;
                }
            }
            // Cleared on every path, even when the popup is not reopened.
            popupHelper.pending = null;
        }
