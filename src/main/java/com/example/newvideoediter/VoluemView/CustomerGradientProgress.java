/*
 * Draws a seek bar as a rounded track with a filled part shaded as a horizontal gradient from
 * startColor to endColor. The platform's own thumb is drawn on top, with an optional percentage
 * label below it. The colors and the label flag come from XML attributes, and the bar height and
 * corner radius are fixed in dp. Each onDraw recomputes the gradient and the pixels per progress
 * unit from the current width and max. It then paints the track and the fill, and adds a small
 * oval once progress reaches 100.
 */
package com.example.newvideoediter.VoluemView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import app.ads.MediaUtils;

import java.math.BigDecimal;

import mp3videoconverter.videotomp3.mp3converter.R;

public class CustomerGradientProgress extends AppCompatSeekBar {
    public final Paint progressPaint;
    public final Paint thumbPaint;
    public final Paint trackPaint;
    public final Paint textPaint;
    public final int barHeight;
    public final int cornerRadius;
    public final RectF progressRect;
    public final RectF trackRect;
    public final RectF thumbRect;
    /**
     * Width divided by max, recomputed in every onDraw: 1000 px over max 100 gives 10.0.
     */
    public double pixelsPerUnit;
    /**
     * False unless the XML attribute is present, in which case it takes that value, defaulting to
     * true.
     */
    public boolean showText;
    /**
     * Field initializers run after super(), so getContext() is usable here. The constructor may
     * then replace both colors with XML attributes.
     */
    public int startColor = getContext().getColor(R.color.red_Selected_start);
    public int endColor = getContext().getColor(R.color.red_Selected_end);

    public CustomerGradientProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads only this view's styleable attributes, and the typed array is recycled once they
        // are read.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomerGradientProgress, 0, 0);
        if (typedArray.hasValue(R.styleable.CustomerGradientProgress_gradientStartColor)) {
            this.startColor = typedArray.getColor(R.styleable.CustomerGradientProgress_gradientStartColor, -11965200);
        }
        if (typedArray.hasValue(R.styleable.CustomerGradientProgress_gradientEndColor)) {
            this.endColor = typedArray.getColor(R.styleable.CustomerGradientProgress_gradientEndColor, -52356);
        }

        if (typedArray.hasValue(R.styleable.CustomerGradientProgress_gradientShowText)) {
            this.showText = typedArray.getBoolean(R.styleable.CustomerGradientProgress_gradientShowText, true);
        }
        typedArray.recycle();

        this.barHeight = MediaUtils.dpToPx(getContext(), 8.0f);
        this.cornerRadius = MediaUtils.dpToPx(getContext(), 5.0f);
        this.progressPaint = new Paint();
        this.trackPaint = new Paint();
        this.thumbPaint = new Paint();
        this.trackPaint.setColor(-11842719);
        this.textPaint = new Paint();
        this.textPaint.setColor(-553648129);
        this.textPaint.setTextSize(MediaUtils.dpToPx(getContext(), 10.0f));
        this.textPaint.setAntiAlias(true);
        this.thumbPaint.setColor(-2130706433);
        this.progressRect = new RectF();
        this.trackRect = new RectF();
        this.thumbRect = new RectF();
    }

    /**
     * Draws a circle of diameter cornerRadius centred at centerX and half the view height. With
     * cornerRadius 10 px and centerX 300 the oval spans x 295 to 305.
     */
    public final void drawThumb(Canvas canvas, int centerX) {
        canvas.save();
        int left = centerX - (this.cornerRadius / 2);
        int centerY = getHeight() / 2;
        int radius = this.cornerRadius / 2;
        this.thumbRect.set(left, centerY - radius, centerX + (this.cornerRadius / 2), (this.cornerRadius / 2) + centerY);
        canvas.drawOval(this.thumbRect, this.thumbPaint);
        canvas.restore();
    }

    @Override
    public final synchronized void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The bar is never taller than the view: with a view height of 6 px and a larger
        // barHeight, the track is 6 px tall.
        int trackHeight = Math.min(height, this.barHeight);
        getThumbOffset();
        // Rebuilt on every draw so the gradient always spans the current width. MIRROR tiling only
        // affects points outside that span.
        LinearGradient linearGradient = new LinearGradient(0.0f, 0.0f, getWidth(), trackHeight, new int[]{this.startColor, this.endColor}, null, Shader.TileMode.MIRROR);
        this.progressPaint.setShader(linearGradient);
        float width2 = width;
        float max = getMax();
        // getMax() must be non-zero. A zero max gives an infinite double, and BigDecimal cannot
        // hold that.
        BigDecimal bigDecimal = new BigDecimal((double) width2 / max);
        // Not rounded, so progress at max fills the whole width (1000 px at width 1000, max 300).
        this.pixelsPerUnit = bigDecimal.doubleValue();
        getWidth();
        getMax();
        // Fill length in pixels. At width 800, max 200 and progress 50 it is 50 × 4.0 = 200.
        double progressWidth = getProgress() * this.pixelsPerUnit;
        canvas.save();
        this.trackRect.set(0.0f, (getHeight() / 2) - (trackHeight / 2), getWidth(), (getHeight() / 2) + (trackHeight / 2));
        canvas.drawRoundRect(this.trackRect, this.cornerRadius, this.cornerRadius, this.trackPaint);
        canvas.restore();
        // Rounded up, so any nonzero progress shows at least one pixel of fill.
        int ceil = (int) Math.ceil(progressWidth);
        canvas.save();
        this.progressRect.set(0.0f, (getHeight() / 2) - (trackHeight / 2), ceil, (getHeight() / 2) + (trackHeight / 2));
        canvas.drawRoundRect(this.progressRect, this.cornerRadius, this.cornerRadius, this.progressPaint);
        canvas.restore();
        if (getProgress() >= 100) {
            // The centre is pixelsPerUnit × 100. With width 500 and max 100 the oval sits at x
            // 500, the right end of the track.
            drawThumb(canvas, (int) Math.ceil(this.pixelsPerUnit * 100.0d));
        }
        // The platform thumb is drawn after the custom track and fill, so it stays on top of them.
        super.onDraw(canvas);
        if (this.showText) {
            String label = getProgress() + "%";
            // The label is centred on the platform thumb's bounds, with its baseline on the view's
            // bottom edge.
            canvas.drawText(label, getThumb().getBounds().centerX() - ((int) this.textPaint.measureText(label) / 2), getHeight(), this.textPaint);
        }
    }
}
