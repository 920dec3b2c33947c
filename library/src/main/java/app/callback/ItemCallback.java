/*
 * Callbacks that report a tap or a change on an Element at a position, optionally with a text
 * label.
 */
package app.callback;

import app.model.Element;

public interface ItemCallback {
    void onItemTapped(Element comment, int position);

    void onItemChanged(Element comment, int position);

    void onItemChangedWithLabel(Element comment, int position, String label);
}
