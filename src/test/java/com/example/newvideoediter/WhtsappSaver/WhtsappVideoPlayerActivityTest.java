/*
 * Tests the full-screen viewer that a status cell opens, reusing the helpers of
 * WhtsappStatusMainActivityTest. The viewer is a paged RecyclerView with one page per item; the
 * tests drive its download-or-delete button and its extract-audio and change-audio actions. Each
 * activity is built on its own, so the tests keep the Intent that started the viewer and forward
 * the viewer's result to the saver with receiveResult.
 */
package com.example.newvideoediter.WhtsappSaver;

import static com.example.newvideoediter.WhtsappSaver.WhtsappStatusMainActivityTest.cell;
import static com.example.newvideoediter.WhtsappSaver.WhtsappStatusMainActivityTest.idle;
import static com.example.newvideoediter.WhtsappSaver.WhtsappStatusMainActivityTest.open;
import static com.example.newvideoediter.WhtsappSaver.WhtsappStatusMainActivityTest.openSaver;
import static com.example.newvideoediter.WhtsappSaver.WhtsappStatusMainActivityTest.pickFolder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.newvideoediter.Activity.ReplaceAudioActivity;
import com.example.newvideoediter.Activity.VideoToAudioActivity;

import device.DeviceStandIns;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mp3videoconverter.videotomp3.mp3converter.R;
import model.MediaItem;
import whatsapp.status.VideoHolder;

@RunWith(RobolectricTestRunner.class)
public class WhtsappVideoPlayerActivityTest {

    /** A finger drawn from right to left across the pager. */
    static void swipe(RecyclerView pager) {
        // The gesture keeps y at 100 and moves x from 90 % of the width to 10 % in eight 10 ms
        // steps of 10 %. For a 720-pixel pager: down at 648, moves to 576 and on down to 72, then
        // up at 72 after 90 ms. A pager of width 0 would get every event at x 0.
        long t = SystemClock.uptimeMillis();
        float w = pager.getWidth();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, 100, 0));
        for (int i = 1; i <= 8; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, w * (0.9f - i * 0.1f), 100, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, w * 0.1f, 100, 0));
    }

    @Test
    public void videoStatusPlaysIsSavedAndItsAudioCanBeTaken() throws Exception {
        WhtsappStatusMainActivity saver = openSaver(true);
        pickFolder(saver, DeviceStandIns.pickStatusesTree());
        MediaItem video = WhtsappStatusMainActivity.videoFragment.items.get(0);
        // Tapping a video's thumbnail starts the viewer; play is kept so the viewer's result can
        // be routed back later.
        cell(WhtsappStatusMainActivity.videoFragment.getView(), 0, R.id.img_thumbnail).performClick();
        Intent play = shadowOf(saver).getNextStartedActivity();
        WhtsappVideoPlayerActivity player = (WhtsappVideoPlayerActivity) open(play);
        // After 100 ms the first page's video is playing and its play-pause button is visible;
        // after 5 s more the button is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        VideoHolder page = (VideoHolder) player.recyclerView.findViewHolderForAdapterPosition(0);
        assertTrue(page.videoView.isPlaying());
        assertEquals(View.VISIBLE, page.playPauseButton.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, page.playPauseButton.getVisibility());

        // Before saving, the button label reads down_btn; one click saves the item and the label
        // turns to del_btn.
        assertEquals(saver.getString(R.string.down_btn), player.deleteText.getText().toString());
        player.deleteButton.performClick();
        assertTrue(new File(video.filePath).isFile());
        assertEquals(saver.getString(R.string.del_btn), player.deleteText.getText().toString());

        // Extract audio and change audio each open their editor with the item's uri.
        player.extractAudioLayout.performClick();
        VideoToAudioActivity extract = (VideoToAudioActivity) open(shadowOf(player).getNextStartedActivity());
        assertEquals(video.uri, extract.sourceUri);
        player.changeAudioLayout.performClick();
        ReplaceAudioActivity replace = (ReplaceAudioActivity) open(shadowOf(player).getNextStartedActivity());
        assertEquals(video.uri, replace.videoUri);

        player.backButton.performClick();
        assertTrue(player.isFinishing());
        // receiveResult hands the viewer's result code and Intent to the saver. The Saved tab then
        // lists the video by its filePath.
        shadowOf(saver).receiveResult(play, shadowOf(player).getResultCode(), shadowOf(player).getResultIntent());
        idle();
        assertEquals(video.filePath, WhtsappStatusMainActivity.savedFragment.items.get(0).source);
    }

    @Test
    public void swipeFollowsThePageAndDeleteRemovesTheSavedCopy() throws Exception {
        WhtsappStatusMainActivity saver = openSaver(true);
        pickFolder(saver, DeviceStandIns.pickStatusesTree());
        View photos = WhtsappStatusMainActivity.photoFragment.getView();
        // Photo 1 is saved first, so the viewer, opened on photo 0, starts with down_btn.
        cell(photos, 1, R.id.img_action).performClick();
        idle();
        MediaItem second = WhtsappStatusMainActivity.photoFragment.items.get(1);
        cell(photos, 0, R.id.img_thumbnail).performClick();
        Intent play = shadowOf(saver).getNextStartedActivity();
        WhtsappVideoPlayerActivity player = (WhtsappVideoPlayerActivity) open(play);
        idle();
        assertEquals(saver.getString(R.string.down_btn), player.deleteText.getText().toString());

        // The swipe moves to page 1, the saved photo, and the label becomes del_btn.
        swipe(player.recyclerView);
        idle();
        assertEquals(1, player.position);
        assertEquals(saver.getString(R.string.del_btn), player.deleteText.getText().toString());

        // Delete removes the file at second.filePath and finishes the viewer. Once its result
        // reaches the saver, the Saved tab and the adapter are empty, and photo 1's icon tag is
        // ic_download again.
        player.deleteButton.performClick();
        assertFalse(new File(second.filePath).exists());
        assertTrue(player.isFinishing());
        shadowOf(saver).receiveResult(play, shadowOf(player).getResultCode(), shadowOf(player).getResultIntent());
        idle();
        assertEquals(0, WhtsappStatusMainActivity.savedFragment.items.size());
        assertEquals(0, saver.adapter.getItemCount());
        assertEquals(R.drawable.ic_download, cell(photos, 1, R.id.img_action).getTag());
    }
}
