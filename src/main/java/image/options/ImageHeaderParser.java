package image.options;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import recycle.ArrayPool;

/**
 * Reads image type and orientation from a stream or buffer; read failures surface as IOException.
 */
public interface ImageHeaderParser {
    ImageHeaderParser$ImageType getType(InputStream inputStream) throws IOException;

    ImageHeaderParser$ImageType getTypeFromBuffer(ByteBuffer buffer) throws IOException;

    int getOrientation(InputStream inputStream, ArrayPool arrayPool) throws IOException;
}
