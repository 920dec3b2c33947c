/*
 * A final mutable IntRecord that holds two public int fields, first and second.
 */
package app.model;

import records.IntRecord;

public final class IntPoint implements IntRecord {
    public int first;
    public int second;

    public IntPoint() {
    }
}
