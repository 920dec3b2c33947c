/*
 * Callbacks fired when children are inserted or removed, reported by index and with the affected
 * View.
 */
package com.bytedance.adsdk.ugeno.layout;

import android.view.View;

/**
 * 添加/移除子View的监听回调
 */
public interface ChildChangeListener {

    void onChildInserted(int index);

    void onViewInserted(View child, int index);

    void onChildRemoved(int index);

    void onViewRemoved(View child, int index);
}
