/*
 * Groups what a scheduler works with (an Executor, a TrackerFactory, a WorkStore, an
 * EventSynchronizer and an EventStore) into final fields that the constructor sets once from the
 * given references. The shared logger is named after SchedulingRuntime, not this class, so its
 * records appear under that name.
 */
package backend.scheduling;

import runtime.SchedulingRuntime;

import tracking.TrackerFactory;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import work.WorkStore;

import sync.EventSynchronizer;

import events.EventStore;

public final class DefaultScheduler implements Scheduler
{
    public static final Logger LOGGER = Logger.getLogger(SchedulingRuntime.class.getName());
    public final Executor executor;
    public final TrackerFactory trackerFactory;
    public final WorkStore store;
    public final EventSynchronizer synchronizer;
    public final EventStore eventStore;

    public DefaultScheduler(Executor executor, TrackerFactory trackerFactory, WorkStore workStore, EventSynchronizer eventSynchronizer, EventStore events)
    {
        this.executor = executor;
        this.trackerFactory = trackerFactory;
        this.store = workStore;
        this.synchronizer = eventSynchronizer;
        this.eventStore = events;
    }
}
