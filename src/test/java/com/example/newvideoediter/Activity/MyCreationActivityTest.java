/*
 * Drives the My creations screen through Robolectric against media files that ffmpeg writes into
 * folders under the device root and registers with the media store. Each test installs a device,
 * makes its files with made and opens the screen with openFromMain, which taps a tool on the main
 * screen. It then finds the audio or video tab with tab and acts on rows through menu, rename and
 * idle, which moves the main looper on. MobileAds and BillingClient flags are static and shared by
 * every test, so reset clears them after each one. Three nested content providers take the "media"
 * authority to test consent, storage permission and cursor closing.
 */
package com.example.newvideoediter.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.PendingIntent;
import android.app.RecoverableSecurityException;
import android.app.RemoteAction;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Icon;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.MobileAds;

import app.audio2.AudioListFragment;
import app.audio2.VideoListFragment;
import device.DeviceStandIns;
import device.MediaStoreStandIn;
import model.AudioItem;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import mp3videoconverter.videotomp3.mp3converter.R;

@RunWith(RobolectricTestRunner.class)
public class MyCreationActivityTest {
    /**
     * Relative folders under the device root that hold the app's audio and video output; the first
     * test expects only files in AUDIO to be listed, not Music/other.mp3.
     */
    static final String AUDIO = "Music/Audio Video Converter & Cutter Audio";
    static final String VIDEO = "Movies/Audio Video Converter & Cutter Video";

    /**
     * Runs after every test because failLoads and testPurchases are static, and a leftover value
     * would change the ad and paid state of the next test.
     */
    @After
    public void reset() {
        MobileAds.failLoads = false;
        BillingClient.testPurchases.clear();
    }

    /** A file that ffmpeg makes from lavfi sources in a folder of the device, registered as the app's tools leave it. */
    static Uri made(String folder, String name, String... sources) throws Exception {
        // The parent folder is made first so ffmpeg can write there; mkdirs does nothing when the
        // folder already exists.
        File file = new File(DeviceStandIns.root(), folder + "/" + name);
        file.getParentFile().mkdirs();
        // With -v error, ffmpeg prints only errors; each source becomes its own lavfi input, so a
        // testsrc and a sine source give a file with a picture stream and a sound stream.
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error"));
        for (String source : sources) {
            command.addAll(Arrays.asList("-f", "lavfi", "-i", source));
        }
        // -shortest ends the output with the shortest input; for example, testsrc d=2 with sine
        // d=2 gives a 2 s clip.
        command.addAll(Arrays.asList("-shortest", file.getPath()));
        // waitFor blocks until ffmpeg exits, so the file is complete before it is registered.
        new ProcessBuilder(command).inheritIO().start().waitFor();
        // The returned Uri is what tests later compare with the Uris that the screen shares,
        // deletes and opens.
        return DeviceStandIns.scan(file);
    }

    /**
     * Advances the main looper's clock by ms and runs every task that falls due in that time,
     * including delayed posts.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** My creations, opened by its tool on the main screen. */
    static MyCreationActivity openFromMain() {
        // Tapping position 6 of the tools list only records the started intent, so the next line
        // builds My creations from that intent by hand.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RecyclerView) main.findViewById(R.id.rv_tools)).findViewHolderForAdapterPosition(6).itemView.performClick();
        MyCreationActivity creations = Robolectric.buildActivity(MyCreationActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The 100 ms gives the loading and ad steps the screen posts time to run before tests read
        // its tabs.
        idle(100);
        return creations;
    }

    /**
     * Returns the first attached fragment of the given type, or null when no fragment of that type
     * is attached.
     */
    static <T extends Fragment> T tab(MyCreationActivity creations, Class<T> type) {
        for (Fragment fragment : creations.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** Picks an entry of the menu of a row, as a tap on it would. */
    static void menu(RecyclerView list, int row, int item) {
        // The first idle lets the rows be laid out so a view holder exists for the row; the second
        // lets the work posted by the chosen action run.
        idle(10);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.img_more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // item is used as the menu identifier; the tests use 0 for rename, 1 share, 2 ringtone, 3
        // contact ringtone and 4 delete, fired as a tap would.
        menu.getMenu().performIdentifierAction(item, 0);
        idle(10);
    }

    static List<String> titles(AudioListFragment audio) {
        List<String> titles = new ArrayList<>();
        // audioItems is read as untyped objects, so each is cast to AudioItem; titles come in list
        // order, which is why callers sort or search before comparing.
        for (Object item : audio.audioItems) {
            titles.add(((AudioItem) item).title);
        }
        return titles;
    }

    /**
     * Needs the rename dialog that menu opens with item 0, because it types into that dialog's
     * static binding and presses its rename button.
     */
    static void rename(String name) {
        AudioListFragment.dialogBinding.etFileName.setText(name);
        AudioListFragment.dialogBinding.btRename.performClick();
    }

    /**
     * Walks one audio row through play, share, rename and delete, then opens the video tab and a
     * video.
     */
    @Test
    public void listsPlaysRenamesSharesAndDeletesTheAppsFiles() throws Exception {
        DeviceStandIns.install(null);
        // Two files go in AUDIO, one in plain Music and a two-stream video in VIDEO; only one and
        // two must be listed.
        made(AUDIO, "one.mp3", "sine=d=2");
        made(AUDIO, "two.mp3", "sine=d=2");
        made("Music", "other.mp3", "sine=d=1");
        Uri clip = made(VIDEO, "clip.mp4", "testsrc=d=2:s=160x120", "sine=d=2");
        MyCreationActivity creations = openFromMain();
        AudioListFragment audio = tab(creations, AudioListFragment.class);
        List<String> listed = titles(audio);
        // Sorted because only the listed names are checked, not their order.
        Collections.sort(listed);
        assertEquals(Arrays.asList("one", "two"), listed);
        // The native ad container shows here because no purchase is queued and the audio folder
        // has files.
        assertEquals(View.VISIBLE, creations.findViewById(R.id.nativeContainer).getVisibility());

        // Tapping a row starts playback through the adapter's row player.
        audio.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(audio.adapter.rowPlayer.player.isPlaying());

        menu(audio.recyclerView, 0, 1);
        // The share is sent wrapped in a chooser; EXTRA_INTENT holds the inner ACTION_SEND intent,
        // whose stream must be the row's Uri.
        Intent share = shadowOf(creations).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri first = ((AudioItem) audio.audioItems.get(0)).uri;
        assertEquals(first, share.getParcelableExtra(Intent.EXTRA_STREAM));

        // The rename dialog must come prefilled with the row's current title, which has no
        // extension.
        String name = titles(audio).get(0);
        menu(audio.recyclerView, 0, 0);
        assertEquals(name, AudioListFragment.dialogBinding.etFileName.getText().toString());
        rename("renamed");
        assertTrue(titles(audio).contains("renamed"));
        // The rename reaches the file on disk and keeps the .mp3 extension.
        assertTrue(new File(DeviceStandIns.root(), AUDIO + "/renamed.mp3").isFile());

        // Delete asks first, and the dialog's positive button confirms it.
        menu(audio.recyclerView, 0, 4);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        assertEquals(1, audio.audioItems.size());
        // The Uri taken from row 0 before the rename must have no row left in the media store, and
        // the folder must keep exactly one file.
        try (Cursor row = creations.getContentResolver().query(first, null, null, null, null)) {
            assertEquals(0, row.getCount());
        }
        assertEquals(1, new File(DeviceStandIns.root(), AUDIO).list().length);

        // The video tab is looked up only after tv_video is clicked and 100 ms have passed.
        creations.findViewById(R.id.tv_video).performClick();
        idle(100);
        VideoListFragment video = tab(creations, VideoListFragment.class);
        assertEquals("clip.mp4", video.videoList.get(0).name);
        video.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Opening a video must pass its Uri, as a string, in the videoUri extra.
        assertEquals(clip.toString(), shadowOf(creations).getNextStartedActivityForResult().intent.getStringExtra("videoUri"));
    }

    /**
     * Opens the rename dialog once and feeds it three names that must each be refused.
     */
    @Test
    public void renameRefusesAnEmptyDottedOrTakenName() throws Exception {
        DeviceStandIns.install(null);
        made(AUDIO, "one.mp3", "sine=d=1");
        made(AUDIO, "two.mp3", "sine=d=1");
        AudioListFragment audio = tab(openFromMain(), AudioListFragment.class);
        // The row is found by title, so the test works whatever order the list uses.
        menu(audio.recyclerView, titles(audio).indexOf("one"), 0);
        // Each pair is an input and the error the name field must show: a blank name, a name with
        // a dot, and the name of the other file.
        for (String[] refused : new String[][]{{" ", "Enter a file name"}, {"o.ne", "Enter a name without a dot"},
                {"two", "A file with this name already exists"}}) {
            rename(refused[0]);
            assertEquals(refused[1], AudioListFragment.dialogBinding.etFileName.getError().toString());
        }
        // After all three refusals the dialog is still open and both files keep their names.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Arrays.asList("one.mp3", "two.mp3"), sorted(new File(DeviceStandIns.root(), AUDIO).list()));
    }

    /**
     * Setting the ringtone must first send the user to write settings when that permission is off;
     * the contact ringtone must write the tone's Uri into the picked contact.
     */
    @Test
    public void ringtoneAsksForWriteSettingsFirstAndContactRingtoneForTheContact() throws Exception {
        DeviceStandIns.install(null);
        Uri tone = made(AUDIO, "tone.mp3", "sine=d=1");
        // The size taken now is compared after the ringtone is set, to show the file's length is
        // unchanged.
        long size = new File(DeviceStandIns.path(tone.toString())).length();
        MyCreationActivity creations = openFromMain();
        AudioListFragment audio = tab(creations, AudioListFragment.class);
        // The permission starts denied, so the ringtone action must open
        // ACTION_MANAGE_WRITE_SETTINGS instead of setting anything.
        allowWriteSettings(creations, false);
        menu(audio.recyclerView, 0, 2);
        Intent settings = shadowOf(creations).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        allowWriteSettings(creations, true);
        // Returning from settings with the permission now allowed makes the screen set the
        // ringtone; ringtone polls for it because it is set in the background.
        shadowOf(creations).receiveResult(settings, Activity.RESULT_OK, null);
        assertEquals(tone, ringtone(creations));
        assertEquals(size, new File(DeviceStandIns.path(tone.toString())).length());

        menu(audio.recyclerView, 0, 3);
        Intent pick = shadowOf(creations).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick result carries a contact Uri built from ContactsContract.Contacts.CONTENT_URI
        // and id 7.
        Uri contact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7");
        shadowOf(creations).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(contact));
        // The first recorded update must target that contact and write the tone's Uri into
        // CUSTOM_RINGTONE.
        ShadowContentResolver.UpdateStatement update = shadowOf(creations.getContentResolver()).getUpdateStatements().get(0);
        assertEquals(contact, update.getUri());
        assertEquals(tone.toString(), update.getContentValues().getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE));
    }

    /** Grants or takes back the write-settings permission that the ringtone needs. */
    static void allowWriteSettings(Activity activity, boolean allowed) {
        // Sets the app-op for this process's uid and package; MODE_ERRORED makes the permission
        // read as denied, MODE_ALLOWED as granted.
        shadowOf((AppOpsManager) activity.getSystemService(Activity.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), activity.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /** The phone's ringtone, once the worker that sets it is done (null after 5 s). */
    static Uri ringtone(Activity activity) throws InterruptedException {
        // Tries at most 50 times, sleeping 100 ms and idling the looper 100 ms each time, so it
        // gives up after about 5 s; the loop ends as soon as a ringtone is set.
        for (int i = 0; i < 50 && RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE) == null; i++) {
            Thread.sleep(100);
            idle(100);
        }
        return RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE);
    }

    /**
     * Sorts a copy, so the order that File.list happens to return doesn't matter.
     */
    static List<String> sorted(String... names) {
        List<String> list = new ArrayList<>(Arrays.asList(names));
        Collections.sort(list);
        return list;
    }

    /** The media store of a device where the app no longer owns its files: a change waits for the user's consent once. */
    public static class AskingStore extends MediaStoreStandIn {
        /**
         * Starts false for each provider instance, so only the first update throws and later ones
         * go through.
         */
        boolean asked;

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            // The first update throws RecoverableSecurityException with a consent action; after
            // that, every update is passed on to the superclass update.
            if (!asked) {
                asked = true;
                // An empty intent is enough here because the test answers the consent request
                // itself rather than launching it.
                PendingIntent consent = PendingIntent.getActivity(getContext(), 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
                // RemoteAction needs an icon, and one byte of data is enough to build one.
                throw new RecoverableSecurityException(new SecurityException(), "Allow?",
                        new RemoteAction(Icon.createWithData(new byte[1], 0, 1), "Allow", "Allow", consent));
            }
            return super.update(uri, values, selection, selectionArgs);
        }
    }

    /**
     * Renaming a video is first refused for consent and must happen only after consent is given.
     */
    @Test
    public void videoRenameWaitingForConsentIsMadeOnceGranted() throws Exception {
        DeviceStandIns.install(null);
        // Registering AskingStore under the "media" authority routes the screen's media-store
        // updates through it.
        Robolectric.setupContentProvider(AskingStore.class, "media");
        Uri clip = made(VIDEO, "clip.mp4", "testsrc=d=1:s=160x120");
        MyCreationActivity creations = openFromMain();
        creations.findViewById(R.id.tv_video).performClick();
        idle(100);
        VideoListFragment video = tab(creations, VideoListFragment.class);
        menu(video.recyclerView, 0, 0);
        VideoListFragment.dialogBinding.etFileName.setText("movie");
        VideoListFragment.dialogBinding.btRename.performClick();
        // The first update was refused, so right after the click the file still has its old name.
        assertTrue(new File(DeviceStandIns.root(), VIDEO + "/clip.mp4").isFile());

        // Answers the consent request with RESULT_OK under the request code the screen used; the
        // screen must then retry and rename the file to movie.mp4.
        shadowOf(creations).callOnActivityResult(shadowOf(creations).getLastIntentSenderRequest().requestCode, Activity.RESULT_OK, null);
        assertTrue(new File(DeviceStandIns.root(), VIDEO + "/movie.mp4").isFile());
    }

    /**
     * A lifetime purchase hides the ad even when there are files; with no purchase and ad loads
     * failing, the ad stays hidden too.
     */
    @Test
    public void nativeAdShowsForFreeUsersWithFilesOnly() throws Exception {
        // The queued lifetime purchase makes the user paid for the first openFromMain.
        BillingClient.testPurchases.add(new Purchase("{\"productId\":\"audio_converter_life_time_sub\",\"purchaseToken\":\"t\"}", ""));
        DeviceStandIns.install(null);
        made(AUDIO, "tone.mp3", "sine=d=1");
        assertEquals(View.GONE, openFromMain().findViewById(R.id.nativeContainer).getVisibility());
        BillingClient.testPurchases.clear();
        // Now unpaid, but every ad load fails; after the failure delay has passed, the container
        // must be gone.
        MobileAds.failLoads = true;
        MyCreationActivity creations = openFromMain();
        idle(MobileAds.FAILED_LOAD_MS);
        assertEquals(View.GONE, creations.findViewById(R.id.nativeContainer).getVisibility());
    }

    /** The media store of a device (before Android 10) where a query needs the storage permission. */
    public static class GuardedStore extends MediaStoreStandIn {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Throws the usual denial when READ_EXTERNAL_STORAGE is not granted, which the test
            // that uses this store never grants.
            if (getContext().checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("Permission Denial");
            }
            return super.query(uri, projection, selection, selectionArgs, sortOrder);
        }
    }

    @Test
    public void opensBeforeTheStoragePermissionIsGranted() throws Exception {
        DeviceStandIns.install(null);
        Robolectric.setupContentProvider(GuardedStore.class, "media");
        made(AUDIO, "one.mp3", "sine=d=1");
        // The screen must still open, with an empty audio list, when the query is denied.
        assertEquals(0, tab(openFromMain(), AudioListFragment.class).audioItems.size());
    }

    /** The media store, keeping each cursor that it hands out. */
    public static class KeepingStore extends MediaStoreStandIn {
        /**
         * Static so the test can read the cursors after the provider made them; nothing clears it
         * between tests, so the test using it clears it itself.
         */
        static final List<Cursor> cursors = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
            cursors.add(cursor);
            return cursor;
        }
    }

    @Test
    public void videoListClosesItsCursor() throws Exception {
        DeviceStandIns.install(null);
        Robolectric.setupContentProvider(KeepingStore.class, "media");
        made(VIDEO, "clip.mp4", "testsrc=d=1:s=160x120");
        MyCreationActivity creations = openFromMain();
        // Cleared after the screen opens, so only cursors from loading the video tab are checked.
        KeepingStore.cursors.clear();
        creations.findViewById(R.id.tv_video).performClick();
        idle(100);
        // Once the one video is listed, every cursor handed out for it must be closed.
        assertEquals(1, tab(creations, VideoListFragment.class).videoList.size());
        for (Cursor cursor : KeepingStore.cursors) {
            assertTrue(cursor.isClosed());
        }
    }
}
