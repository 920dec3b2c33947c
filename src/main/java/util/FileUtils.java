package util;

/** Checks of the whatsapp help list. */
public final class FileUtils {

    /** Fails fast on a missing item. */
    public static void checkItem(Object item) {
        if (item == null) {
            // The message names the argument that was missing.
            throw new NullPointerException("item");
        }
    }
}
