package image.options;

/**
 * Adds choosing an EncodeStrategy from options to plain file writing.
 */
public interface EncoderProvider extends FileEncoder {
    public EncodeStrategy getEncodeStrategy(Options options);
}
