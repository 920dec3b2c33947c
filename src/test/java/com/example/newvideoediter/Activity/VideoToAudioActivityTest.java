/*
 * End-to-end tests of turning a video into audio. video writes a 3-second clip with the ffmpeg
 * command-line tool and installs its folder on the simulated device through DeviceStandIns. pick
 * then taps from main through the folder and video lists into VideoToAudioActivity;
 * BackgroundNotificationServiceTest reuses both helpers. Tests trim and save, follow the progress
 * and result screens with AppStart.settle, and check the written file; others check the selection
 * lists, the native ad and the folder fragment.
 */
package com.example.newvideoediter.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.MobileAds;

import app.audio2.VideoFolderFragment;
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
import org.robolectric.shadows.ShadowAlertDialog;

import mp3videoconverter.videotomp3.mp3converter.R;
import start.AppStart;
import util.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class VideoToAudioActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void reset() {
        // Only the static ad failure flag and the purchases need resetting; each test's clip lives
        // in its own TemporaryFolder.
        MobileAds.failLoads = false;
        BillingClient.testPurchases.clear();
    }

    /** Makes a 3 s video in folder (silent or with a tone) and puts it on the device. */
    public static void video(File folder, boolean sound) throws Exception {
        // With sound, the filter graph has two labelled outputs: out0, a 160x120 test picture, and
        // out1, a sine tone, both 3 s long. Without sound only the picture is made; the
        // failing-job service test uses that silent clip.
        String input = sound ? "testsrc=d=3:s=160x120[out0];sine=d=3[out1]" : "testsrc=d=3:s=160x120";
        // -y overwrites clip.mp4, so a second call on one folder replaces the clip. waitFor blocks
        // until ffmpeg exits, so install sees the finished file.
        new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", input, new File(folder, "clip.mp4").getPath())
                .inheritIO().start().waitFor();
        DeviceStandIns.install(folder);
    }

    static Activity open(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** Taps the row at position of a list of activity and opens the screen it starts. */
    static Activity tap(Activity activity, int list, int position) throws Exception {
        // Idling 100 ms first lets the list bind data posted to the main looper.
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and the
        // click would then throw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position).itemView.performClick();
        return open(shadowOf(activity).getNextStartedActivity());
    }

    /** Opens the video picker from the main screen and the first video of its first folder, ready to play. */
    public static VideoToAudioActivity pick() throws Exception {
        // Row 0 of rv_tools opens the picker, row 0 of its list opens a folder, and row 0 of that
        // list opens a video. The cast fails if the last screen is not VideoToAudioActivity.
        Activity picker = tap(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.rv_tools, 0);
        VideoToAudioActivity screen = (VideoToAudioActivity) tap(tap(picker, R.id.rv_recycler_view, 0), R.id.rv_recycler_view, 0);
        // 300 ms of idling lets the new screen's posted setup run before callers read its fields.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return screen;
    }

    static AlertDialog choose(View list, int item) {
        list.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A negative item only opens the dialog, so its checked position can be read; any other
        // value clicks that row.
        if (item >= 0) {
            shadowOf(dialog).clickOnItem(item);
        }
        return dialog;
    }

    @Test
    public void videoFromMainScreenBecomesTrimmedAudioThatPlays() throws Exception {
        video(tmp.getRoot(), true);
        VideoToAudioActivity screen = pick();
        // The left handle moves to 20 % of the clip, and the plus and minus buttons shift the
        // start and end. span is read after all of these and before saving.
        screen.timelineView.setLeftProgress(0.2f);
        screen.img_first_plus.performClick();
        screen.img_secend_minus.performClick();
        choose(screen.tv_formate_list, 1);
        choose(screen.tv_qulity_list, 1);
        long span = screen.endTime - screen.startTime;
        String name = screen.edt_file_name.getText().toString();
        screen.ly_save.performClick();

        // settle on the editor yields the progress screen's Intent, and settle on that screen
        // yields the result screen's Intent.
        ProgressActivity progress = (ProgressActivity) open(AppStart.settle(screen));
        FinishAudioActivity result = (FinishAudioActivity) open(AppStart.settle(progress));
        assertEquals(100, progress.progressView.getProgress());
        File audio = new File(DeviceStandIns.path(FinishAudioActivity.audiouri));
        // With format row 1 chosen, the file is the typed name plus .aac in Music/Audio Video
        // Converter & Cutter Audio.
        assertEquals(new File(DeviceStandIns.root(), "Music/Audio Video Converter & Cutter Audio/" + name + ".aac"), audio);
        assertEquals(span, DeviceStandIns.durationMs(audio.getPath()), 100);
        // Bytes times 8 over milliseconds is kilobits per second, so the check holds below 100
        // kbit/s. For a 2 400 ms span, 29 000 bytes gives 232 000 / 2 400 = 96 and passes; 30 000
        // bytes gives exactly 100 and fails.
        assertTrue(audio.length() * 8 / span < 100);
        assertEquals(name, result.tvName.getText().toString());
        assertEquals(" | " + FinishAudioActivity.formatFileSize(audio.length()), result.tv_size.getText().toString());
        assertEquals(result.formatDuration(DeviceStandIns.durationMs(audio.getPath())), result.tvDuration.getText().toString());
        // Playback is checked after 200 ms of idling, so the result screen's player has started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(result.mp.isPlaying());
    }

    @Test
    public void listsOpenOnTheFormatAndBitrateInUse() throws Exception {
        video(tmp.getRoot(), true);
        VideoToAudioActivity screen = pick();
        // Opened with -1, the format list has row 0 checked and the bitrate list has row 4
        // checked.
        assertEquals(0, choose(screen.tv_formate_list, -1).getListView().getCheckedItemPosition());
        assertEquals(4, choose(screen.tv_qulity_list, -1).getListView().getCheckedItemPosition());
    }

    @Test
    public void nativeAdShowsForFreeUsersOnly() throws Exception {
        BillingClient.testPurchases.add(new Purchase("{\"productId\":\"audio_converter_life_time_sub\",\"purchaseToken\":\"t\"}", ""));
        video(tmp.getRoot(), true);
        assertEquals(View.GONE, pick().adContainer.getVisibility());

        BillingClient.testPurchases.clear();
        // Once the purchase is removed and pixpoz_sub_active is "0", a new pick shows the
        // container holding one child.
        PreferenceStore.get(RuntimeEnvironment.getApplication()).putString("pixpoz_sub_active", "0");
        VideoToAudioActivity screen = pick();
        assertEquals(View.VISIBLE, screen.adContainer.getVisibility());
        assertEquals(1, screen.adContainer.getChildCount());

        MobileAds.failLoads = true;
        screen = pick();
        // With loads failing, idling for MobileAds.FAILED_LOAD_MS lets the failure arrive, and the
        // container then holds no child.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MobileAds.FAILED_LOAD_MS));
        assertEquals(0, screen.adContainer.getChildCount());
    }

    @Test
    public void eachFolderGridKeepsItsOwnId() throws Exception {
        video(tmp.getRoot(), true);
        GetVidoeActivity picker = (GetVidoeActivity) tap(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.rv_tools, 0);
        // Two fragments are made with ids "1" and "2". Making the second must leave the first's
        // adapter id at "1" once the first is attached.
        VideoFolderFragment first = VideoFolderFragment.newInstance(picker, "f", -1, 0, "1");
        VideoFolderFragment.newInstance(picker, "f", -1, 0, "2");
        picker.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, first).commitNow();
        assertEquals("1", first.videoAdapter.itemId);
    }

    @Test
    public void folderGridFillsItsNewViewWhenTheOldOneIsDestroyed() throws Exception {
        video(tmp.getRoot(), true);
        GetVidoeActivity picker = (GetVidoeActivity) tap(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.rv_tools, 0);
        VideoFolderFragment grid = (VideoFolderFragment) picker.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Detaching and then attaching destroys and recreates the fragment's view, and the new
        // recyclerView must get an adapter.
        picker.getSupportFragmentManager().beginTransaction().detach(grid).commitNow();
        picker.getSupportFragmentManager().beginTransaction().attach(grid).commitNow();
        assertNotNull(grid.recyclerView.getAdapter());
    }
}
