/*
 * Shows the saved audio and video outputs as two swipeable pages, with two text tabs above that
 * both switch the page and mirror it. The intent's IsAudio extra picks the opening page. The
 * static currentTab then follows every page change, and showTab marks the matching tab as
 * selected. The bottom banner is added only when ads may show and the remote switch is not off.
 */
package com.example.newvideoediter.Activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.newvideoediter.MyApplication.MyApplication;

import ads.banner.BannerAdLoader;

import app.audio2.AdPanel;
import app.audio2.AudioListFragment;
import app.audio2.VideoListFragment;

import mp3videoconverter.videotomp3.mp3converter.R;
import util.AppUtils;
import util.PreferenceStore;

/**
 * My creations: the app's audio outputs (tab 0) and videos (tab 1). Extra "IsAudio": 1, or none,
 * opens the audio tab, 0 the video tab.
 */
public class MyCreationActivity extends LocalizedActivity {
    /** The tab the screen opened on, and the tab shown now. */
    public static int selectedTab;
    public static int currentTab;
    public ViewPager viewPager;
    public TextView tvAudio;
    public TextView tvVideo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        AppUtils.setStatusBarColor(this);
        // Each time this screen is created, it replaces the panel kept on the application instance
        // with one built on this screen's container.
        MyApplication.instance.panel = new AdPanel(findViewById(R.id.nativeContainer));
        // The banner at the foot (tag_banner_mycreation_on_off "off" for none); a subscriber sees none.
        if (MyApplication.canShowAds(this) && !PreferenceStore.get(this).prefs.getString("tag_banner_mycreation_on_off", "on").equalsIgnoreCase("off")) {
            ((ViewGroup) findViewById(R.id.bannerContainer)).addView(new BannerAdLoader(this, MyApplication.instance.bannerAdId, "").rootView);
        }
        // Maps the extra to a page. IsAudio 1, or a missing extra (default 1), gives page 0,
        // audio. Any other value, for example 0, gives page 1, video.
        selectedTab = getIntent().getIntExtra("IsAudio", 1) == 1 ? 0 : 1;
        currentTab = selectedTab;

        viewPager = findViewById(R.id.view_pager);
        tvAudio = findViewById(R.id.tv_audio);
        tvVideo = findViewById(R.id.tv_video);
        findViewById(R.id.img_back).setOnClickListener(v -> onBackPressed());
        tvAudio.setOnClickListener(v -> viewPager.setCurrentItem(0));
        tvVideo.setOnClickListener(v -> viewPager.setCurrentItem(1));
        // The deprecated behaviour passes each page's visibility to LazyFragment.setUserVisibleHint.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @Override
            public Fragment getItem(int position) {
                // Positions are only 0 and 1 because getCount is 2, so anything but 0 yields the
                // video list. The pager asks for a new fragment only when its fragment manager
                // holds none for that position.
                return position == 0 ? new AudioListFragment() : new VideoListFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        // Keeps currentTab and the tab highlight in step with swipes as well as with tab taps.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                showTab();
            }
        });
        // Selecting the page that is already current, such as page 0 at start, fires no
        // onPageSelected, so showTab is called directly afterwards to highlight the opening tab.
        viewPager.setCurrentItem(selectedTab);
        showTab();
    }

    /**
     * Exactly one tab ends up selected, since currentTab is only ever 0 or 1.
     */
    public void showTab() {
        tvAudio.setSelected(currentTab == 0);
        tvVideo.setSelected(currentTab == 1);
    }
}
