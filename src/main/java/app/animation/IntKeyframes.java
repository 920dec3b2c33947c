/*
 * Marks a keyframe holder whose values build animates as integers.
 */
package app.animation;

public final class IntKeyframes extends KeyframeHolder {
    public IntKeyframes(float[] fractions, MultiTypeProperty property, Object[] values) {
        super(fractions, property, values);
    }
}
