/*
 * Abstract HTTP response exposing the status code, headers, body, content length, receive time,
 * timings and connection. It redeclares close() without throws IOException, so callers can close
 * it without catching that exception.
 */
package com.bytedance.sdk.component.http.client;

import java.io.Closeable;
import java.io.IOException;

public abstract class Response implements Closeable {
    public abstract Connection connection();

    public abstract int code();

    public abstract String bodyString() throws IOException;

    public abstract boolean isSuccessful();

    public abstract ResponseBody body();

    public abstract TimingSnapshot timings();

    public abstract Headers headers();

    public abstract long contentLength();

    public abstract long receivedAtMillis();

    @Override
    public abstract void close();
}
