package androidx.activity;

import androidx.lifecycle.b1_2;

/**
 * Mutable pair of public fields; this class neither sets nor checks them.
 */
public final class g_2 {
    public Object a;
    public b1_2 b;
}
