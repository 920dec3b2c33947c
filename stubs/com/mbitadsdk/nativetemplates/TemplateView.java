// Stand-in for the native-templates views: a plain frame that shows the ad's headline on its call-to-action button.
package com.mbitadsdk.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

import templates.NativeTemplateStyle;

public class TemplateView extends FrameLayout {
    public final Button callToActionView;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        callToActionView = new Button(context);
    }

    public void setStyles(NativeTemplateStyle styles) {
    }

    public void setNativeAd(NativeAd nativeAd) {
        callToActionView.setText(nativeAd.getHeadline());
        if (callToActionView.getParent() == null) {
            addView(callToActionView);
        }
    }
}
