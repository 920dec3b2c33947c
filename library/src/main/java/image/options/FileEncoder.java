package image.options;

import java.io.File;

/**
 * The boolean result reports the outcome of writing obj to file under options.
 */
public interface FileEncoder {
    public boolean write(Object obj, File file, Options options);
}
