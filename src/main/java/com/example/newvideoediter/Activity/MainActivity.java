package com.example.newvideoediter.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.appevents.g_2;

import mp3videoconverter.videotomp3.mp3converter.R;

/**
 * The app's home: one entry for each tool.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        g_2.f(this);
    }
}
