/*
 * Holds option values keyed by Option and folds them into a message digest as a cache key. Since
 * Option equality follows its key, one entry exists per key. updateDigest walks entries in index
 * order and hands each key's bytes and value to that option's updater.
 */
package image.options;

import java.security.MessageDigest;

import cache.HashCodeArrayMap;

public final class Options implements Key {
    public final HashCodeArrayMap values = new HashCodeArrayMap();

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
        for (int i = 0; i < this.values.size; ++i) {
            Option option = (Option) this.values.keyAt(i);
            Object value = this.values.valueAt(i);
            OptionUpdater optionUpdater = option.updater;
            // The key is encoded once as UTF-8 and cached on the Option for later digests.
            if (option.keyBytes == null) {
                option.keyBytes = option.key.getBytes(CHARSET);
            }
            optionUpdater.updateDiskCacheKey(option.keyBytes, value, messageDigest);
        }
    }

    public final Object get(Option option) {
        // containsKey is checked first so a stored null is returned as null; an option with
        // default 5 and no entry yields 5.
        return this.values.containsKey(option) ? this.values.getOrDefault(option, null) : option.value;
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof Options) {
            return this.values.equals(((Options) object).values);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public final String toString() {
        return "Options{values=" + this.values + '}';
    }
}
