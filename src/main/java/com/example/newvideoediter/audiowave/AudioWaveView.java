/*
 * Draws rawData as a row of bars 2 dp wide and 3 dp apart. Each bar's height is the largest sample
 * magnitude in its chunk, scaled against half the view height. Touches reach the normal View
 * handling only while touchable is set.
 */
package com.example.newvideoediter.audiowave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** Bar waveform of raw 8-bit samples, one bar for each chunk of the data. */
public class AudioWaveView extends View {
    public byte[] rawData;
    public boolean touchable = true;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AudioWaveView(Context context) {
        this(context, null);
    }

    public AudioWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(Color.parseColor("#81D4FA"));
    }

    public void setRawData(byte[] data) {
        rawData = data;
        invalidate();
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When not touchable, super is never called and false is returned, so presses and clicks
        // do not happen at all.
        return touchable && super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (rawData == null || rawData.length == 0 || getWidth() == 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float barWidth = 2 * density;
        float step = 3 * density;
        // For example, a width of 1080 px at density 3 gives a step of 9 px and 120 bars; there is
        // always at least one bar.
        int bars = Math.max(1, (int) (getWidth() / step));
        // For example, 44100 bytes over 120 bars gives 367 bytes a bar, and the last 60 bytes are
        // not drawn. With fewer bytes than bars the chunk is 1 and the loop stops at the end of
        // the data.
        int chunk = Math.max(1, rawData.length / bars);
        float middle = getHeight() / 2f;
        for (int i = 0; i < bars && i * chunk < rawData.length; i++) {
            int peak = 0;
            for (int j = i * chunk; j < Math.min(rawData.length, (i + 1) * chunk); j++) {
                peak = Math.max(peak, Math.abs((int) rawData[j]));
            }
            // A peak of 128 (from -128) fills the full height. A silent chunk still gets density
            // px on each side of the middle, so its bar is 2 dp tall.
            float half = Math.max(density, middle * peak / 128f);
            canvas.drawRect(i * step, middle - half, i * step + barWidth, middle + half, barPaint);
        }
    }
}
