package com.facebook.appevents;

import android.app.Activity;

import mp3videoconverter.videotomp3.mp3converter.R;

/**
 * The app's screen helpers.
 */
public final class g_2 {

    /** Gives the screen's status bar the app's colour; every screen calls it after setContentView. */
    public static void f(Activity activity) {
        activity.getWindow().setStatusBarColor(activity.getColor(R.color.colorPrimaryDark));
    }
}
