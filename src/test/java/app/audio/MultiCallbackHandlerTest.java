package app.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.c_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.state.AppState;

@RunWith(RobolectricTestRunner.class)
public class MultiCallbackHandlerTest {

    @Test
    public void startWithEmptyPurchaseHistoryIsUnpaidWhateverWasStored() {
        c_2 prefs = c_2.a(RuntimeEnvironment.getApplication());
        prefs.b("pixpoz_sub_active", "1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", prefs.a.getString("pixpoz_sub_active", ""));
        assertFalse(AppState.getInstance().adsRemoved);
    }
}
