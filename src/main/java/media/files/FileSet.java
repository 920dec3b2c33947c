/*
 * Pairs an array of files with a count, both kept exactly as given.
 */
package media.files;

import java.io.File;

public final class FileSet {
    public final File[] files;
    public final int count;

    public FileSet(File[] files, int count) {
        this.files = files;
        this.count = count;
    }
}
