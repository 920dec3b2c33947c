package app.callback;

import app.model.Element;

/**
 * Lets a subclass ignore taps, so only the two change callbacks have to be written.
 */
public abstract class ItemCallbackAdapter implements ItemCallback {
    @Override
    public void onItemTapped(Element comment, int position) {
        //Empty implementation, you should implement this if you need
    }
}
