/*
 * Hook around request execution: intercept reads chain.request() and calls proceed, possibly with
 * a changed request, to get the response.
 */
package com.bytedance.sdk.component.http.client;

import java.io.IOException;

public interface Interceptor {
    Response intercept(InterceptorChain chain) throws IOException;

    interface InterceptorChain {
        Request request();
        Response proceed(Request request) throws IOException;
    }
}
