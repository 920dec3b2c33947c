// Stand-in for the native-templates views: the Circle template (see TemplateView).
package com.mbitadsdk.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;

public class TemplateViewCircle extends TemplateView {
    public TemplateViewCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
