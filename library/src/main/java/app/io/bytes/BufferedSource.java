/*
 * Declares a byte source that is also a NIO ReadableByteChannel and exposes its Buffer2. The
 * fixed-size reads, require, skip, both readByteString forms, the strict line reads and
 * readHexadecimalUnsignedLong declare EOFException, so callers must handle running out of input
 * there. request answers with a boolean, and readAll, readString, select, readByteArray and
 * exhausted declare no checked exception.
 */
package app.io.bytes;

import java.io.EOFException;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface BufferedSource extends Source, ReadableByteChannel {
    byte readByte() throws EOFException;

    short readShort() throws EOFException;

    int readInt() throws EOFException;

    ByteString readByteString() throws EOFException;

    void require(long byteCount) throws EOFException;

    boolean request(long byteCount);

    long readAll(Buffer2 sink);

    String readString(Charset charset);

    void skip(long byteCount) throws EOFException;

    ByteString readByteString(long byteCount) throws EOFException;

    byte[] readByteArray();

    int select(SegmentedByteStringList options);

    boolean exhausted();

    String readUtf8LineStrict(long limit) throws EOFException;

    String readUtf8LineStrict() throws EOFException;

    ByteInputStream inputStream();

    long indexOfBytes(ByteString bytes);

    long readHexadecimalUnsignedLong() throws EOFException;

    Buffer2 buffer();
}
