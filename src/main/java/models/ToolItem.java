package models;

/**
 * One tool of the main screen. Type 2 is the WhatsApp status saver; the others open their screen
 * with the extras id and function.
 */
public final class ToolItem {
    public final int title;
    public final int type;
    public final String id;
    public final String function;
    /**
     * The activity started for every type but 2, with id and function as extras.
     */
    public final Class<?> screen;

    public ToolItem(int title, int type, String id, String function, Class<?> screen) {
        this.title = title;
        this.type = type;
        this.id = id;
        this.function = function;
        this.screen = screen;
    }
}
