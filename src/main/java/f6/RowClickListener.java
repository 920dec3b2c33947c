package f6;

/**
 * A tap on one row of a list, given by its position (GetAudioActivity's folder list).
 */
public interface RowClickListener {
    void onRowClick(int position);
}
