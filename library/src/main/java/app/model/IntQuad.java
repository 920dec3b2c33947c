/*
 * Adds third and fourth int fields to IntPair, giving four mutable public ints.
 */
package app.model;

public final class IntQuad extends IntPair {
    public int third;
    public int fourth;
}
