/*
 * Builds a ShaderImageView whose helper must be a RoundedShaderHelper. The constructor copies
 * border colour, width, alpha, square flag and corner radius from XML attributes into that helper
 * and sets up its border paint. The radius accessors then read or change the helper's radius.
 */
package com.example.newvideoediter.WhtsappSaver.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;

import attrs.StyleableAttrs;

import shader.RoundedShaderHelper;
import shader.ShaderImageView;

public class WaRoundedImageView extends ShaderImageView {
    public RoundedShaderHelper shaderHelper;

    public WaRoundedImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // The cast throws ClassCastException if the superclass returns a helper of another type.
        RoundedShaderHelper helper = this.shaderHelper = (RoundedShaderHelper) getShaderHelper();

        int[] styleable = StyleableAttrs.roundedImageView;
        if (attributeSet != null) {
            TypedArray attributes = context.obtainStyledAttributes(attributeSet, styleable, 0, 0);
            // Each read passes the helper's current value as the default, so attributes missing
            // from the XML keep the helper's own values.
            helper.borderColor = attributes.getColor(2, helper.borderColor);
            helper.borderWidth = attributes.getDimensionPixelSize(4, helper.borderWidth);
            helper.borderAlpha = attributes.getFloat(1, helper.borderAlpha);
            helper.square = attributes.getBoolean(8, helper.square);
            attributes.recycle();
        }
        Paint paint = helper.borderPaint;
        paint.setColor(helper.borderColor);
        // Alpha is a 0 to 1 fraction scaled to the paint's 0 to 255 range and truncated, so 0.5
        // gives 127.5 and then 127.
        paint.setAlpha(Float.valueOf(helper.borderAlpha * 255.0f).intValue());
        paint.setStrokeWidth(helper.borderWidth);
        paint.setStrokeWidth(helper.borderWidth * 2);
        if (attributeSet != null) {
            TypedArray radiusAttributes = context.obtainStyledAttributes(attributeSet, styleable, 0, 0);
            helper.radius = radiusAttributes.getDimensionPixelSize(6, helper.radius);
            radiusAttributes.recycle();
        }
    }

    public final int getRadius() {
        RoundedShaderHelper helper = this.shaderHelper;
        // Returns 0 when no helper was set.
        return helper != null ? helper.radius : 0;
    }

    public final void setRadius(int radius) {
        RoundedShaderHelper helper = this.shaderHelper;
        if (helper != null) {
            helper.radius = radius;
            // Redraws so the new radius shows. Without a helper the call does nothing.
            invalidate();
        }
    }
}
