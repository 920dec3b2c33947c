package image.options;

import java.io.IOException;

import resource.Resource;

/**
 * handles says whether a source can be decoded; decode takes that source, two ints and options.
 */
public interface ResourceDecoder {
    boolean handles(Object source, Options options) throws IOException;

    Resource decode(Object object, int n, int n2, Options options) throws IOException;
}
