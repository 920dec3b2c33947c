/*
 * Marks a keyframe holder whose values build animates as floats.
 */
package app.animation;

public final class FloatKeyframes extends KeyframeHolder {
    public FloatKeyframes(float[] fractions, MultiTypeProperty property, Object[] values) {
        super(fractions, property, values);
    }
}
