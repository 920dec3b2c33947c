package app.io.bytes;

import java.util.RandomAccess;

import collections.AbstractKotlinList;

/**
 * A random-access list over segments. Size and indexing use only segments; directory is stored
 * alongside them.
 */
public final class SegmentedByteStringList extends AbstractKotlinList implements RandomAccess {
    public final ByteString[] segments;
    public final int[] directory;

    public SegmentedByteStringList(ByteString[] segments, int[] directory) {
        this.segments = segments;
        this.directory = directory;
    }

    @Override
    public int getSize() {
        // The size is the segment count, not the directory length.
        return this.segments.length;
    }

    @Override
    public boolean contains(Object element) {
        // Non-ByteString arguments return early (false or -1), so the super methods only ever
        // receive ByteStrings.
        return !(element instanceof ByteString) ? false : super.contains((ByteString) element);
    }

    @Override
    public Object get(int index) {
        return this.segments[index];
    }

    @Override
    public int indexOf(Object element) {
        return !(element instanceof ByteString) ? -1 : super.indexOf((ByteString) element);
    }

    @Override
    public int lastIndexOf(Object element) {
        return !(element instanceof ByteString) ? -1 : super.lastIndexOf((ByteString) element);
    }
}
