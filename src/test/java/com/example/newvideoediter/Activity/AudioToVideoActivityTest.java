/*
 * Drives the Audio to Video flow from end to end under Robolectric. ffmpeg makes a tone and two
 * pictures, and DeviceStandIns.install puts them on the device. pickAudio and pictures then walk
 * the screens from the main menu to ImageSelectActivity. The test selects both pictures and saves,
 * then checks the FinishAudioActivity intent and the written file with ffprobe and
 * DeviceStandIns.durationMs.
 */
package com.example.newvideoediter.Activity;

import static com.example.newvideoediter.Activity.MergeActivityTest.ffmpeg;
import static com.example.newvideoediter.Activity.MergeActivityTest.laid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.ffmpeg.CommandExecutor;
import device.DeviceStandIns;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mp3videoconverter.videotomp3.mp3converter.R;
import start.AppStart;

@RunWith(RobolectricTestRunner.class)
public class AudioToVideoActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The streams of a media file, one type a line. */
    static String streams(String path) throws Exception {
        // ffprobe prints one bare codec_type per stream with no header or key, so a file with a
        // video and an audio stream yields "video\naudio\n"; readAllBytes reads until the process
        // closes its output.
        Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type", "-of", "csv=p=0", path).start();
        return new String(process.getInputStream().readAllBytes());
    }

    /** From the main screen: Audio to Video, the audio picked, then the first folder of pictures. */
    static ImageSelectActivity pictures() throws Exception {
        Activity folders = SplaceActivityTest.open(MergeActivityTest.pickAudio(5));
        // Idling lets the folder list fill before its first row is laid out and clicked.
        shadowOf(Looper.getMainLooper()).idle();
        laid(folders.findViewById(R.id.rv_recycler_view)).findViewHolderForAdapterPosition(0).itemView.performClick();
        return (ImageSelectActivity) SplaceActivityTest.open(shadowOf(folders).getNextStartedActivity());
    }

    @Test
    public void makesAVideoOfThePickedPicturesOverThePickedAudio() throws Exception {
        ffmpeg(tmp.getRoot(), "-f", "lavfi", "-i", "sine=d=3", "tone.mp3");
        // The two pictures differ in size, orientation and format (a 64x48 JPEG and a 48x64 PNG),
        // so the maker is fed mixed inputs.
        ffmpeg(tmp.getRoot(), "-f", "lavfi", "-i", "color=red:s=64x48", "-frames:v", "1", "a.jpg");
        ffmpeg(tmp.getRoot(), "-f", "lavfi", "-i", "color=blue:s=48x64", "-frames:v", "1", "b.png");
        DeviceStandIns.install(tmp.getRoot());
        ImageSelectActivity select = pictures();
        assertEquals(1, select.adContainer.getChildCount());
        // Tapping rows 0 and 1 selects both pictures before Done.
        for (int i = 0; i < 2; i++) {
            laid(select.findViewById(R.id.rv_recycler_view)).findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        select.doneButton.performClick();
        AudioToVideoActivity maker = (AudioToVideoActivity) SplaceActivityTest.open(shadowOf(select).getNextStartedActivity());
        assertEquals(1, maker.adContainer.getChildCount());
        maker.findViewById(R.id.ly_save).performClick();
        Intent result = AppStart.settle(maker);
        assertEquals(FinishAudioActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(0, result.getIntExtra("IsAudio", 1));
        String out = DeviceStandIns.path(result.getStringExtra("newVideo"));
        assertTrue(out, out.startsWith(new File(DeviceStandIns.root(), "Movies/" + CommandExecutor.VIDEO_FOLDER).getPath()));
        assertEquals("video\naudio\n", streams(out));
        // The video lasts as long as the 3 second tone, within 150 ms.
        assertEquals(3000, DeviceStandIns.durationMs(out), 150);

        // A fresh picture screen with nothing selected keeps Done hidden.
        assertEquals(View.GONE, pictures().doneButton.getVisibility());
    }
}
