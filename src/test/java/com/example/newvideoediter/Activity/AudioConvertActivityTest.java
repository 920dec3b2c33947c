/*
 * Robolectric tests of batch audio conversion, from picking files on the main screen to the My
 * creations screen. Real tone files are made with ffmpeg in a temporary folder, which the device
 * doubles expose as media. Every "progress" broadcast is collected in order, so the tests can
 * check that the last one reports 100 and completion. Results are checked both on disk in the
 * app's music folder and as media store rows. Other tests cover a failing file, a file name
 * without extension, screen recreation, the interstitial shown before the batch, and a subscriber.
 */
package com.example.newvideoediter.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.example.newvideoediter.MyApplication.MyApplication;
import com.google.android.gms.ads.MobileAds;

import device.DeviceStandIns;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import models.AudioItem;
import mp3videoconverter.videotomp3.mp3converter.R;
import start.AppStart;

@RunWith(RobolectricTestRunner.class)
public class AudioConvertActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Holds every "progress" broadcast in arrival order; the tests read only its last entry.
     */
    final List<Intent> sent = new CopyOnWriteArrayList<>();
    final BroadcastReceiver progress = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            sent.add(intent);
        }
    };
    File out;

    @Before
    public void device() throws Exception {
        // a.mp3 is a 1 s tone at ffmpeg's default frequency and b.wav a 2 s tone at 600 Hz; both
        // are written before the folder is handed to install.
        make("a.mp3", "sine=d=1");
        make("b.wav", "sine=f=600:d=2");
        DeviceStandIns.install(tmp.getRoot());
        // audioList is static, so entries from an earlier test are removed first.
        AudioConvertActivity.audioList.clear();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(progress, new IntentFilter("progress"));
        // The same relative path that rows() queries, so the disk listing and the media store rows
        // can be compared.
        out = new File(DeviceStandIns.root(), "Music/Audio Video Converter & Cutter Audio");
    }

    @After
    public void reset() {
        MobileAds.failLoads = false;
        MobileAds.shownCount = 0;
        BillingClient.testPurchases.clear();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).unregisterReceiver(progress);
    }

    File make(String name, String source) throws Exception {
        File file = new File(tmp.getRoot(), name);
        // waitFor blocks until ffmpeg has written the file; only errors are logged.
        new ProcessBuilder("ffmpeg", "-loglevel", "error", "-f", "lavfi", "-i", source, file.getPath()).inheritIO().start().waitFor();
        return file;
    }

    static void idle() throws InterruptedException {
        // Advances 100 ms of looper time, then sleeps 20 ms of real time so conversion threads can
        // move on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }

    /** From the main screen: Audio Converter, select all, done. */
    static AudioConvertActivity converter() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RecyclerView) main.findViewById(R.id.rv_tools)).findViewHolderForAdapterPosition(2).itemView.performClick();
        // SplaceActivityTest.open builds the activity that the recorded Intent names.
        GetAudioActivity picker = (GetAudioActivity) SplaceActivityTest.open(shadowOf(main).getNextStartedActivity());
        // The picker fills its list in the background, so the loop waits until an adapter is set.
        while (picker.audioRecycler.getAdapter() == null) {
            idle();
        }
        picker.selectAllLayout.performClick();
        // doneButton is static on GetAudioActivity, so it is reached through the class.
        GetAudioActivity.doneButton.performClick();
        return (AudioConvertActivity) SplaceActivityTest.open(shadowOf(picker).getNextStartedActivity());
    }

    /** Save, then the screens it opens: the progress screen and the one after it. */
    static Intent save(AudioConvertActivity converter) throws Exception {
        converter.ly_save.performClick();
        // The inner settle yields the progress screen's Intent, open builds that screen, and the
        // outer settle yields the Intent of the screen after it.
        return AppStart.settle(SplaceActivityTest.open(AppStart.settle(converter)));
    }

    /** The converter screen as the picker opens it with these files. */
    static ActivityController<AudioConvertActivity> converterWith(File... files) throws Exception {
        // The static selection is cleared and then filled directly, as the picker would fill it,
        // bypassing the main screen.
        GetAudioActivity.selectedAudioList.clear();
        for (File file : files) {
            AudioItem item = new AudioItem();
            item.uri = DeviceStandIns.add(file).toString();
            item.title = file.getName();
            GetAudioActivity.selectedAudioList.add(item);
        }
        // setup runs create, start and resume, so the screen reads selectedAudioList while
        // starting.
        return Robolectric.buildActivity(AudioConvertActivity.class).setup();
    }

    /** The display names of the media store's rows in the app's music folder. */
    static List<String> rows() {
        List<String> names = new ArrayList<>();
        // Filtered by relative path and sorted by display name, so the order matches the sorted
        // disk listing.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_display_name"}, "relative_path=?", new String[]{"Music/Audio Video Converter & Cutter Audio"}, "_display_name")) {
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
        }
        return names;
    }

    void assertEnded() {
        Intent last = sent.get(sent.size() - 1);
        // Only the final broadcast matters: it must carry prg 100 and IsComplited true.
        assertEquals(100, last.getIntExtra("prg", 0));
        assertTrue(last.getBooleanExtra("IsComplited", false));
    }

    @Test
    public void convertsEachPickedFileToTheChosenFormatFromTheMainScreen() throws Exception {
        AudioConvertActivity converter = converter();
        assertEquals(2, converter.rv_main.getAdapter().getItemCount());
        converter.tv_ogg.performClick();
        assertEquals(MyCreationActivity.class.getName(), save(converter).getComponent().getClassName());
        assertEnded();
        String[] names = out.list();
        Arrays.sort(names);
        // Every file on disk has exactly one matching media store row, in the same sorted order.
        assertEquals(Arrays.asList(names), rows());
        assertEquals(2, names.length);
        // Name is the source's base name, 8 digits, an underscore, 6 digits and the chosen
        // extension, such as a followed by the digits and ".ogg".
        assertTrue(names[0], names[0].matches("a\\d{8}_\\d{6}\\.ogg"));
        assertTrue(names[1], names[1].matches("b\\d{8}_\\d{6}\\.ogg"));
        // b.wav lasts 2 s, so more than 1500 ms shows its full length was converted rather than
        // cut to a's 1 s.
        assertTrue(DeviceStandIns.durationMs(new File(out, names[1]).getPath()) > 1500);
    }

    @Test
    public void batchEndingBeforeTheProgressScreenListensStillOpensMyCreations() throws Exception {
        AudioConvertActivity converter = converter();
        converter.ly_save.performClick();
        // The progress screen's Intent is captured but not opened yet.
        Intent started = shadowOf(converter).getNextStartedActivity();
        // Waits until the last broadcast says complete, so the batch ends before the progress
        // screen registers to listen.
        while (sent.isEmpty() || !sent.get(sent.size() - 1).getBooleanExtra("IsComplited", false)) {
            idle();
        }
        // Opened only after the batch is done; it must still move on to My creations.
        Intent next = AppStart.settle(SplaceActivityTest.open(started));
        assertEquals(MyCreationActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void failedFileIsDroppedAndTheNextOneConverted() throws Exception {
        File bad = new File(tmp.getRoot(), "c.mp3");
        // Bytes that are not audio under an .mp3 name, listed first so it fails before a.mp3 is
        // reached.
        Files.write(bad.toPath(), "no audio".getBytes());
        AudioConvertActivity converter = converterWith(bad, new File(tmp.getRoot(), "a.mp3")).get();
        assertEquals(MyCreationActivity.class.getName(), save(converter).getComponent().getClassName());
        assertEnded();
        // The failed file leaves no row, and a.mp3 still converts to the single row.
        assertEquals(1, rows().size());
        assertTrue(rows().get(0), rows().get(0).matches("a\\d{8}_\\d{6}\\.mp3"));
    }

    @Test
    public void fileNamedWithoutExtensionConverts() throws Exception {
        ContentValues name = new ContentValues();
        name.put("_display_name", "a");
        // The display name becomes "a" with no extension; the output below still ends in ".mp3".
        RuntimeEnvironment.getApplication().getContentResolver().update(DeviceStandIns.add(new File(tmp.getRoot(), "a.mp3")), name, null, null);
        assertEquals(MyCreationActivity.class.getName(), save(converter()).getComponent().getClassName());
        // Two rows, because b.wav is converted too.
        assertEquals(2, rows().size());
        assertTrue(rows().get(0), rows().get(0).matches("a\\d{8}_\\d{6}\\.mp3"));
    }

    @Test
    public void recreatedScreenListsThePickedFilesOnce() throws Exception {
        // recreate runs onCreate again; the picked files must be listed once, two entries and not
        // four.
        converterWith(new File(tmp.getRoot(), "a.mp3"), new File(tmp.getRoot(), "b.wav")).recreate();
        assertEquals(2, AudioConvertActivity.audioList.size());
    }

    @Test
    public void interstitialShowsBeforeTheBatchAndFailedAdLoadsDoNotHoldIt() throws Exception {
        AudioConvertActivity converter = converter();
        // One child means the native ad loaded into adContainer.
        assertEquals(1, converter.adContainer.getChildCount());
        MyApplication.instance.loadInterstitial();
        // Idling lets the interstitial finish loading, so it is ready when save is pressed.
        idle();
        assertEquals(MyCreationActivity.class.getName(), save(converter).getComponent().getClassName());
        // The interstitial shows before the batch starts, and the batch still ends.
        assertEquals(1, MobileAds.shownCount);
        assertEnded();

        MobileAds.failLoads = true;
        converter = converter();
        // With loads failing, no native ad is added.
        assertEquals(0, converter.adContainer.getChildCount());
        MyApplication.instance.loadInterstitial();
        assertEquals(MyCreationActivity.class.getName(), save(converter).getComponent().getClassName());
        // Still 1 from the first half, since the counter is not reset in between: the failed load
        // shows nothing and does not hold up the batch.
        assertEquals(1, MobileAds.shownCount);
        assertEnded();
    }

    @Test
    public void subscriberSeesNoAd() throws Exception {
        BillingClient.testPurchases.add(new Purchase("{\"productId\":\"audio_converter_life_time_sub\",\"purchaseToken\":\"t\"}", ""));
        AudioConvertActivity converter = converter();
        // A subscriber gets no native ad.
        assertEquals(0, converter.adContainer.getChildCount());
        MyApplication.instance.loadInterstitial();
        assertEquals(MyCreationActivity.class.getName(), save(converter).getComponent().getClassName());
        // Even after an interstitial load is requested, none is shown to a subscriber.
        assertEquals(0, MobileAds.shownCount);
    }
}
