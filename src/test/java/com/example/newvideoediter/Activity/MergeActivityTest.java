/*
 * Covers Merge Audio and holds helpers that other screen tests reuse. ffmpeg runs the real tool to
 * make or measure media, and until polls the main looper while background work runs. laid forces a
 * list to lay out, and pickAudio walks from the main screen through the audio picker to the screen
 * the chosen tool opens. merge() puts a 2 second tone and a 3 second silence on the device and
 * opens MergeActivity with both picked. The tests then drag, trim, rename and save, reading rows
 * through the static AudioConvertActivity.audioList.
 */
package com.example.newvideoediter.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.AudioCutterDialog;
import app.ffmpeg.CommandExecutor;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.MobileAds;
import device.DeviceStandIns;
import models.AudioItem;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import mp3videoconverter.videotomp3.mp3converter.R;
import start.AppStart;

@RunWith(RobolectricTestRunner.class)
public class MergeActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void reset() {
        MobileAds.failLoads = false;
        // The hooks are static, so a leftover failing load or purchase would change ads in every
        // later test.
        BillingClient.testPurchases.clear();
    }

    /** Runs ffmpeg in dir; returns what it wrote to stderr. */
    static String ffmpeg(File dir, String... args) throws Exception {
        // Three fixed leading words come before the caller's arguments: -y overwrites existing
        // outputs and -nostdin keeps ffmpeg from reading the console.
        String[] command = new String[args.length + 3];
        System.arraycopy(new String[]{"ffmpeg", "-y", "-nostdin"}, 0, command, 0, 3);
        System.arraycopy(args, 0, command, 3, args.length);
        // stdout is discarded and only stderr is kept, because ffmpeg logs there, including the
        // volumedetect report that loudness parses.
        Process process = new ProcessBuilder(command).directory(dir).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // stderr is read to its end before waitFor, since waiting first could stall ffmpeg once
        // the pipe fills.
        String log = new String(process.getErrorStream().readAllBytes());
        process.waitFor();
        return log;
    }

    static void until(BooleanSupplier done) throws InterruptedException {
        // Runs at most 300 rounds, about 30 seconds of looper time in all. Each round is 100 ms of
        // looper time plus 20 ms of real sleep, so worker threads such as a running ffmpeg get
        // wall-clock time.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Fails the test if the condition never became true.
        assertTrue(done.getAsBoolean());
    }

    /** A list laid out, so that its rows can be touched and clicked. */
    static RecyclerView laid(View view) {
        // Without a measure and layout pass a RecyclerView holds no view holders, and
        // findViewHolderForAdapterPosition returns null.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
        return (RecyclerView) view;
    }

    /** Opens the main screen's tool at position; in its audio picker taps each row, then Done: the next screen. */
    static Intent pickAudio(int tool) throws Exception {
        android.app.Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // In these tests, tool 4 opens Merge Audio and tool 5 opens Audio to Video.
        laid(main.findViewById(R.id.rv_tools)).findViewHolderForAdapterPosition(tool).itemView.performClick();
        GetAudioActivity picker = (GetAudioActivity) SplaceActivityTest.open(shadowOf(main).getNextStartedActivity());
        // The picker's adapter is waited for, since it is not yet set when the screen opens.
        until(() -> picker.audioRecycler.getAdapter() != null);
        for (int i = 0; i < picker.audioFiles.size(); i++) {
            // Each row is clicked, so every audio file on the device is picked, in list order.
            laid(picker.audioRecycler).findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        // doneButton is static on GetAudioActivity, so it is reached through the class.
        GetAudioActivity.doneButton.performClick();
        return shadowOf(picker).getNextStartedActivity();
    }

    /** A tone and a silence on the device, picked for Merge Audio. */
    ActivityController<MergeActivity> merge(String... more) throws Exception {
        ffmpeg(tmp.getRoot(), "-f", "lavfi", "-i", "sine=d=2", "tone.mp3");
        ffmpeg(tmp.getRoot(), "-f", "lavfi", "-i", "aevalsrc=0:d=3", "silence.mp3");
        for (String name : more) {
            // These extra files hold plain text, so a merge that includes them fails.
            Files.write(new File(tmp.getRoot(), name).toPath(), "no audio".getBytes());
        }
        DeviceStandIns.install(tmp.getRoot());
        // The intent from pickAudio(4) carries the picked files into MergeActivity.
        return Robolectric.buildActivity(MergeActivity.class, pickAudio(4)).setup();
    }

    static AudioItem row(int i) {
        // Rows are read from the static list that the screens share, not from the adapter.
        return (AudioItem) AudioConvertActivity.audioList.get(i);
    }

    /** A finger that long-presses the first row and drags it below the second. */
    static void dragFirstRowDown(RecyclerView list) {
        long t = SystemClock.uptimeMillis();
        // The row height h sets the finger's path. With h = 100, the finger goes down at y 50 and
        // moves in 25 px steps through 75, 100 and on to 200, then lifts at 200, below the second
        // row.
        int h = list.getChildAt(0).getHeight();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, h / 2f, 0));
        // A second of looper time passes the long-press timeout so the drag starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int y = h / 2; y <= h * 2; y += h / 4) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 50, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 50, h * 2, 0));
        // Idling lets the reorder settle before the caller reads the rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Opens the first row's trim sheet; with a finger its end handle goes to the middle; OK cuts. */
    static AudioCutterDialog trimFirstRow(MergeActivity merge, boolean half) throws Exception {
        // The trim icon of row 0 opens the AudioCutterDialog sheet, found below by its tag.
        merge.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_trim).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AudioCutterDialog sheet = (AudioCutterDialog) merge.getSupportFragmentManager().findFragmentByTag("AudioCutterDialog");
        View line = sheet.timelineView;
        long t = SystemClock.uptimeMillis();
        if (half) {
            // The touch starts 16 px in from the right edge, on the end handle, and releases at
            // the middle, so about the first half is kept.
            line.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, line.getWidth() - 16, 10, 0));
            line.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, line.getWidth() / 2f, 10, 0));
            line.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, line.getWidth() / 2f, 10, 0));
        }
        // The test expects a new uri on the row after OK, even when the handles were left alone,
        // so a changed uri marks the end of the cut.
        String before = row(0).uri;
        sheet.okButton.performClick();
        until(() -> !row(0).uri.equals(before));
        // Back closes the sheet, and the assertion checks that it left the fragment manager.
        sheet.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isAdded());
        return sheet;
    }

    static File output(String name) {
        // An empty name gives the output folder itself.
        return new File(DeviceStandIns.root(), "Music/" + CommandExecutor.AUDIO_FOLDER + "/" + name);
    }

    /** The loudest sample of the file's first half second, in dB. */
    static double loudness(File file) throws Exception {
        // volumedetect over the first 0.5 s prints "max_volume: X dB" to stderr.
        Matcher m = Pattern.compile("max_volume: (\\S+) dB").matcher(ffmpeg(file.getParentFile(), "-t", "0.5", "-i", file.getPath(), "-af", "volumedetect", "-f", "null", "-"));
        assertTrue(m.find());
        // For pure silence ffmpeg prints -inf, which Double.parseDouble accepts only as -Infinity.
        return Double.parseDouble(m.group(1).replace("inf", "Infinity"));
    }

    @Test
    public void mergesTheRowsInTheDraggedOrderEachAsTrimmedUnderTheNameSet() throws Exception {
        MergeActivity merge = merge().get();
        assertEquals(1, merge.adContainer.getChildCount());
        String first = row(1).title;
        // After the drag, the row that was second is first.
        dragFirstRowDown(laid(merge.recyclerView));
        assertEquals(first, row(0).title);
        long whole = row(0).duration;
        AudioCutterDialog sheet = trimFirstRow(merge, true);
        // The row's new duration matches the sheet's right handle time and half the old duration,
        // each within 100 ms.
        assertEquals(sheet.rightTimeMillis, row(0).duration, 100);
        assertEquals(whole / 2.0, row(0).duration, 100);
        long size = new File(DeviceStandIns.path(row(0).uri)).length();
        // The sheet reports the cut's byte size as a string.
        assertTrue("the sheet shows the cut's size", size > 0 && sheet.audioSize.equals(String.valueOf(size)));

        merge.findViewById(R.id.ly_rename).performClick();
        MergeActivity.renameBinding.editFileName.setText("Mix");
        MergeActivity.renameBinding.renameButton.performClick();
        merge.findViewById(R.id.ly_save).performClick();
        Intent result = AppStart.settle(merge);
        assertEquals(FinishAudioActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1, result.getIntExtra("IsAudio", 0));
        File out = output("Mix.mp3");
        assertEquals(out.getPath(), DeviceStandIns.path(result.getStringExtra("newVideo")));
        // The merge lasts as long as both rows together, within 150 ms. With the tone dragged
        // first and trimmed to about 1 s, that is about 4 s.
        assertEquals(row(0).duration + row(1).duration, DeviceStandIns.durationMs(out.getPath()), 150);
        // Only the first half second is measured, so it is louder than -40 dB exactly when the
        // tone ended up first.
        assertEquals(first.equals("tone.mp3"), loudness(out) > -40);
    }

    @Test
    public void trimSheetLeftAsOpenedKeepsTheWholeTrack() throws Exception {
        MergeActivity merge = merge().get();
        long whole = row(0).duration;
        trimFirstRow(merge, false);
        assertEquals(whole, row(0).duration, 100);
    }

    @Test
    public void renameTakesOnlyANewNameOfThreeOrMoreCharactersWithoutADot() throws Exception {
        MergeActivity merge = merge().get();
        output("").mkdirs();
        Files.copy(new File(tmp.getRoot(), "tone.mp3").toPath(), output("Old.mp3").toPath());
        // Scanning makes Old.mp3 known on the device, so "Old" clashes with it.
        DeviceStandIns.scan(output("Old.mp3"));
        String name = merge.fileNameText.getText().toString();
        merge.findViewById(R.id.ly_rename).performClick();
        // Blank, dotted, taken and two-character names each set an error on the field and leave
        // the shown name as it was.
        for (String bad : new String[]{" ", "a.b", "Old", "ab"}) {
            MergeActivity.renameBinding.editFileName.setText(bad);
            MergeActivity.renameBinding.renameButton.performClick();
            assertTrue(bad, MergeActivity.renameBinding.editFileName.getError() != null);
            assertEquals(name, merge.fileNameText.getText().toString());
        }
        // The trailing space is trimmed and .mp3 is added.
        MergeActivity.renameBinding.editFileName.setText("New ");
        MergeActivity.renameBinding.renameButton.performClick();
        assertEquals("New.mp3", merge.fileNameText.getText().toString());
    }

    @Test
    public void recreatedScreenKeepsTheDraggedOrder() throws Exception {
        ActivityController<MergeActivity> merge = merge();
        String first = row(1).title;
        dragFirstRowDown(laid(merge.get().recyclerView));
        // recreate destroys and rebuilds the activity, and the dragged order must survive it.
        merge.recreate();
        assertEquals(first, row(0).title);
    }

    @Test
    public void failedMergeLeavesNoFileAndStays() throws Exception {
        // bad.mp3 is picked along with the two real tracks, so the merge fails.
        MergeActivity merge = merge("bad.mp3").get();
        merge.findViewById(R.id.ly_save).performClick();
        // The looper is polled until the toast shows.
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(merge.getString(R.string.saving_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(merge.isFinishing());
        // A failed merge leaves nothing in the output folder.
        assertEquals(0, output("").list().length);
    }

    @Test
    public void failedAdLoadLeavesTheSlotEmpty() throws Exception {
        MobileAds.failLoads = true;
        MergeActivity merge = merge().get();
        // Three seconds of looper time let the failing load end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, merge.adContainer.getChildCount());
    }

    @Test
    public void subscriberSeesNoAd() throws Exception {
        BillingClient.testPurchases.add(new Purchase("{\"productId\":\"audio_converter_life_time_sub\",\"purchaseToken\":\"t\"}", ""));
        // With a purchase, the ad slot is GONE.
        assertEquals(View.GONE, merge().get().adContainer.getVisibility());
    }
}
