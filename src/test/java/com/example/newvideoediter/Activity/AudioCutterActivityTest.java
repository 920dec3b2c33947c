/*
 * Robolectric tests of the audio cutter on a real 12 s ffmpeg tone. Each test opens the cutter as
 * the picker would, waits until the waveform has loaded or a dialog other than the progress dialog
 * shows, then works the screen's buttons, seek bars and dialogs. Saving must hand
 * FinishAudioActivity an output file, which ffprobe and ffmpeg's volumedetect then check for
 * duration, codec and loudness. Other tests cover marker clamping, zoom, rotation, the failure and
 * report dialogs with their stored count, a failed save, and the native ad. Statics the tests
 * change are reset after each one.
 */
package com.example.newvideoediter.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.example.newvideoediter.VoluemView.GradientVolumeView;
import com.google.android.gms.ads.MobileAds;

import device.DeviceStandIns;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import mp3videoconverter.videotomp3.mp3converter.R;
import start.AppStart;
import util.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class AudioCutterActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void resetStatics() {
        // Volume and bitrate are static, so a test that changes them would alter later tests
        // without this reset.
        AudioCutterActivity.volumePercent = 100;
        AudioCutterActivity.selectedBitrate = "256";
        MobileAds.failLoads = false;
        BillingClient.testPurchases.clear();
    }

    static String run(String... command) throws Exception {
        // stderr is merged into stdout because volumedetect reports there; the output is read
        // before waitFor so a full pipe cannot stall the process.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes());
        process.waitFor();
        return out;
    }

    static void idle(int ms) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Thread.sleep(ms);
    }

    /** A 12 s tone on the device, or a file named .mp3 that is no audio; its media store Uri. */
    Uri media(boolean audio) throws Exception {
        // A new folder per call means install lists only this one file, and get(0) is its Uri.
        File folder = tmp.newFolder();
        File file = new File(folder, audio ? "tone.mp3" : "broken.mp3");
        if (audio) {
            run("ffmpeg", "-y", "-f", "lavfi", "-i", "sine=d=12", file.getPath());
        } else {
            Files.writeString(file.toPath(), "no audio here");
        }
        return DeviceStandIns.install(folder).get(0);
    }

    ActivityController<AudioCutterActivity> controller;

    /** The cutter as the picker opens it, once its file is loaded or a dialog shows. */
    AudioCutterActivity open(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(AudioCutterActivity.class, intent).setup();
        AudioCutterActivity cutter = controller.get();
        // Up to 200 rounds of 50 ms, about 10 s: stops once the waveform is loaded or the latest
        // dialog is no longer the progress dialog.
        for (int i = 0; i < 200 && !cutter.waveformView.isLoaded && ShadowAlertDialog.getLatestAlertDialog() == cutter.progressDialog; i++) {
            idle(50);
        }
        return cutter;
    }

    AudioCutterActivity open(Uri uri) throws Exception {
        // An explicit Intent with the path and pathuri extras that the cutter reads.
        return open(new Intent(Intent.ACTION_VIEW).setClassName("mp3videoconverter.videotomp3.mp3converter", AudioCutterActivity.class.getName())
                .putExtra("path", DeviceStandIns.path(uri.toString())).putExtra("pathuri", uri.toString()));
    }

    static void click(View parent, int id, int times) {
        for (int i = 0; i < times; i++) {
            parent.findViewById(id).performClick();
        }
    }

    /** Saves the selection; the file that FinishAudioActivity is given. */
    static String save(AudioCutterActivity cutter) throws Exception {
        cutter.findViewById(R.id.ly_save).performClick();
        // settle returns the Intent the save started; it must be FinishAudioActivity with IsAudio
        // set to 1.
        Intent finish = AppStart.settle(cutter);
        assertEquals(FinishAudioActivity.class.getName(), finish.getComponent().getClassName());
        assertEquals(1, finish.getIntExtra("IsAudio", 0));
        // The newVideo extra holds a Uri string, which is mapped back to a file path.
        return DeviceStandIns.path(finish.getStringExtra("newVideo"));
    }

    static String probe(String path, String entry) throws Exception {
        // csv=p=0 prints the bare value, such as "2.000000", without key or section.
        return run("ffprobe", "-v", "error", "-show_entries", entry, "-of", "csv=p=0", path).trim();
    }

    static double meanVolume(String path) throws Exception {
        String log = run("ffmpeg", "-i", path, "-af", "volumedetect", "-f", "null", "-");
        // The regex keeps the number after "mean_volume: ", so a log line "mean_volume: -20.5 dB"
        // yields -20.5.
        return Double.parseDouble(log.replaceAll("(?s).*mean_volume: (\\S+) dB.*", "$1"));
    }

    @Test
    public void cutsSecondsOneToThreeFromMainScreen() throws Exception {
        // The source path is kept to measure the tone's own loudness later.
        String tone = DeviceStandIns.path(media(true).toString());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RecyclerView) main.findViewById(R.id.rv_tools)).findViewHolderForAdapterPosition(1).itemView.performClick();
        GetAudioActivity picker = (GetAudioActivity) SplaceActivityTest.open(shadowOf(main).getNextStartedActivity());
        // Waits up to 100 rounds of 50 ms for the picker's list to load.
        for (int i = 0; i < 100 && picker.audioRecycler.getAdapter() == null; i++) {
            idle(50);
        }
        // A manual layout makes the recycler create view holders, which
        // findViewHolderForAdapterPosition needs.
        picker.audioRecycler.layout(0, 0, 1000, 1000);
        picker.audioRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        AudioCutterActivity cutter = open(shadowOf(picker).getNextStartedActivity());

        assertTrue(cutter.waveformView.isLoaded);
        // The selection starts at 1 s, and the end marker sits at the 10 s pixel.
        assertEquals("1.00", cutter.firstTimeText.getText().toString());
        assertEquals(cutter.waveformView.secondsToPixels(10), cutter.endMarkerPos);
        // Seven presses move the end marker one second each, from 10 s to 3 s, for a 2 s
        // selection.
        click(cutter.getWindow().getDecorView(), R.id.img_secend_minus, 7);
        cutter.findViewById(R.id.ly_play).performClick();
        assertTrue(cutter.mediaPlayer.isPlaying());
        idle(2500);
        // After 2.5 s of a 2 s selection, both the screen's flag and the player must have stopped.
        assertFalse("playback stops at the end marker", cutter.isPlaying || cutter.mediaPlayer.isPlaying());

        String path = save(cutter);
        assertTrue(path, path.contains("/Music/Audio Video Converter & Cutter Audio/AUDIO_"));
        // A 1 to 3 s cut lasts 2.0 s, within 0.1 s.
        assertEquals(2.0, Double.parseDouble(probe(path, "format=duration")), 0.1);
        // Volume was left unchanged, so the loudness must match the source within 0.5 dB.
        assertEquals(meanVolume(tone), meanVolume(path), 0.5);
    }

    @Test
    public void volumeFadeAndFormatPanelsChangeTheWrittenFile() throws Exception {
        Uri uri = media(true);
        AudioCutterActivity cutter = open(uri);
        // Same 1 to 3 s selection as the test above.
        click(cutter.getWindow().getDecorView(), R.id.img_secend_minus, 7);
        cutter.findViewById(R.id.ly_volume).performClick();
        GradientVolumeView meter = cutter.findViewById(R.id.volume_meter);
        meter.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY), 0);
        // The zero-width pass must not change the bar width found at 720.
        meter.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), 0);
        assertEquals("a zero-width pass leaves the bars their width", 5, meter.segmentWidth);
        ((SeekBar) cutter.findViewById(R.id.sb_volume)).setProgress(50);
        // Volume is set to 50 before the panel is closed.
        cutter.findViewById(R.id.img_volume_done).performClick();
        cutter.findViewById(R.id.ly_fade).performClick();
        ((SeekBar) cutter.findViewById(R.id.sb_fade_in)).setProgress(1);
        ((SeekBar) cutter.findViewById(R.id.sb_fade_out)).setProgress(1);
        cutter.findViewById(R.id.img_fade_done).performClick();
        cutter.findViewById(R.id.tv_formate_list).performClick();
        // The third entry in the format list writes flac.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);

        String path = save(cutter);
        assertTrue(path, path.endsWith(".flac"));
        assertEquals("flac", probe(path, "stream=codec_name"));
        // Half the volume is -6 dB; a 1 s fade in and out over the 2 s cut keeps a third of the power, -4.8 dB.
        assertEquals(meanVolume(DeviceStandIns.path(uri.toString())) - 10.8, meanVolume(path), 1.0);
    }

    @Test
    public void markersStayBetweenTheEndsAndEachOther() throws Exception {
        AudioCutterActivity cutter = open(media(true));
        View screen = cutter.getWindow().getDecorView();
        // Three presses from 1 s clamp the start marker at 0.
        click(screen, R.id.img_first_minus, 3);
        assertEquals(0, cutter.startMarkerPos);
        // Five presses from 10 s on a 12 s tone clamp the end marker at maxPosition.
        click(screen, R.id.img_secend_plus, 5);
        assertEquals(cutter.maxPosition, cutter.endMarkerPos);
        // Fifteen presses stop the start marker at the end marker.
        click(screen, R.id.img_first_plus, 15);
        assertEquals(cutter.endMarkerPos, cutter.startMarkerPos);
        click(screen, R.id.img_first_minus, 2);
        // After the start moves back, five end presses stop the end marker at the start.
        click(screen, R.id.img_secend_minus, 5);
        assertEquals(cutter.startMarkerPos, cutter.endMarkerPos);

        double seconds = cutter.waveformView.pixelToSeconds(cutter.startMarkerPos);
        cutter.findViewById(R.id.ly_zoomin).performClick();
        // Zooming in sets maxPosition to the first zoom level's length.
        assertEquals(cutter.waveformView.lenByZoomLevel[0], cutter.maxPosition);
        // The start marker keeps its time in seconds within 0.05 across the zoom.
        assertEquals(seconds, cutter.waveformView.pixelToSeconds(cutter.startMarkerPos), 0.05);
        RuntimeEnvironment.setQualifiers("+land");
        // A rotation to landscape is sent as a configuration change to the same controller.
        controller.configurationChange();
        idle(600);
        // The instance must be the same one, and zoom index 0 must survive.
        assertTrue("rotation keeps the screen, its zoom and markers", controller.get() == cutter && cutter.waveformView.zoomIndex == 0);
        assertEquals(seconds, cutter.waveformView.pixelToSeconds(cutter.startMarkerPos), 0.05);
    }

    @Test
    public void unreadableFileShowsFailureThenAsksToReportUntilNever() throws Exception {
        Uri uri = media(false);
        AudioCutterActivity cutter = open(uri);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(cutter.getString(R.string.alert_title_failure), shadowOf(dialog).getTitle().toString());
        // The first failure shows only the positive button.
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        assertTrue(cutter.isFinishing());

        // Reset so the next open waits for its own dialog rather than the old one.
        ShadowAlertDialog.reset();
        cutter = open(uri);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // On the second failure the negative button offers the "never" choice.
        assertEquals(cutter.getString(R.string.server_never), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // Pressing never must stop later report prompts.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(10);
        assertTrue(cutter.isFinishing());

        ShadowAlertDialog.reset();
        cutter = open(uri);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(cutter.getString(R.string.alert_title_failure), shadowOf(dialog).getTitle().toString());
        // The third open shows the failure title again, and error_count in the activity's
        // preferences has reached 3.
        assertEquals(3, cutter.getPreferences(Context.MODE_PRIVATE).getInt("error_count", 0));
    }

    @Test
    public void failedSaveLeavesNoMediaStoreRowAndShowsFailure() throws Exception {
        Uri uri = media(true);
        AudioCutterActivity cutter = open(uri);
        // The source is deleted after it has loaded, so the save cannot read it.
        new File(DeviceStandIns.path(uri.toString())).delete();
        cutter.findViewById(R.id.ly_save).performClick();
        // Waits until a dialog other than the progress dialog is the latest one.
        for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == cutter.progressDialog; i++) {
            idle(50);
        }
        assertEquals(cutter.getString(R.string.write_error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        try (Cursor rows = cutter.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, "_display_name LIKE 'AUDIO_%'", null, null)) {
            // A failed save must leave no AUDIO_ row in the media store.
            assertEquals(0, rows.getCount());
        }
    }

    @Test
    public void nativeAdShowsUnlessItFailsOrTheUserSubscribed() throws Exception {
        BillingClient.testPurchases.add(new Purchase("{\"productId\":\"audio_converter_life_time_sub\",\"purchaseToken\":\"t\"}", ""));
        // The idle lets billing callbacks register the purchase before the cutter opens.
        idle(100);
        Uri uri = media(true);
        // A subscriber gets a hidden ad container.
        assertEquals(View.GONE, open(uri).adContainer.getVisibility());
        // With the stored flag set to "0" the next open shows the ad, even though the purchase
        // stays in the double.
        PreferenceStore.get(RuntimeEnvironment.getApplication()).putString("pixpoz_sub_active", "0");
        AudioCutterActivity cutter = open(uri);
        assertEquals(View.VISIBLE, cutter.adContainer.getVisibility());
        assertEquals(1, cutter.adContainer.getChildCount());
        MobileAds.failLoads = true;
        cutter = open(uri);
        // Waits for the double's failed-load delay so the failure callback runs before the check.
        idle((int) MobileAds.FAILED_LOAD_MS);
        // A failed load hides the container.
        assertEquals(View.GONE, cutter.adContainer.getVisibility());
    }
}
