package app.loader;

import com.example.newvideoediter.Activity.AudioCutterActivity;

import app.soundfile.SoundFile;

/**
 * The cutter's load progress. It moves the progress dialog at most every 100 ms and keeps
 * the load going until the dialog is cancelled (loadingFlag).
 */
public final class CutterLoadProgressListener implements SoundFile.ProgressListener {
    public final AudioCutterActivity activity;
    /**
     * The id is kept but never read.
     */
    public final int id;

    public CutterLoadProgressListener(AudioCutterActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public boolean reportProgress(double fractionComplete) {
        long now = System.currentTimeMillis();
        // loadStartTime serves as the time of the last update; calls within 100 ms of it change
        // nothing.
        if (now - activity.loadStartTime > 100) {
            // Scaled to the dialog's max: 0.42 done with a max of 100 sets 42.
            activity.progressDialog.setProgress((int) (activity.progressDialog.getMax() * fractionComplete));
            activity.loadStartTime = now;
        }
        // When loadingFlag is false, SoundFile.create cancels ffmpeg and returns null.
        return activity.loadingFlag;
    }
}
