package app.dialog;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/** Bottom sheet that Back dismisses through DialogKeyListener. */
public class BackDismissSheetDialog extends BottomSheetDialogFragment {
}
