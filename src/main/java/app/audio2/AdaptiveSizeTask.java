package app.audio2;

import android.content.Intent;
import android.view.View;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.ReturnCode;
import com.example.newvideoediter.Activity.MainActivity;
import com.example.newvideoediter.MyApplication.MyApplication;
import com.example.newvideoediter.onBordingScreen.OnBoardingDesignOneNew;
import com.example.newvideoediter.Services.BackgroundNotificationService;

import ads.banner.BannerAdLoader;

/**
 * Delayed tasks of several screens; what run() does depends on {@link #id}.
 */
public final class AdaptiveSizeTask implements Runnable {
    /**
     * The type of target depends on id; each case casts it to the type it expects.
     */
    public final Object target;
    public final int id;

    public AdaptiveSizeTask(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void run() {
        // Any other id, and a target of the wrong type for its id, gets no work here.
        switch (id) {
            case 0: {
                // My creations set a file as the ringtone (app.audio.MediaScanTask case 11).
                android.content.Context context = (android.content.Context) ((app.audio.MediaScanTask) target).second;
                android.widget.Toast.makeText(context, context.getString(mp3videoconverter.videotomp3.mp3converter.R.string.rintone_seted), android.widget.Toast.LENGTH_SHORT).show();
                break;
            }
            case 7: {
                // The onboarding screen shows the native ad that was loaded ahead.
                OnBoardingDesignOneNew screen = (OnBoardingDesignOneNew) target;
                // A screen that is finishing is skipped, so no ad is placed into an activity that
                // is closing.
                if (!screen.isFinishing()) {
                    screen.shimmerContainer.setVisibility(View.GONE);
                    MyApplication.instance.showNativeAd(screen.adContainer);
                }
                break;
            }
            case 1:
            case 2: {
                // The launch interstitial is over (or there was none): the screen that asked for it
                // makes way for the main screen.
                MyApplication app = MyApplication.instance;
                // launchActivity must be set before case 1 or 2 runs.
                app.launchActivity.startActivity(new Intent(app.launchActivity, MainActivity.class));
                app.launchActivity.finish();
                break;
            }
            case 15: {
                // The adaptive banner size is known: load the banner of the mediation group.
                BannerAdLoader loader = (BannerAdLoader) target;
                // Any mediation group other than "0" or "1" loads no banner.
                if (loader.mediationGroup.equalsIgnoreCase("0")) {
                    loader.loadAdmobBanner();
                } else if (loader.mediationGroup.equalsIgnoreCase("1")) {
                    loader.loadAdmobBannerWithFallback();
                }
                break;
            }
            case 5:
                // Five seconds after a touch, the status player's play button hides again.
                ((whatsapp.status.VideoHolder) ((whatsapp.status.TouchListener) target).second).playPauseButton.setVisibility(View.GONE);
                break;
            case 3: {
                // BackgroundNotificationService's job: its ffmpeg command runs, the output time
                // against videoLength is the percent shown and broadcast, and at the end the
                // output is scanned and 100 is sent (-1, and the row removed, when ffmpeg failed).
                BackgroundNotificationService service = (BackgroundNotificationService) target;
                FFmpegKit.executeWithArgumentsAsync(service.command, session -> {
                    if (ReturnCode.isSuccess(session.getReturnCode())) {
                        try {
                            service.mediaScannerConnection.scanFile(service.outputPath, null);
                        } catch (IllegalStateException e) {
                            // the scanner is not connected; the row was registered when saving
                        }
                        service.sendStatusBroadcast(100);
                        service.updateNotificationProgress(100);
                    } else {
                        // On failure the MediaStore row is removed, so no empty entry remains in
                        // the gallery.
                        service.getContentResolver().delete(service.newVideoUri, null, null);
                        service.sendStatusBroadcast(-1);
                        BackgroundNotificationService.notificationManager.cancel(0);
                    }
                }, null, statistics -> {
                    // Output time over videoLength as a percent: 30000 ms of a 60000 ms video
                    // gives 50.
                    service.progress = (float) (statistics.getTime() * 100 / service.videoLength);
                    // Capped at 99 so that only the completion callback sends 100.
                    int percent = Math.min(99, (int) service.progress);
                    service.updateNotificationProgress(percent);
                    service.sendStatusBroadcast(percent);
                });
                break;
            }
            default:
                break;
        }
    }
}
