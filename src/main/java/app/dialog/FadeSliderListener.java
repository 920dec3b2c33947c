/*
 * Copies each slider change into FadeDialog's static fade length and its label. Mode 0 is fade-in,
 * and any other mode is fade-out. The fromUser flag is ignored.
 */
package app.dialog;

import com.google.android.material.slider.Slider;


public final class FadeSliderListener implements Slider.OnChangeListener {
    public final int mode;
    public final FadeDialog owner;

    public FadeSliderListener(FadeDialog fadeDialog, int mode) {
        this.mode = mode;
        this.owner = fadeDialog;
    }

    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        switch (mode) {
            case 0:
                // Rounded as the label is, so 2.6 is stored as 3 and shown as "3s".
                FadeDialog.fadeInSeconds = Math.round(value);
                owner.fadeInText.setText(Math.round(value) + "s");
                return;
            default:
                // Math.round on a float rounds halves up, so 1.5 becomes 2.
                FadeDialog.fadeOutSeconds = Math.round(value);
                owner.fadeOutText.setText(Math.round(value) + "s");
                return;
        }
    }
}
