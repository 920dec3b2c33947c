package com.example.newvideoediter.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.facebook.c_2;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import device.DeviceStandIns;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FinishAudioActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void reset() {
        MobileAds.failLoads = false;
        BillingClient.testPurchases.clear();
    }

    static FinishAudioActivity open(Uri audio) {
        FinishAudioActivity result = Robolectric.buildActivity(FinishAudioActivity.class,
                new Intent().putExtra("newVideo", audio.toString()).putExtra("IsAudio", 1)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MobileAds.FAILED_LOAD_MS + 300));
        return result;
    }

    @Test
    public void bannerShowsForFreeUsersOnly() throws Exception {
        BillingClient.testPurchases.add(new Purchase("{\"productId\":\"audio_converter_life_time_sub\",\"purchaseToken\":\"t\"}", ""));
        new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=d=1", new File(tmp.getRoot(), "tone.mp3").getPath())
                .inheritIO().start().waitFor();
        Uri audio = DeviceStandIns.install(tmp.getRoot()).get(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, open(audio).adContainer.getVisibility());

        BillingClient.testPurchases.clear();
        c_2.a(RuntimeEnvironment.getApplication()).b("pixpoz_sub_active", "0");
        FinishAudioActivity result = open(audio);
        assertEquals(View.VISIBLE, result.adContainer.getVisibility());
        assertTrue(result.adContainer.getChildAt(0) instanceof AdView);

        MobileAds.failLoads = true;
        assertEquals(View.GONE, open(audio).adContainer.getVisibility());
    }
}
