/*
 * Passes the touch stream and any focus gain straight to a MarkerListener, which does all the
 * moving. The view itself keeps no position. Raw x is relative to the screen, so it does not shift
 * as the listener moves the view under the finger.
 */
package com.example.newvideoediter.Ringdroid;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import app.waveform.MarkerListener;

/**
 * A start or end marker over the waveform. A touch focuses it and reports the drag in raw screen x
 * pixels; gaining focus is reported too.
 */
public class MarkerView extends ImageView {
    public MarkerListener listener;

    public MarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this the view cannot take focus, so requestFocus on a press would never lead to
        // onMarkerFocusChanged.
        setFocusable(true);
    }

    public void setListener(MarkerListener markerListener) {
        listener = markerListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Asked before markerTouchStart, so if focus is granted the listener hears of the
                // focus gain before the touch start.
                requestFocus();
                listener.markerTouchStart(this, event.getRawX());
                break;
            case MotionEvent.ACTION_MOVE:
                listener.markerTouchMove(this, event.getRawX());
                break;
            case MotionEvent.ACTION_UP:
                listener.markerTouchEnd(this);
                break;
        }
        // True for every event, including ones not handled, so the rest of the gesture keeps
        // coming to this view.
        return true;
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Focus can change before setListener has been called, hence the null check; losing focus
        // is not reported.
        if (gainFocus && listener != null) {
            listener.onMarkerFocusChanged(this);
        }
    }
}
