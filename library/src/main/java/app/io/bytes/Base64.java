/*
 * Holds the standard Base64 alphabet (letters, digits, '+' and '/') as UTF-8 bytes in
 * BASE64_BYTES, so indexes 0 to 63 give the byte for each 6-bit value.
 */
package app.io.bytes;

import codec.ByteStringCodec;

public abstract class Base64 {
    public static final byte[] BASE64_BYTES;

    static {
        BASE64_BYTES =
                ByteStringCodec.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data;

        ByteStringCodec.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
