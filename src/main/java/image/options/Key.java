/*
 * Cache key contract: equal keys must hash alike and add matching bytes to a digest; CHARSET is
 * UTF-8.
 */
package image.options;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface Key {
    public static final Charset CHARSET = Charset.forName("UTF-8");
    public void updateDigest(MessageDigest messageDigest);

    @Override
    public boolean equals(Object obj);

    @Override
    public int hashCode();
}
