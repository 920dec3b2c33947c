/*
 * Sizes and opens a bottom sheet once its dialog is shown. It finds the Material
 * design_bottom_sheet container, sets the container's height to the measured height of the owner's
 * content view, and expands it. Mode 0 reads that view from a WaitingDialogFragment owner, and any
 * other mode reads it from an ExpandedSheetDialog owner. The owner passed in must therefore match
 * the mode, or the cast throws.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.appcompat.app.AppCompatDialog;

import mp3videoconverter.videotomp3.mp3converter.R;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    public final int mode;
    public final BottomSheetDialogFragment owner;

    public BottomSheetShowListener(BottomSheetDialogFragment fragment, int mode) {
        this.mode = mode;
        this.owner = fragment;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (mode) {
            case 0:
                // The shown dialog must be a BottomSheetDialog for this cast and the container
                // lookup to work.
                AppCompatDialog dialog = (BottomSheetDialog) dialogInterface;
                WaitingDialogFragment waitingDialogFragment = (WaitingDialogFragment) owner;
                FrameLayout frameLayout = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(frameLayout);
                ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
                if (layoutParams != null) {
                    // Matching the container height to the content's measured height keeps the
                    // sheet as tall as its content. STATE_EXPANDED then opens it fully instead of
                    // at the peek height.
                    layoutParams.height = waitingDialogFragment.waitingView.getMeasuredHeight();
                }
                frameLayout.setLayoutParams(layoutParams);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                return;
            default:
                AppCompatDialog dialog2 = (BottomSheetDialog) dialogInterface;
                ExpandedSheetDialog sheetDialog = (ExpandedSheetDialog) owner;
                FrameLayout frameLayout2 = (FrameLayout) dialog2.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior behavior2 = BottomSheetBehavior.from(frameLayout2);
                ViewGroup.LayoutParams layoutParams2 = frameLayout2.getLayoutParams();
                if (layoutParams2 != null) {
                    layoutParams2.height = sheetDialog.sheetView.getMeasuredHeight();
                }
                frameLayout2.setLayoutParams(layoutParams2);
                behavior2.setState(BottomSheetBehavior.STATE_EXPANDED);
                return;
        }
    }
}
