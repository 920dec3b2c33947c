/*
 * A byte destination that accepts byteCount bytes from a Buffer2 and exposes a Timeout; it can be
 * flushed and closed.
 */
package app.io.bytes;

import java.io.Closeable;
import java.io.Flushable;

public interface Sink extends Closeable, Flushable {
    void writeBuffer(Buffer2 source, long byteCount);

    @Override
    void flush();

    Timeout timeout();

    @Override
    void close();
}
