/*
 * Abstract HTTP request plus RequestBuilder, which gathers the URL, method, headers, body, tag,
 * cache control, retry count and label and exposes them through an anonymous Request in build().
 * Each Request also carries its own Timings and an optional client set through setClient.
 * newBuilder() starts a builder from an existing request's values.
 */
package com.bytedance.sdk.component.http.client;

import com.bytedance.sdk.component.net.metrics.Timings;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class Request {
    public RequestBuilder newBuilder() {
        return new RequestBuilder(this);
    }


    public abstract String label();

    public abstract HttpUrl url();

    public abstract String method();

    public abstract CacheControl cacheControl();

    public abstract Map<String, List<String>> headerMap();

    public abstract Object tag();

    /**
     * Defaults to null; requests from RequestBuilder return the body given to post, or null after
     * get.
     */
    public RequestBody body() {
        return null;
    }

    public abstract int retryCount();

    /**
     * Each Request instance starts with its own new Timings.
     */
    public Timings timings = new Timings();

    public HttpClient client;

    public void setClient(HttpClient client) {
        this.client = client;
    }

    /**
     * The anonymous Request from build() reads these builder fields each time an accessor is
     * called, so changing the builder after build() also changes what already built requests
     * return.
     */
    public static class RequestBuilder {
        HttpUrl url;

        String method;

        Object tag;
        CacheControl cacheControl;
        RequestBody body;
        Map<String, List<String>> headers;
        int retryCount;
        String label;

        public RequestBuilder retryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        /**
         * Parses the string with HttpUrl.parse and stores the result through url(HttpUrl).
         */
        public RequestBuilder url(String url) {
            return url(HttpUrl.parse(url));
        }

        /**
         * Appends rather than replaces, since it only forwards to addHeader.
         */
        public RequestBuilder header(String key, String value) {
            return addHeader(key, value);
        }

        public RequestBuilder cacheControl(CacheControl cacheControl) {
            this.cacheControl = cacheControl;
            return this;
        }

        /**
         * Each name maps to a list, so a header can repeat; for example, addHeader("A","1")
         * followed by addHeader("A","2") leaves A mapped to [1, 2]. Names match exactly, so names
         * that differ only in case become separate entries.
         */
        public RequestBuilder addHeader(String name, String value) {
            if (!headers.containsKey(name)) {
                headers.put(name, new ArrayList<String>());
            }
            headers.get(name).add(value);
            return this;
        }

        /**
         * Copies every value from the request, and headers takes the map that headerMap() returns.
         */
        public RequestBuilder(Request request) {

            this.url = request.url();
            this.method = request.method();
            this.headers = request.headerMap();
            this.tag = request.tag();
            this.body = request.body();
            this.cacheControl = request.cacheControl();
            this.retryCount = request.retryCount();
            this.label = request.label();
        }

        /**
         * Starts with an empty HashMap so addHeader has a map to add to; url, method and the other
         * references stay null and retryCount stays 0 until set.
         */
        public RequestBuilder() {
            headers = new HashMap<>();
        }

        public RequestBuilder url(HttpUrl url) {
            this.url = url;
            return this;
        }

        public RequestBuilder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public RequestBuilder label(String label) {
            this.label = label;
            return this;
        }

        public Request build() {
            return new Request() {
                @Override
                public Map<String, List<String>> headerMap() {
                    return headers;
                }

                @Override
                public String label() {
                    return label;
                }

                @Override
                public CacheControl cacheControl() {
                    return cacheControl;
                }

                @Override
                public String method() {
                    return method;
                }

                @Override
                public Object tag() {
                    return tag;
                }

                @Override
                public RequestBody body() {
                    return body;
                }

                @Override
                public int retryCount() {
                    return retryCount;
                }

                @Override
                public HttpUrl url() {
                    return url;
                }

                @Override
                public String toString() {
                    return "";
                }
            };
        }

        /**
         * GET clears any body given earlier through post.
         */
        public RequestBuilder get() {
            return method("GET", null);
        }

        public RequestBuilder post(RequestBody body) {
            return method("POST", body);
        }

        /**
         * Sets the method and the body together, so each verb fully decides the body.
         */
        private RequestBuilder method(String method, RequestBody body) {
            this.method = method;
            this.body = body;
            return this;
        }
    }

}
