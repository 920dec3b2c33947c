/*
 * Robolectric tests of the interstitial shown when the user leaves the status saver by back. The
 * next screen must still be the main screen, and the shown counters on the AdMob and Audience
 * Network test doubles tell which network served the ad. Setup installs the device doubles, grants
 * media read permissions and zeroes both counters. Teardown restores successful loads and zeroes
 * the counters again, because these statics outlive a single test.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.example.newvideoediter.Activity.MainActivity;
import com.example.newvideoediter.WhtsappSaver.WhtsappStatusMainActivity;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;

import device.DeviceStandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.AppStart;
import util.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class InterstitialManagerTest {
    /**
     * Stored settings are read by the ad code to choose the ad source and the mediation group.
     */
    PreferenceStore prefs = PreferenceStore.get(RuntimeEnvironment.getApplication());

    @Before
    public void mediaAllowed() throws Exception {
        // Installed with no folder; the saver only needs the device doubles in place, not any
        // media files.
        DeviceStandIns.install(null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
        MobileAds.shownCount = 0;
        AudienceNetworkAds.shownCount = 0;
    }

    @After
    public void loadsWork() {
        MobileAds.failLoads = false;
        MobileAds.shownCount = 0;
        AudienceNetworkAds.shownCount = 0;
    }

    /** Opens the status saver as the main screen does, leaves it by back, returns the next screen. */
    static String leaveStatusSaver() throws Exception {
        // The id and function extras match what the main screen sends when it opens this tool.
        Activity saver = Robolectric.buildActivity(WhtsappStatusMainActivity.class,
                new Intent().putExtra("id", "2").putExtra("function", "Status Saver")).setup().get();
        AppStart.settle(saver);
        saver.onBackPressed();
        // settle returns the Intent of the screen started next, and its class name is compared by
        // the tests.
        return AppStart.settle(saver).getComponent().getClassName();
    }

    @Test
    public void leavingStatusSaverShowsInterstitialThenMain() throws Exception {
        assertEquals(MainActivity.class.getName(), leaveStatusSaver());
        assertEquals(1, MobileAds.shownCount);
    }

    @Test
    public void failedAdMobLoadFallsBackToFacebookInGroupZeroOnly() throws Exception {
        // With every AdMob load failing, only the fallback network can show anything.
        MobileAds.failLoads = true;
        prefs.putString("tag_int_ad_for_whatsapp_saver", "2");
        prefs.putString("tag_for_which_int_mediation_group", "0");
        // In group "0" the failed AdMob load falls back to Audience Network, which shows once.
        assertEquals(MainActivity.class.getName(), leaveStatusSaver());
        assertEquals(1, AudienceNetworkAds.shownCount);

        prefs.putString("tag_for_which_int_mediation_group", "1");
        // Leaving again in group "1" gets no fallback: the Audience Network count stays at 1,
        // AdMob stays at 0, and the user still lands on the main screen.
        assertEquals(MainActivity.class.getName(), leaveStatusSaver());
        assertEquals(1, AudienceNetworkAds.shownCount);
        assertEquals(0, MobileAds.shownCount);
    }
}
