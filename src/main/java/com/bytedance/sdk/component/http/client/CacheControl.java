/*
 * Immutable cache policy with one flag: noCache is false unless the builder's noCache() was called
 * before build().
 */
package com.bytedance.sdk.component.http.client;

public final class CacheControl {
    public final boolean noCache;
    public CacheControl(CacheControlBuilder builder) {
        this.noCache = builder.noCache;
    }

    public static final class CacheControlBuilder {
        /**
         * Stays false until noCache() is called, and calling it more than once has the same effect
         * as calling it once.
         */
        boolean noCache;
        public CacheControlBuilder noCache() {
            noCache = true;
            return this;
        }

        public CacheControl build() {
            return new CacheControl(this);
        }
    }
}
