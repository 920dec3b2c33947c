/*
 * Checks that a start with an empty purchase history clears a stored subscription flag of "1" to
 * "0" and leaves AppState's adsRemoved false.
 */
package app.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.state.AppState;
import util.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class MultiCallbackHandlerTest {

    @Test
    public void startWithEmptyPurchaseHistoryIsUnpaidWhateverWasStored() {
        PreferenceStore prefs = PreferenceStore.get(RuntimeEnvironment.getApplication());
        prefs.putString("pixpoz_sub_active", "1");
        // Idling the main looper runs the queued billing callbacks that rewrite the flag.
        shadowOf(Looper.getMainLooper()).idle();
        // The raw SharedPreferences are read with "" as the default, so a removed key would fail
        // the test as well as a leftover "1".
        assertEquals("0", prefs.prefs.getString("pixpoz_sub_active", ""));
        assertFalse(AppState.getInstance().adsRemoved);
    }
}
