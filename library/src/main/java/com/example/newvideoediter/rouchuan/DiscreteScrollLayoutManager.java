/*
 * Keeps a RecyclerView scrolling in whole-item steps by tracking the current item index, a signed
 * pixel offset from that item, a pending scroll distance and an optional target index.
 * Scroll-state changes in e0 settle the offset: a drag start folds whole steps into the position,
 * and a return to idle picks the item to land on with the 0.6 threshold. x0 starts a programmatic
 * scroll toward a target, and the return to idle commits it. The scroll-metric methods derive
 * extent, offset and range from the same step size, and d0 and c0 carry the position across a
 * saved Bundle.
 */
package com.example.newvideoediter.rouchuan;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.c1_2;
import androidx.recyclerview.widget.d1_2;
import androidx.recyclerview.widget.k1_2;
import androidx.recyclerview.widget.q1_2;

import scroll.ScrollDirection;

import java.util.Locale;

public class DiscreteScrollLayoutManager extends c1_2 {
    /**
     * Fraction of one step that counts as passing to the neighbouring item; with a 100-pixel step,
     * an offset of 60 pixels or more snaps forward.
     */
    private static final float DIRECTION_CHANGE_THRESHOLD = 0.6f;
    /**
     * Index of the item treated as current, or NO_POSITION before any is known; a0 resets it to 0
     * when it is unset or past the last item.
     */
    public int currentPosition;
    /**
     * Signed pixel distance still to travel to land exactly on an item; e0 and x0 compute it.
     */
    public int pendingScroll;
    /**
     * Set by V only when currentPosition really moves; b0 reads it.
     */
    public boolean positionChanged;
    /**
     * Signed pixels scrolled past currentPosition; ScrollDirection.fromDelta turns its sign into a
     * direction.
     */
    public int scrollOffset;
    /**
     * Scroll distance, in pixels, from one item to the next; scrollOffset and pendingScroll are
     * in the same pixels. The layout pass (a0) is where it would be measured from the first item;
     * a0 here ends in throw null before that, so the field stays 0.
     */
    public int scrollToChangeCurrent;
    /**
     * Last state passed to e0, kept so the next call can tell that scrolling is leaving idle.
     */
    public int scrollState;
    /**
     * NO_POSITION means no programmatic scroll is in progress. d0, e0 and x0 all check for it.
     */
    public int targetPosition;

    public static void createInterpolators() {
        new LinearInterpolator();
        new DecelerateInterpolator();
        throw null;
    }

    /**
     * Spreads the full scroll range over z(), returning 0 when z() is 0 so there is no division by
     * zero; with a 200-pixel step, state.b() of 6 and z() of 3, this is 1000 / 3 = 333 after
     * truncation.
     */
    public final int computeScrollExtent(q1_2 state) {
        if (z() == 0) {
            return 0;
        }
        // Distance from the first item to the last, one step per gap between items.
        int range = this.scrollToChangeCurrent * (state.b() - 1);
        return (int) (range / ((float) z()));
    }

    @Override
    public final boolean J() {
        return true;
    }

    @Override
    public final void O() {
        this.targetPosition = RecyclerView.NO_POSITION;
        this.pendingScroll = 0;
        this.scrollOffset = 0;
        this.currentPosition = 0;
        throw null;
    }

    @Override
    public final void R(AccessibilityEvent event) {
        super.R(event);
        throw null;
    }

    /**
     * Moves currentPosition and sets positionChanged only when the value actually changes. A
     * manager with no position yet (NO_POSITION) moves to 0 when items are inserted.
     */
    @Override
    public final void V(int positionStart, int itemCount) {
        int oldPosition = this.currentPosition;
        int newPosition;
        if (oldPosition == RecyclerView.NO_POSITION) {
            newPosition = 0;
        } else {
            if (oldPosition >= positionStart) {
                throw null;
            }
            newPosition = oldPosition;
        }
        if (oldPosition != newPosition) {
            this.currentPosition = newPosition;
            this.positionChanged = true;
        }
    }

    @Override
    public final void W() {
        Math.max(0, this.currentPosition);
        throw null;
    }

    @Override
    public final void Y(int positionStart, int itemCount) {
        throw null;
    }

    @Override
    public final void a0(k1_2 recycler, q1_2 state) {
        int itemCount = state.b();
        if (itemCount == 0) {
            throw null;
        }
        // Covers a restore or a data change that left the index past the end, such as position 5
        // with only 3 items.
        if (this.currentPosition == RecyclerView.NO_POSITION || this.currentPosition >= state.b()) {
            this.currentPosition = 0;
        }
        if (state.i) {
            throw null;
        }
        throw null;
    }

    @Override
    public final void b0(q1_2 state) {
        if (this.positionChanged) {
            throw null;
        }
    }

    @Override
    public final void c0(Parcelable state) {
        // Reads the key d0 writes; the cast relies on the state being the Bundle that d0 returns.
        this.currentPosition = ((Bundle) state).getInt("extra_position");
    }

    @Override
    public final boolean d() {
        throw null;
    }

    @Override
    public final Parcelable d0() {
        Bundle bundle = new Bundle();
        // A scroll still heading to a target is saved as if it had finished, so a restore lands on
        // its destination.
        int target = this.targetPosition;
        if (target != RecyclerView.NO_POSITION) {
            this.currentPosition = target;
        }
        bundle.putInt("extra_position", this.currentPosition);
        return bundle;
    }

    @Override
    public final boolean e() {
        throw null;
    }

    @Override
    public final void e0(int newState) {
        int oldState = this.scrollState;
        if (oldState == RecyclerView.SCROLL_STATE_IDLE && oldState != newState) {
            throw null;
        }
        // When the state returns to idle, a pending target becomes the current position and the
        // offset is cleared.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            int position = this.targetPosition;
            if (position != RecyclerView.NO_POSITION) {
                this.currentPosition = position;
                this.targetPosition = RecyclerView.NO_POSITION;
                this.scrollOffset = 0;
            }
            // An offset of exactly one step means a full item has been passed: the position moves
            // one item in the offset's direction and the offset is cleared.
            ScrollDirection direction = ScrollDirection.fromDelta(this.scrollOffset);
            if (Math.abs(this.scrollOffset) == this.scrollToChangeCurrent) {
                this.currentPosition += direction.applyTo(1);
                this.scrollOffset = 0;
            }
            // At or past 60% of a step the scroll continues to the next item, otherwise it returns
            // to the current one; with a 100-pixel step, offset 70 gives 30 pixels more in the
            // offset's direction, and offset 40 gives pendingScroll -40.
            if (((float) Math.abs(this.scrollOffset)) >= this.scrollToChangeCurrent * DIRECTION_CHANGE_THRESHOLD) {
                this.pendingScroll = ScrollDirection.fromDelta(this.scrollOffset).applyTo(this.scrollToChangeCurrent - Math.abs(this.scrollOffset));
            } else {
                this.pendingScroll = -this.scrollOffset;
            }
            if (this.pendingScroll == 0) {
                throw null;
            }
            createInterpolators();
            throw null;
        }
        // When the state becomes dragging, the target and pending scroll are cleared, so a drag
        // overrides a programmatic scroll.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            // Whole steps are folded into the position; integer division truncates toward zero, so
            // with a 100-pixel step an offset of 250 gives position +2 and offset 50, and -250
            // gives -2 and -50. An offset of exactly one step is not folded here because the test
            // is strict.
            if (Math.abs(this.scrollOffset) > this.scrollToChangeCurrent) {
                int itemsPassed = this.scrollOffset / this.scrollToChangeCurrent;
                this.currentPosition += itemsPassed;
                this.scrollOffset -= itemsPassed * this.scrollToChangeCurrent;
            }
            // A remainder at or past the threshold moves the position one more item and
            // re-expresses the offset from that item, so offset 70 on a 100-pixel step becomes 30
            // pixels on the opposite side.
            if (((float) Math.abs(this.scrollOffset)) >= this.scrollToChangeCurrent * DIRECTION_CHANGE_THRESHOLD) {
                ScrollDirection direction = ScrollDirection.fromDelta(this.scrollOffset);
                this.currentPosition += direction.applyTo(1);
                this.scrollOffset = -ScrollDirection.fromDelta(this.scrollOffset).applyTo(this.scrollToChangeCurrent - Math.abs(this.scrollOffset));
            }
            this.targetPosition = RecyclerView.NO_POSITION;
            this.pendingScroll = 0;
        }
        // Stored last, so the idle check at the top of the next call sees the previous state.
        this.scrollState = newState;
    }

    @Override
    public final int j(q1_2 state) {
        return computeScrollExtent(state);
    }

    @Override
    public final int k(q1_2 state) {
        int itemSize = computeScrollExtent(state);
        // Scales the position and the fraction of a step scrolled into extent units; extent 333,
        // position 2 and offset 50 of a 100-pixel step give 666 + 166 = 832.
        return (this.currentPosition * itemSize) + ((int) ((((float) this.scrollOffset) / ((float) this.scrollToChangeCurrent)) * ((float) itemSize)));
    }

    @Override
    public final int l(q1_2 state) {
        // Same range as computeScrollExtent starts from, or 0 when z() is 0.
        return z() == 0 ? 0 : this.scrollToChangeCurrent * (state.b() - 1);
    }

    @Override
    public final int m(q1_2 state) {
        return computeScrollExtent(state);
    }

    @Override
    public final int m0(int diff, k1_2 recycler, q1_2 state) {
        throw null;
    }

    @Override
    public final int n(q1_2 state) {
        int itemSize = computeScrollExtent(state);
        // Same computation as k.
        return (this.currentPosition * itemSize) + ((int) ((((float) this.scrollOffset) / ((float) this.scrollToChangeCurrent)) * ((float) itemSize)));
    }

    @Override
    public final void n0(int position) {
        if (this.currentPosition != position) {
            this.currentPosition = position;
            throw null;
        }
    }

    @Override
    public final int o(q1_2 state) {
        // Same as l.
        return z() == 0 ? 0 : this.scrollToChangeCurrent * (state.b() - 1);
    }

    @Override
    public final int o0(int dx, k1_2 recycler, q1_2 state) {
        throw null;
    }

    @Override
    public final d1_2 r() {
        // Children default to wrap-content in both directions.
        return new d1_2(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public final void x0(RecyclerView recyclerView, q1_2 state, int position) {
        // Ignored when already at the position or while another programmatic scroll is still in
        // flight, so a second request during a scroll has no effect.
        if (this.currentPosition != position && this.targetPosition == RecyclerView.NO_POSITION) {
            if (position < 0 || position >= state.b()) {
                throw new IllegalArgumentException(String.format(Locale.US, "target position out of bounds: position=%d, itemCount=%d", position, state.b()));
            }
            int current = this.currentPosition;
            // With no current item yet, the position is set directly and no scroll distance is
            // built.
            if (current == RecyclerView.NO_POSITION) {
                this.currentPosition = position;
            } else if (current != position) {
                // Starts by undoing the current offset, then adds one step per item between the
                // two indexes in their direction; with a 100-pixel step, current 2, offset 30 and
                // target 5, this is -30 plus 300 toward the later items.
                this.pendingScroll = -this.scrollOffset;
                ScrollDirection direction = ScrollDirection.fromDelta(position - current);
                int distance = this.scrollToChangeCurrent * Math.abs(position - this.currentPosition);
                this.pendingScroll += direction.applyTo(distance);
                this.targetPosition = position;
                createInterpolators();
                throw null;
            }
        }
    }
}
