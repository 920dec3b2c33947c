package com.example.newvideoediter.Activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.DelegateWrapper;

/**
 * A screen that opens in the language stored on the language screen: its delegate is wrapped in
 * DelegateWrapper, as OnBoardingDesignOne does.
 */
public class LocalizedActivity extends AppCompatActivity {

    public DelegateWrapper delegateWrapper;

    @Override
    public AppCompatDelegate getDelegate() {
        // Made on the first call and then reused. AppCompat calls this repeatedly and expects the
        // same delegate for the whole activity.
        if (this.delegateWrapper == null) {
            this.delegateWrapper = new DelegateWrapper(super.getDelegate());
        }
        return this.delegateWrapper;
    }
}
