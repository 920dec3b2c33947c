/*
 * Stores one property's keyframe fractions and values as parallel arrays, keeping the passed array
 * references instead of copying them.
 */
package app.animation;

import android.util.Property;

public abstract class KeyframeHolder {
    public final float[] fractions;
    public final Property property;
    public final Object[] values;

    public KeyframeHolder(float[] fractions, MultiTypeProperty property, Object[] values) {
        this.fractions = fractions;
        this.property = property;
        this.values = values;
    }
}
