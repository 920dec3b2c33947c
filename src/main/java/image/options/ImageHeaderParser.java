/*
 * Reads an image's type from a stream or a buffer, and its orientation from a stream, with an
 * ArrayPool supplied for temporary arrays.
 */
package image.options;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public interface ImageHeaderParser {
    ImageType getType(InputStream inputStream) throws IOException;

    ImageType getTypeFromBuffer(ByteBuffer buffer) throws IOException;

    int getOrientation(InputStream inputStream, ArrayPool arrayPool) throws IOException;
}
