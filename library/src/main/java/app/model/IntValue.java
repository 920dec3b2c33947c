/*
 * A final mutable IntRecord that wraps a single public int field named value.
 */
package app.model;

import records.IntRecord;

public final class IntValue implements IntRecord {
    public int value;

    public IntValue() {
    }
}
