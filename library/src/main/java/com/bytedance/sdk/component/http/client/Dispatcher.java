/*
 * Abstract view of how asynchronous calls are queued. Subclasses report the running and the
 * waiting calls, while the defaults give no executor and a fixed limit of 64.
 */
package com.bytedance.sdk.component.http.client;

import java.util.List;
import java.util.concurrent.ExecutorService;

public abstract class Dispatcher {
    @Deprecated
    public abstract void setMaxRequests(int maxRequests);

    public abstract List<Call> runningAsyncCalls();

    public abstract List<Call> readyAsyncCalls();

    public ExecutorService executorService() {
        return null;
    }

    public int getMaxRequests() {
        return 64;
    }
}
