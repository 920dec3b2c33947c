/*
 * Describes one named option whose identity is its key alone: two Options with the same key are
 * equal and hash alike whatever their value or updater, so a map keyed by Option holds one entry
 * per key. value is the default that Options.get returns when no value is stored, and updater
 * feeds the option into a digest.
 */
package image.options;

import android.text.TextUtils;

import defaults.EmptyOptionUpdater;

import text.StringFormatter;

public final class Option {
    public static final EmptyOptionUpdater emptyUpdater = new EmptyOptionUpdater();
    public final OptionUpdater updater;

    /**
     * Left null until Options.updateDigest first encodes key, then reused; volatile so a write
     * from one thread is visible to others.
     */
    public volatile byte[] keyBytes;
    public final String key;
    public final Object value;


    public Option(String key, Object value, OptionUpdater updater) {
        // TextUtils.isEmpty is true for null as well as "", so both are rejected.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.value = value;
        this.updater = updater;
    }

    public static Option of(Object value, String key) {
        return new Option(key, value, emptyUpdater);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Option) {
            return this.key.equals(((Option) obj).key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public final String toString() {
        return StringFormatter.appendToString(new StringBuilder("Option{key='"), this.key, "'}");
    }
}
