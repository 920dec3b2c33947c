package listing;

/** Told that the item at the list's current position was clicked. */
public interface ItemClickCallback {
    /**
     * No argument: the implementer reads the list's own current position.
     */
    void onItemClick();
}
