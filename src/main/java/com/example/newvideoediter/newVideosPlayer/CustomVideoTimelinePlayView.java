/*
 * Keeps a trim range and a play position as fractions of a track inset one handle width from each
 * side, and turns touches into changes of them. A press picks the left handle, the right handle or
 * the play marker and stores the choice in dragging. Moves then go through the clamping setters,
 * and the clamped value goes to the delegate until release or cancel ends the drag. The delegate
 * may be null throughout.
 */
package com.example.newvideoediter.newVideosPlayer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Timeline with a start and an end handle and a play marker, each a 0..1 fraction of the track.
 * Dragging a handle or the marker reports the new fraction to the delegate.
 */
public class CustomVideoTimelinePlayView extends View {

    public interface VideoTimelineViewDelegate {
        void didStartDragging();

        void didStopDragging();

        void onLeftProgressChanged(float progress);

        void onPlayProgressChanged(float progress);

        void onRightProgressChanged(float progress);
    }

    /**
     * What the current gesture drags; NONE means no drag is in progress.
     */
    private static final int NONE = 0, LEFT = 1, RIGHT = 2, PLAY = 3;

    public float leftProgress = 0.0f;
    public float rightProgress = 1.0f;
    public float progress = 0.0f;
    /**
     * The smallest gap kept between the handles; 0 lets them meet.
     */
    public float minProgressDiff = 0.0f;
    public VideoTimelineViewDelegate delegate;
    /**
     * Set on ACTION_DOWN, read on every later event of the gesture, and reset on ACTION_UP or
     * ACTION_CANCEL.
     */
    private int dragging = NONE;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint playPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomVideoTimelinePlayView(Context context) {
        this(context, null);
    }

    public CustomVideoTimelinePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#33000000"));
        selectionPaint.setColor(Color.parseColor("#6629B6F6"));
        handlePaint.setColor(Color.parseColor("#0288D1"));
        playPaint.setColor(Color.WHITE);
    }

    public void setDelegate(VideoTimelineViewDelegate delegate) {
        this.delegate = delegate;
    }

    public float getLeftProgress() {
        return leftProgress;
    }

    public float getRightProgress() {
        return rightProgress;
    }

    public float getProgress() {
        return progress;
    }

    /** Kept in 0..1 and at least minProgressDiff before the right handle. */
    public void setLeftProgress(float value) {
        // With right at 0.5 and minProgressDiff 0.1, a value of 0.7 becomes min(0.7, 0.4) = 0.4.
        leftProgress = Math.max(0.0f, Math.min(value, rightProgress - minProgressDiff));
        invalidate();
    }

    /** Kept in 0..1 and at least minProgressDiff after the left handle. */
    public void setRightProgress(float value) {
        // With left at 0.3 and minProgressDiff 0.1, a value of 0.35 becomes max(0.35, 0.4) = 0.4.
        rightProgress = Math.min(1.0f, Math.max(value, leftProgress + minProgressDiff));
        invalidate();
    }

    public void setMinProgressDiff(float value) {
        // The current handles are not re-clamped; the new gap applies from the next set.
        minProgressDiff = value;
    }

    public void setProgress(float value) {
        progress = value;
        invalidate();
    }

    private int handleWidth() {
        // 12 dp, with a floor of 4 px; at density 3 this is 36 px.
        return Math.max(4, (int) (12 * getResources().getDisplayMetrics().density));
    }

    private float fractionAt(float x) {
        int w = getWidth() - handleWidth() * 2;
        // The track excludes one handle width on each side. With a width of 1080 and hw 36, w is
        // 1008 and x = 540 gives (540 - 36) / 1008 = 0.5. Touches in the margins clamp to 0 or 1.
        return w <= 0 ? 0.0f : Math.max(0.0f, Math.min(1.0f, (x - handleWidth()) / w));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float fraction = fractionAt(event.getX());
        // Two handle widths as a fraction of the whole view; 72 / 1080 is about 0.067.
        float slop = (float) handleWidth() * 2 / Math.max(1, getWidth());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The left handle wins only when it is at least as near as the right one. With
                // both handles at 0.5, a press at 0.5 picks the left handle.
                if (Math.abs(fraction - leftProgress) <= slop && Math.abs(fraction - leftProgress) <= Math.abs(fraction - rightProgress)) {
                    dragging = LEFT;
                } else if (Math.abs(fraction - rightProgress) <= slop) {
                    dragging = RIGHT;
                } else if (fraction > leftProgress && fraction < rightProgress) {
                    dragging = PLAY;
                } else {
                    // Outside the selection and away from the handles, the press is refused, so
                    // this view gets none of the gesture's later events.
                    return false;
                }
                // Keeps a parent such as a scrolling container from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (delegate != null) delegate.didStartDragging();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging == LEFT) {
                    setLeftProgress(fraction);
                    // The delegate gets the clamped value, not the raw fraction.
                    if (delegate != null) delegate.onLeftProgressChanged(leftProgress);
                } else if (dragging == RIGHT) {
                    setRightProgress(fraction);
                    if (delegate != null) delegate.onRightProgressChanged(rightProgress);
                } else if (dragging == PLAY) {
                    // While dragged, the play marker cannot leave the selected range.
                    setProgress(Math.max(leftProgress, Math.min(rightProgress, fraction)));
                    if (delegate != null) delegate.onPlayProgressChanged(progress);
                }
                return dragging != NONE;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != NONE) {
                    dragging = NONE;
                    if (delegate != null) delegate.didStopDragging();
                    return true;
                }
                return false;
            default:
                // Other actions, such as a second pointer, are consumed only during a drag.
                return dragging != NONE;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int hw = handleWidth();
        int w = getWidth() - hw * 2;
        int h = getHeight();
        float left = hw + w * leftProgress;
        float right = hw + w * rightProgress;
        canvas.drawRect(hw, 0, hw + w, h, trackPaint);
        canvas.drawRect(left, 0, right, h, selectionPaint);
        // The handles sit outside the selection, so at 0 and 1 they fill the margins exactly.
        canvas.drawRect(left - hw, 0, left, h, handlePaint);
        canvas.drawRect(right, 0, right + hw, h, handlePaint);
        float play = hw + w * progress;
        // The play line is 3 px wide and centred on the play position.
        canvas.drawRect(play - 1.5f, 0, play + 1.5f, h, playPaint);
    }
}
