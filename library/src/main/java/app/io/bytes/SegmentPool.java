/*
 * Keeps recycled Segments in POOL_COUNT lock-free singly linked stacks, and each thread picks its
 * stack from its id, so take can reuse what recycle returned. A head's limit field stores its
 * stack's total byte count. The EMPTY_SEGMENT sentinel marks a stack that take is currently
 * popping, and recycle gives up on such a stack.
 */
package app.io.bytes;

import java.util.concurrent.atomic.AtomicReference;

public abstract class SegmentPool {
    public static final Segment EMPTY_SEGMENT = new Segment(new byte[0], 0, 0, false);

    /**
     * This is the smallest power of two not below the processor count. For example, 6 processors
     * give highestOneBit(11) = 8, so id & 7 picks buckets 0 to 7.
     */
    public static final int POOL_COUNT = Integer.highestOneBit(Runtime.getRuntime().availableProcessors() * 2 - 1);

    public static final AtomicReference[] segmentPool;


    public static final void recycle(Segment segment) {
        // Only unlinked segments are accepted, and shared segments are never pooled.
        if (segment.next != null || segment.prev != null) {
            throw new IllegalArgumentException("Failed requirement.");
        } else if (!segment.shared) {
            int segmentPoolIndex = (int) (Thread.currentThread().getId() & (POOL_COUNT - 1L));
            AtomicReference poolReference = segmentPool[segmentPoolIndex];

            Segment oldHead = (Segment) poolReference.get();
            if (oldHead == EMPTY_SEGMENT) {
                return;
            }

            // Each pooled segment adds 8192 to the head's total, so a bucket holds at most 8: a
            // total of 57344 still accepts one more, while 65536 refuses.
            int oldSize = oldHead != null ? oldHead.limit : 0;
            if (oldSize >= 65536) {
                return;
            }

            int newSize = oldSize + 8192;
            segment.next = oldHead;
            segment.pos = 0;
            segment.limit = newSize;

            // Retry only while the head is unchanged; otherwise drop the segment.
            while (!poolReference.compareAndSet(oldHead, segment)) {
                if (poolReference.get() != oldHead) {
                    segment.next = null;
                    break;
                }
            }
        }
    }

    public static final Segment take() {
        int segmentPoolIndex = (int) (Thread.currentThread().getId() & (POOL_COUNT - 1L));
        AtomicReference poolReference = segmentPool[segmentPoolIndex];

        // Swapping in the sentinel locks the bucket. If another take already holds the lock, a
        // fresh Segment is made and the bucket is left untouched.
        Segment firstRef = (Segment) poolReference.getAndSet(EMPTY_SEGMENT);
        if (firstRef == EMPTY_SEGMENT) {
            return new Segment();
        } else {
            if (firstRef == null) {
                poolReference.set(null);
                return new Segment();
            } else {
                // Popping restores the rest of the stack, which unlocks the bucket. limit is
                // cleared because it held the pooled byte total, not data.
                poolReference.set(firstRef.next);
                firstRef.next = null;
                firstRef.limit = 0;
                return firstRef;
            }
        }
    }

    static {
        AtomicReference[] atomicReferenceArray = new AtomicReference[POOL_COUNT];

        for (int i = 0; i < POOL_COUNT; ++i) {
            atomicReferenceArray[i] = new AtomicReference();
        }

        segmentPool = atomicReferenceArray;
    }
}
