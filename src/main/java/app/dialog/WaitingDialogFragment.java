/*
 * Bottom sheet that shows a running LoadingView from ads_waiting_dailog. Once the view is created,
 * it keeps the rl_auto_crop_root view as waitingView and installs BottomSheetShowListener mode 0.
 * On show, that listener sizes the sheet to waitingView's measured height and expands it.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.loadingview.LoadingView;

import mp3videoconverter.videotomp3.mp3converter.R;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class WaitingDialogFragment extends BottomSheetDialogFragment {
    public static final int DEFAULT_MODE = 0;
    public Context context;
    public View waitingView;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The style is set here, before the dialog is created, so the sheet uses the bottomDialog
        // theme.
        setStyle(STYLE_NORMAL, R.style.bottomDialog);
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.ads_waiting_dailog, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.waitingView = view.findViewById(R.id.rl_auto_crop_root);
        ((LoadingView) view.findViewById(R.id.loadingView)).start();
        // The listener is attached in onViewCreated, before DialogFragment shows the dialog, so it
        // fires on the first show.
        getDialog().setOnShowListener(new BottomSheetShowListener(this, 0));
    }
}
