/*
 * End-to-end check that a lifetime purchase removes every ad across the app. The purchase is
 * placed in the billing double before the splash screen starts, so start-up already sees a
 * subscriber. The test then walks through four places: the home native container, the My creations
 * banner, leaving the status saver, and two returns from the background. No native or banner child
 * may appear, leaving the saver must go straight to the main screen, and the shown counter must
 * stay at 0. The teardown empties the static purchase list and counter.
 */
package app.state;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.example.newvideoediter.Activity.MainActivity;
import com.example.newvideoediter.Activity.MyCreationActivity;
import com.example.newvideoediter.Activity.SplaceActivity;
import com.example.newvideoediter.WhtsappSaver.WhtsappStatusMainActivity;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.UserMessagingPlatform;

import device.DeviceStandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mp3videoconverter.videotomp3.mp3converter.R;
import start.AppStart;
import util.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class AppStateTest {

    @After
    public void unpaid() {
        BillingClient.testPurchases.clear();
        MobileAds.shownCount = 0;
    }

    @Test
    public void subscriberSeesNoAd() throws Exception {
        // The product id marks a lifetime subscription, and the purchase token is a placeholder
        // the double accepts.
        BillingClient.testPurchases.add(new Purchase("{\"productId\":\"audio_converter_life_time_sub\",\"purchaseToken\":\"t\"}", ""));
        DeviceStandIns.install(null);
        UserMessagingPlatform.getConsentInformation(RuntimeEnvironment.getApplication()).reset();
        // Both onboarding flags are set to "1" so the splash goes on to the main screen.
        PreferenceStore.get(RuntimeEnvironment.getApplication()).putString("onscreen_bording", "1");
        PreferenceStore.get(RuntimeEnvironment.getApplication()).putString("onscreen_bording_new", "1");
        MobileAds.shownCount = 0;

        Activity splash = Robolectric.buildActivity(SplaceActivity.class).setup().get();
        Activity main = Robolectric.buildActivity(MainActivity.class, AppStart.settle(splash)).setup().get();
        // A subscriber gets no home native ad, so the container has no children.
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.nativeContainer)).getChildCount());

        ((RecyclerView) main.findViewById(R.id.rv_tools)).findViewHolderForAdapterPosition(6).itemView.performClick();
        Activity creations = Robolectric.buildActivity(MyCreationActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The My creations banner container stays empty for a subscriber.
        assertEquals(0, ((ViewGroup) creations.findViewById(R.id.bannerContainer)).getChildCount());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // The saver is opened with an Intent that carries no extras.
        Activity saver = Robolectric.buildActivity(WhtsappStatusMainActivity.class, new Intent()).setup().get();
        saver.onBackPressed();
        // Back leads straight to the main screen; had an interstitial been shown, the counter
        // checked at the end would be above 0.
        assertEquals(MainActivity.class.getName(), AppStart.settle(saver).getComponent().getClassName());

        // Driving ON_STOP and ON_START by hand on the process registry stands for the app going to
        // the background and coming back.
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        for (int i = 0; i < 2; i++) {
            process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            process.handleLifecycleEvent(Lifecycle.Event.ON_START);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Zero covers every full-screen ad the test reached, including app-open ads on the two
        // returns.
        assertEquals(0, MobileAds.shownCount);
    }
}
