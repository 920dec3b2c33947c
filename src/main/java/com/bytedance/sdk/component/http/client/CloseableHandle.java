/*
 * Marker type that adds no members to Closeable.
 */
package com.bytedance.sdk.component.http.client;

import java.io.Closeable;

public interface CloseableHandle extends Closeable {
}
