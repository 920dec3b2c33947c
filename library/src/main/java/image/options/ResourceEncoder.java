/*
 * Adds to file writing a choice of encode strategy based on options.
 */
package image.options;

public interface ResourceEncoder extends FileEncoder {
    public EncodeStrategy getEncodeStrategy(Options options);
}
