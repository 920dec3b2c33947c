/*
 * Exercises FinishAudioActivity, the result screen for a made file: playback and seeking, rename,
 * share and open-with, rating, going back, setting the file as ringtone or contact ringtone, and
 * releasing the player. Screens come from open(), which passes the file's URI as "newVideo" with
 * IsAudio 1. The files come from MyCreationActivityTest.made or DeviceStandIns.install. Ads and
 * purchases are steered through static hooks on MobileAds and BillingClient, which reset() puts
 * back after each test.
 */
package com.example.newvideoediter.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import device.DeviceStandIns;
import util.PreferenceStore;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FinishAudioActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void reset() {
        // These hooks are static and outlive the test instance, so a leftover purchase or failing
        // load would change ads in every later test.
        MobileAds.failLoads = false;
        MobileAds.shownCount = 0;
        BillingClient.testPurchases.clear();
    }

    static FinishAudioActivity open(Uri audio) {
        FinishAudioActivity result = Robolectric.buildActivity(FinishAudioActivity.class,
                new Intent().putExtra("newVideo", audio.toString()).putExtra("IsAudio", 1)).setup().get();
        // Idling past MobileAds.FAILED_LOAD_MS, with 300 ms to spare, lets an ad load either
        // finish or give up, so adContainer's visibility is final when the caller checks it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MobileAds.FAILED_LOAD_MS + 300));
        return result;
    }

    @Test
    public void bannerShowsForFreeUsersOnly() throws Exception {
        // With a purchase in testPurchases the banner must stay GONE.
        BillingClient.testPurchases.add(new Purchase("{\"productId\":\"audio_converter_life_time_sub\",\"purchaseToken\":\"t\"}", ""));
        new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=d=1", new File(tmp.getRoot(), "tone.mp3").getPath())
                .inheritIO().start().waitFor();
        // install returns the URIs of the files it put on the device, and the single tone is at
        // index 0.
        Uri audio = DeviceStandIns.install(tmp.getRoot()).get(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, open(audio).adContainer.getVisibility());

        BillingClient.testPurchases.clear();
        // Besides clearing the purchase, the test writes "0" to this preference before it expects
        // the banner.
        PreferenceStore.get(RuntimeEnvironment.getApplication()).putString("pixpoz_sub_active", "0");
        FinishAudioActivity result = open(audio);
        assertEquals(View.VISIBLE, result.adContainer.getVisibility());
        assertTrue(result.adContainer.getChildAt(0) instanceof AdView);

        // A failing ad load hides the slot again instead of leaving it empty but visible.
        MobileAds.failLoads = true;
        assertEquals(View.GONE, open(audio).adContainer.getVisibility());
    }

    /** The result screen of a file that a tool of the app left in its output folder. */
    static FinishAudioActivity result(String name) throws Exception {
        // With null, install adds no files of its own; made then writes a 5 second tone into the
        // app's audio output folder.
        DeviceStandIns.install(null);
        return open(MyCreationActivityTest.made(MyCreationActivityTest.AUDIO, name, "sine=d=5"));
    }

    static void rename(FinishAudioActivity result, String name) {
        result.btnRename.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits 1100 ms of looper time so the rename settles before the caller checks the name or
        // a toast.
        MyCreationActivityTest.idle(1100);
    }

    @Test
    public void resultPlaysRenamesSharesRatesAndGoesBackToMyCreations() throws Exception {
        FinishAudioActivity result = result("tone.mp3");
        // Captured before the rename: share and open-with below are still expected to carry this
        // URI afterwards.
        Uri uri = Uri.parse(FinishAudioActivity.audiouri);
        assertEquals("tone", result.tvName.getText().toString());
        // For the 5 second tone the end time reads "0.05".
        assertEquals("0.05", result.tv_end_time.getText().toString());
        assertTrue(result.mp.isPlaying());
        // After open() has idled about a second of playback, progress is 100 and the start label
        // "0.01"; the seek below shows ten milliseconds per progress step.
        assertEquals(100, result.seekBar.getProgress());
        assertEquals("0.01", result.tvStart.getText().toString());
        result.btnPlay.performClick();
        assertFalse(result.mp.isPlaying());
        result.btnPlay.performClick();
        assertTrue(result.mp.isPlaying());
        // The listener is driven directly, in the order a real drag calls it: start, change with
        // fromUser true, then stop.
        SeekBar.OnSeekBarChangeListener seek = shadowOf(result.seekBar).getOnSeekBarChangeListener();
        seek.onStartTrackingTouch(result.seekBar);
        seek.onProgressChanged(result.seekBar, 300, true);
        seek.onStopTrackingTouch(result.seekBar);
        MyCreationActivityTest.idle(100);
        assertEquals(300, result.seekBar.getProgress());
        // Progress 300 puts playback at or past 3000 ms.
        assertTrue(result.mp.getCurrentPosition() >= 3000);

        rename(result, "ring");
        assertEquals("ring", result.tvName.getText().toString());
        // Renaming moves the file on disk, not only the label.
        assertTrue(new File(DeviceStandIns.root(), MyCreationActivityTest.AUDIO + "/ring.mp3").isFile());

        result.ly_share.performClick();
        // Both share and open-with start a chooser, whose wrapped intent sits in EXTRA_INTENT.
        Intent share = shadowOf(result).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(uri, share.getParcelableExtra(Intent.EXTRA_STREAM));
        result.ly_open_with.performClick();
        Intent view = shadowOf(result).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(uri, view.getData());

        // Three stars only thanks the user with a toast, while four stars opens the store page of
        // this package.
        result.threeStar.performClick();
        assertEquals("Thanks for your rating", ShadowToast.getTextOfLatestToast());
        result.fourStar.performClick();
        assertEquals("market://details?id=" + result.getPackageName(), shadowOf(result).getNextStartedActivity().getDataString());
        result.btnClose.performClick();
        assertEquals(View.GONE, result.ly_rating.getVisibility());

        result.btnBack.performClick();
        Intent back = shadowOf(result).getNextStartedActivity();
        assertEquals(MyCreationActivity.class.getName(), back.getComponent().getClassName());
        // Back leads to My Creations on its audio side (IsAudio 1) and finishes this screen.
        assertEquals(1, back.getIntExtra("IsAudio", 0));
        assertTrue(result.isFinishing());
    }

    @Test
    public void renameRefusesAnEmptyDottedOrTakenNameAndWaitsForConsent() throws Exception {
        DeviceStandIns.install(null);
        // With AskingStore serving the "media" authority, the rename needs the user's consent
        // through an intent sender, and the name changes only on RESULT_OK.
        Robolectric.setupContentProvider(MyCreationActivityTest.AskingStore.class, "media");
        // This file exists only so that "taken" clashes with an existing name.
        MyCreationActivityTest.made(MyCreationActivityTest.AUDIO, "taken.mp3", "sine=d=1");
        FinishAudioActivity result = open(MyCreationActivityTest.made(MyCreationActivityTest.AUDIO, "tone.mp3", "sine=d=5"));
        // A blank name gets the same message as a dotted one.
        for (String[] refused : new String[][]{{" ", "Enter a name without a dot"}, {"a.b", "Enter a name without a dot"},
                {"taken", "A file with this name already exists"}}) {
            rename(result, refused[0]);
            assertEquals(refused[1], ShadowToast.getTextOfLatestToast());
        }
        assertEquals("tone", result.tvName.getText().toString());

        rename(result, "ring");
        // The rename waits on this request, so nothing is renamed yet.
        assertEquals(FinishAudioActivity.REQUEST_CODE, shadowOf(result).getLastIntentSenderRequest().requestCode);
        assertEquals("tone", result.tvName.getText().toString());
        // A cancelled consent leaves both the label and the file as they were.
        shadowOf(result).callOnActivityResult(FinishAudioActivity.REQUEST_CODE, Activity.RESULT_CANCELED, null);
        assertEquals("tone", result.tvName.getText().toString());
        assertTrue(new File(DeviceStandIns.root(), MyCreationActivityTest.AUDIO + "/tone.mp3").isFile());
        shadowOf(result).callOnActivityResult(FinishAudioActivity.REQUEST_CODE, Activity.RESULT_OK, null);
        assertEquals("ring", result.tvName.getText().toString());
        assertTrue(new File(DeviceStandIns.root(), MyCreationActivityTest.AUDIO + "/ring.mp3").isFile());
    }

    @Test
    public void leavingTheScreenReleasesItsPlayer() throws Exception {
        DeviceStandIns.install(null);
        Uri audio = MyCreationActivityTest.made(MyCreationActivityTest.AUDIO, "tone.mp3", "sine=d=5");
        ActivityController<FinishAudioActivity> screen = Robolectric.buildActivity(FinishAudioActivity.class,
                new Intent().putExtra("newVideo", audio.toString()).putExtra("IsAudio", 1)).setup();
        MediaPlayer player = screen.get().mp;
        // Going through pause, stop and destroy must leave the player in END, the state after
        // release.
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void ringtoneAsksForWriteSettingsFirstThenComesAfterTheRewardedAd() throws Exception {
        FinishAudioActivity result = result("tone.mp3");
        String path = DeviceStandIns.path(FinishAudioActivity.audiouri);
        long size = new File(path).length();
        // Counting starts from zero here, so only ads shown by the ringtone taps count.
        MobileAds.shownCount = 0;
        // With write-settings permission refused, the first tap opens the system settings screen
        // under request code 111 instead of setting anything.
        MyCreationActivityTest.allowWriteSettings(result, false);
        result.ly_rington.performClick();
        ShadowActivity.IntentForResult settings = shadowOf(result).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.intent.getAction());
        assertEquals(111, settings.requestCode);
        MyCreationActivityTest.allowWriteSettings(result, true);
        // Returning from settings with the permission granted sets the ringtone at once, with no
        // ad and with the file's size unchanged.
        shadowOf(result).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertEquals(FinishAudioActivity.audiouri, String.valueOf(MyCreationActivityTest.ringtone(result)));
        assertEquals(size, new File(path).length());
        assertEquals(0, MobileAds.shownCount);

        // shownCount is not reset between rounds. In the first round one ad is shown. In the
        // second the load fails and no ad is shown, yet the ringtone is still set after
        // FAILED_LOAD_MS. So the count reads 1 both times, and the loading dialog is gone both
        // times.
        for (boolean fails : new boolean[]{false, true}) {
            // Clearing the default ringtone first shows that each round sets it anew.
            RingtoneManager.setActualDefaultRingtoneUri(result, RingtoneManager.TYPE_RINGTONE, null);
            MobileAds.failLoads = fails;
            result.ly_rington.performClick();
            MyCreationActivityTest.idle(MobileAds.FAILED_LOAD_MS);
            assertEquals(FinishAudioActivity.audiouri, String.valueOf(MyCreationActivityTest.ringtone(result)));
            assertEquals(1, MobileAds.shownCount);
            assertFalse(result.loadingDialog.isAdded());
        }
    }

    @Test
    public void subscriberGetsTheRingtoneWithoutAd() throws Exception {
        BillingClient.testPurchases.add(new Purchase("{\"productId\":\"audio_converter_life_time_sub\",\"purchaseToken\":\"t\"}", ""));
        FinishAudioActivity result = result("tone.mp3");
        MobileAds.shownCount = 0;
        // No idle is needed: for a buyer the ringtone is set on the tap itself.
        result.ly_rington.performClick();
        assertEquals(FinishAudioActivity.audiouri, String.valueOf(MyCreationActivityTest.ringtone(result)));
        assertEquals(0, MobileAds.shownCount);
    }

    @Test
    public void contactRingtoneAsksForContactsThenSetsThePickedOne() throws Exception {
        FinishAudioActivity result = result("tone.mp3");
        // Without contacts permission the first tap only requests it, with WRITE_CONTACTS among
        // the permissions asked.
        result.contact.performClick();
        assertTrue(Arrays.asList(shadowOf(result).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.WRITE_CONTACTS));
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(result).getNextStartedActivityForResult().intent.getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        result.contact.performClick();
        // With the permissions granted, the tap opens a contact picker under request code 112.
        ShadowActivity.IntentForResult pick = shadowOf(result).getNextStartedActivityForResult();
        assertEquals(112, pick.requestCode);
        Uri contact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7");
        shadowOf(result).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(contact));
        // Picking a contact writes this file's URI as that contact's custom ringtone in a single
        // update.
        ShadowContentResolver.UpdateStatement update = shadowOf(result.getContentResolver()).getUpdateStatements().get(0);
        assertEquals(contact, update.getUri());
        assertEquals(FinishAudioActivity.audiouri, update.getContentValues().getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE));
    }
}
