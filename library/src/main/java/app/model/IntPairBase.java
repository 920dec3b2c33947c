/*
 * A mutable IntRecord with two public int fields; IntTripleView adds a third.
 */
package app.model;

import records.IntRecord;

public class IntPairBase implements IntRecord {
    public int first;
    public int second;
}
