package ui.touch;

import android.view.MotionEvent;
import android.view.View;

public final class ConsumeTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Consumes every touch so it doesn't reach the views underneath
        return true;
    }
}
