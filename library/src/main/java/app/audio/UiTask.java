// Library part moved out of src/main/java/app/audio/UiTask.java: helper a() (Room), the Socket local of run(), cases 0-3 and 5-11 (androidx internals, WorkManager) and 13-17 (Glide, Pangle proxy), with the imports only they use.
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import androidx.activity.ComponentActivity;
import androidx.lifecycle.z_2;
import androidx.viewpager.widget.ViewPager;
import androidx.work.impl.workers.ConstraintTrackingWorker;
import androidx.work.q_2;
import com.bytedance.sdk.component.me.Gv;
import com.bytedance.sdk.component.me.sVK;
import viewcompat.ViewAnimationHelper;
import viewcompat.ViewCompatState;

import actionbar.ToolbarMenuHost;

import autoscroll.AutoScroller;
import autoscroll.ListScroller;
import autoscroll.ScrollRamp;
import collection.ObserverMap;
import collection.ObserverMapIterator;
import constraints.ConstraintsTracker;
import dragging.DragHelper;
import drawable.SwitchingDrawable;
import future.ListenableResult;
import invalidation.TableChangeTracker;
import invalidation.TableObserverEntry;
import ioutil.IoHelper;
import menu.MenuModel;
import proxy.LocalProxySelector;
import proxy.LocalProxyServer;
import proxy.PingCallable;
import proxy.ProxyLog;
import proxy.ProxyStartTask;
import resources.ActiveResourceTracker;
import resources.ResourceReference;
import sqlite.DatabaseWrapper;
import workmanager.WorkManagerAccess;
import workmodel.WorkSpecEntry;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import widget.StateRefreshingView;

import proxy.ProxyTask;



    /**
     * Collects the ids of the tables flagged as invalidated in the modification log.
     */
    public final HashSet a() {
        HashSet hashSet = new HashSet();
        // Reads every modification-log row with invalidated = 1. The cursor is closed in the
        // finally block even if reading throws.
        Cursor cursor = ((TableChangeTracker) this.target).database.query(new android.support.v4.media.j_2("SELECT * FROM room_table_modification_log WHERE invalidated = 1;"));
        try {
            while (cursor.moveToNext()) {
                // Column 0 holds an integer id. The HashSet keeps each id once, even if it appears
                // in several rows.
                hashSet.add(Integer.valueOf(cursor.getInt(0)));
            }
        } finally {
            cursor.close();
        }
        // cleanupStatement runs only when at least one id was read, so an empty result causes no
        // write.
        if (!hashSet.isEmpty()) {
            ((TableChangeTracker) this.target).cleanupStatement.executeUpdateDelete();
        }
        return hashSet;
    }
        /**
         * Declared outside the switch for case 15, where it stays null until accept returns and is
         * then closed in that case's finally block.
         */
        Socket socket = null;
            /**
             * Calls ComponentActivity.access$001 on the activity. An IllegalStateException whose
             * message exactly matches the after-onSaveInstanceState text is swallowed, so the call
             * is quietly skipped. Any other IllegalStateException is rethrown.
             */
            case 0:
                ComponentActivity componentActivity = (ComponentActivity) this.target;
                try {
                    ComponentActivity.access$001(componentActivity);
                    return;
                } catch (IllegalStateException e) {
                    if (TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        return;
                    }
                    throw e;
                }
            /**
             * Rebuilds the toolbar's menu through the window callback. Item-change dispatch is
             * paused during the rebuild, and the finally block restarts it even if the callback
             * throws.
             */
            case 1:
                ToolbarMenuHost actionBar = (ToolbarMenuHost) this.target;
                Window.Callback callback = actionBar.windowCallback;
                Menu menu = actionBar.getMenu();
                MenuModel menuModel = menu instanceof MenuModel ? (MenuModel) menu : null;
                if (menuModel != null) {
                    menuModel.stopDispatchingItemsChanged();
                }
                try {
                    menu.clear();
                    // onPreparePanel is called only when onCreatePanelMenu returns true. If either
                    // returns false, the menu is cleared again, leaving it empty.
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, (View) null, menu)) {
                        menu.clear();
                    }
                    return;
                } finally {
                    if (menuModel != null) {
                        menuModel.startDispatchingItemsChanged();
                    }
                }
            /**
             * The drawable animates first and is then invalidated, so the next draw shows the
             * updated state.
             */
            case 2:
                SwitchingDrawable switchingDrawable = (SwitchingDrawable) this.target;
                switchingDrawable.animate(true);
                switchingDrawable.invalidateSelf();
                return;
            case 3:
                StateRefreshingView stateView = (StateRefreshingView) this.target;
                /**
                 * pendingRunnable is cleared before the refresh, so a new refresh can be scheduled
                 * while this one is still running.
                 */
                stateView.pendingRunnable = null;
                stateView.drawableStateChanged();
                return;
            /**
             * Runs one frame of auto-scrolling and reposts itself for the next frame while
             * animating stays true. If animating is already false, nothing happens.
             */
            case 5:
                AutoScroller autoScroller = (AutoScroller) this.target;
                if (autoScroller.animating) {
                    // A reset restarts the ramp from the current time. A stopTime of -1 marks the
                    // ramp as not yet stopping, and setting deltaTime to now makes the first
                    // scroll delta measure from this frame.
                    if (autoScroller.needsReset) {
                        autoScroller.needsReset = false;
                        ScrollRamp scrollRamp = autoScroller.scroller;
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        scrollRamp.startTime = currentAnimationTimeMillis;
                        scrollRamp.stopTime = -1;
                        scrollRamp.deltaTime = currentAnimationTimeMillis;
                        scrollRamp.stopValue = 0.5f;
                    }
                    ScrollRamp ramp = autoScroller.scroller;
                    // Scrolling ends once the ramp-down has fully elapsed. For example, with
                    // stopTime 1000 and rampDownDuration 500, it stops on the first frame after
                    // 1500 ms.
                    if (ramp.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > ramp.stopTime + ((long) ramp.rampDownDuration)) {
                        autoScroller.animating = false;
                        return;
                    } else if (!autoScroller.shouldAnimate()) {
                        autoScroller.animating = false;
                        return;
                    } else {
                        // Sends the target a single ACTION_CANCEL event (action 3) at (0, 0), and
                        // clears needsCancel so this happens only once per request.
                        if (autoScroller.needsCancel) {
                            autoScroller.needsCancel = false;
                            autoScroller.getClass();
                            long uptimeMillis = SystemClock.uptimeMillis();
                            MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                            autoScroller.target.onTouchEvent(cancelEvent);
                            // The obtained event is recycled right after dispatch, which returns
                            // it to the MotionEvent pool.
                            cancelEvent.recycle();
                        }
                        long j = ramp.deltaTime;
                        // A deltaTime of 0 means the ramp was never started, which leads to the
                        // exception below.
                        if (j != 0) {
                            long currentAnimationTimeMillis2 = AnimationUtils.currentAnimationTimeMillis();
                            float value = ramp.getValueAt(currentAnimationTimeMillis2);
                            long j2 = currentAnimationTimeMillis2 - j;
                            ramp.deltaTime = currentAnimationTimeMillis2;
                            // The factor -4v² + 4v equals 4v(1 - v). It is 0 at v = 0 and v = 1
                            // and peaks at 1 when v = 0.5, and it is then scaled by the elapsed
                            // milliseconds and the target velocity. Example: v = 0.5, 16 ms and a
                            // velocity of 0.1 give 1.6, which the int cast truncates to 1 pixel.
                            int delta = (int) (((((-4.0f * value) * value) + (4.0f * value)) * ((float) j2)) * ramp.targetVelocityY);
                            ListScroller.scrollListBy(autoScroller.listView, delta);
                            View view = autoScroller.target;
                            WeakHashMap weakHashMap = ViewCompatState.viewPropertyAnimators;
                            // Reposting this same task for the next animation frame keeps the loop
                            // going. Only the return paths above, which set animating to false,
                            // end it.
                            ViewAnimationHelper.postOnAnimation(view, this);
                            return;
                        }
                        throw new RuntimeException("Cannot compute scroll delta before calling start()");
                    }
                } else {
                    return;
                }
            case 6:
                ((DragHelper) this.target).setDragState(0);
                return;
            case 7:
                z_2 liveData = (z_2) this.target;
                Object pendingValue;
                /**
                 * The pending value is read and replaced by z_2.k inside one synchronized block. A
                 * value set concurrently is therefore either taken in this run or left for the
                 * next one, and i is then called outside the lock.
                 */
                synchronized (liveData.a) {
                    pendingValue = liveData.f;
                    liveData.f = z_2.k;
                }
                liveData.i(pendingValue);
                return;
            case 8:
                /**
                 * The read lock on closeLock is held through the whole check, and the finally
                 * block releases it on every path, including the early returns.
                 */
                Lock readLock = ((TableChangeTracker) this.target).database.closeLock.readLock();
                HashSet hashSet = null;
                try {
                    readLock.lock();
                    // compareAndSet is evaluated only after ensureInitialized succeeds. It clears
                    // pendingRefresh, so one refresh request is handled by one run at most.
                    if (!((TableChangeTracker) this.target).ensureInitialized() || !((TableChangeTracker) this.target).pendingRefresh.compareAndSet(true, false)) {
                        return;
                    } else if (((DatabaseWrapper) ((TableChangeTracker) this.target).database.openHelper.getWritableDatabase()).database.inTransaction()) {
                        // Returning here skips the refresh while a transaction is open on the
                        // writable database, even though pendingRefresh has already been cleared.
                        return;
                    } else {
                        // With write-ahead logging, the read and cleanup run inside their own
                        // transaction on the writable database. Without it, a() runs directly.
                        if (((TableChangeTracker) this.target).database.writeAheadLogging) {
                            DatabaseWrapper writableDatabase = (DatabaseWrapper) ((TableChangeTracker) this.target).database.openHelper.getWritableDatabase();
                            writableDatabase.beginTransaction();
                            try {
                                hashSet = a();
                                writableDatabase.setTransactionSuccessful();
                            } finally {
                                writableDatabase.endTransaction();
                            }
                        } else {
                            hashSet = a();
                        }
                    }
                } catch (SQLiteException | IllegalStateException e2) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e2);
                } finally {
                    readLock.unlock();
                }
                /**
                 * Observers are visited only when at least one table id was read, and the visit
                 * runs while holding the observer map's monitor.
                 */
                if (hashSet != null && !hashSet.isEmpty()) {
                    ObserverMap observerMap = ((TableChangeTracker) this.target).observers;
                    synchronized (observerMap) {
                        ObserverMapIterator iterator = (ObserverMapIterator) ((TableChangeTracker) this.target).observers.iterator();
                        if (iterator.hasNext()) {
                            ((TableObserverEntry) ((Map.Entry) iterator.next()).getValue()).getClass();
                            throw null;
                        }
                    }
                }
                return;
            case 9:
                ViewPager viewPager = (ViewPager) this.target;
                viewPager.setScrollState(0);
                viewPager.populate();
                return;
            case 10:
                androidx.viewpager2.adapter.d_2 fragmentAdapter = (androidx.viewpager2.adapter.d_2) this.target;
                fragmentAdapter.o = false;
                fragmentAdapter.d();
                return;
            case 11:
                ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) this.target;
                /**
                 * The name of the delegate worker class is read from the input data. A missing or
                 * empty name completes the future with m_2.
                 */
                String inputData = constraintTrackingWorker.getInputData().b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
                if (TextUtils.isEmpty(inputData)) {
                    q_2.o().l(ConstraintTrackingWorker.h, "No worker to delegate to.");
                    constraintTrackingWorker.f.i(new androidx.work.m_2());
                    return;
                }
                /**
                 * The created delegate is stored in g before the null check, and startWork below
                 * uses it. A null delegate completes the future with m_2.
                 */
                if ((constraintTrackingWorker.g = constraintTrackingWorker.getWorkerFactory().a(constraintTrackingWorker.getApplicationContext(), inputData, constraintTrackingWorker.b)) == null) {
                    q_2.o().k(ConstraintTrackingWorker.h, "No worker to delegate to.");
                    constraintTrackingWorker.f.i(new androidx.work.m_2());
                    return;
                }
                /**
                 * The worker's own WorkSpec is looked up by its id string. When it is absent, the
                 * future is completed with m_2 and no constraints are checked.
                 */
                WorkSpecEntry workSpec = WorkManagerAccess.getInstance(constraintTrackingWorker.getApplicationContext()).workDatabase.workSpecDao().getWorkSpec(constraintTrackingWorker.getId().toString());
                if (workSpec == null) {
                    constraintTrackingWorker.f.i(new androidx.work.m_2());
                    return;
                }
                /**
                 * The tracker is given this worker as its callback, and replace limits it to the
                 * single WorkSpec found above.
                 */
                ConstraintsTracker constraintsTracker = new ConstraintsTracker(constraintTrackingWorker.getApplicationContext(), constraintTrackingWorker.getTaskExecutor(), constraintTrackingWorker);
                constraintsTracker.replace(Collections.singletonList(workSpec));
                /**
                 * If the constraints are not all met, the future is completed with n_2, which the
                 * log describes as a retry request.
                 */
                if (!constraintsTracker.areAllConstraintsMet(constraintTrackingWorker.getId().toString())) {
                    q_2.o().k(ConstraintTrackingWorker.h, String.format("Constraints not met for delegate %s. Requesting retry.", new Object[]{inputData}));
                    constraintTrackingWorker.f.i(new androidx.work.n_2());
                    return;
                }
                q_2.o().k(ConstraintTrackingWorker.h, String.format("Constraints met for delegate %s", new Object[]{inputData}));
                try {
                    ListenableResult startWork = constraintTrackingWorker.g.startWork();
                    // Once the delegate's future resolves, a UiValueTask holding this worker and
                    // that future runs on the background executor.
                    startWork.addListener(new UiValueTask(10, constraintTrackingWorker, startWork), constraintTrackingWorker.getBackgroundExecutor());
                    return;
                } catch (Throwable th) {
                    q_2.o().k(ConstraintTrackingWorker.h, String.format("Delegated worker %s threw exception in startWork.", new Object[]{inputData}), th);
                    Object workerLock = constraintTrackingWorker.c;
                    // When startWork throws, the flag d is read under lock c. A true flag gives
                    // n_2, logged as a retry, and otherwise the result is m_2.
                    synchronized (workerLock) {
                        if (constraintTrackingWorker.d) {
                            q_2.o().k(ConstraintTrackingWorker.h, "Constraints were unmet, Retrying.");
                            constraintTrackingWorker.f.i(new androidx.work.n_2());
                        } else {
                            constraintTrackingWorker.f.i(new androidx.work.m_2());
                        }
                    }
                    return;
                }
            case 13:
                com.bumptech.glide.o_2 requestManager = (com.bumptech.glide.o_2) this.target;
                requestManager.d.i(requestManager);
                return;
            case 14:
                ActiveResourceTracker resourceTracker = (ActiveResourceTracker) this.target;
                resourceTracker.getClass();
                /**
                 * This loop has no exit. remove() blocks until a reference is enqueued, and each
                 * one is handed to cleanupReference.
                 */
                while (true) {
                    try {
                        resourceTracker.cleanupReference((ResourceReference) resourceTracker.referenceQueue.remove());
                    } catch (InterruptedException ignored) {
                        // On interruption the thread's interrupt flag is set again and the loop
                        // keeps going.
                        Thread.currentThread().interrupt();
                    }
                }
            case 15:
                // Starts the local proxy, checks it with a ping, then accepts connections until it is stopped.
                try {
                    LocalProxyServer proxyServer = (LocalProxyServer) this.target;
                    ((LocalProxyServer) this.target).getClass();
                    InetAddress byName = InetAddress.getByName(LocalProxyServer.getHost());
                    // Port 0 lets the system choose a free port. The socket is bound to the
                    // address from getHost() with a backlog of 50.
                    proxyServer.serverSocket = new ServerSocket(0, 50, byName);
                } catch (IOException e3) {
                    if (ProxyLog.enabled) {
                        Log.e("ProxyServer", "create ServerSocket error!  " + Log.getStackTraceString(e3));
                    }
                    Log.getStackTraceString(e3);
                    ((LocalProxyServer) this.target).shutdown();
                    return;
                }
                LocalProxyServer server = (LocalProxyServer) this.target;
                server.port = server.serverSocket.getLocalPort();
                /**
                 * getLocalPort returns -1 only for an unbound socket, and that case also shuts the
                 * server down.
                 */
                if (((LocalProxyServer) this.target).port == -1) {
                    ((LocalProxyServer) this.target).shutdown();
                    return;
                }
                ((LocalProxyServer) this.target).getClass();
                String host = LocalProxyServer.getHost();
                int port = ((LocalProxyServer) this.target).port;
                /**
                 * ProxySelector.setDefault replaces the selector for the whole process. From here
                 * on, connections that consult the default selector are pointed at this host and
                 * port.
                 */
                ProxySelector.setDefault(new LocalProxySelector(host, port));
                LocalProxyServer pingServer = (LocalProxyServer) this.target;
                pingServer.getClass();
                PingCallable pingCallable = new PingCallable(LocalProxyServer.getHost(), pingServer.port);
                /**
                 * The ping runs on a pool thread, because this thread must accept the ping's
                 * connection itself below.
                 */
                FutureTask pingTask = new sVK(pingCallable, 5, 1);
                Gv.cMp().submit(pingTask);
                try {
                    // Exactly one connection is accepted, and a 2000 ms read timeout keeps a
                    // silent client from blocking the thread. "OK\n" is written back only when the
                    // first line read is exactly "Ping".
                    socket = pingServer.serverSocket.accept();
                    socket.setSoTimeout(2000);
                    InputStream inputStream = socket.getInputStream();
                    if ("Ping".equals(new BufferedReader(new InputStreamReader(inputStream)).readLine())) {
                        OutputStream outputStream = socket.getOutputStream();
                        outputStream.write("OK\n".getBytes(IoHelper.charset));
                        outputStream.flush();
                    }
                } catch (IOException e4) {
                    Log.getStackTraceString(e4);
                } finally {
                    // The ping socket is closed whether or not the exchange succeeded.
                    IoHelper.closeQuietly(socket);
                }
                try {
                    // Blocks until the ping task finishes. A false result, or any exception from
                    // get(), shuts the server down.
                    if (!((Boolean) pingTask.get()).booleanValue()) {
                        Log.e("ProxyServer", "Ping error");
                        pingServer.shutdown();
                        return;
                    }
                    boolean debugAfterPing = ProxyLog.enabled;
                } catch (Throwable th3) {
                    Log.getStackTraceString(th3);
                    pingServer.shutdown();
                    return;
                }
                /**
                 * The compareAndSet from 0 to 1 lets only one run enter the accept loop. If state
                 * is not 0, run returns without shutting down.
                 */
                if (((LocalProxyServer) this.target).state.compareAndSet(0, 1)) {
                    AtomicInteger atomicInteger = ((LocalProxyServer) this.target).state;
                    try {
                        // The loop continues while state stays 1, and each accepted socket is
                        // closed immediately. A state change made elsewhere takes effect only
                        // after the current accept returns.
                        while (((LocalProxyServer) this.target).state.get() == 1) {
                            try {
                                Socket accept = ((LocalProxyServer) this.target).serverSocket.accept();
                                ((LocalProxyServer) this.target).getClass();
                                IoHelper.closeQuietly(accept);
                            } catch (IOException e5) {
                                Log.getStackTraceString(e5);
                                // Accept errors are counted across the whole loop and never reset
                                // by a successful accept. The fourth IOException ends the loop.
                                counter++;
                                if (counter > 3) {
                                    break;
                                }
                            }
                        }
                    } catch (Throwable th4) {
                        // Any other Throwable also ends the loop and is logged with its stack
                        // trace.
                        Log.e("ProxyServer", "proxy server crashed!  ".concat(String.valueOf(Log.getStackTraceString(th4))));
                    }
                    boolean debugAfterLoop = ProxyLog.enabled;
                    ((LocalProxyServer) this.target).shutdown();
                    return;
                }
                return;
            case 16:
                ProxyTask proxyTask = (ProxyTask) this.target;
                proxyTask.getClass();
                return;
            case 17:
                Gv.yeq(new ProxyStartTask(this));
                return;
