package app.waveform;

import com.example.newvideoediter.Ringdroid.MarkerView;

/**
 * What MarkerView reports: a drag in raw screen x pixels, and the marker gaining focus.
 */
public interface MarkerListener {
    /**
     * x here and in markerTouchMove is a raw screen x, not an x inside the marker view.
     */
    void markerTouchStart(MarkerView markerView, float x);

    void markerTouchMove(MarkerView markerView, float x);

    void markerTouchEnd(MarkerView markerView);

    void onMarkerFocusChanged(MarkerView markerView);
}
