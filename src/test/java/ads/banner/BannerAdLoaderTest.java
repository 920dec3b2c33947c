/*
 * Robolectric tests of the banner on the My creations screen. Each test reaches that screen the
 * way a user does, by tapping its tool on the main screen, and then inspects the banner container.
 * A working load puts an AdView in the inner container. Switching the banner off empties the whole
 * container, and a failed load leaves the inner container empty. The teardown turns failing loads
 * off again, since the flag is static.
 */
package ads.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.newvideoediter.Activity.MainActivity;
import com.example.newvideoediter.Activity.MyCreationActivity;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import device.DeviceStandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mp3videoconverter.videotomp3.mp3converter.R;
import util.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class BannerAdLoaderTest {

    @After
    public void loadsWork() {
        MobileAds.failLoads = false;
    }

    /** My creations, opened by its tool on the main screen; returns its banner container. */
    static ViewGroup myCreationsBanner() throws Exception {
        // Installed on every call because each call builds a fresh main screen.
        DeviceStandIns.install(null);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView tools = main.findViewById(R.id.rv_tools);
        // Adapter position 6 in the tools list is the My creations tool, as the helper's own
        // comment states.
        tools.findViewHolderForAdapterPosition(6).itemView.performClick();
        // Robolectric records the started Intent instead of launching it, so the Intent is
        // replayed into a new activity controller.
        Activity creations = Robolectric.buildActivity(MyCreationActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Idling the main looper lets the posted banner load and its callbacks finish before the
        // container is read.
        shadowOf(Looper.getMainLooper()).idle();
        return creations.findViewById(R.id.bannerContainer);
    }

    @Test
    public void myCreationsShowsBanner() throws Exception {
        ViewGroup adContainer = myCreationsBanner().findViewById(R.id.ad_view_container);
        // The first child of the inner container must be the AdView created by a successful load.
        assertTrue(adContainer.getChildAt(0) instanceof AdView);
    }

    @Test
    public void switchedOffOrFailedShowsNone() throws Exception {
        PreferenceStore.get(RuntimeEnvironment.getApplication()).putString("tag_banner_mycreation_on_off", "off");
        // With the setting "off", nothing at all is added to the banner container.
        assertEquals(0, myCreationsBanner().getChildCount());

        PreferenceStore.get(RuntimeEnvironment.getApplication()).putString("tag_banner_mycreation_on_off", "on");
        // Switched back on but with every load failing, the layout may be inflated, yet no AdView
        // is added to the inner container.
        MobileAds.failLoads = true;
        ViewGroup adContainer = myCreationsBanner().findViewById(R.id.ad_view_container);
        assertEquals(0, adContainer.getChildCount());
    }
}
