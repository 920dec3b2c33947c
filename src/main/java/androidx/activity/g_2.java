package androidx.activity;

import androidx.lifecycle.ViewModelStore;

/**
 * Mutable pair of public fields; this class neither sets nor checks them.
 */
public final class g_2 {
    public Object a;
    public ViewModelStore b;
}
