/*
 * Exposes INITIAL_STATE as 0, and its static initializer builds an array of four new ThreadLocal
 * instances.
 */
package app.threading;

public abstract class ThreadLocalPool {
    public static final int INITIAL_STATE = 0;

    static {
        ThreadLocal[] array = new ThreadLocal[4];

        for (int index = 0; index < 4; ++index) {
            var storage = new ThreadLocal<>();
            array[index] = storage;
        }
    }
}
