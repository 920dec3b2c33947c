// Library part moved out of src/main/java/app/audio/MediaScanTask.java: the (ReportTransmitter, Report, TaskCompletionSource) constructor, cases 0, 1, 4-8, 13, 14, 16, 17 (androidx.media/core, WorkManager, RuntimePermission, Material, Crashlytics, Firebase RTDB) with their dispatch lines, and the imports only they use.
import android.content.ComponentName;
import android.graphics.Typeface;
import android.os.IBinder;
import android.support.v4.media.k_2;
import android.util.Log;
import android.widget.OverScroller;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.work.Logger;
import androidx.work.impl.WorkDatabase;
import androidx.work.p_2;

import behavior.ScrollBehavior;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.appbar.AppBarLayout;
import common.FileUtils;

import concurrent.CompletionSource;

import fontcompat.TypefaceCallback;

import fonts.LogCallback;

import futures.PendingResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;
import launch.Subscriber;

import rb.u_2;

import crashlytics.reporting.ReportTransmitter;

import reports.Report;

import sync.CancelCallback;
import sync.FullScreenCallback;
import sync.ResultCallback;

import tasks.WriteTask;

import treeops.TreeAction;

import app.crashlytics.o_2;

import utils.Holder;
import utils.Value;

import work.ReportHandler;
import work.WorkProcessor;

import yb.s_2;



    /**
     * Always selects case 16, with owner the transmitter, first the report and second the completion source.
     */
    public MediaScanTask(ReportTransmitter transmitter, Report report, TaskCompletionSource source) {
        this(transmitter, report, source, 16);
    }
        if (kind == 0) {
            // Both paths hand owner to FileUtils.fail and then throw, so this case never returns
            // normally; the flag only adds a log line first.
            if (k_2.b) {
                Log.d("MediaBrowserCompat", "MediaServiceConnection.onServiceConnected name=" + ((ComponentName) this.first) + " binder=" + ((IBinder) this.second));
                FileUtils.fail(this.owner);
                throw null;
            }
            FileUtils.fail(this.owner);
            throw null;
        } else if (kind == 1) {
            // The callback is read when this runs, not when it was created; if it is null the
            // typeface is dropped.
            LogCallback holder = (LogCallback) this.first;
            Typeface typeface = (Typeface) this.second;
            TypefaceCallback callback = (TypefaceCallback) holder.callback;
            if (callback != null) {
                callback.apply(typeface);
            }
            boolean value = true;
            } else if (kind != 4) {
                // Blocks until first completes before starting work; a throwable from the wait or from
                // startWork is delivered to the future as an exception.
                if (kind == 5) {
                    Object future = this.second;
                    Object wrapper = this.owner;
                    try {
                        ((PendingResult) this.first).get();
                        Logger.get().k(o_2.v, String.format("Starting work for %s", ((o_2) wrapper).g.c));
                        ((o_2) wrapper).t = ((o_2) wrapper).h.startWork();
                        ((CompletionSource) future).setResult(((o_2) wrapper).t);
                    } catch (Throwable th) {
                        ((CompletionSource) future).setException(th);
                    }
                } else if (kind != 6) {
                    if (kind == 7) {
                        // A spec is tracked only when the lookup finds it and its b() check
                        // passes.
                        c3.j_2 spec = ((WorkDatabase) this.first).n().o((String) this.second);
                        if (spec != null && spec.b()) {
                            // The map insert, the list add and the call on k run under one lock on
                            // owner's f field, so they are never seen half done.
                            synchronized (((b3.c_2) this.owner).f) {
                                ((b3.c_2) this.owner).i.put((String) this.second, spec);
                                ((b3.c_2) this.owner).j.add(spec);
                                ((b3.c_2) this.owner).k.b(((b3.c_2) this.owner).j);
                            }
                        }
                    } else if (kind == 8) {
                        ((WorkProcessor) this.first).store.record((String) this.second, (Subscriber) this.owner);
                    } else if (kind == 13) {
                        FragmentManager fragmentManager = ((FragmentActivity) this.first).getSupportFragmentManager();
                        BackStackRecord transaction = new BackStackRecord(fragmentManager);
                        // Container id 0 adds the fragment with no view container, so second is
                        // attached under its tag only.
                        transaction.doAddOp(0, (h8.a_2) this.second, "PERMISSION_FRAGMENT_WEEEEE", 1);
                        transaction.e(true);
                    } else if (kind == 14) {
                        // A null view or scroller does nothing.
                        View view = (View) this.second;
                        if (view != null) {
                            ScrollBehavior scrollBehavior = (ScrollBehavior) this.owner;
                            OverScroller overScroller = scrollBehavior.scroller;
                            if (overScroller != null) {
                                if (overScroller.computeScrollOffset()) {
                                    // The scroller's current Y is applied with the widest bounds,
                                    // so no clamping happens here; this runnable is then handed to
                                    // e1.i0_2.m with the view.
                                    scrollBehavior.applyScroll((CoordinatorLayout) this.first, view, scrollBehavior.scroller.getCurrY(), Integer.MIN_VALUE, Integer.MAX_VALUE);
                                    e1.i0_2.m(view, this);
                                } else {
                                    // The finished branch casts the behavior to
                                    // AppBarLayout.BaseBehavior and the view to AppBarLayout, so
                                    // both must be those types.
                                    AppBarLayout.BaseBehavior baseBehavior = (AppBarLayout.BaseBehavior) scrollBehavior;
                                    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.first;
                                    AppBarLayout appBarLayout = (AppBarLayout) view;
                                    baseBehavior.z(coordinatorLayout, appBarLayout);
                                    if (appBarLayout.l) {
                                        appBarLayout.d(appBarLayout.e(AppBarLayout.BaseBehavior.x(coordinatorLayout)));
                                    }
                                }
                            }
                        }
                        // Sends the report, resets the attempt counter, then sleeps on this thread
                        // before returning.
                        if (kind == 16) {
                            ReportTransmitter transmitter = (ReportTransmitter) this.owner;
                            Report report = (Report) this.first;
                            transmitter.sendReport(report, (TaskCompletionSource) this.second);
                            ((AtomicInteger) transmitter.clock.attempts).set(0);
                            double baseDelay = 60000.0d / transmitter.queueCapacity;
                            double load = transmitter.computeLoad();
                            // baseDelay = 60000 / queueCapacity ms, scaled by intervalBase^load
                            // and capped at 3,600,000 ms (one hour). Example: capacity 10, base 2,
                            // load 3 gives 6000 * 8 = 48000 ms, logged as "48.00".
                            double delay = Math.min(3600000.0d, baseDelay * Math.pow(transmitter.intervalBase, load));
                            // Locale.US keeps the dot as the decimal separator whatever the device
                            // locale.
                            String seconds = String.format(Locale.US, "%.2f", new Object[]{Double.valueOf(delay / 1000.0d)});
                            String reportId = String.valueOf(report.id);
                            // Level 3 is Log.DEBUG.
                            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                                Log.d("FirebaseCrashlytics", "Delay for: " + seconds + " s for report: " + reportId, (Throwable) null);
                            }
                            try {
                                // An interrupt ends the sleep early and is swallowed, which leaves
                                // the interrupt flag cleared.
                                Thread.sleep((long) delay);
                            } catch (InterruptedException ignored) {
                            }
                        } else if (kind == 17) {
                            // Applies a set at path: records it locally, sends it, then aborts
                            // transactions under the path.
                            WriteTask writeTask = (WriteTask) this.owner;
                            rb.k_2 repo = writeTask.tree;
                            rb.e_2 path = writeTask.path;
                            s_2 node = (s_2) this.first;
                            Value listener = (Value) ((Holder) this.second).value;
                            xb.b_2 logger = repo.i;
                            if (logger.c()) {
                                logger.a("set: " + path, null);
                            }
                            xb.b_2 verboseLogger = repo.k;
                            if (verboseLogger.c()) {
                                verboseLogger.a("set: " + path + " " + node, null);
                            }
                            HashMap serverValues = n9.b_2.d(repo.b);
                            s_2 existing = repo.n.d(path, new ArrayList<>());
                            // Server values are resolved against the existing node; the overwrite
                            // keeps both the raw node and the resolved node.
                            s_2 resolved = n9.b_2.n(node, new FullScreenCallback(existing), serverValues);
                            // Each write takes the current counter and advances it, so write ids
                            // are distinct and increasing.
                            long writeId = repo.l;
                            repo.l = 1L + writeId;
                            u_2 syncState = repo.n;
                            ub.l_2.b("We shouldn't be persisting non-visible writes.", true);
                            rb.q_2 overwrite = new rb.q_2(syncState, true, path, node, writeId, resolved);
                            repo.g((List) syncState.d.c(overwrite));
                            // The raw node is sent, not the resolved one; the callback carries
                            // writeId so the reply can be matched to this write.
                            repo.c.e("p", path.b(), node.g(true), null, new ResultCallback(repo, path, writeId, listener));
                            rb.e_2 affected = repo.f(path).l();
                            if (repo.j.c()) {
                                String message = "Aborting transactions for path: " + path + ". Affected: " + affected;
                                repo.i.a(message, null, new Object[0]);
                            }
                            fb.i_2 treeNode = repo.f.r(path);
                            // Ancestors are visited through the d link from nearest parent upward,
                            // and only then the node itself.
                            for (fb.i_2 parent = (fb.i_2) treeNode.d; parent != null; parent = (fb.i_2) parent.d) {
                                repo.a(parent, -9);
                            }
                            repo.a(treeNode, -9);
                            treeNode.k(new TreeAction(treeNode, false, new CancelCallback(repo), 5));
                            repo.i(affected);
                        } else {
                        }
                } else {
                    // A null result is logged as a failure and leaves j unchanged; cancellation
                    // and errors are logged under the name in second.
                    try {
                        p_2 workerResult = (p_2) ((CompletionSource) this.first).get();
                        if (workerResult == null) {
                            Logger.get().l(o_2.v, String.format("%s returned a null result. Treating it as a failure.", ((o_2) this.owner).g.c));
                        } else {
                            Logger.get().k(o_2.v, String.format("%s returned a %s result.", ((o_2) this.owner).g.c, workerResult));
                            ((o_2) this.owner).j = workerResult;
                        }
                    } catch (CancellationException e) {
                        Logger.get().s(o_2.v, String.format("%s was cancelled", (String) this.second), e);
                    } catch (InterruptedException | ExecutionException e) {
                        Logger.get().l(o_2.v, String.format("%s failed because it threw an exception/error", (String) this.second), e);
                    } finally {
                        ((o_2) this.owner).c();
                    }
                }
            } else {
                // value starts true, so an interrupted or failed get still reports true.
                try {
                    value = ((Boolean) ((PendingResult) this.owner).get()).booleanValue();
                } catch (InterruptedException | ExecutionException ignored) {
                }
                ((ReportHandler) this.first).onReport((String) this.second, value);
            }
