/*
 * Builds the restore-failure dialog from the two string arguments and gives it two exits. Close
 * only dismisses it; settings opens the Play subscriptions page for this package and then
 * dismisses it.
 */
package dialogs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import mp3videoconverter.videotomp3.mp3converter.R;

/**
 * Tells a user whose restore found no purchase what to do (arguments "str" and "strsecond"), and
 * opens Play's subscription settings for this app.
 */
public class SubscriptionInfoDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The caller must supply an arguments bundle, because requireArguments throws when there
        // is none.
        View view = inflater.inflate(R.layout.dialog_subscription_info, container, false);
        ((TextView) view.findViewById(R.id.tv_sub_info)).setText(requireArguments().getString("str"));
        ((TextView) view.findViewById(R.id.tv_sub_info_second)).setText(requireArguments().getString("strsecond"));
        view.findViewById(R.id.tv_sub_close).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_sub_settings).setOnClickListener(v -> {
            // The package name is read from the running context, so the link always targets this
            // app's own subscriptions.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions?package=" + requireContext().getPackageName())));
            dismiss();
        });
        return view;
    }
}
