/*
 * Tests the background conversion service through the local broadcasts it sends with action
 * GPSLocationUpdates. A receiver registered by the test appends each broadcast to broadcasts, and
 * awaitEnd polls that list for a job's last status. One test runs two jobs on a single live
 * service and checks the second job's statuses, notification and output length. The other converts
 * a silent clip, whose job fails, and checks the clean-up and the return to main.
 */
package com.example.newvideoediter.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.newvideoediter.Activity.MainActivity;
import com.example.newvideoediter.Activity.VideoToAudioActivity;
import com.example.newvideoediter.Activity.VideoToAudioActivityTest;

import device.DeviceStandIns;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import mp3videoconverter.videotomp3.mp3converter.R;
import start.AppStart;

@RunWith(RobolectricTestRunner.class)
public class BackgroundNotificationServiceTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    final Application app = RuntimeEnvironment.getApplication();
    final List<Intent> broadcasts = new ArrayList<>();

    /** Collects the service's broadcasts and waits for the last one of the job (status 100 or -1). */
    Intent awaitEnd() throws Exception {
        // Each of up to 600 rounds advances the main looper 100 ms and sleeps 50 ms of real time
        // so the conversion can progress. That is at most about 30 s of real waiting before null
        // is returned.
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent last = broadcasts.isEmpty() ? null : broadcasts.get(broadcasts.size() - 1);
            // A status ends the wait only if it is non-zero and a multiple of 100. 100 gives 100 %
            // 100 = 0 and returns; 45 does not. 0, the default for a missing extra, is ruled out
            // by the first check.
            if (last != null && last.getIntExtra("Status", 0) != 0 && last.getIntExtra("Status", 0) % 100 == 0) {
                return last;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void secondJobOfTheRunningServiceReportsUntil100() throws Exception {
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("GPSLocationUpdates"));
        VideoToAudioActivityTest.video(tmp.getRoot(), true);
        VideoToAudioActivity screen = VideoToAudioActivityTest.pick();
        screen.ly_save.performClick();
        // The Intent started by the save click is handed to a built service, which is created and
        // started with flags 0 and start id 1.
        ServiceController<BackgroundNotificationService> service = Robolectric.buildService(BackgroundNotificationService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        assertNotNull(awaitEnd());
        // Clearing the list leaves only the second job's broadcasts for the checks below.
        broadcasts.clear();

        screen.edt_file_name.setText("second");
        screen.ly_save.performClick();
        // The same controller takes the second Intent with start id 2, so this job runs on the
        // service that handled the first.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        // While the job runs, notification 0 is posted; it is gone once status 100 has arrived.
        assertNotNull(shadowOf(BackgroundNotificationService.notificationManager).getNotification(0));
        Intent end = awaitEnd();
        assertEquals(100, end.getIntExtra("Status", 0));
        for (Intent status : broadcasts) {
            // IsComplited must be true on the status-100 broadcast and false on every other one.
            assertEquals(status.getIntExtra("Status", 0) == 100, status.getBooleanExtra("IsComplited", false));
        }
        assertNull(shadowOf(BackgroundNotificationService.notificationManager).getNotification(0));
        // The output, found through the newVideo extra, must last as long as the trimmed span,
        // within 100 ms.
        assertEquals(screen.endTime - screen.startTime,
                DeviceStandIns.durationMs(DeviceStandIns.path(end.getStringExtra("newVideo"))), 100);
    }

    @Test
    public void failedJobRemovesItsOutputAndProgressReturnsToMain() throws Exception {
        VideoToAudioActivityTest.video(tmp.getRoot(), false);
        VideoToAudioActivity screen = VideoToAudioActivityTest.pick();
        screen.ly_save.performClick();
        Intent progress = AppStart.settle(screen);
        Uri output = screen.outputUri;
        // The silent clip's job fails, so the progress screen goes back to main and shows the
        // progress_failed toast.
        Intent next = AppStart.settle(Robolectric.buildActivity(com.example.newvideoediter.Activity.ProgressActivity.class, progress).setup().get());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(app.getString(R.string.progress_failed), ShadowToast.getTextOfLatestToast());
        // The content resolver finds no row for the output Uri, and no file remains at outputPath.
        assertFalse(app.getContentResolver().query(output, null, null, null, null).moveToFirst());
        assertFalse(new File(screen.outputPath).exists());
        assertNull(shadowOf(BackgroundNotificationService.notificationManager).getNotification(0));
    }
}
