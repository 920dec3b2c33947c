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
                // Dismissal happens on release. Returning true consumes the event; the matching
                // key-down returns false.
                if (i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    ((AudioCutterDialog) baseDialogFragment).dismiss();
                    z = true;
                }
                return z;
            case 1:
                if (i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    ((FadeDialog) baseDialogFragment).dismiss();
                    z = true;
                }
                return z;
            case 2:
                if (i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    ((BackDismissDialog) baseDialogFragment).dismiss();
                    z = true;
                }
                return z;
            default:
                if (i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    ((BackDismissSheetDialog) baseDialogFragment).dismiss();
                    z = true;
                }
                return z;
        }
    }
}
