/*
 * Handles the status saver's toolbar buttons by the id fixed at construction. Id 0 runs the
 * screen's back handling; any other id tries to launch another app by its package name.
 */
package listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.example.newvideoediter.WhtsappSaver.WhtsappStatusMainActivity;

import mp3videoconverter.videotomp3.mp3converter.R;

/**
 * The status saver's toolbar buttons: 0 back, 1 opens WhatsApp.
 */
public final class StatusClickListener implements View.OnClickListener {
    public final WhtsappStatusMainActivity activity;
    public final int id;

    public StatusClickListener(WhtsappStatusMainActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        // Every id other than 0 reaches the launch below, not only 1.
        if (id == 0) {
            activity.onBackPressed();
            return;
        }
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.whatsapp");
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher entry, so a toast shows instead.
        if (intent == null) {
            Toast.makeText(activity, R.string.whatsapp_not_installed, Toast.LENGTH_SHORT).show();
        } else {
            activity.startActivity(intent);
        }
    }
}
