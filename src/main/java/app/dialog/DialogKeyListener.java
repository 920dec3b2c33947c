package app.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Dismisses the owning dialog on Back. Mode selects the owner: 0 AudioCutterDialog, 1 FadeDialog,
 * 2 BackDismissDialog, anything else BackDismissSheetDialog. AudioCutterDialog and FadeDialog are
 * non-cancelable, so this is their Back path.
 */
public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final int mode;
    public final BottomSheetDialogFragment owner;

    public DialogKeyListener(BottomSheetDialogFragment fragment, int mode) {
        this.mode = mode;
        this.owner = fragment;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        int mode = this.mode;
        boolean z = false;
        BottomSheetDialogFragment baseDialogFragment = this.owner;
        switch (mode) {
            case 0:
                // Key code 4 is KEYCODE_BACK and action 1 is ACTION_UP, so dismissal happens on
                // release. Returning true consumes the event; the matching key-down returns false.
                if (i == 4 && keyEvent.getAction() == 1) {
                    ((AudioCutterDialog) baseDialogFragment).dismiss();
                    z = true;
                }
                return z;
            case 1:
                if (i == 4 && keyEvent.getAction() == 1) {
                    ((FadeDialog) baseDialogFragment).dismiss();
                    z = true;
                }
                return z;
            case 2:
                if (i == 4 && keyEvent.getAction() == 1) {
                    ((BackDismissDialog) baseDialogFragment).dismiss();
                    z = true;
                }
                return z;
            default:
                if (i == 4 && keyEvent.getAction() == 1) {
                    ((BackDismissSheetDialog) baseDialogFragment).dismiss();
                    z = true;
                }
                return z;
        }
    }
}
