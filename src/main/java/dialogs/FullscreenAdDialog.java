package dialogs;

import android.app.Activity;
import android.app.Dialog;

import mp3videoconverter.videotomp3.mp3converter.R;

/** The full-screen "loading ad" cover shown behind a resume app-open ad. */
public final class FullscreenAdDialog extends Dialog {
    public FullscreenAdDialog(Activity activity, int type) {
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setContentView(R.layout.dialog_fullscreen_ad);
        // The dialog is not cancelable, so Back does not close it. Whoever showed it has to
        // dismiss it.
        setCancelable(false);
    }
}
