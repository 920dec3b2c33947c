/*
 * Dismisses a bottom sheet fragment when the back key is released. The mode picks the owner's
 * type: 0 is AudioCutterDialog, 1 is FadeDialog, 2 is BackDismissDialog, and any other value is
 * BackDismissSheetDialog. The owner must match the mode, or the cast throws.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final int mode;
    public final BottomSheetDialogFragment owner;

    public DialogKeyListener(BottomSheetDialogFragment fragment, int mode) {
        this.mode = mode;
        this.owner = fragment;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // handled stays false for every event that is not a back-key release, so the dialog
        // processes other keys and the back key-down normally.
        boolean handled = false;
        switch (mode) {
            case 0:
                // Dismissal happens on release. Returning true consumes the event; the matching
                // key-down returns false.
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    ((AudioCutterDialog) owner).dismiss();
                    handled = true;
                }
                return handled;
            case 1:
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    ((FadeDialog) owner).dismiss();
                    handled = true;
                }
                return handled;
            case 2:
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    ((BackDismissDialog) owner).dismiss();
                    handled = true;
                }
                return handled;
            default:
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    ((BackDismissSheetDialog) owner).dismiss();
                    handled = true;
                }
                return handled;
        }
    }
}
