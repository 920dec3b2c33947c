/*
 * Folds one option's key bytes and value into a digest.
 */
package image.options;

import java.security.MessageDigest;

public interface OptionUpdater {
    public void updateDiskCacheKey(byte[] bytes, Object object, MessageDigest messageDigest);
}
