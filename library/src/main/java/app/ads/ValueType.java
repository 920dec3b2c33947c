/*
 * Names three value kinds and exposes a shared ValueTypeCompanion instance.
 */
package app.ads;

public enum ValueType {
    ARRAY,
    BOOL,
    INT;

    public static final ValueTypeCompanion Companion = new ValueTypeCompanion();
}
