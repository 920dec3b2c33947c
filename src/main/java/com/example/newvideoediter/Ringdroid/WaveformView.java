package com.example.newvideoediter.Ringdroid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.ArrayList;

import app.soundfile.SoundFile;
import app.waveform.WaveformListener;

import mp3videoconverter.videotomp3.mp3converter.R;

/**
 * Draws a sound file's frame gains as a waveform, brighter between markerStart and markerEnd, with
 * a line at the playback position. Positions are pixels at the current zoom level, offsetX is the
 * pixel at the left edge. Level zoomIndex shows secondsPerPixelByZoom[zoomIndex] pixels per frame
 * (2, 1, 1/2, 1/4 ...) and is lenByZoomLevel[zoomIndex] pixels long; it starts at 1 pixel per
 * frame. Touches, flings and pinches go to the listener, which moves the markers and the offset.
 */
public class WaveformView extends View {
    public final Paint selectedPaint = new Paint();
    public final Paint unselectedPaint = new Paint();
    public final Paint playbackPaint = new Paint();
    public final GestureDetector gestureDetector;
    public final ScaleGestureDetector scaleDetector;
    public WaveformListener listener;
    public SoundFile soundFile;
    /** Each frame's gain over the loudest frame's, from 0 to 1. */
    public double[] frameHeights;
    public int[] lenByZoomLevel;
    public double[] secondsPerPixelByZoom;
    public int zoomIndex;
    public int sampleRate;
    public int samplesPerPixel;
    public int markerStart;
    public int markerEnd;
    public int offsetX;
    /**
     * -1 matches no pixel, so no playback line is drawn until one is set.
     */
    public int playbackPos = -1;
    public float density = 1.0f;
    public float scaleStartSpan;
    public boolean isLoaded;

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedPaint.setColor(context.getColor(R.color.waveform_selected));
        unselectedPaint.setColor(context.getColor(R.color.waveform_unselected));
        playbackPaint.setColor(context.getColor(R.color.waveform_playback));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                listener.waveformFling(velocityX);
                return true;
            }
        });
        // A pinch zooms one level for every 40 px that the span grows or shrinks.
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Only the horizontal span counts; the waveform zooms along x only.
                scaleStartSpan = Math.abs(detector.getCurrentSpanX());
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float span = Math.abs(detector.getCurrentSpanX());
                if (span - scaleStartSpan > 40) {
                    listener.waveformZoomIn();
                    // The reference is reset after each step, so one long pinch can step several
                    // levels.
                    scaleStartSpan = span;
                } else if (scaleStartSpan - span > 40) {
                    listener.waveformZoomOut();
                    scaleStartSpan = span;
                }
                return true;
            }
        });
    }

    public void setListener(WaveformListener waveformListener) {
        listener = waveformListener;
    }

    /**
     * Heights are the gains over the loudest one. Levels halve down from 2 pixels per frame while
     * the waveform stays over 200 pixels long.
     */
    public void setSoundFile(SoundFile file) {
        soundFile = file;
        sampleRate = file.getSampleRate();
        samplesPerPixel = file.getSamplesPerFrame();
        int numFrames = file.getNumFrames();
        int[] gains = file.getFrameGains();
        // Starting at 1 keeps a silent file from dividing by zero; all its heights are 0.
        int max = 1;
        for (int i = 0; i < numFrames; i++) {
            max = Math.max(max, gains[i]);
        }
        frameHeights = new double[numFrames];
        for (int i = 0; i < numFrames; i++) {
            frameHeights[i] = gains[i] / (double) max;
        }
        ArrayList<Double> factors = new ArrayList<>();
        // There are always at least two levels, and halving goes on while the level is over 200
        // px. With 1000 frames the factors are 2, 1, 0.5 and 0.25 (2000, 1000, 500 and 250 px);
        // 0.125 would give 125 px and stops. With 50 frames only 2 and 1 are kept.
        for (double factor = 2.0d; factors.size() < 2 || numFrames * factor > 200; factor /= 2) {
            factors.add(factor);
        }
        secondsPerPixelByZoom = new double[factors.size()];
        lenByZoomLevel = new int[factors.size()];
        for (int i = 0; i < factors.size(); i++) {
            secondsPerPixelByZoom[i] = factors.get(i);
            lenByZoomLevel[i] = (int) (numFrames * factors.get(i));
        }
        // Index 1 is factor 1.0, one pixel per frame; it exists because there are always two
        // levels.
        zoomIndex = 1;
        isLoaded = true;
        invalidate();
    }

    /** Scales the playback line to the screen density. */
    public void setDensity(float screenDensity) {
        density = screenDensity;
        playbackPaint.setStrokeWidth(2 * screenDensity);
        invalidate();
    }

    public int getZoomLevel() {
        return zoomIndex;
    }

    public void setZoomLevel(int level) {
        // Clamped to the levels that exist.
        zoomIndex = Math.max(0, Math.min(level, lenByZoomLevel.length - 1));
        invalidate();
    }

    public void zoomInLevel() {
        if (zoomIndex > 0) {
            rescale(zoomIndex - 1);
        }
    }

    public void zoomOutLevel() {
        if (zoomIndex < lenByZoomLevel.length - 1) {
            rescale(zoomIndex + 1);
        }
    }

    /** Moves to another level, keeping the markers on their frames and the centre where it was. */
    public void rescale(int level) {
        // Example: going from level 1 (factor 1) to level 0 (factor 2) gives ratio 2. A marker at
        // 300 moves to 600. With a 400 px width (half 200), offset 100 puts the centre at 300,
        // which maps to 600, so the new offset is 400.
        double ratio = secondsPerPixelByZoom[level] / secondsPerPixelByZoom[zoomIndex];
        zoomIndex = level;
        markerStart = (int) (markerStart * ratio);
        markerEnd = (int) (markerEnd * ratio);
        int half = getMeasuredWidth() / 2;
        // The offset is clamped at 0 when zooming out near the start.
        offsetX = Math.max(0, (int) ((offsetX + half) * ratio) - half);
        invalidate();
    }

    public int secondsToPixels(double seconds) {
        // seconds × sampleRate / samplesPerFrame gives frames, and the zoom factor turns them into
        // pixels. Adding 0.5 rounds to the nearest pixel. Example: 44100 Hz, 1152 samples per
        // frame, 1 s at factor 1 gives 38.28, so 38.
        return (int) (seconds * sampleRate / samplesPerPixel * secondsPerPixelByZoom[zoomIndex] + 0.5d);
    }

    public double pixelToSeconds(int pixels) {
        // The inverse of secondsToPixels, without rounding.
        return pixels * (double) samplesPerPixel / (sampleRate * secondsPerPixelByZoom[zoomIndex]);
    }

    public int pixelToMs(int pixels) {
        return (int) (pixelToSeconds(pixels) * 1000.0d + 0.5d);
    }

    public int getStart() {
        return markerStart;
    }

    public int getEnd() {
        return markerEnd;
    }

    public int getOffset() {
        return offsetX;
    }

    /** The pixel of the playback line; -1 hides it. */
    public void setPlayback(int pos) {
        playbackPos = pos;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first. The gesture detector consumes the UP that
        // ends a fling, so waveformTouchEnd is not sent for it.
        scaleDetector.onTouchEvent(event);
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                listener.waveformTouchStart(event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                listener.waveformTouchMove(event.getX());
                break;
            case MotionEvent.ACTION_UP:
                listener.waveformTouchEnd();
                break;
        }
        return true;
    }

    /**
     * One vertical line a pixel, as tall as the loudest frame under it. The listener hears of every
     * draw, so it can go on scrolling.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isLoaded) {
            return;
        }
        int width = getMeasuredWidth();
        int center = getMeasuredHeight() / 2;
        double factor = secondsPerPixelByZoom[zoomIndex];
        // Drawing stops at the view's right edge or at the end of the level, whichever comes
        // first.
        for (int x = 0; x < width && offsetX + x < lenByZoomLevel[zoomIndex]; x++) {
            int pos = offsetX + x;
            double height = 0;
            // These are the frames under pixel pos. At factor 2, pixel 5 covers frame 2. At factor
            // 0.5, pixel 3 covers frames 6 and 7.
            for (int frame = (int) (pos / factor); frame < (pos + 1) / factor && frame < frameHeights.length; frame++) {
                height = Math.max(height, frameHeights[frame]);
            }
            // Scaling by center - 1 keeps a full-height line inside the view.
            int half = (int) (height * (center - 1));
            // The selection is half-open: markerStart is drawn as selected and markerEnd is not.
            canvas.drawLine(x, center - half, x, center + 1 + half, pos >= markerStart && pos < markerEnd ? selectedPaint : unselectedPaint);
            if (pos == playbackPos) {
                canvas.drawLine(x, 0, x, getMeasuredHeight(), playbackPaint);
            }
        }
        if (listener != null) {
            listener.waveformDraw();
        }
    }
}
