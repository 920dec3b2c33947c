package f6;

/**
 * A tap on one row of a list, given by its position (GetAudioActivity's folder list).
 */
public interface m_2 {
    void o(int position);
}
