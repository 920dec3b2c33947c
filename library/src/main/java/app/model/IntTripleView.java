/*
 * Adds a third int to the two from IntPairBase; all three are public and mutable.
 */
package app.model;

@SuppressWarnings("unused")
public final class IntTripleView extends IntPairBase {
    public int third;

    public IntTripleView() {
    }
}
