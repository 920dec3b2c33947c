/*
 * Checks that buying the lifetime pro item turns ads off and marks the user paid through the
 * pixpoz_sub_active preference, and that a failed or pending buy does not. onboardingDone runs
 * before each test to reset consent and mark onboarding done; unpaid clears the static purchases
 * and the ad show counter after it. mainScreen goes from splash to main through AppStart.settle,
 * tool opens the screen a main-screen tool starts, and subActive reads the flag. These helpers are
 * static and are reused by SettingActivityTest.
 */
package com.example.newvideoediter.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.example.newvideoediter.WhtsappSaver.WhtsappStatusMainActivity;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.UserMessagingPlatform;

import device.DeviceStandIns;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import mp3videoconverter.videotomp3.mp3converter.R;
import start.AppStart;
import util.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class ProActivityTest {
    @Before
    public void onboardingDone() {
        UserMessagingPlatform.getConsentInformation(RuntimeEnvironment.getApplication()).reset();
        // Both onboarding keys are set to "1" so that onboarding counts as done.
        prefs().putString("onscreen_bording", "1");
        prefs().putString("onscreen_bording_new", "1");
    }

    @After
    public void unpaid() {
        BillingClient.testPurchases.clear();
        MobileAds.shownCount = 0;
    }

    /**
     * Settles the splash, which yields the intent it ends with, and builds main from that intent.
     */
    static ActivityController<MainActivity> mainScreen() throws Exception {
        Activity splash = Robolectric.buildActivity(SplaceActivity.class).setup().get();
        return Robolectric.buildActivity(MainActivity.class, AppStart.settle(splash)).setup();
    }

    /** Clicks the main screen's tool at position and opens the screen it starts, settled. */
    static Activity tool(Activity main, int position) throws Exception {
        RecyclerView tools = main.findViewById(R.id.rv_tools);
        // Scrolls and idles first because a view holder exists only for a row that has been laid
        // out, and rows such as 7 and 8 may be off screen.
        tools.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        tools.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Builds whatever activity the intent names, checked as an Activity subclass, then settles
        // it.
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        AppStart.settle(screen);
        return screen;
    }

    static PreferenceStore prefs() {
        return PreferenceStore.get(RuntimeEnvironment.getApplication());
    }

    /**
     * Gives "0" when the flag was never written; tests read "0" as unpaid and "1" as paid.
     */
    static String subActive() {
        return prefs().prefs.getString("pixpoz_sub_active", "0");
    }

    /**
     * After a buy, the home ad goes, the status saver's way back shows no interstitial, and after
     * a restart the user is still paid.
     */
    @Test
    public void buyTurnsAdsOffOnEveryScreenAndAtTheNextStart() throws Exception {
        DeviceStandIns.install(null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ActivityController<MainActivity> main = mainScreen();
        ViewGroup homeAd = main.get().findViewById(R.id.nativeContainer);
        // One child in nativeContainer means the home ad was added for an unpaid user.
        assertEquals(1, homeAd.getChildCount());
        // The status saver loads its interstitial ahead, for its way back.
        Activity saver = Robolectric.buildActivity(WhtsappStatusMainActivity.class, new Intent()).setup().get();
        // Reset after the saver is built, so only ads shown after that point are counted.
        MobileAds.shownCount = 0;

        ProActivity pro = (ProActivity) tool(main.get(), 7);
        // The purchase, unacknowledged, is queued before the buy click so that the flow the click
        // starts finds it.
        BillingClient.testPurchases.add(new Purchase("{\"productId\":\"audio_converter_life_time_sub\",\"purchaseToken\":\"t\",\"acknowledged\":false}", ""));
        pro.findViewById(R.id.tv_pro_buy).performClick();
        AppStart.settle(pro);
        assertEquals("1", subActive());
        // A successful buy sets the flag to "1" and closes the pro screen.
        assertTrue(pro.isFinishing());

        // Pausing and resuming makes main check the paid state again and drop its ad.
        main.pause().resume();
        assertEquals(0, homeAd.getChildCount());
        // Going back from the saver must land on main without showing any ad.
        saver.onBackPressed();
        assertEquals(MainActivity.class.getName(), AppStart.settle(saver).getComponent().getClassName());
        assertEquals(0, MobileAds.shownCount);

        // Consumed after buying, the purchase stays in the history that the app's next start checks.
        RuntimeEnvironment.getApplication().onCreate();
        // After the application's onCreate runs again, a newly built main has no ad and the flag
        // stays "1".
        assertEquals(0, ((ViewGroup) mainScreen().get().findViewById(R.id.nativeContainer)).getChildCount());
        assertEquals("1", subActive());
        assertEquals(0, MobileAds.shownCount);
    }

    /**
     * A buy click with no purchase queued, and then one with purchaseState 4, must both leave the
     * flag at "0" and keep the pro screen open.
     */
    @Test
    public void cancelledOrPendingPurchaseLeavesUserUnpaid() throws Exception {
        ProActivity pro = (ProActivity) tool(mainScreen().get(), 7);
        pro.findViewById(R.id.tv_pro_buy).performClick();
        AppStart.settle(pro);
        BillingClient.testPurchases.add(new Purchase("{\"productId\":\"audio_converter_life_time_sub\",\"purchaseToken\":\"p\",\"purchaseState\":4}", ""));
        pro.findViewById(R.id.tv_pro_buy).performClick();
        AppStart.settle(pro);
        assertEquals("0", subActive());
        assertFalse(pro.isFinishing());
    }
}
