/*
 * Runnables posted to the cutter's uiHandler, with the id picking the action. Case 1 reposts
 * itself every 100 ms, forming a polling loop that lasts while the activity is not finishing.
 */
package app.audio;

import com.example.newvideoediter.Activity.AudioCutterActivity;

/**
 * The cutter's posted actions. 0 redraws; 1 is the 100 ms timer that refreshes the marker times
 * and, while playing, the playback position, until the screen finishes; 2 and 3 show the start and the end marker.
 */
public final class DelayedActionRunnable implements Runnable {
    public final AudioCutterActivity activity;
    public final int id;

    public DelayedActionRunnable(AudioCutterActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void run() {
        AudioCutterActivity cutter = activity;
        switch (id) {
            case 0:
                cutter.updateDisplay();
                return;
            case 1:
                // lastStartPos and lastEndPos cache the shown positions, so formatTime and setText
                // run only when a marker has moved.
                if (cutter.startMarkerPos != cutter.lastStartPos) {
                    cutter.firstTimeText.setText(cutter.formatTime(cutter.startMarkerPos));
                    cutter.lastStartPos = cutter.startMarkerPos;
                }
                if (cutter.endMarkerPos != cutter.lastEndPos) {
                    cutter.secondTimeText.setText(cutter.formatTime(cutter.endMarkerPos));
                    cutter.lastEndPos = cutter.endMarkerPos;
                }
                if (cutter.isPlaying) {
                    cutter.updateDisplay();
                }
                // Once the activity is finishing, the loop stops because nothing is reposted.
                if (!cutter.isFinishing()) {
                    cutter.uiHandler.postDelayed(this, 100);
                }
                return;
            case 2:
                // The focus-ready flag is set, then the marker is made fully opaque with alpha
                // 255.
                cutter.startMarkerFocusReady = true;
                cutter.startMarker.setAlpha(255);
                return;
            default:
                cutter.endMarkerFocusReady = true;
                cutter.endMarker.setAlpha(255);
        }
    }
}
