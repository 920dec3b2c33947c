package app.io.bytes;

import java.util.RandomAccess;

import collections.AbstractKotlinList;

/**
 * A random-access list over byte strings. Size and indexing use only byteStrings; directory is
 * stored alongside them.
 */
public final class SegmentedByteStringList extends AbstractKotlinList implements RandomAccess {
    public final ByteString[] byteStrings;
    public final int[] directory;

    public SegmentedByteStringList(ByteString[] byteStrings, int[] directory) {
        this.byteStrings = byteStrings;
        this.directory = directory;
    }

    @Override
    public int getSize() {
        // The size is the byte string count, not the directory length.
        return this.byteStrings.length;
    }

    @Override
    public boolean contains(Object element) {
        // Non-ByteString arguments return early (false or -1), so the super methods only ever
        // receive ByteStrings.
        return !(element instanceof ByteString) ? false : super.contains((ByteString) element);
    }

    @Override
    public Object get(int index) {
        return this.byteStrings[index];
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
