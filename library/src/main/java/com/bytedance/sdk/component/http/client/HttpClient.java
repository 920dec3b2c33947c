/*
 * Abstract HTTP client configured through its nested builder. The builder collects interceptors
 * and connect, read and write timeouts, each with its own unit, and build() hands the builder to
 * HttpClientFactory, which creates the concrete client. The client's constructor copies those
 * settings into public fields, and newBuilder() copies the timeouts back into a fresh builder.
 * Subclasses supply newCall and dispatcher.
 */
package com.bytedance.sdk.component.http.client;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class HttpClient implements Cloneable {

    public List<Interceptor> interceptors;

    public abstract Call newCall(Request request);

    public long connectTimeout;

    public long writeTimeout;

    public long readTimeout;

    public TimeUnit connectTimeoutUnit;

    public TimeUnit writeTimeoutUnit;

    public TimeUnit readTimeoutUnit;

    /**
     * Copies the six timeout fields and keeps the builder's own interceptor list rather than a
     * copy of it.
     */
    public HttpClient(HttpClientBuilder httpClientBuilder) {
        this.connectTimeout = httpClientBuilder.connectTimeout;
        this.readTimeout = httpClientBuilder.readTimeout;
        this.writeTimeout = httpClientBuilder.writeTimeout;
        this.connectTimeoutUnit = httpClientBuilder.connectTimeoutUnit;
        this.readTimeoutUnit = httpClientBuilder.readTimeoutUnit;
        this.writeTimeoutUnit = httpClientBuilder.writeTimeoutUnit;
        interceptors = httpClientBuilder.interceptors;
    }

    public HttpClientBuilder newBuilder() {
        return new HttpClientBuilder(this);
    }

    public abstract Dispatcher dispatcher();

    public static final class HttpClientBuilder {
        public final List<Interceptor> interceptors = new ArrayList<>();

        /**
         * Each timeout defaults to 10000 with MILLISECONDS, that is ten seconds, until a setter
         * replaces both the value and the unit.
         */
        public long connectTimeout = 10000;
        public long writeTimeout = 10000;
        public long readTimeout = 10000;

        public TimeUnit connectTimeoutUnit = TimeUnit.MILLISECONDS;
        public TimeUnit writeTimeoutUnit = TimeUnit.MILLISECONDS;
        public TimeUnit readTimeoutUnit = TimeUnit.MILLISECONDS;

        public HttpClientBuilder() {
        }

        // The argument is ignored; this behaves like the no-argument constructor.
        public HttpClientBuilder(String name) {
        }

        /**
         * Seeds the three timeouts and their units from an existing client, so newBuilder() can
         * derive a client with adjusted timeouts.
         */
        public HttpClientBuilder(HttpClient httpClient) {
            this.connectTimeout = httpClient.connectTimeout;
            this.connectTimeoutUnit = httpClient.connectTimeoutUnit;
            this.readTimeout = httpClient.readTimeout;
            this.readTimeoutUnit = httpClient.readTimeoutUnit;
            this.writeTimeout = httpClient.writeTimeout;
            this.writeTimeoutUnit = httpClient.writeTimeoutUnit;
        }

        /**
         * Each timeout setter replaces the value and the unit together and returns this for
         * chaining; for example, connectTimeout(5, SECONDS) means five seconds.
         */
        public HttpClientBuilder connectTimeout(long timeout, TimeUnit unit) {
            this.connectTimeout = timeout;
            this.connectTimeoutUnit = unit;
            return this;
        }

        /**
         * Interceptors keep the order in which they are added, and adding the same one twice lists
         * it twice.
         */
        public HttpClientBuilder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public HttpClient build() {
            return com.bytedance.sdk.component.http.client.impl.HttpClientFactory.create(this);
        }

        public HttpClientBuilder writeTimeout(long timeout, TimeUnit unit) {
            this.writeTimeout = timeout;
            this.writeTimeoutUnit = unit;
            return this;
        }

        public HttpClientBuilder readTimeout(long timeout, TimeUnit unit) {
            this.readTimeout = timeout;
            this.readTimeoutUnit = unit;
            return this;
        }
    }
}
