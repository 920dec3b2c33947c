package app.audio2;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

// Runs initData() once each view of the fragment is first visible and reports later visibility changes.
public abstract class LazyFragment extends Fragment {
    public boolean needsInit;
    public boolean isShown;
    public View cachedView;
    public boolean lazyLoadEnabled;

    public void initData() {
    }
    public void onVisibleChanged(boolean visible){}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fresh state per create, so initData runs again after the fragment is recreated.
        this.needsInit = true;
        this.isShown = false;
        this.cachedView = null;
        this.lazyLoadEnabled = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.needsInit = true;
        this.isShown = false;
        this.cachedView = null;
        this.lazyLoadEnabled = true;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // A later view, as a pager makes for a fragment it keeps, is cached and initialised anew.
        this.needsInit = true;
        this.isShown = false;
        this.cachedView = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Each new view is cached; while lazyLoadEnabled is set, super receives that cached view.
        if (this.cachedView == null) {
            this.cachedView = view;
            // Already visible when the view appears: initialise now, otherwise setUserVisibleHint
            // does it later.
            if (this.getUserVisibleHint()) {
                if (this.needsInit) {
                    this.initData();
                    this.needsInit = false;
                }
                this.onVisibleChanged(true);
                this.isShown = true;
            }
        }
        View shownView = this.lazyLoadEnabled ? this.cachedView : view;
        super.onViewCreated(shownView, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints arriving before a view exists are ignored; onViewCreated checks the hint itself.
        if (this.cachedView != null) {
            // needsInit limits initData to once per view; onDestroyView sets it again.
            if (this.needsInit && isVisibleToUser) {
                this.initData();
                this.needsInit = false;
            }
            if (isVisibleToUser) {
                this.onVisibleChanged(true);
                this.isShown = true;
            } else if (this.isShown) {
                this.isShown = false;
                this.onVisibleChanged(false);
            }
        }
    }
}
