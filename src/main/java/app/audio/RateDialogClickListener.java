/*
 * Handles the two buttons of SettingActivity's rating dialog: index 0 opens this app's store
 * listing, found by package name, and any other index only closes the dialog.
 */
package app.audio;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.example.newvideoediter.Activity.SettingActivity;

public final class RateDialogClickListener implements View.OnClickListener {

	public final int index;
	public final SettingActivity activity;
	public final Dialog dialog;

	public RateDialogClickListener(SettingActivity activity, Dialog dialog, int index) {
		this.index = index;
		this.activity = activity;
		this.dialog = dialog;
	}

    @Override
    public final void onClick(View v) {
        SettingActivity activity = this.activity;
        Dialog dialog = this.dialog;

        switch (index) {
            case 0: // Rate
                // The market: link is tried first; if starting it throws, for example when no
                // installed app handles that scheme, the catch opens the same listing through a
                // web address built from the package name.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + activity.getPackageName())));
                } catch (Exception e) {
                    int requiredFlags = 0x48080000;
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(String.format("%s?id=%s",
                                    "https://play.google.com/store/apps/details",
                                    activity.getPackageName())));
                    intent.addFlags(requiredFlags);
                    activity.startActivity(intent);
                }
                // Reached only when one of the two launches returns normally.
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
	}
}
