package app.audio;

/**
 * Listener of several screens; what it does depends on {@link #id}.
 */
public final class PaidEventAdapter {
    public final Object target;
    public final int id;

    public PaidEventAdapter(Object target, int id) {
        this.target = target;
        this.id = id;
    }
}
