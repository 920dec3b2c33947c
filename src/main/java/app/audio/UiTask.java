/*
 * Packs many unrelated UI actions into one Runnable. The constructor stores a target and an
 * integer kind. run() switches on kind, casts target to the type that branch expects, and reads or
 * changes that object's fields. The branches show a toolbar menu, log an ad timeout, set up the
 * audio cutter's waveform, request a media scan, hide loading or progress views, fill the audio
 * list, tick playback progress, reset the subscription flag and show a dialog, route the splash
 * screen, or replace a trimmed entry in the static AudioConvertActivity.audioList. Branches that
 * change views must run on the main thread, as Android requires.
 */
package app.audio;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ads.qtonz.admob.AppOpenManager;
import com.example.newvideoediter.Activity.AudioConvertActivity;
import com.example.newvideoediter.Activity.AudioCutterActivity;
import com.example.newvideoediter.Activity.FinishAudioActivity;
import com.example.newvideoediter.Activity.GetAudioActivity;
import com.example.newvideoediter.Activity.GetVidoeActivity;
import com.example.newvideoediter.Activity.LanguageActivity;
import com.example.newvideoediter.Activity.MainActivity;
import com.example.newvideoediter.Activity.MergeActivity;
import com.example.newvideoediter.Activity.ProgressActivity;
import com.example.newvideoediter.Activity.ReplaceAudioActivity;
import com.example.newvideoediter.Activity.RingtoneToast;
import com.example.newvideoediter.Activity.SplaceActivity;
import com.example.newvideoediter.MyApplication.MyApplication;
import com.example.newvideoediter.onBordingScreen.OnBoardingDesignOneNew;

import audio.LoadingViewCallback;
import audio.MediaScanRequest;
import audio.ProgressViewCallback;

import adapters.AudioListAdapter;
import app.dialog.AudioCutterDialog;
import dialogs.SubscriptionInfoDialog;
import tasks.ActivityTask;
import utils.IndexedCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import models.AudioItem;

import mp3videoconverter.videotomp3.mp3converter.R;

/**
 * Runs one of several actions on the target object {@link #target}; the action is chosen by {@link #kind}.
 */
public final class UiTask implements Runnable {
    /**
     * Selects the branch in run(): 4, 12 and 18 to 28 each have their own case, and any other value
     * runs the default branch, which handles a trimmed audio result.
     */
    public final int kind;
    /**
     * Each branch casts this to the type it expects, so pairing a value of kind with an object of
     * another type throws ClassCastException in run().
     */
    public final Object target;

    /**
     * Stores both values without checks, so a target that does not match kind is only caught when
     * run() casts it.
     */
    public UiTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Every case ends in its own return, so no branch falls through into the next. The local
     * counter is only advanced in the default branch.
     */
    public final void run() {
        int counter = 0;
        switch (kind) {
            case 4:
                ((Toolbar) this.target).showOverflowMenu();
                return;
            // The AppOpenManager target is only cast and not used further, so this branch just
            // logs, but a target of the wrong type still throws.
            case 12:
                Log.e("AppOpenManager", "timeout load ad ");
                ((AppOpenManager) this.target).getClass();
                return;
            case 18:
                // Binds the activity's sound file to its waveform view, resets scrolling and fling
                // state, and places the two trim markers before the display is redrawn.
                SoundFileLoader loader = (SoundFileLoader) this.target;
                AudioCutterActivity audioCutterActivity = loader.activity;
                String bitrate = AudioCutterActivity.selectedBitrate;
                audioCutterActivity.getClass();
                try {
                    audioCutterActivity.waveformView.setSoundFile(audioCutterActivity.soundFile);
                    audioCutterActivity.waveformView.setDensity(audioCutterActivity.screenDensity);
                    // maxPosition is the lenByZoomLevel entry for the current zoomIndex, and it
                    // caps where the end marker may sit.
                    audioCutterActivity.maxPosition = audioCutterActivity.waveformView.lenByZoomLevel[audioCutterActivity.waveformView.zoomIndex];
                    audioCutterActivity.scrollLocked = false;
                    audioCutterActivity.scrollOffset = 0;
                    audioCutterActivity.targetScrollOffset = 0;
                    audioCutterActivity.flingVelocity = 0;
                    // Start marker goes at one second and end marker at ten. For example, if ten
                    // seconds map to 800 pixels but maxPosition is 500, the end marker is clamped
                    // to 500 so it stays on the waveform.
                    audioCutterActivity.startMarkerPos = audioCutterActivity.waveformView.secondsToPixels(1.0d);
                    int endPos = audioCutterActivity.waveformView.secondsToPixels(10.0d);
                    audioCutterActivity.endMarkerPos = endPos;
                    if (endPos > audioCutterActivity.maxPosition) {
                        audioCutterActivity.endMarkerPos = audioCutterActivity.maxPosition;
                    }
                    audioCutterActivity.soundFile.getFileType();
                    audioCutterActivity.soundFile.getSampleRate();
                    audioCutterActivity.soundFile.getAvgBitrateKbps();
                    String maxTime = audioCutterActivity.formatTime(audioCutterActivity.maxPosition);
                    String secondsText = audioCutterActivity.getResources().getString(R.string.time_seconds);
                    // Runs only after every position and offset above is set, so the redraw shows
                    // the reset markers.
                    audioCutterActivity.updateDisplay();
                    return;
                } catch (Exception e) {
                    // Any exception while preparing the waveform, such as a null sound file, is
                    // passed to handleFatalError with the read-error text instead of being
                    // rethrown.
                    AudioCutterActivity.handleFatalError(audioCutterActivity, "ReadError", audioCutterActivity.getResources().getText(R.string.read_error), e);
                    return;
                }
            case 19:
                // scanFile takes an array of paths; this one holds only the saved file's absolute
                // path.
                String[] paths = new String[1];
                MediaScanRequest scanRequest = (MediaScanRequest) this.target;
                Activity activity = scanRequest.activity;
                paths[0] = scanRequest.file.getAbsolutePath();
                int mode = FinishAudioActivity.REQUEST_CODE;
                try {
                    // No MIME types are given, and the scan result goes to a new
                    // MediaScanCompletedListener. An exception from the request is caught and the
                    // branch returns without any message.
                    MediaScannerConnection.scanFile(activity, paths, null, new MediaScanCompletedListener(null, 0));
                    return;
                } catch (Exception ignored) {
                    return;
                }
            case 20:
                // Runs the RingtoneToast action directly on this thread, for the
                // FinishAudioActivity held by the MediaScanTask.
                new RingtoneToast((FinishAudioActivity) ((MediaScanTask) this.target).owner).run();
                return;
            // Hides the loading layout of the activity reached through the LoadingViewCallback.
            case 21:
                ((LoadingViewCallback) this.target).activity.loadingLayout.setVisibility(View.GONE);
                return;
            case 22:
                // Shows the loaded audio files. It sets a vertical LinearLayoutManager, reveals
                // the recycler and hides the loading view. It then installs an adapter over
                // audioFiles that shares the activity's selection lists, plus an IndexedCallback
                // built from the activity and 28.
                GetAudioActivity getAudioActivity = ((ActivityTask) this.target).owner;
                getAudioActivity.audioRecycler.setLayoutManager(new LinearLayoutManager(getAudioActivity));
                getAudioActivity.audioRecycler.setVisibility(View.VISIBLE);
                getAudioActivity.loadingLayout.setVisibility(View.GONE);
                ArrayList audioFiles = getAudioActivity.audioFiles;
                GetVidoeActivity videoActivity = MyApplication.videoActivity;
                AudioListAdapter adapter = new AudioListAdapter(getAudioActivity, audioFiles, getAudioActivity.selectedFiles, getAudioActivity.selectedPositions, "audio", new IndexedCallback(getAudioActivity, 28));
                getAudioActivity.audioRecycler.setAdapter(adapter);
                getAudioActivity.searchLayout.setVisibility(View.GONE);
                List audioList = getAudioActivity.audioList;
                // A null audioList hides the select-all, header, search and done controls and
                // shows the empty layout. A non-null but empty list only hides select-all. A
                // non-empty list keeps the state set above, with search still hidden.
                if (audioList == null) {
                    getAudioActivity.selectAllLayout.setVisibility(View.GONE);
                    getAudioActivity.headerLayout.setVisibility(View.GONE);
                    getAudioActivity.searchLayout.setVisibility(View.GONE);
                    GetAudioActivity.doneButton.setVisibility(View.GONE);
                    getAudioActivity.emptyLayout.setVisibility(View.VISIBLE);
                } else if (audioList.size() <= 0) {
                    getAudioActivity.selectAllLayout.setVisibility(View.GONE);
                }
                return;
            case 23:
                ((MergeDragCallback) this.target).activity.adapter.notifyDataSetChanged();
                return;
            // Hides the progress view of the activity held by the ProgressViewCallback.
            case 24:
                ((ProgressViewCallback) this.target).activity.progressView.setVisibility(View.GONE);
                return;
            case 25:
                ((ProgressActivity) this.target).progressView.setProgress(((ProgressActivity) this.target).progress);
                return;
            case 26:
                // Progress ticker. While the video view exists and is playing, it updates and
                // reposts progressRunnable on the same handler. Once playback stops or the view is
                // null, pending posts are removed and one last update shows the stopped position.
                ReplaceAudioActivity replaceAudioActivity = (ReplaceAudioActivity) this.target;
                VideoView videoView = replaceAudioActivity.videoView;
                if (videoView != null && videoView.isPlaying()) {
                    replaceAudioActivity.updateProgress();
                } else {
                    replaceAudioActivity.handler.removeCallbacks(replaceAudioActivity.progressRunnable);
                    replaceAudioActivity.updateProgress();
                    return;
                }
                // Reposts itself every 17 ms, about 60 updates per second, while the video plays.
                replaceAudioActivity.handler.postDelayed(replaceAudioActivity.progressRunnable, 17);
                return;
            case 27:
                Log.i("btn_restore ", "->  Oops, No purchase found.");
                // Handles a restore that found no purchase: it stores "0" for the
                // subscription-active preference through the BillingSetupListener's activity, then
                // tells the user about the cancelled subscription.
                SubscriptionQueryListener queryCallback = (SubscriptionQueryListener) this.target;
                util.PreferenceStore.get(((BillingSetupListener) queryCallback.owner).activity).putString("pixpoz_sub_active", "0");
                SubscriptionInfoDialog infoDialog = new SubscriptionInfoDialog();
                Bundle bundle = new Bundle();
                bundle.putString("str", "You can use pro features till the next renewal date because subscription is cancelled but not yet expired");
                bundle.putString("strsecond", "If you want to continue use pro feature, Click on below button to go to the\nGoogle Play subscription settings to Resubscribe.");
                // The messages travel in the arguments Bundle under the keys str and strsecond.
                // They are set before show() so the dialog has them when it is created. The
                // activity's support fragment manager hosts it under the tag Subscription Info.
                infoDialog.setArguments(bundle);
                infoDialog.show(((BillingSetupListener) queryCallback.owner).activity.getSupportFragmentManager(), "Subscription Info");
                return;
            case 28:
                // Routes the splash screen with two flags that default to "0" when missing. If
                // onscreen_bording is not "1", LanguageActivity opens with isFirst true. If both
                // flags are "1", MainActivity opens. Otherwise OnBoardingDesignOneNew opens. For
                // example, the stored values "1" and missing lead to onboarding. Each route
                // finishes the splash so it leaves the back stack.
                SplaceActivity splaceActivity = (SplaceActivity) this.target;
                if (!Objects.equals(util.PreferenceStore.get(splaceActivity).prefs.getString("onscreen_bording", "0"), "1")) {
                    splaceActivity.startActivity(new Intent(splaceActivity, LanguageActivity.class).putExtra("isFirst", true));
                    splaceActivity.finish();
                } else if (Objects.equals(util.PreferenceStore.get(splaceActivity).prefs.getString("onscreen_bording_new", "0"), "1")) {
                    splaceActivity.startActivity(new Intent(splaceActivity, MainActivity.class));
                    splaceActivity.finish();
                } else {
                    splaceActivity.startActivity(new Intent(splaceActivity, OnBoardingDesignOneNew.class));
                    splaceActivity.finish();
                }
                return;
            default:
                // Builds a fresh AudioItem for the file trimmed by the AudioCutterDialog inside
                // the PaidEventAdapterTwo target. It puts the item at that dialog's audioPosition
                // in AudioConvertActivity.audioList, then refreshes that row and the whole
                // MergeActivity adapter.
                try {
                    AudioItem audioItem = new AudioItem();
                    // From API 29 the result is addressed by outputUri. The title comes from the
                    // file path resolved for that Uri, the uri field is its string form, and the
                    // duration is read from the media's metadata.
                    if (Build.VERSION.SDK_INT >= 29) {
                        audioItem.title = MyApplication.getFileTitle(util.AppUtils.getFilePath(((AudioCutterDialog) ((PaidEventAdapterTwo) this.target).fragment).getActivity(), ((AudioCutterDialog) ((PaidEventAdapterTwo) this.target).fragment).outputUri));
                        audioItem.uri = String.valueOf(((AudioCutterDialog) ((PaidEventAdapterTwo) this.target).fragment).outputUri);
                        AudioCutterDialog trimFragment = (AudioCutterDialog) ((PaidEventAdapterTwo) this.target).fragment;
                        Uri outputUri = ((AudioCutterDialog) ((PaidEventAdapterTwo) this.target).fragment).outputUri;
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        long duration;
                        try {
                            retriever.setDataSource(trimFragment.context, outputUri);
                            // The duration is in milliseconds; a missing value makes parseLong
                            // throw, which the outer catch takes after the release.
                            duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                        } finally {
                            // Runs even when setDataSource or parsing throws, so the retriever's
                            // resources are freed before the outer catch shows the failure toast.
                            retriever.release();
                        }
                        audioItem.duration = duration;
                        String.valueOf(((AudioCutterDialog) ((PaidEventAdapterTwo) this.target).fragment).getFileSize());
                        ((AudioCutterDialog) ((PaidEventAdapterTwo) this.target).fragment).audioSize = String.valueOf(((AudioCutterDialog) ((PaidEventAdapterTwo) this.target).fragment).getFileSize());
                        ((AudioCutterDialog) ((PaidEventAdapterTwo) this.target).fragment).sizeText.setText(" | " + ((AudioCutterDialog) ((PaidEventAdapterTwo) this.target).fragment).audioSize);
                        // Replaces in place rather than appending, so the list size and the other
                        // items' positions stay the same. An audioPosition outside the list throws
                        // IndexOutOfBoundsException, which ends in the failure toast.
                        AudioConvertActivity.audioList.set(((AudioCutterDialog) ((PaidEventAdapterTwo) this.target).fragment).audioPosition, audioItem);
                        while (counter < AudioConvertActivity.audioList.size()) {
                            long itemDuration = ((AudioItem) AudioConvertActivity.audioList.get(counter)).duration;
                            counter++;
                        }
                        ((MergeActivity) ((AudioCutterDialog) ((PaidEventAdapterTwo) this.target).fragment).trimHelper).refreshItem(((AudioCutterDialog) ((PaidEventAdapterTwo) this.target).fragment).audioPosition);
                        ((MergeActivity) ((AudioCutterDialog) ((PaidEventAdapterTwo) this.target).fragment).trimHelper).adapter.notifyDataSetChanged();
                        return;
                    }
                    // Below API 29 the output file path is used. Every "cut_" in the title is
                    // removed, so a title cut_song becomes song. The uri is looked up by the
                    // file's name.
                    audioItem.title = MyApplication.getFileTitle(((AudioCutterDialog) ((PaidEventAdapterTwo) this.target).fragment).outputFilePath).replace("cut_", "");
                    audioItem.uri = ((AudioCutterDialog) ((PaidEventAdapterTwo) this.target).fragment).findMediaUri(((AudioCutterDialog) ((PaidEventAdapterTwo) this.target).fragment).getActivity(), new File(((AudioCutterDialog) ((PaidEventAdapterTwo) this.target).fragment).outputFilePath).getName());
                    // On this path the duration comes from getAudioDuration on the file path, not
                    // from a metadata retriever.
                    long audioDuration = ((AudioCutterDialog) ((PaidEventAdapterTwo) this.target).fragment).getAudioDuration(((AudioCutterDialog) ((PaidEventAdapterTwo) this.target).fragment).outputFilePath);
                    audioItem.duration = audioDuration;
                    String.valueOf(((AudioCutterDialog) ((PaidEventAdapterTwo) this.target).fragment).getFileSize());
                    long outputDuration = ((AudioCutterDialog) ((PaidEventAdapterTwo) this.target).fragment).getAudioDuration(((AudioCutterDialog) ((PaidEventAdapterTwo) this.target).fragment).outputFilePath);
                    // The same in-place replacement as the API 29 path. Here, though, the size
                    // label is refreshed only after the list and adapter updates.
                    AudioConvertActivity.audioList.set(((AudioCutterDialog) ((PaidEventAdapterTwo) this.target).fragment).audioPosition, audioItem);
                    while (counter < AudioConvertActivity.audioList.size()) {
                        long itemDuration = ((AudioItem) AudioConvertActivity.audioList.get(counter)).duration;
                        counter++;
                    }
                    ((MergeActivity) ((AudioCutterDialog) ((PaidEventAdapterTwo) this.target).fragment).trimHelper).refreshItem(((AudioCutterDialog) ((PaidEventAdapterTwo) this.target).fragment).audioPosition);
                    ((MergeActivity) ((AudioCutterDialog) ((PaidEventAdapterTwo) this.target).fragment).trimHelper).adapter.notifyDataSetChanged();
                    ((AudioCutterDialog) ((PaidEventAdapterTwo) this.target).fragment).audioSize = String.valueOf(((AudioCutterDialog) ((PaidEventAdapterTwo) this.target).fragment).getFileSize());
                    ((AudioCutterDialog) ((PaidEventAdapterTwo) this.target).fragment).sizeText.setText(" | " + ((AudioCutterDialog) ((PaidEventAdapterTwo) this.target).fragment).audioSize);
                    return;
                } catch (Exception e) {
                    // Reached from either path after any exception. Fields, labels or list entries
                    // set before the failure stay changed, and only the saving-failed toast is
                    // shown.
                    Toast.makeText(((AudioCutterDialog) ((PaidEventAdapterTwo) this.target).fragment).context, R.string.saving_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
        }
    }
}
