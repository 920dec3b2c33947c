/*
 * Receives the outcome of an asynchronous Call: either an IOException failure or a Response.
 */
package com.bytedance.sdk.component.http.client;

import java.io.IOException;

public interface Callback {
    void onFailure(Call call, IOException e);
    void onResponse(Call call, Response response) throws IOException;
}
