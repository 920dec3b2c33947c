/*
 * Extends IntPair with four more int fields, for six mutable public ints.
 */
package app.model;

@SuppressWarnings("unused")
public final class IntSix extends IntPair {
    public int third;
    public int fourth;
    public int fifth;
    public int sixth;

    public IntSix() {
    }
}
