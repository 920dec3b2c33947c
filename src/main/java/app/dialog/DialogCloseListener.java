package app.dialog;

/**
 * Marks a screen that a closing dialog may report to. It has no members: nothing calls one.
 */
public interface DialogCloseListener {
}
