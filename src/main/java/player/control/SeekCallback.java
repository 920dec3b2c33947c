/*
 * Callback for a start-end range, reset, trim by start and length, and speed changes.
 */
package player.control;

public interface SeekCallback {
    void onRange(long start, long end);

    void onReset();

    void onTrim(long start, int len);

    void onSpeedChanged(long key, int flag);
}
