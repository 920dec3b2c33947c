/*
 * Bottom sheet with two sliders that set the fade-in and fade-out lengths in whole seconds. The
 * values live in static fields, so they outlast the dialog and code elsewhere in the process can
 * read the latest choice. Each opening shows the stored values on the sliders and in their "Ns"
 * labels, and FadeSliderListener writes back on every change.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.slider.Slider;

import app.compat.DismissClickListener;

import mp3videoconverter.videotomp3.mp3converter.R;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class FadeDialog extends BottomSheetDialogFragment {
    /**
     * Both values default to 1 second and are shared by all instances.
     */
    public static int fadeInSeconds = 1;
    public static int fadeOutSeconds = 1;
    public TextView closeButton;
    public Slider fadeInSlider;
    public TextView fadeInText;
    public TextView fadeOutText;
    public Slider fadeOutSlider;
    public View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.bottomDialog);
        // Back still closes the sheet through the key listener set in onCreateDialog, which reacts
        // on key release.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog onCreateDialog = super.onCreateDialog(bundle);
        onCreateDialog.setOnKeyListener(new DialogKeyListener(this, 1));
        return onCreateDialog;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        View inflate = View.inflate(getContext(), R.layout.row_fade_in_fade_out, null);
        this.rootView = inflate;
        setStyle(STYLE_NORMAL, R.style.bottomDialog);
        dialog.setContentView(inflate);
        this.closeButton = (TextView) this.rootView.findViewById(R.id.img_close);
        this.fadeInSlider = (Slider) this.rootView.findViewById(R.id.sb_fadein);
        this.fadeOutSlider = (Slider) this.rootView.findViewById(R.id.sb_fadeout);
        this.fadeInText = (TextView) this.rootView.findViewById(R.id.tv_set_fadein);
        this.fadeOutText = (TextView) this.rootView.findViewById(R.id.tv_set_fadeout);
        ((View) this.rootView.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        // The stored values must fit each slider's range and step from the layout, or Material's
        // Slider throws. The listeners are added afterwards, so these initial values do not
        // trigger them.
        this.fadeInSlider.setValue((float) fadeInSeconds);
        this.fadeOutSlider.setValue((float) fadeOutSeconds);
        this.fadeInText.setText(fadeInSeconds + "s");
        this.fadeOutText.setText(fadeOutSeconds + "s");
        this.closeButton.setOnClickListener(new DismissClickListener(this, 8));
        this.fadeInSlider.addOnChangeListener(new FadeSliderListener(this, 0));
        this.fadeOutSlider.addOnChangeListener(new FadeSliderListener(this, 1));
    }
}
