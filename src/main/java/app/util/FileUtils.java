package app.util;

import android.os.Environment;

/**
 * Builds paths under the shared storage root.
 */
public final class FileUtils {

    /** Appends the storage root and a separator to builder. */
    public static void appendPathStart(StringBuilder builder, String separator) {
        // The storage root is a File, so its path text is what gets appended.
        builder.append(Environment.getExternalStorageDirectory()).append(separator);
    }

    /** Appends parent, separator and name to builder and returns the whole path. */
    public static String appendPathEnd(StringBuilder builder, String parent, String separator, String name) {
        // The builder is not cleared, so anything already in it stays at the front of the returned
        // path.
        return builder.append(parent).append(separator).append(name).toString();
    }
}
