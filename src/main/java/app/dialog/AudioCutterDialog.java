/*
 * Plays an audio file in a bottom sheet and cuts the span between two timeline handles into a new
 * file in the public Music/Audio Merge folder with FFmpeg. setupDialog reads the file details from
 * the arguments, starts playback at once, and wires the timeline to TimelineDelegate and six
 * buttons to CutterClickListener. Those helpers work directly on this class's public fields,
 * chiefly mediaPlayer, duration, the handle fractions, leftTimeMillis and rightTimeMillis. They
 * call updateTimeLabels to turn handle fractions into times. createOutputPath picks the output
 * target when OK is pressed, and dismissing the sheet stops and releases the player.
 */
package app.dialog;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.audio.PlaybackCompletionListener;
import app.audio.PreparedListener;

import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.example.newvideoediter.audiowave.AudioWaveView;
import com.example.newvideoediter.newVideosPlayer.CustomVideoTimelinePlayView;

import app.util.FileUtils;

import net.oblafen.TrimHelper;

import java.io.File;
import java.io.IOException;
import java.util.Objects;
import java.util.Random;

import mp3videoconverter.videotomp3.mp3converter.R;
import util.StringUtils;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class AudioCutterDialog extends BottomSheetDialogFragment {
    public static final int DEFAULT_FLAG = 0;
    public String activityName;
    public String audioName;
    public int audioPosition;
    /**
     * Start and end of the cut in milliseconds. updateTimeLabels recomputes them from the timeline
     * handles, and the OK button reads them as the FFmpeg range.
     */
    public long leftTimeMillis;
    public long rightTimeMillis;
    public AudioWaveView waveView;
    public String audioSize;
    public ImageView playButton;
    public TextView durationText;
    public TextView nameText;
    public TextView sizeText;
    public TextView firstTimeText;
    public TextView firstPlusButton;
    public TextView firstMinusButton;
    public TextView currentTimeText;
    public TextView secondPlusButton;
    public TextView secondMinusButton;
    public TextView okButton;
    public String durationString;

    public String audioPath;
    public TextView secondTimeText;
    public MediaPlayer mediaPlayer;
    /**
     * Length of the loaded audio in milliseconds, taken from MediaPlayer.getDuration in
     * preparePlayer. Every handle or play fraction is multiplied by it to get a seek or label
     * time, and it is 0 until a prepare succeeds.
     */
    public float duration;
    public TrimPlaybackRunnable playRunnable;
    public Context context;
    public View rootView;
    public TrimHelper trimHelper;

    public CustomVideoTimelinePlayView timelineView;

    public float minProgressDiff;
    /**
     * Handle fractions in 0..1 written by the trim buttons. They start at the full range, and the
     * buttons check them as bounds before each 0.01 step.
     */
    public float leftProgress = 0.0f;
    public float rightProgress = 1.0f;

    public String outputPath;
    public String outputFilePath;
    public Uri outputUri;
    /**
     * Public Music folder plus "/Audio Merge". findMediaUri matches this text anywhere inside a
     * MediaStore _data value.
     */
    public final String outputDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC) + "/Audio Merge";

    /**
     * Converts both handle fractions into milliseconds, rounding up, and shows the selected
     * length. With duration 10000 ms and handles at 0.25 and 0.8, this gives 2500 and 8000 ms and
     * a label for 5500 ms. Only currentTimeText changes here; the callers set the start and end
     * labels.
     */
    public static void updateTimeLabels(AudioCutterDialog audioCutterDialog) {
        audioCutterDialog.leftTimeMillis = (long) Math.ceil((double) (audioCutterDialog.timelineView.getLeftProgress() * audioCutterDialog.duration));
        audioCutterDialog.rightTimeMillis = (long) Math.ceil((double) (audioCutterDialog.timelineView.getRightProgress() * audioCutterDialog.duration));
        audioCutterDialog.currentTimeText.setText(util.AppUtils.formatTime(audioCutterDialog.rightTimeMillis - audioCutterDialog.leftTimeMillis));
    }

    /**
     * Output target used before Q. If they are missing, it creates the Music folder under external
     * storage and an "Audio Merge" folder from a path built by FileUtils. It then builds a path
     * ending in "cut_" plus audioName and returns it.
     */
    public final String createLegacyOutputPath(Context context) {
        String rootPath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_MUSIC;
        File f = new File(rootPath);
        if (!f.exists())
            f.mkdir();
        f.getAbsolutePath();
        f.exists();
        StringBuilder builder = new StringBuilder();
        FileUtils.appendPathStart(builder, File.separator);
        File fd = new File(FileUtils.appendPathEnd(builder, Environment.DIRECTORY_MUSIC, File.separator, "Audio Merge"));
        if (!fd.exists())
            fd.mkdir();
        fd.getAbsolutePath();
        fd.exists();

        // Registers the target with MediaStore under the display name "cut_" plus audioName. The
        // DATA column holds the same path that is returned, and the URI from the insert is not
        // kept.
        ContentValues values = new ContentValues();
        StringBuilder pathBuilder = new StringBuilder();
        FileUtils.appendPathStart(pathBuilder, File.separator);
        StringUtils.appendAll(pathBuilder, Environment.DIRECTORY_MUSIC, File.separator, "Audio Merge", File.separator);
        String path = pathBuilder.append("cut_").append(audioName).toString();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "cut_" + audioName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        values.put(MediaStore.MediaColumns.DATA, path);
        context.getContentResolver().insert(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);

        return path;
    }

    /**
     * Returns the duration metadata in milliseconds, and the finally block releases the retriever
     * whether parsing succeeds or not. Long.parseLong throws NumberFormatException when
     * extractMetadata returns null for an absent key. setDataSource throws for a path it cannot
     * read.
     */
    public final long getAudioDuration(String audioPath) throws IOException {
        File file = new File(audioPath);
        String sizeText = Formatter.formatFileSize(getActivity(), file.length());
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(audioPath);
            return Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } finally {
            mmr.release();
        }
    }

    /**
     * 得到文件的大小
     */
    public final long getFileSize() {
        // Reads the size behind outputUri on Q and later, and outputFilePath before Q. Returns 0
        // when neither is set or the read throws.
        long l = 0;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // try-with-resources closes the descriptor after the size is read. getStatSize
                // gives -1 when the descriptor is not a plain file.
                try (android.os.ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(outputUri, "r")) {
                    l = fd.getStatSize();
                }
            } else {
                // File.length gives 0 for a file that does not exist, so an output that was never
                // written reads as size 0.
                File file = new File(outputFilePath);
                l = file.length();
                file.length();
            }
        } catch (Exception e) {
            e.getMessage();
        }

        return l;
    }

    /**
     * Finds the MediaStore row whose _data contains outputDirectory and whose display name equals
     * pFileName, and returns its content URI string. With no row, an empty string is returned.
     */
    public final String findMediaUri(FragmentActivity activity, String pFileName) {
        try {
            long id = 0;
            Uri contentUri;
            Cursor cursor;
            contentUri = MediaStore.Audio.Media.getContentUri("external");
            String[] projection = {"_id", "_data", MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.AudioColumns.DURATION, MediaStore.Audio.AudioColumns.SIZE};
            // The LIKE pattern has % on both sides, so outputDirectory may appear anywhere in the
            // stored path, while the display name must equal pFileName exactly. Only the first
            // matching row is used.
            cursor = activity.getContentResolver().query(contentUri, projection, MediaStore.MediaColumns.DATA + " LIKE ? and " + MediaStore.Audio.Media.DISPLAY_NAME + " = ?",
                    new String[]{"%" + outputDirectory + "%", pFileName},
                    null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    id = cursor.getLong(cursor.getColumnIndex(projection[0]));
                }
                cursor.close();
            }

            if (id != 0) {
                Uri uri = Uri.parse(contentUri.toString() + "/" + id);
                util.AppUtils.getFilePath(getActivity(), uri);
                return String.valueOf(uri);
            }
        } catch (Exception e) {
            e.getMessage();
        }

        return "";
    }


    /**
     * Swaps mediaPlayer for a new player on audioPath, prepares it synchronously and starts it.
     * On an error the user is told that the audio cannot be played, and duration keeps its old
     * value.
     */
    public final void preparePlayer() {
        // The previous player is released before a new one is built, so only one player holds the
        // audio at a time.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(requireContext(), Uri.parse(audioPath));
            mediaPlayer.setOnPreparedListener(new PreparedListener(this,2));
            // prepare is synchronous, so start on the next line runs on a ready player. The
            // prepared listener set above is registered before preparing.
            mediaPlayer.prepare();             // might take long! (for buffering, etc)
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this,5));
            duration = mediaPlayer.getDuration(); // Get the total duration of the audio file


        } catch (Exception ignored) {
            Toast.makeText(requireContext(), R.string.play_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // trimHelper stays null unless the hosting context implements TrimHelper.
        if (context instanceof TrimHelper) {
            trimHelper = (TrimHelper) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.bottomDialog);
        // With cancel turned off, the back key is handled by the key listener installed in
        // onCreateDialog, which dismisses on key release.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnKeyListener(new DialogKeyListener(this, 0));
        return dialog;
    }
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Stops playback when the sheet closes so audio does not keep playing after the dialog is
        // gone, and releases the player.
        super.onDismiss(dialogInterface);
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void setupDialog(final Dialog dialog, int style) {
        View inflate = View.inflate(getContext(), R.layout.row_wave_cutter, null);
        rootView = inflate;
        setStyle(STYLE_NORMAL, R.style.bottomDialog);
        dialog.setContentView(inflate);
        waveView = (AudioWaveView) this.rootView.findViewById(R.id.sb_fadein);
        timelineView = (CustomVideoTimelinePlayView) this.rootView.findViewById(R.id.timelineView);
        playButton = (ImageView) this.rootView.findViewById(R.id.img_play);
        nameText = (TextView) this.rootView.findViewById(R.id.tv_audio_name);
        durationText = (TextView) this.rootView.findViewById(R.id.tv_audio_duration);
        sizeText = (TextView) this.rootView.findViewById(R.id.tv_audio_size);
        okButton = (TextView) this.rootView.findViewById(R.id.img_ok);
        firstMinusButton = (TextView) this.rootView.findViewById(R.id.img_first_minus);
        firstPlusButton = (TextView) this.rootView.findViewById(R.id.img_first_plus);
        secondMinusButton = (TextView) this.rootView.findViewById(R.id.img_secend_minus);
        secondPlusButton = (TextView) this.rootView.findViewById(R.id.img_secend_plus);
        currentTimeText = (TextView) this.rootView.findViewById(R.id.tv_currunt_time);
        firstTimeText = (TextView) this.rootView.findViewById(R.id.tv_first_time);
        secondTimeText = (TextView) this.rootView.findViewById(R.id.tv_secend_time);
        // The wave view gets 204800 random bytes as its data, not bytes read from audioPath, and
        // it is made non-touchable below.
        Random random = new Random();
        byte[] randomBytes = new byte[204800];
        random.nextBytes(randomBytes);
        ((View) this.rootView.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        waveView.setRawData(randomBytes);

        // getArguments must be non-null. A missing string key yields null, and a missing audiodpos
        // yields 0.
        audioPath = getArguments().getString("audiopath");
        audioPosition = getArguments().getInt("audiodpos");
        audioName = getArguments().getString("audioname");
        audioSize = getArguments().getString("audiosize");
        durationString = getArguments().getString("audioduration");
        activityName = getArguments().getString("activityName");

        // The timeline starts at the full range 0..1, which matches the initial leftProgress and
        // rightProgress. The delegate moves the player when a handle changes.
        timelineView.setLeftProgress(0.0f);
        timelineView.setRightProgress(1.0f);
        timelineView.setDelegate(new TimelineDelegate(this));


        // If setupDialog runs again, the old player is released and dropped before preparePlayer
        // creates a new one.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        waveView.setTouchable(false);
        try {
            if (false) {
                throw (IOException) null;
            }
            // Playback starts as soon as the sheet is built, which is why the play button shows
            // the pause icon below.
            preparePlayer();

        } catch (IOException e) {
            e.printStackTrace();
        }

        nameText.setText(audioName);
        durationText.setText(durationString);
        sizeText.setText(" | " + audioSize);
        // The end label starts as the caller's duration string because the right handle begins at
        // 1.0.
        secondTimeText.setText(durationString);

        playButton.setImageTintList(ColorStateList.valueOf(Color.parseColor("#d0ecf5")));
        playButton.setImageResource(R.drawable.ic_new_pause);
        // Posting the runnable to the timeline view runs it on the UI thread once the view's
        // message queue reaches it.
        playRunnable = new TrimPlaybackRunnable(this, 24);
        timelineView.post(playRunnable);

        // Modes 0 to 3 step the start and end handles down or up, mode 4 runs the cut, and mode 5
        // falls to CutterClickListener's play and pause branch.
        firstMinusButton.setOnClickListener(new CutterClickListener(this, 0));
        firstPlusButton.setOnClickListener(new CutterClickListener(this, 1));
        secondMinusButton.setOnClickListener(new CutterClickListener(this, 2));
        secondPlusButton.setOnClickListener(new CutterClickListener(this, 3));
        okButton.setOnClickListener(new CutterClickListener(this, 4));
        playButton.setOnClickListener(new CutterClickListener(this, 5));
    }

    /**
     * Picks where FFmpeg writes the cut. On Q and later it inserts a MediaStore row in Music/Audio
     * Merge named audioName, keeps the row URI in outputUri for getFileSize, and turns it into an
     * FFmpegKit SAF write parameter. Before Q it uses createLegacyOutputPath. If an exception
     * occurs, outputFilePath keeps its previous value, which may be null, and that value is
     * returned.
     */
    public final String createOutputPath() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, audioName);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MUSIC + File.separator + "Audio Merge"); // folder name which is used to save a file
                ContentResolver resolver = getActivity().getContentResolver();
                Uri uri = resolver.insert(MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL), values);
                this.outputUri = uri;
                Objects.toString(this.outputUri);
                outputFilePath = FFmpegKitConfig.getSafParameter(getActivity(), outputUri, "w");
            } else {
                outputFilePath = createLegacyOutputPath(getActivity());
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return outputFilePath;
    }


}
