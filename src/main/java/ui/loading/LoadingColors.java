/*
 * Holds five fixed integer values in one shared static array.
 */
package ui.loading;

public abstract class LoadingColors {
    public static final int[] colors = {
            2130969291,
            2130969292,
            2130969293,
            2130969294,
            2130969295
    };
}
