/*
 * A byte origin that reads into a given Buffer2 for a byte count and exposes a Timeout.
 */
package app.io.bytes;

import java.io.Closeable;

public interface Source extends Closeable {
    long read(Buffer2 sink, long byteCount);

    Timeout timeout();
}
