/*
 * An android Property whose value class is Integer or Float, chosen from type at construction. set
 * routes each boxed value to the subclass's int or float setter according to type.
 */
package app.animation;

import android.util.Property;

public abstract class MultiTypeProperty extends Property {
    public final int type;

    // type 1 holds Integer values, any other type holds Float values
    public MultiTypeProperty(String name, int type) {
        super(type == 1 ? Integer.class : Float.class, name);
        this.type = type;
    }

    @Override // android.util.Property
    public final void set(Object target, Object value) {
        // Type 0 goes to the float setter; every other type casts the value to Integer, so a value
        // of another class throws ClassCastException.
        switch (type) {
            case 0:
                setFloatValue(target, (Float) value);
                return;
            default:
                setIntValue((Integer) value, target);
                return;
        }
    }

    public abstract void setIntValue(int value, Object target);

    public abstract void setFloatValue(Object target, float value);
}
