/*
 * A mutable IntRecord with two public int fields; IntQuad and IntSix extend it.
 */
package app.model;

import records.IntRecord;

public class IntPair implements IntRecord {
    public int first;
    public int second;
}
