package player.control;

/**
 * Listener for range value changes.
 */
public interface ProgressListener {

    /**
     * Receives the new offset and position whenever the range changes.
     */
    void onRangeChanged(int offset, int position);
}
