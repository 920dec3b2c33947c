/*
 * Declares a byte sink that is also a NIO WritableByteChannel and exposes its Buffer2. Most write
 * methods return the sink itself, so calls can be chained; writeAll returns a long instead.
 */
package app.io.bytes;

import java.nio.channels.WritableByteChannel;

public interface BufferedSink extends Sink, WritableByteChannel {
    Buffer2 buffer();

    BufferedSink writeByteString(ByteString byteString);

    BufferedSink writeUtf8(String utf8);

    BufferedSink write(byte[] byteArray);

    BufferedSink writeRange(int index, int byteCount, byte[] byteArray);

    BufferedSink writeByte(int b);

    long writeAll(Source source);

    BufferedSink writeShort(int value);

    BufferedSink writeInt(int value);

    BufferedSink emitCompleteSegments();

    @Override
    void flush();

    BufferedSink writeDecimalLong(long v);

    BufferedSink writeHexadecimalUnsignedLong(long v);
}
