/*
 * Shows the new_ringtone_set toast. saveAsRingtone posts it through runOnUiThread because that
 * method runs on a worker thread.
 */
package com.example.newvideoediter.Activity;

import android.content.Context;
import android.widget.Toast;

import mp3videoconverter.videotomp3.mp3converter.R;

public final class RingtoneToast implements Runnable {
    private final Context context;

    public RingtoneToast(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        Toast.makeText(context, context.getString(R.string.new_ringtone_set), Toast.LENGTH_SHORT).show();
    }
}
