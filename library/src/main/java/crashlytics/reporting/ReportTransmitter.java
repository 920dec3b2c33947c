/*
 * Runs a bounded single-thread executor whose work queue doubles as a load signal, and sends
 * session reports through an event transport. computeLoad turns how long the queue has stayed
 * full, or not full, into a level from 0 to 100. sendReport wraps a report's payload in a
 * highest-priority TransportEvent and sends it with a callback that carries the given
 * TaskCompletionSource and the report.
 */
package crashlytics.reporting;

import android.util.Log;

import app.anim.parse.BannerAdManager;

import app.audio.MultiTypeCallbacks;

import delivery.EventPriority;
import delivery.EventTransport;
import delivery.TransportEvent;

import callbacks.TransportCallback;

import com.google.android.gms.tasks.TaskCompletionSource;

import model.CrashReport;

import reports.SessionReport;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import config.AppSettings;

public final class ReportTransmitter {
    public final MultiTypeCallbacks clock;
    public final EventTransport transport;

    public final double queueCapacity; // Queue capacity
    public final double intervalBase;
    public final long intervalMillis; // Queue level stepwise interval
    public final int queueSize; // From capacity attribute
    public final ArrayBlockingQueue queue;
    public final ThreadPoolExecutor executor;

    public int level;
    public long lastUpdateMillis;

    public ReportTransmitter(
            BannerAdManager transport,
            AppSettings settings,
            MultiTypeCallbacks clock) {
        this.queueCapacity = settings.queueCapacity;
        this.intervalBase = settings.intervalBase;
        this.intervalMillis = settings.intervalSeconds * 1000L;
        this.transport = transport;
        this.clock = clock;
        // The capacity is a double and is truncated here, so 9.9 gives a queue with 9 slots.
        this.queueSize = (int) queueCapacity;
        this.queue = new ArrayBlockingQueue(this.queueSize);
        // With one core thread, one maximum thread and this bounded queue, one task runs and up to
        // queueSize tasks wait; the default rejection policy refuses any task beyond that.
        this.executor =
                new ThreadPoolExecutor(
                        1, 1, 0L, TimeUnit.MILLISECONDS, this.queue);
        this.level = 0;
        this.lastUpdateMillis = 0L;
    }

    public final int computeLoad() {
        // The first call only records the time, so its elapsed time and level change are zero.
        if (lastUpdateMillis == 0L) {
            lastUpdateMillis = System.currentTimeMillis();
        }
        // Counts whole intervals since the level last changed, so intervalMillis 60000 with 150000
        // ms elapsed gives 2.
        int levelDelta =
                (int)
                        ((System.currentTimeMillis() - lastUpdateMillis) /
                                intervalMillis);
        int updatedLevel;
        // A full queue raises the level by that count, capped at 100, and any other size lowers
        // it, floored at 0, so level 5 with a count of 2 becomes 7 or 3.
        if (queue.size() == queueSize) {
            updatedLevel = Math.min(100, level + levelDelta);
        } else {
            updatedLevel = Math.max(0, level - levelDelta);
        }
        // The timestamp moves only when the level changes, so partial intervals keep adding up
        // across calls.
        if (level != updatedLevel) {
            level = updatedLevel;
            lastUpdateMillis = System.currentTimeMillis();
        }
        return updatedLevel;
    }

    public final void sendReport(
            SessionReport report,
            TaskCompletionSource  tcs) {
        // This message is logged only when debug output is enabled for the FirebaseCrashlytics
        // tag.
        String message = "Sending report through Google DataTransport: " + report.identifier;
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", message, null);
        }
        // The constructor received the transport as a BannerAdManager, so this cast matches the
        // stored object.
        BannerAdManager manager = (BannerAdManager) transport;
        EventPriority priority = EventPriority.HIGHEST;
        CrashReport reportData = report.payload;
        TransportEvent event = new TransportEvent(reportData, priority);
        TransportCallback callback = new TransportCallback(8, tcs, report);
        manager.sendEvent(event, callback);
    }
}
