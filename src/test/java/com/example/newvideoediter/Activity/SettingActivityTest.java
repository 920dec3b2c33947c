/*
 * Checks the settings screen's restore, rating and feedback actions, opened as tool 8 from the
 * main screen through ProActivityTest's helpers. A ProActivityTest instance supplies the steps run
 * before and after each test. The static FirebaseDatabase.values map is also cleared after each
 * test, because sent feedback is read from it. restore taps tv_restore, settles the screen and
 * returns the pixpoz_sub_active flag, and shown finds a dialog fragment by tag so its message can
 * be read.
 */
package com.example.newvideoediter.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.firebase.database.FirebaseDatabase;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mp3videoconverter.videotomp3.mp3converter.R;
import start.AppStart;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Used only for its onboardingDone and unpaid steps.
     */
    ProActivityTest pro = new ProActivityTest();

    @Before
    public void onboardingDone() {
        pro.onboardingDone();
    }

    @After
    public void unpaid() {
        pro.unpaid();
        FirebaseDatabase.values.clear();
    }

    String restore(SettingActivity settings) throws Exception {
        settings.findViewById(R.id.tv_restore).performClick();
        AppStart.settle(settings);
        return ProActivityTest.subActive();
    }

    /**
     * Gives null when no fragment with that tag was added, which tests use to check that no dialog
     * was shown.
     */
    static DialogFragment shown(SettingActivity settings, String tag) {
        return (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * A restore with nothing to find keeps ads on, and it explains itself with a toast or a dialog
     * depending on whether a product name was stored.
     */
    @Test
    public void restoreWithNoPurchaseLeavesAdsOnAndTells() throws Exception {
        ActivityController<MainActivity> main = ProActivityTest.mainScreen();
        SettingActivity settings = (SettingActivity) ProActivityTest.tool(main.get(), 8);
        // With no purchase the flag stays "0", the not-pro toast shows and no info dialog is
        // shown.
        assertEquals("0", restore(settings));
        assertEquals("you are not pro user!", ShadowToast.getTextOfLatestToast());
        assertNull(shown(settings, "Subscription Info"));

        // A user who had bought before is told to check the subscription.
        ProActivityTest.prefs().putString("tag_social_sub_active_name", "audio_converter_life_time_sub");
        // With a stored product name, the same empty restore shows the info dialog about a problem
        // with the subscription.
        restore(settings);
        TextView info = shown(settings, "Subscription Info").getView().findViewById(R.id.tv_sub_info);
        assertTrue(info.getText().toString().startsWith("But There is a problem with your subscription"));
        // Main still shows its ad after resuming, because the user stays unpaid.
        main.pause().resume();
        assertEquals(1, ((ViewGroup) main.get().findViewById(R.id.nativeContainer)).getChildCount());
    }

    /**
     * A non-renewing subscription leaves the user unpaid even if the flag was "1", a renewing one
     * makes the user paid, and a consumed lifetime purchase restores.
     */
    @Test
    public void restoreFindsRenewingSubscriptionThenHistoryAndTellsOfCancelledOne() throws Exception {
        SettingActivity settings = (SettingActivity) ProActivityTest.tool(ProActivityTest.mainScreen().get(), 8);
        // The purchase does not renew, so restore resets the flag that was set to "1" to "0" and
        // the dialog says pro lasts until the renewal date.
        BillingClient.testPurchases.add(new Purchase("{\"productId\":\"pro_cancelled\",\"purchaseToken\":\"s\",\"autoRenewing\":false}", ""));
        ProActivityTest.prefs().putString("pixpoz_sub_active", "1");
        assertEquals("0", restore(settings));
        TextView info = shown(settings, "Subscription Info").getView().findViewById(R.id.tv_sub_info);
        assertTrue(info.getText().toString().startsWith("You can use pro features till the next renewal date"));

        // The same token, now renewing, sets the flag to "1" and stores pro_monthly as the product
        // name.
        BillingClient.testPurchases.set(0, new Purchase("{\"productId\":\"pro_monthly\",\"purchaseToken\":\"s\",\"autoRenewing\":true}", ""));
        assertEquals("1", restore(settings));
        assertEquals("pro_monthly", ProActivityTest.prefs().prefs.getString("tag_social_sub_active_name", ""));

        // Starting again from "0", a consumed lifetime purchase still restores the user and shows
        // the restore-done toast.
        BillingClient.testPurchases.set(0, new Purchase("{\"productId\":\"audio_converter_life_time_sub\",\"purchaseToken\":\"t\",\"consumed\":true}", ""));
        ProActivityTest.prefs().putString("pixpoz_sub_active", "0");
        assertEquals("1", restore(settings));
        assertEquals(settings.getString(R.string.restore_done), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Five stars and then rate now open the store page for this package and close the dialog.
     */
    @Test
    public void highRatingOpensStorePage() throws Exception {
        SettingActivity settings = (SettingActivity) ProActivityTest.tool(ProActivityTest.mainScreen().get(), 8);
        settings.findViewById(R.id.tv_rate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.iv_star_5).performClick();
        dialog.findViewById(R.id.tv_rate_now).performClick();
        assertEquals("market://details?id=" + settings.getPackageName(), shadowOf(settings).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());
    }

    /**
     * Two stars turn the dialog into a feedback request; rate now opens no page but shows the
     * feedback dialog.
     */
    @Test
    public void lowRatingAsksForFeedbackThatIsSentWhenWritten() throws Exception {
        SettingActivity settings = (SettingActivity) ProActivityTest.tool(ProActivityTest.mainScreen().get(), 8);
        settings.findViewById(R.id.tv_rate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.iv_star_2).performClick();
        assertEquals(settings.getString(R.string.oh_no), ((TextView) dialog.findViewById(R.id.tv_rating_title)).getText().toString());
        assertEquals(settings.getString(R.string.please_give_us_some_feedback), ((TextView) dialog.findViewById(R.id.tv_rating_message)).getText().toString());
        dialog.findViewById(R.id.tv_rate_now).performClick();
        AppStart.settle(settings);
        assertNull(shadowOf(settings).getNextStartedActivity());

        DialogFragment feedback = shown(settings, "feedback");
        EditText text = feedback.getView().findViewById(R.id.et_feedback);
        // Sending with the field empty stores nothing.
        feedback.getView().findViewById(R.id.tv_feedback_send).performClick();
        assertTrue(FirebaseDatabase.values.isEmpty());
        text.setText("Too many ads");
        feedback.getView().findViewById(R.id.tv_feedback_send).performClick();
        AppStart.settle(settings);
        // The one stored value is a map whose feedback key holds the typed text, and a toast
        // confirms it was sent.
        assertEquals("Too many ads", ((Map<?, ?>) FirebaseDatabase.values.values().iterator().next()).get("feedback"));
        assertEquals(settings.getString(R.string.feedback_sent), ShadowToast.getTextOfLatestToast());
    }
}
