package image.options;

import java.io.File;

/**
 * The boolean result reports the outcome of writing data to file under options.
 */
public interface FileEncoder {
    public boolean write(Object data, File file, Options options);
}
