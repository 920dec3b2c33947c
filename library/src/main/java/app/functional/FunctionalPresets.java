/*
 * Shared presets built once at class load: emptyConsumer (kind 0) discards every value, while
 * errorConsumer (kind 3) takes ReportingConsumer's reporting branch.
 */
package app.functional;

import androidx.emoji2.text.p_2;

import util.LimitedQueue;

public abstract class FunctionalPresets {
    public static final p_2 emitter = new p_2(1);
    public static final LimitedQueue limiter = new LimitedQueue(7);
    public static final ReportingConsumer emptyConsumer = new ReportingConsumer(0);

    public static final ReportingConsumer errorConsumer = new ReportingConsumer(3);
}
