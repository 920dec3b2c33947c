package app.runnable;

import com.example.newvideoediter.Activity.AudioCutterActivity;

/**
 * After a configuration change, focuses the start marker and puts back the zoom level that
 * the marker positions were measured at.
 */
public final class ZoomRestoreRunnable implements Runnable {
    public final AudioCutterActivity activity;
    public final int zoomLevel;
    /**
     * The id is kept but never read.
     */
    public final int id;

    public ZoomRestoreRunnable(AudioCutterActivity activity, int zoomLevel, int id) {
        this.activity = activity;
        this.zoomLevel = zoomLevel;
        this.id = id;
    }

    @Override
    public void run() {
        AudioCutterActivity cutter = activity;
        // Focus moves to the start marker before the zoom changes, so the display update follows
        // that marker.
        cutter.startMarker.requestFocus();
        cutter.onMarkerFocusChanged(cutter.startMarker);
        // Before the waveform has loaded, the zoom and maxPosition are left as they are, but the
        // display is still updated.
        if (cutter.waveformView.isLoaded) {
            cutter.waveformView.setZoomLevel(zoomLevel);
            cutter.waveformView.setDensity(cutter.screenDensity);
            // Read after setZoomLevel so that maxPosition matches the restored zoom index.
            cutter.maxPosition = cutter.waveformView.lenByZoomLevel[cutter.waveformView.zoomIndex];
        }
        cutter.updateDisplay();
    }
}
