// Stand-in for the native-templates views: the ForHome template (see TemplateView).
package com.mbitadsdk.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;

public class TemplateViewForHome extends TemplateView {
    public TemplateViewForHome(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
