/*
 * Robolectric tests of the small native ad on the main screen, reached through the splash screen
 * as a launcher would open the app. Before each test, consent is reset and both onboarding flags
 * are marked done, so the splash leads on to the main screen. The tests check three cases. A
 * working load fills the template with the double's "Ad" call to action. A failed load falls back
 * to a house layout only in mediation group "1". Switching the ad off, or naming an unknown group,
 * leaves the container empty.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.ViewGroup;

import com.example.newvideoediter.Activity.MainActivity;
import com.example.newvideoediter.Activity.SplaceActivity;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.UserMessagingPlatform;
import com.mbitadsdk.nativetemplates.TemplateViewForHome;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mp3videoconverter.videotomp3.mp3converter.R;
import start.AppStart;
import util.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class HomeNativeAdLoaderTest {
    PreferenceStore prefs = PreferenceStore.get(RuntimeEnvironment.getApplication());

    @Before
    public void onboardingDone() {
        // Consent information is reset so every test starts the consent flow from the same state.
        UserMessagingPlatform.getConsentInformation(RuntimeEnvironment.getApplication()).reset();
        prefs.putString("onscreen_bording", "1");
        prefs.putString("onscreen_bording_new", "1");
    }

    @After
    public void loadsWork() {
        MobileAds.failLoads = false;
    }

    /** The app's start up to the main screen, as a launcher starts it. */
    static Activity mainScreen() throws Exception {
        Activity splash = Robolectric.buildActivity(SplaceActivity.class).setup().get();
        // settle returns the Intent that the splash started, and the main screen is built from
        // that Intent.
        return Robolectric.buildActivity(MainActivity.class, AppStart.settle(splash)).setup().get();
    }

    @Test
    public void startShowsHomeAdOnMainScreen() throws Exception {
        TemplateViewForHome ad = mainScreen().findViewById(R.id.my_template);
        // "Ad" is the call to action text supplied by the ad double, so seeing it means the
        // template was filled.
        assertEquals("Ad", ad.callToActionView.getText().toString());
    }

    @Test
    public void failedLoadFallsBackToHouseLayoutInGroupOneOnly() throws Exception {
        MobileAds.failLoads = true;
        prefs.putString("tag_for_which_native_mediation_group", "1");
        // Group "1" with a failed load inflates the house layout, which contains the cta view.
        assertNotNull(mainScreen().findViewById(R.id.cta));

        prefs.putString("tag_for_which_native_mediation_group", "0");
        Activity main = mainScreen();
        // Group "0" gets no fallback: the cta view is absent, and the template's call to action
        // view has no parent, so it was never attached.
        assertNull(main.findViewById(R.id.cta));
        assertNull(((TemplateViewForHome) main.findViewById(R.id.my_template)).callToActionView.getParent());
    }

    @Test
    public void switchedOffOrUnknownGroupShowsNone() throws Exception {
        prefs.putString("tag_native_ad_for_home_list_small", "off");
        // With the home native ad switched off, nothing is added to the native container.
        assertEquals(0, ((ViewGroup) mainScreen().findViewById(R.id.nativeContainer)).getChildCount());
        prefs.putString("tag_native_ad_for_home_list_small", "on");
        // Group "2" is neither "0" nor "1", so even with the ad switched on the container stays
        // empty.
        prefs.putString("tag_for_which_native_mediation_group", "2");
        assertEquals(0, ((ViewGroup) mainScreen().findViewById(R.id.nativeContainer)).getChildCount());
    }
}
