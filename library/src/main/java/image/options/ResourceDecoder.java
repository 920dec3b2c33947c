package image.options;

import java.io.IOException;

import resource.Resource;

/**
 * handles says whether a source can be decoded; decode takes it with a width, a height and options.
 */
public interface ResourceDecoder {
    boolean handles(Object source, Options options) throws IOException;

    Resource decode(Object source, int width, int height, Options options) throws IOException;
}
