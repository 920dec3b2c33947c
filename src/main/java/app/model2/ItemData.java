/*
 * Holds a title and an untyped list of items; both start as null.
 */
package app.model2;

import java.util.List;

public final class ItemData {
    public String title;
    public List items;
}
