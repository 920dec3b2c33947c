package app.dialog;

import android.widget.TextView;

import com.google.android.material.slider.Slider;


/**
 * Writes slider values into FadeDialog's static fade seconds. Mode 0 sets fade-in; any other value
 * sets fade-out.
 */
public final class FadeSliderListener implements Slider.OnChangeListener {
    public final int mode;
    public final FadeDialog owner;

    public FadeSliderListener(FadeDialog fadeDialog, int mode) {
        this.mode = mode;
        this.owner = fadeDialog;
    }

    @Override
    public final void onValueChange(Slider obj, float f, boolean fromUser) {
        int mode = this.mode;
        FadeDialog fadeDialog = this.owner;
        switch (mode) {
            case 0:
                Slider slider = (Slider) obj;
                int i = FadeDialog.fadeInSeconds;
                fadeDialog.getClass();
                // Rounded as the label is, so 2.6 is stored as 3 and shown as "3s".
                FadeDialog.fadeInSeconds = Math.round(f);
                TextView textView = fadeDialog.fadeInText;
                textView.setText(Math.round(f) + "s");
                return;
            default:
                Slider slider2 = (Slider) obj;
                int i2 = FadeDialog.fadeInSeconds;
                fadeDialog.getClass();
                FadeDialog.fadeOutSeconds = Math.round(f);
                TextView textView2 = fadeDialog.fadeOutText;
                textView2.setText(Math.round(f) + "s");
                return;
        }
    }
}
