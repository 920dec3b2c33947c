/*
 * Plain holder for an arbitrary object and a ViewModelStore, both public and mutable.
 */
package androidx.activity;

import androidx.lifecycle.ViewModelStore;

public final class NonConfigurationInstances {
    public Object custom;
    public ViewModelStore viewModelStore;
}
