/*
 * Builds a repeating ObjectAnimator for a Worker target from keyframe sets, one set per property.
 * Callers register keyframes with the put methods and may set duration, startIndex or a path-based
 * interpolator. The put methods check that fractions and values have equal length and store one
 * holder per property name. build then turns every holder into a keyframe PropertyValuesHolder,
 * rotated so that the keyframe at startIndex plays first.
 */
package app.animation;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.animated.FloatTargetProperty;
import app.animated.IntTargetProperty;
import app.animated.Worker;
import app.interpolator.FractionInterpolator;

public final class KeyframeAnimatorBuilder {
    public final Worker target;
    /**
     * Animation length in milliseconds, passed to setDuration; the default is two seconds.
     */
    public long duration = 2000;
    /**
     * Index of the keyframe that starts each holder's rotated sequence; it must be below every
     * holder's fraction count, or build throws ArrayIndexOutOfBoundsException.
     */
    public int startIndex = 0;
    /**
     * When null, the animator interpolates linearly, since ValueAnimator treats a null
     * interpolator that way.
     */
    public Interpolator interpolator;
    /**
     * Keyed by property name, so a later put for the same property replaces the earlier holder.
     */
    public final HashMap<String, KeyframeHolder> valueHolders = new HashMap();

    public KeyframeAnimatorBuilder(Worker target) {
        this.target = target;
    }

    public final ObjectAnimator build() {
        PropertyValuesHolder[] propertyValuesHolderArr = new PropertyValuesHolder[this.valueHolders.size()];
        int i = 0;
        // Holders are visited in HashMap iteration order, which is unspecified.
        for (Map.Entry<String, KeyframeHolder> entry : this.valueHolders.entrySet()) {
            KeyframeHolder keyframeHolder = entry.getValue();
            float[] fractions = keyframeHolder.fractions;
            Keyframe[] keyframeArr = new Keyframe[fractions.length];
            int index = startIndex;
            float startFraction = fractions[index];
            // walk the values starting at startIndex, wrapping around, with fractions shifted to start at 0
            while (true) {
                Object[] values = keyframeHolder.values;
                if (index >= values.length + startIndex) {
                    break;
                }
                int keyframeIndex = index - startIndex;
                int valueIndex = index % values.length;
                // Fractions are shifted so the start keyframe lands at 0, and wrapped entries that
                // come out negative get the last fraction added back. Example: fractions {0, 0.4,
                // 1} with startIndex 1 give keyframes at 0 (value 1), at 0.6 (value 2), and for
                // value 0 at -0.4 + 1 = 0.6.
                float fraction = fractions[valueIndex] - startFraction;
                if (fraction < 0.0f) {
                    fraction += fractions[fractions.length - 1];
                }
                // The holder subclass picks the keyframe type, unboxing Integer or Float values;
                // any other holder gets object keyframes.
                if (keyframeHolder instanceof IntKeyframes) {
                    keyframeArr[keyframeIndex] = Keyframe.ofInt(fraction, ((Integer) values[valueIndex]).intValue());
                } else if (keyframeHolder instanceof FloatKeyframes) {
                    keyframeArr[keyframeIndex] = Keyframe.ofFloat(fraction, ((Float) values[valueIndex]).floatValue());
                } else {
                    keyframeArr[keyframeIndex] = Keyframe.ofObject(fraction, values[valueIndex]);
                }
                index++;
            }
            propertyValuesHolderArr[i] = PropertyValuesHolder.ofKeyframe(keyframeHolder.property, keyframeArr);
            i++;
        }
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this.target, propertyValuesHolderArr);
        animator.setDuration(this.duration);
        // The animation repeats until cancelled.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(interpolator);
        return animator;
    }

    public final void setPathInterpolator(float... fractions) {
        // Uses an ease-in-out cubic curve with control points (0.42, 0) and (0.58, 1); the given
        // fractions then replace the empty array passed at construction.
        FractionInterpolator fractionInterpolator = new FractionInterpolator(new PathInterpolator(0.42f, 0.0f, 0.58f, 1.0f), new float[0]);
        fractionInterpolator.fractions = fractions;
        interpolator = fractionInterpolator;
    }

    public final void putFloatKeyframes(float[] fractions, FloatTargetProperty property, Float[] values) {
        // A length mismatch throws before the map changes, which keeps fractions and values
        // parallel for build.
        if (fractions.length != values.length) {
            throw new IllegalStateException(String.format(Locale.getDefault(), "The fractions.length must equal values.length, fraction.length[%d], values.length[%d]", Integer.valueOf(fractions.length), Integer.valueOf(values.length)));
        }
        valueHolders.put(property.getName(), new FloatKeyframes(fractions, property, values));
    }

    public final void putIntKeyframes(float[] fractions, IntTargetProperty property, Integer[] values) {
        if (fractions.length != values.length) {
            throw new IllegalStateException(String.format(Locale.getDefault(), "The fractions.length must equal values.length, fraction.length[%d], values.length[%d]", Integer.valueOf(fractions.length), Integer.valueOf(values.length)));
        }
        valueHolders.put(property.getName(), new IntKeyframes(fractions, property, values));
    }
}
