/*
 * Robolectric tests follow the splash screen on first and later launches. Each test starts with
 * consent reset, the ad counters zeroed and no test purchases. startSplash builds a splash and
 * returns the Intent that AppStart.settle yields for it, which the tests read as the next screen.
 * open builds the activity an Intent names, so a chain of screens can be followed by hand. The
 * first-run chain is splash, language picker, onboarding, then main; other tests change stored
 * preferences or purchases and check which screen follows and how many ads are shown.
 */
package com.example.newvideoediter.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.newvideoediter.onBordingScreen.OnBoardingDesignOneNew;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.UserMessagingPlatform;

import java.time.Duration;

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
public class SplaceActivityTest {

    @Before
    public void freshDevice() {
        // The consent state, the MobileAds counters and flag, and the purchase list outlive a
        // test, so without this block one test's counts and purchases would carry into the next.
        UserMessagingPlatform.getConsentInformation(RuntimeEnvironment.getApplication()).reset();
        MobileAds.failLoads = false;
        MobileAds.shownCount = 0;
        MobileAds.initializeCount = 0;
        BillingClient.testPurchases.clear();
    }

    static Intent startSplash() throws Exception {
        // setup() runs create, start and resume, so the splash is live before settle is asked for
        // the screen it moves on to.
        SplaceActivity splash = Robolectric.buildActivity(SplaceActivity.class).setup().get();
        return AppStart.settle(splash);
    }

    static Activity open(Intent intent) throws Exception {
        // The class comes from the Intent's component name and is narrowed with asSubclass, which
        // throws ClassCastException for a name that is not an Activity. Handing the Intent to
        // buildActivity keeps its extras, such as isFirst, visible to the new screen.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName(), true,
                SplaceActivityTest.class.getClassLoader()).asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void startGoesLanguageThenOnboardingThenMain() throws Exception {
        Intent next = startSplash();
        // On first launch the splash opens the language picker with isFirst true and shows exactly
        // one ad first.
        assertEquals(LanguageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isFirst", false));
        assertEquals(1, MobileAds.shownCount);

        Activity language = open(next);
        language.findViewById(R.id.btn_done).performClick();
        next = shadowOf(language).getNextStartedActivity();
        assertEquals(OnBoardingDesignOneNew.class.getName(), next.getComponent().getClassName());

        Activity onboarding = open(next);
        onboarding.findViewById(R.id.btnLetsStart).performClick();
        next = shadowOf(onboarding).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // A splash built after onboarding has been passed goes straight to main, and the splash is
        // already finishing when settle returns.
        SplaceActivity splash = Robolectric.buildActivity(SplaceActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), AppStart.settle(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    static String firstTool(Activity main) {
        RecyclerView tools = main.findViewById(R.id.rv_tools);
        // getChildAt(0) is the first attached row, so this throws NullPointerException if the list
        // has no laid-out row yet.
        return ((TextView) tools.getChildAt(0).findViewById(R.id.tv_tool)).getText().toString();
    }

    @Test
    public void pickedLanguageShowsOnTheScreensOpenedAfter() throws Exception {
        Activity language = open(startSplash());
        // Spanish is picked on the first-run picker, so the onboarding button and main's first
        // tool show Spanish text.
        language.findViewById(R.id.rb_es).performClick();
        language.findViewById(R.id.btn_done).performClick();
        Activity onboarding = open(shadowOf(language).getNextStartedActivity());
        assertEquals("Empecemos", ((TextView) onboarding.findViewById(R.id.btnLetsStart)).getText().toString());
        onboarding.findViewById(R.id.btnLetsStart).performClick();
        assertEquals("Vídeo a audio", firstTool(open(shadowOf(onboarding).getNextStartedActivity())));

        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The settings language row opens the picker without isFirst. Choosing German there
        // finishes the picker rather than starting onboarding, and a main built afterwards shows
        // German.
        settings.findViewById(R.id.tv_language).performClick();
        Intent later = shadowOf(settings).getNextStartedActivity();
        assertFalse(later.hasExtra("isFirst"));
        language = open(later);
        language.findViewById(R.id.rb_de).performClick();
        language.findViewById(R.id.btn_done).performClick();
        assertTrue(language.isFinishing());
        assertEquals("Video zu Audio", firstTool(Robolectric.buildActivity(MainActivity.class).setup().get()));
    }

    @Test
    public void languageSeenGoesToOnboarding() throws Exception {
        // With "1" stored under onscreen_bording, the splash skips the picker and opens
        // onboarding.
        PreferenceStore.get(RuntimeEnvironment.getApplication()).putString("onscreen_bording", "1");
        assertEquals(OnBoardingDesignOneNew.class.getName(), startSplash().getComponent().getClassName());
    }

    @Test
    public void consentGivenEarlierInitialisesAdsOnce() throws Exception {
        startSplash();
        // The first launch leaves consent behind. The counters are zeroed so the asserts count
        // only the second launch, which must initialise ads once and show one ad.
        MobileAds.initializeCount = 0;
        MobileAds.shownCount = 0;
        startSplash();
        assertEquals(1, MobileAds.initializeCount);
        assertEquals(1, MobileAds.shownCount);
    }

    @Test
    public void waitingTimeThatIsNoNumberFallsBackTo30Seconds() {
        PreferenceStore.get(RuntimeEnvironment.getApplication()).putString("pref_splash_waiting_time", "soon");
        SplaceActivity splash = Robolectric.buildActivity(SplaceActivity.class).setup().get();
        // Idling 10 ms lets work the splash posted during setup run before waitingTime is read.
        // "soon" is not a number, so 30 000 ms is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertEquals(30_000, splash.waitingTime);
    }

    @Test
    public void purchasedUserOrSpentLoadCapShowsNoAd() throws Exception {
        BillingClient.testPurchases.add(new Purchase("{\"productId\":\"audio_converter_life_time_sub\",\"purchaseToken\":\"t\"}", ""));
        // With this purchase present the splash still opens the picker, but it shows no ad.
        assertEquals(LanguageActivity.class.getName(), startSplash().getComponent().getClassName());
        assertEquals(0, MobileAds.shownCount);

        BillingClient.testPurchases.clear();
        // The second half removes the purchase, sets pixpoz_sub_active to "0" and stores 100 under
        // that key in setting_admob.pref. apply() updates the in-memory preferences at once, so
        // the next splash already reads 100, and it again shows no ad.
        PreferenceStore.get(RuntimeEnvironment.getApplication()).putString("pixpoz_sub_active", "0");
        RuntimeEnvironment.getApplication().getSharedPreferences("setting_admob.pref", Context.MODE_PRIVATE).edit()
                .putInt("ca-app-pub-3940256099942544/1033173712", 100).apply();
        assertEquals(LanguageActivity.class.getName(), startSplash().getComponent().getClassName());
        assertEquals(0, MobileAds.shownCount);
    }
}
