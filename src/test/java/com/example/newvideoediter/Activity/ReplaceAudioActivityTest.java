/*
 * Covers the replace-audio screen: from a status video, through the audio picker, to a saved video
 * whose sound is the picked tone, plus the seek bar's progress loop. device uses ffmpeg to write a
 * 3 s video with sound and a 2 s tone into a temporary folder, installs that folder as the device
 * and returns the video's Uri. The first test walks main, the saver's folder-access dialog and
 * tree pick, the video player, the picker and save. It borrows ffmpeg, laid and until from
 * MergeActivityTest and open from SplaceActivityTest.
 */
package com.example.newvideoediter.Activity;

import static com.example.newvideoediter.Activity.MergeActivityTest.ffmpeg;
import static com.example.newvideoediter.Activity.MergeActivityTest.laid;
import static com.example.newvideoediter.Activity.MergeActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.example.newvideoediter.WhtsappSaver.WhtsappStatusMainActivity;
import com.example.newvideoediter.WhtsappSaver.WhtsappVideoPlayerActivity;
import device.DeviceStandIns;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import mp3videoconverter.videotomp3.mp3converter.R;
import start.AppStart;

@RunWith(RobolectricTestRunner.class)
public class ReplaceAudioActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A 3 s status video and a 2 s tone on the device; the video's Uri. */
    Uri device() throws Exception {
        // The video carries its own 3 s sound, so the output's length shows which audio was kept.
        ffmpeg(tmp.getRoot(), "-f", "lavfi", "-i", "testsrc=d=3:s=160x120", "-f", "lavfi", "-i", "sine=d=3", "-shortest", "v.mp4");
        // f=800 sets the pitch of the 2 s sine tone.
        ffmpeg(tmp.getRoot(), "-f", "lavfi", "-i", "sine=f=800:d=2", "tone.mp3");
        // install returns the Uris it registered; the one whose string contains "video" is the
        // clip.
        return DeviceStandIns.install(tmp.getRoot()).stream().filter(uri -> uri.toString().contains("video")).findFirst().get();
    }

    @Test
    public void putsThePickedAudioUnderTheStatusVideo() throws Exception {
        device();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tool 3 leads to the status saver, which is built and settled through
        // SplaceActivityTest.open.
        laid(main.findViewById(R.id.rv_tools)).findViewHolderForAdapterPosition(3).itemView.performClick();
        WhtsappStatusMainActivity saver = (WhtsappStatusMainActivity) SplaceActivityTest.open(shadowOf(main).getNextStartedActivity());
        // Waits for the saver's dialog and accepts it, which leads to a request for a folder tree.
        until(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult tree = shadowOf(saver).getNextStartedActivityForResult();
        // Skips intents the saver started earlier until it reaches the tree pick, which is then
        // answered with the statuses tree.
        while (!Intent.ACTION_OPEN_DOCUMENT_TREE.equals(tree.intent.getAction())) {
            tree = shadowOf(saver).getNextStartedActivityForResult();
        }
        shadowOf(saver).receiveResult(tree.intent, Activity.RESULT_OK, DeviceStandIns.pickStatusesTree());
        // Waits until the saver's video tab has found the one clip before tapping its thumbnail.
        until(() -> WhtsappStatusMainActivity.videoFragment.items.size() == 1);
        laid(WhtsappStatusMainActivity.videoFragment.getView()).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_thumbnail).performClick();
        WhtsappVideoPlayerActivity player = (WhtsappVideoPlayerActivity) SplaceActivityTest.open(shadowOf(saver).getNextStartedActivity());
        player.changeAudioLayout.performClick();
        ReplaceAudioActivity replace = (ReplaceAudioActivity) SplaceActivityTest.open(shadowOf(player).getNextStartedActivity());
        // The replace screen has one ad in its container.
        assertEquals(1, replace.adContainer.getChildCount());

        replace.findViewById(R.id.ly_select_audio).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(replace).getNextStartedActivityForResult();
        GetAudioActivity picker = (GetAudioActivity) SplaceActivityTest.open(pick.intent);
        until(() -> picker.audioRecycler.getAdapter() != null);
        laid(picker.audioRecycler).findViewHolderForAdapterPosition(0).itemView.performClick();
        GetAudioActivity.doneButton.performClick();
        // The picker's own result code is passed back to the replace screen with no data.
        shadowOf(replace).receiveResult(pick.intent, shadowOf(picker).getResultCode(), null);
        assertEquals("tone.mp3", replace.audioNameText.getText().toString());
        // Empties the queue of started intents, so the intent that settle finds after save comes
        // from save.
        while (shadowOf(replace).getNextStartedActivity() != null) {
            // the screens started before
        }
        replace.findViewById(R.id.ly_save).performClick();
        Intent result = AppStart.settle(replace);
        assertEquals(FinishAudioActivity.class.getName(), result.getComponent().getClassName());
        String out = DeviceStandIns.path(result.getStringExtra("newVideo"));
        // One video and one audio stream; 2000 ms within 150 ms matches the 2 s tone, not the
        // video's 3 s sound.
        assertEquals("video\naudio\n", AudioToVideoActivityTest.streams(out));
        assertEquals(2000, DeviceStandIns.durationMs(out), 150);
    }

    /**
     * A first tap on ly_video starts playback and posts progressRunnable on handler; a second tap
     * pauses and must remove it, so the loop stops.
     */
    @Test
    public void seekBarLoopEndsWhenThePlayerPauses() throws Exception {
        // Opens the screen directly, with the clip in trim_video_uri, instead of going through the
        // saver.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReplaceAudioActivity.class)
                .putExtra("trim_video_uri", device().toString());
        ReplaceAudioActivity replace = Robolectric.buildActivity(ReplaceAudioActivity.class, intent).setup().get();
        replace.findViewById(R.id.ly_video).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(replace.handler.hasCallbacks(replace.progressRunnable));
        replace.findViewById(R.id.ly_video).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(replace.handler.hasCallbacks(replace.progressRunnable));
    }
}
