/*
 * An Application subclass that runs the base onCreate at process start, then resolves the
 * pref_key_transition_time string resource.
 */
package com.example.newvideoediter.rouchuan;

import android.app.Application;

import mp3videoconverter.videotomp3.mp3converter.R;

public class App extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();
        getString(R.string.pref_key_transition_time);
    }
}
