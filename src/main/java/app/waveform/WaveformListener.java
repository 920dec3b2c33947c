package app.waveform;

/**
 * What WaveformView reports: touches and flings in view x pixels, each finished draw, and pinch
 * zooms.
 */
public interface WaveformListener {
    /**
     * x is in the waveform view's own pixels, unlike the raw screen x of MarkerListener.
     */
    void waveformTouchStart(float x);

    void waveformTouchMove(float x);

    void waveformTouchEnd();

    void waveformFling(float velocityX);

    void waveformDraw();

    void waveformZoomIn();

    void waveformZoomOut();
}
