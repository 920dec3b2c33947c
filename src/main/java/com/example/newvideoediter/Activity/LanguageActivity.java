/*
 * Lets the user pick the app language from radio buttons whose tags are the stored language codes,
 * and saves it on Done.
 */
package com.example.newvideoediter.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.newvideoediter.onBordingScreen.OnBoardingDesignOneNew;

import mp3videoconverter.videotomp3.mp3converter.R;
import util.AppUtils;
import util.PreferenceStore;

/**
 * Language choice. On the first run (extra isFirst) Done marks it seen and goes on to onboarding;
 * opened from Settings, Done stores the choice and returns.
 */
public class LanguageActivity extends LocalizedActivity {

    public RadioGroup languageGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        AppUtils.setStatusBarColor(this);
        languageGroup = findViewById(R.id.rg_language);
        String language = PreferenceStore.get(this).prefs.getString("language", "en");
        for (int i = 0; i < languageGroup.getChildCount(); i++) {
            RadioButton button = (RadioButton) languageGroup.getChildAt(i);
            // The button whose tag equals the stored code, "en" when none is stored, is checked;
            // all others are cleared.
            button.setChecked(language.equals(button.getTag()));
        }
        findViewById(R.id.btn_done).setOnClickListener(v -> done());
    }

    public void done() {
        // With nothing checked the id is -1, findViewById finds no view, and the stored language
        // stays as it was.
        RadioButton checked = findViewById(languageGroup.getCheckedRadioButtonId());
        PreferenceStore prefs = PreferenceStore.get(this);
        if (checked != null) {
            prefs.putString("language", (String) checked.getTag());
        }
        // Set on every Done, whether or not a language was checked.
        prefs.putString("onscreen_bording", "1");
        // Only the first-run path goes on to onboarding; either way this screen closes.
        if (getIntent().getBooleanExtra("isFirst", false)) {
            startActivity(new Intent(this, OnBoardingDesignOneNew.class));
        }
        finish();
    }
}
