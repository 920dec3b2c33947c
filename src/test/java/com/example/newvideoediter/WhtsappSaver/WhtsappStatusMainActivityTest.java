/*
 * Tests the status saver opened from the main screen. openSaver makes two images and a video with
 * ffmpeg in a temporary folder, installs the folder on the simulated device, optionally grants the
 * media read permissions, and taps the saver's tool. pickFolder accepts the folder prompt and
 * answers the document-tree picker. The saver's tab layout and its video, photo and saved
 * fragments are static fields, so tests read them directly. Tests cover listing and saving, a
 * refused permission or wrong folder, the back interstitial, and a subscriber leaving without an
 * ad. WhtsappVideoPlayerActivityTest reuses these helpers.
 */
package com.example.newvideoediter.WhtsappSaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.example.newvideoediter.Activity.MainActivity;
import com.google.android.gms.ads.MobileAds;

import device.DeviceStandIns;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mp3videoconverter.videotomp3.mp3converter.R;
import util.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class WhtsappStatusMainActivityTest {

    @After
    public void reset() {
        MobileAds.failLoads = false;
        MobileAds.shownCount = 0;
        BillingClient.testPurchases.clear();
    }

    static void idle() throws InterruptedException {
        // Eight rounds of 200 ms looper time and 20 ms real sleep give 1.6 s of main-looper time
        // and 160 ms of real time for background work to post its results.
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }

    static Activity open(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** A grid or strip laid out, so that its cells can be clicked. */
    static RecyclerView laid(View view) {
        // Measuring and laying out at 720 by 1280 makes the RecyclerView create holders for its
        // visible rows; otherwise findViewHolderForAdapterPosition can return null. The cast
        // throws if the view is not a RecyclerView.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
        return (RecyclerView) view;
    }

    static View cell(View list, int position, int id) {
        return laid(list).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Two photos and a video in the WhatsApp statuses; the saver opened from the main screen's tool. */
    static WhtsappStatusMainActivity openSaver(boolean grant) throws Exception {
        File dir = Files.createTempDirectory("statuses").toFile();
        // Single 64x64 frames are written, red as a.jpg and blue as b.png, plus a 3 s picture with
        // a tone as c.mp4, where -shortest ends the file with the shorter input. The listing test
        // expects two photos and one video from these.
        ffmpeg(dir, "-f", "lavfi", "-i", "color=red:s=64x64", "-frames:v", "1", "a.jpg");
        ffmpeg(dir, "-f", "lavfi", "-i", "color=blue:s=64x64", "-frames:v", "1", "b.png");
        ffmpeg(dir, "-f", "lavfi", "-i", "testsrc=d=3:s=160x120", "-f", "lavfi", "-i", "sine=d=3", "-shortest", "c.mp4");
        DeviceStandIns.install(dir);
        if (grant) {
            // Without these grants the saver asks for the permissions instead;
            // refusedPermissionOrWrongFolderListsNothing relies on that.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
        }
        Activity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Row 3 of the laid-out tools list opens the saver, and the cast below fails if it starts
        // anything else.
        laid(main.findViewById(R.id.rv_tools)).findViewHolderForAdapterPosition(3).itemView.performClick();
        WhtsappStatusMainActivity saver = (WhtsappStatusMainActivity) open(shadowOf(main).getNextStartedActivity());
        idle();
        return saver;
    }

    static void ffmpeg(File dir, String... args) throws Exception {
        // The prefix -y -v error goes in front of the arguments, so seven arguments make an
        // eleven-element command. Running in dir puts relative outputs such as a.jpg there.
        String[] command = new String[args.length + 4];
        System.arraycopy(new String[]{"ffmpeg", "-y", "-v", "error"}, 0, command, 0, 4);
        System.arraycopy(args, 0, command, 4, args.length);
        new ProcessBuilder(command).directory(dir).inheritIO().start().waitFor();
    }

    /** Open in the folder prompt, then the folder picker answers with result. */
    static void pickFolder(WhtsappStatusMainActivity saver, Intent result) throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Clicking the positive button of the latest dialog, the folder prompt, makes the saver
        // start the document-tree picker.
        idle();
        ShadowActivity.IntentForResult picker = shadowOf(saver).getNextStartedActivityForResult();
        // Other activities may have been started for a result before the picker, so they are
        // skipped. If none has ACTION_OPEN_DOCUMENT_TREE, the queue runs out and picker.intent
        // throws NullPointerException.
        while (!Intent.ACTION_OPEN_DOCUMENT_TREE.equals(picker.intent.getAction())) {
            picker = shadowOf(saver).getNextStartedActivityForResult();
        }
        shadowOf(saver).receiveResult(picker.intent, Activity.RESULT_OK, result);
        idle();
    }

    static File saved(String name) {
        return new File(DeviceStandIns.root(), "MBit Video Status/Statuses/" + name);
    }

    @Test
    public void mainScreenListsTheStatusesAndSavesOne() throws Exception {
        WhtsappStatusMainActivity saver = openSaver(true);
        pickFolder(saver, DeviceStandIns.pickStatusesTree());
        // With the statuses tree picked, the tabs are visible and list one video, two photos and
        // nothing saved.
        assertEquals(View.VISIBLE, WhtsappStatusMainActivity.tabLayout.getVisibility());
        assertEquals(1, WhtsappStatusMainActivity.videoFragment.items.size());
        assertEquals(2, WhtsappStatusMainActivity.photoFragment.items.size());
        assertEquals(0, WhtsappStatusMainActivity.savedFragment.items.size());

        String name = new File(WhtsappStatusMainActivity.photoFragment.items.get(0).filePath).getName();
        // The action icon of photo 0 copies it to saved(name) and makes that copy the Saved tab's
        // first item. The icon's tag then becomes ic_delete.
        cell(WhtsappStatusMainActivity.photoFragment.getView(), 0, R.id.img_action).performClick();
        idle();
        assertTrue(saved(name).isFile());
        assertEquals(saved(name).getPath(), WhtsappStatusMainActivity.savedFragment.items.get(0).source);
        assertEquals(1, saver.adapter.getItemCount());
        assertEquals(R.drawable.ic_delete, cell(WhtsappStatusMainActivity.photoFragment.getView(), 0, R.id.img_action).getTag());
        assertEquals("image/*", sharedType(saver, 0));

        // The video is saved through its item and the list is refreshed directly. Its position in
        // the Saved tab is taken from whether item 0 is a video, since the order of the two saved
        // items is not fixed by this test.
        WhtsappStatusMainActivity.videoFragment.items.get(0).save(saver);
        saver.refreshList_();
        idle();
        int video = WhtsappStatusMainActivity.savedFragment.items.get(0).isVideo() ? 0 : 1;
        assertEquals("video/*", sharedType(saver, video));
    }

    /** The type of what Share sends for a cell of the Saved tab. */
    static String sharedType(WhtsappStatusMainActivity saver, int position) {
        cell(WhtsappStatusMainActivity.savedFragment.getView(), position, R.id.img_share).performClick();
        // Share starts a chooser whose EXTRA_INTENT holds the sending Intent, and that Intent's
        // MIME type is returned.
        return ((Intent) shadowOf(saver).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getType();
    }

    @Test
    public void refusedPermissionOrWrongFolderListsNothing() throws Exception {
        WhtsappStatusMainActivity saver = openSaver(false);
        // Without grants, the saver asks for READ_MEDIA_IMAGES first, with request code 201.
        assertEquals(201, shadowOf(saver).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, shadowOf(saver).getLastRequestedPermission().requestedPermissions[0]);
        // Reporting a denial leaves no dialog and keeps the tabs hidden.
        saver.onRequestPermissionsResult(201, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, WhtsappStatusMainActivity.tabLayout.getVisibility());

        shadowOf(saver.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // After a real grant and a granted result, the folder prompt appears. Answering with the
        // Download tree brings the incorrect_folder toast, shows the prompt again, leaves
        // pref_key_whatsapp_storage_permission unset or empty, and keeps the tabs hidden.
        saver.onRequestPermissionsResult(201, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, new int[]{PackageManager.PERMISSION_GRANTED});
        pickFolder(saver, new Intent().setData(DocumentsContract.buildTreeDocumentUri(
                "com.android.externalstorage.documents", "primary:Download")).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        assertEquals(saver.getString(R.string.incorrect_folder), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", PreferenceStore.get(saver).prefs.getString("pref_key_whatsapp_storage_permission", ""));
        assertEquals(View.GONE, WhtsappStatusMainActivity.tabLayout.getVisibility());
    }

    @Test
    public void backShowsTheInterstitialThenMainAlsoWhenNoneLoads() throws Exception {
        WhtsappStatusMainActivity saver = openSaver(true);
        // Back shows the interstitial once, then starts main and finishes the saver.
        saver.findViewById(R.id.img_back).performClick();
        idle();
        assertEquals(1, MobileAds.shownCount);
        assertEquals(MainActivity.class.getName(), shadowOf(saver).getNextStartedActivity().getComponent().getClassName());
        assertTrue(saver.isFinishing());

        // With loads failing, a new saver still goes to main on back, and the shown count stays at
        // 1.
        MobileAds.failLoads = true;
        saver = (WhtsappStatusMainActivity) open(new Intent(saver, WhtsappStatusMainActivity.class));
        idle();
        saver.onBackPressed();
        idle();
        assertEquals(1, MobileAds.shownCount);
        assertEquals(MainActivity.class.getName(), shadowOf(saver).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void subscriberLeavesWithoutAd() throws Exception {
        BillingClient.testPurchases.add(new Purchase("{\"productId\":\"audio_converter_life_time_sub\",\"purchaseToken\":\"t\"}", ""));
        WhtsappStatusMainActivity saver = openSaver(true);
        // With the lifetime purchase present, back goes to main with no ad shown.
        saver.onBackPressed();
        idle();
        assertEquals(0, MobileAds.shownCount);
        assertEquals(MainActivity.class.getName(), shadowOf(saver).getNextStartedActivity().getComponent().getClassName());
    }
}
