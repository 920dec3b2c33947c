package app.audio;



import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.example.newvideoediter.Activity.AudioCutterActivity;

import app.loader.CutterLoadProgressListener;
import app.soundfile.SoundFile;

import mp3videoconverter.videotomp3.mp3converter.R;

/**
 * Loads the cutter's sound file off the main thread, then closes the progress dialog and posts
 * UiTask case 18 (show the waveform). A file that ffmpeg cannot decode posts UiValueTask case 18,
 * a read failure UiValueTask case 19; a cancelled load closes the screen.
 */
public class SoundFileLoader extends Thread {
    public final AudioCutterActivity activity;
    public final CutterLoadProgressListener callback;

    public SoundFileLoader(AudioCutterActivity activity, CutterLoadProgressListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        AudioCutterActivity cutter = activity;
        try {
            // A content URI is handed to ffmpeg as a SAF parameter opened for reading; without
            // one, the file's absolute path is used.
            String input = cutter.pathUri != null ? FFmpegKitConfig.getSafParameter(cutter, cutter.pathUri, "r") : cutter.inputFile.getAbsolutePath();
            cutter.soundFile = SoundFile.create(cutter, input, cutter.inputFile, cutter.durationMs, callback);
        } catch (Exception e) {
            // The dialog is dismissed on every path before any result is posted.
            cutter.progressDialog.dismiss();
            cutter.uiHandler.post(new UiValueTask(19, this, e));
            return;
        }
        cutter.progressDialog.dismiss();
        // A false loadingFlag marks a cancelled load: the screen closes and nothing is posted.
        if (!cutter.loadingFlag) {
            cutter.finish();
        } else if (cutter.soundFile == null) {
            String name = cutter.inputFile.getName();
            // The message ends with the text after the last dot, so "song.xyz" gives "xyz". A name
            // with no dot gives the whole name, since lastIndexOf returns -1.
            cutter.uiHandler.post(new UiValueTask(18, this, cutter.getString(R.string.bad_extension_error) + " " + name.substring(name.lastIndexOf('.') + 1)));
        } else {
            cutter.uiHandler.post(new UiTask(this, 18));
        }
    }
}
