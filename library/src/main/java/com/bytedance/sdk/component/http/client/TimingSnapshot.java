/*
 * Copies the phase durations and byte count from a Timings into plain public fields when
 * constructed, so later changes to that Timings do not alter the snapshot.
 */
package com.bytedance.sdk.component.http.client;

import com.bytedance.sdk.component.net.metrics.Timings;

public class TimingSnapshot {
    public TimingSnapshot(Timings timings) {
        // A null Timings leaves every field at its default of 0.
        if (timings != null) {
            startMillis = timings.getStartMillis();

            dnsMillis = timings.getDnsMillis();

            connectMillis = timings.getConnectMillis();

            tlsMillis = timings.getTlsMillis();

            requestMillis = timings.getRequestMillis();

            responseMillis = timings.getResponseMillis();

            totalMillis = timings.getTotalMillis();

            bytesTransferred = timings.getBytesTransferred();
        }
    }

    public long startMillis;
    public long connectMillis;
    public long dnsMillis;
    public long tlsMillis;
    public long requestMillis;
    public long responseMillis;
    public long totalMillis;
    public long bytesTransferred;
}
