/*
 * Draws a volume meter of 50 bars that grow taller from left to right. Every bar is painted in the
 * background paint, and the first bars, as many as the volume calls for, are painted again with a
 * gradient. onDraw moves the origin to the bottom-left corner and resets the counter.
 * drawBackground then paints every bar with the min and max labels, and drawActiveSegments paints
 * the gradient bars. setVolumepercent sets the bar limit and the mute flag and asks for a redraw,
 * and onMeasure fits the bar width and gap to the measured width.
 */
package com.example.newvideoediter.VoluemView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import app.ads.MediaUtils;

import mp3videoconverter.videotomp3.mp3converter.R;

public class GradientVolumeView extends View {
    public final Paint activePaint;
    public final Paint backgroundPaint;
    public final Paint labelPaint;
    public final Rect activeRect;
    public final Rect backgroundRect;
    public final int padding;
    /**
     * Counter reset to 0 in each onDraw before drawActiveSegments counts up to segmentLimit with
     * it.
     */
    public int drawnSegments;
    /**
     * Number of bars to fill, one for every 4 percent.
     */
    public int segmentLimit;
    public int segmentGap;
    public int segmentWidth;
    /**
     * Shown as the text of the min label.
     */
    public int minValue;
    public String maxLabel;
    public boolean muted;

    public GradientVolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.maxLabel = "200%";
        this.segmentGap = 6;
        this.segmentWidth = 5;
        this.minValue = 0;
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.GradientVolumeView, 0, 0);
        if (typedArray.hasValue(R.styleable.GradientVolumeView_volumeMaxLabel)) {
            this.maxLabel = typedArray.getString(R.styleable.GradientVolumeView_volumeMaxLabel);
        }
        typedArray.recycle();
        this.padding = MediaUtils.dpToPx(getContext(), 3.0f);
        this.labelPaint = new Paint();
        this.labelPaint.setColor(-9013607);
        this.labelPaint.setTextSize(MediaUtils.dpToPx(getContext(), 10.0f));
        this.activePaint = new Paint();
        this.backgroundPaint = new Paint();
        this.backgroundPaint.setColor(-11842719);
        this.activeRect = new Rect();
        this.backgroundRect = new Rect();
    }

    public final void drawBackground(Canvas canvas) {
        canvas.save();
        int left = 0;
        int right = this.segmentWidth;
        // Steps 3 to 52 give 50 bars, each 2 × step tall, so heights rise from 6 px to 104 px
        // upward from the translated bottom edge.
        for (int step = 3; step <= 52; step++) {
            int top = step * (-2);
            this.backgroundRect.set(left, top, right, 0);
            canvas.drawRect(this.backgroundRect, this.backgroundPaint);
            if (step == 3) {
                // The min label sits two paddings above the first bar.
                canvas.drawText(this.minValue + "%", left, top - (this.padding * 2), this.labelPaint);
            }
            if (step == 52) {
                // The max label is shifted left by the text size plus two paddings and raised 10
                // px more, so it sits over the tallest bar.
                canvas.drawText(this.maxLabel, (left - this.labelPaint.getTextSize()) - (this.padding * 2), (top - (this.padding * 2)) - 10, this.labelPaint);
            }
            // With width 5 and gap 6, bars start at x 0, 11, 22, and so on.
            left = left + this.segmentWidth + this.segmentGap;
            right = left + this.segmentWidth;
        }
        canvas.restore();
    }

    public final void drawActiveSegments(Canvas canvas) {
        canvas.save();
        int left = 0;
        int right = this.segmentWidth;
        for (int step = 3; step <= 52; step++) {
            // A muted view paints no gradient bars, so only the background row shows.
            if (this.muted) {
                return;
            }
            // With a limit of 25, the bars for steps 3 to 27 are filled and the loop stops.
            if (this.drawnSegments >= this.segmentLimit) {
                break;
            }
            // Same geometry as drawBackground, so each gradient bar exactly covers its background
            // bar.
            this.activeRect.set(left, (-2) * step, right, 0);
            canvas.drawRect(this.activeRect, this.activePaint);
            this.drawnSegments++;
            left = left + this.segmentWidth + this.segmentGap;
            right = left + this.segmentWidth;
        }
        canvas.restore();
    }

    @Override
    public final synchronized void onDraw(Canvas canvas) {
        // Rebuilt every draw from (0,0) to (width,104) in the canvas space, 104 being the tallest
        // bar's height, so it follows width changes.
        this.activePaint.setShader(new LinearGradient(0.0f, 0.0f, getWidth(), 104.0f, new int[]{getContext().getColor(R.color.red_Selected_start), getContext().getColor(R.color.red_Selected_end)}, null, Shader.TileMode.MIRROR));
        // Moving the origin to the bottom lets the bars' negative tops extend upward from the
        // bottom edge.
        canvas.translate(0.0f, getHeight());
        this.drawnSegments = 0;
        drawBackground(canvas);
        drawActiveSegments(canvas);
        super.onDraw(canvas);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        // Makes 50 segments and 49 gaps fit the width. At 550 px, the width of 5 stays and the gap
        // becomes (550 − 250) / 49 = 6. At 200 px, the width becomes 3 and the gap 50 / 49 = 1.
        // Each pass starts again from the width of 5, so a narrow pass does not stay.
        this.segmentWidth = 5;
        if (this.segmentWidth * 50 >= measuredWidth) {
            this.segmentWidth = measuredWidth / 55;
        }
        int totalSegmentWidth = this.segmentWidth * 50;
        // If the bars still overflow the width, segmentGap keeps its previous value.
        if (measuredWidth >= totalSegmentWidth) {
            int gap = (measuredWidth - totalSegmentWidth) / 49;
            this.segmentGap = gap;
            // A gap that rounds down to 0 is raised to 1 so bars never touch.
            if (gap == 0) {
                this.segmentGap = 1;
            }
        }
    }

    public void setVolumepercent(int percent) {
        // 0 mutes the meter. Otherwise 100 gives 25 bars and 200 gives all 50, while 1 to 3 give 0
        // bars without muting.
        this.muted = percent == 0;
        this.segmentLimit = (int) (percent / 4.0d);
        invalidate();
    }

    public void setMinValue(int minValue) {
        // No invalidate here, so the new label appears at the next redraw.
        this.minValue = minValue;
    }
}
