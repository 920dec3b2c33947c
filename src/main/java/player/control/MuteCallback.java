/*
 * Callback that receives a boolean mute state through onMuted.
 */
package player.control;

public interface MuteCallback {
    void onMuted(boolean muted);
}
