/*
 * Robolectric test of the app-open ad shown on return from the background. One main screen is set
 * up, then the process lifecycle is driven through two stop and start cycles, and exactly one ad
 * must show. Both the manager's cached resumeAd and the static shown counter are cleared before
 * and after the test, so no loaded ad or count carries over into another test.
 */
package com.ads.qtonz.admob;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.example.newvideoediter.Activity.MainActivity;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {

    @After
    public void noAdLeft() {
        // A cached ad left in the singleton would let another test show an ad without loading one.
        AppOpenManager.getInstance().resumeAd = null;
        MobileAds.shownCount = 0;
    }

    /** The app goes to the background and comes back, twice; the system tells the process owner. */
    static void backgroundAndBackTwice() {
        // ProcessLifecycleOwner's lifecycle is a LifecycleRegistry, so the cast lets the test send
        // events by hand.
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        for (int i = 0; i < 2; i++) {
            process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            process.handleLifecycleEvent(Lifecycle.Event.ON_START);
            // Idling after each cycle lets work posted by lifecycle observers run before the next
            // stop.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void returningToAppShowsResumeAdOnce() {
        // Cleared at the start as well, because an earlier test class may have left an ad or a
        // count behind.
        AppOpenManager.getInstance().resumeAd = null;
        MobileAds.shownCount = 0;
        Robolectric.buildActivity(MainActivity.class).setup();
        backgroundAndBackTwice();
        // Two returns but only one show.
        assertEquals(1, MobileAds.shownCount);
    }
}
