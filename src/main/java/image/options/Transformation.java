package image.options;

import resource.Resource;

/**
 * Being a Key, a transformation also takes part in digests and equality.
 */
public interface Transformation extends Key {
    Resource transform(com.bumptech.glide.g_2 arg, Resource v, int n, int n2);
}
