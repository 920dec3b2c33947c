/*
 * A final mutable IntRecord with three public int fields that callers set directly.
 */
package app.model;

import records.IntRecord;

@SuppressWarnings("unused")
public final class IntTriple implements IntRecord {
    public int first;
    public int second;
    public int third;

    public IntTriple() {
    }
}
