/*
 * Callback for stop, pause, resume, seek with time and maximum, and release.
 */
package player.control;

public interface PlaybackCallback {
    void onStop();

    void onPause();

    void onResume();

    void onSeek(long time, long max);

    void onRelease();
}
