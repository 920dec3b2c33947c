package app.dialog;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/** Bottom sheet that BottomSheetShowListener opens expanded to the height of sheetView. */
public class ExpandedSheetDialog extends BottomSheetDialogFragment {
    public static final int DEFAULT_MODE = 0;
    /**
     * Must hold the sheet's content view before the sheet is shown, because its height sets the
     * expanded height.
     */
    public View sheetView;
}
