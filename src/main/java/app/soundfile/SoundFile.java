package app.soundfile;

import android.content.Context;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.ReturnCode;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

/**
 * A sound file read as frames of SAMPLES_PER_FRAME samples, each with a gain (the root mean square
 * of its samples), for the cutter's waveform. FFmpegKit decodes the file to a mono 16-bit WAV in
 * the cache dir, whose samples are read here; the WAV is deleted afterwards.
 */
public class SoundFile {
    public static final int SAMPLES_PER_FRAME = 1024;

    /** Told the fraction done while the file loads; returning false stops the load. */
    public interface ProgressListener {
        boolean reportProgress(double fractionComplete);
    }

    public File inputFile;
    public int sampleRate;
    public int numFrames;
    public int[] frameGains;

    /**
     * input is what ffmpeg reads (a path or a SAF parameter), file the file behind it, durationMs
     * its expected length for the progress (0 if unknown). Returns null when ffmpeg cannot decode
     * it, or when the listener stopped the load.
     */
    public static SoundFile create(Context context, String input, File file, long durationMs, ProgressListener listener) throws IOException {
        // A fixed cache name; -y lets ffmpeg overwrite a file left by an earlier load.
        File wav = new File(context.getCacheDir(), "cutter_decode.wav");
        // Single-element arrays let the callbacks write results that this thread reads after
        // await.
        final ReturnCode[] returnCode = new ReturnCode[1];
        final boolean[] stopped = new boolean[1];
        CountDownLatch done = new CountDownLatch(1);
        // -vn drops video, -ac 1 makes mono, and pcm_s16le gives the 16-bit little-endian samples
        // that readGains expects.
        String[] args = {"-y", "-i", input, "-vn", "-ac", "1", "-acodec", "pcm_s16le", wav.getAbsolutePath()};
        FFmpegKit.executeWithArgumentsAsync(args, (FFmpegSession session) -> {
            returnCode[0] = session.getReturnCode();
            done.countDown();
        }, null, statistics -> {
            // Output time over durationMs: 15000 ms of 60000 reports 0.25. With durationMs 0 no
            // progress is reported, so the load cannot be stopped during decoding.
            if (durationMs > 0 && !stopped[0] && !listener.reportProgress(Math.min(1.0d, statistics.getTime() / durationMs))) {
                stopped[0] = true;
                // FFmpegKit.cancel() with no session id cancels every running session, not only
                // this one.
                FFmpegKit.cancel();
            }
        });
        try {
            // Blocks until ffmpeg completes, so create must not run on the UI thread.
            done.await();
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        try {
            if (stopped[0] || !ReturnCode.isSuccess(returnCode[0])) {
                return null;
            }
            SoundFile soundFile = new SoundFile();
            soundFile.inputFile = file;
            soundFile.readWav(wav);
            // A final report of 1.0 gives the listener one last chance to stop the load.
            return listener.reportProgress(1.0d) ? soundFile : null;
        } finally {
            // The WAV is deleted on every path after the decode, including a failed read.
            wav.delete();
        }
    }

    /** Reads the sample rate from the "fmt " chunk and the frame gains from the "data" chunk. */
    public void readWav(File wav) throws IOException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(wav)))) {
            byte[] id = new byte[4];
            in.readFully(id);
            if (!"RIFF".equals(new String(id, "US-ASCII"))) {
                throw new IOException("Not a WAV file");
            }
            // The RIFF size is skipped, and the next four bytes (the form type) are read without
            // being checked.
            readIntLE(in);
            in.readFully(id);
            while (true) {
                in.readFully(id);
                String chunk = new String(id, "US-ASCII");
                // Chunk sizes are unsigned 32-bit, so they are masked into a long.
                long size = readIntLE(in) & 0xffffffffL;
                if (chunk.equals("fmt ")) {
                    // Skips the 2-byte format and the 2-byte channel count to reach the sample
                    // rate.
                    in.skipBytes(4);
                    sampleRate = readIntLE(in);
                    // 8 bytes of the chunk are read by now; a 16-byte fmt chunk skips 8 more.
                    in.skipBytes((int) size - 8);
                } else if (chunk.equals("data")) {
                    // Two bytes per mono 16-bit sample.
                    readGains(in, size / 2);
                    return;
                } else {
                    // Chunks are padded to an even length, so an odd size skips one extra byte. A
                    // file with no data chunk ends in an EOFException.
                    in.skipBytes((int) (size + (size & 1)));
                }
            }
        }
    }

    /** One gain per frame of 16-bit samples; a short last frame counts the samples it has. */
    private void readGains(DataInputStream in, long numSamples) throws IOException {
        // Rounded up: 2500 samples give 3 frames of 1024, 1024 and 452.
        frameGains = new int[(int) ((numSamples + SAMPLES_PER_FRAME - 1) / SAMPLES_PER_FRAME)];
        byte[] buffer = new byte[SAMPLES_PER_FRAME * 2];
        for (numFrames = 0; numFrames < frameGains.length; numFrames++) {
            int length = 0;
            // Reads until the frame buffer is full or the stream ends.
            for (int read = 0; read >= 0 && length < buffer.length; length += read) {
                read = in.read(buffer, length, buffer.length - length);
                if (read < 0) {
                    break;
                }
            }
            // Fewer than 2 bytes means no sample is left; numFrames then counts only the frames
            // actually read.
            if (length < 2) {
                break;
            }
            double sum = 0;
            for (int i = 0; i + 1 < length; i += 2) {
                // Little-endian bytes, cast to short to keep the sign.
                int sample = (short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8));
                sum += (double) sample * sample;
            }
            // Divided by the samples in this frame, so a short last frame is not diluted; samples
            // all at ±1000 give 1000.
            frameGains[numFrames] = (int) Math.sqrt(sum / (length / 2));
        }
    }

    private static int readIntLE(DataInputStream in) throws IOException {
        // Four bytes, least significant first.
        return in.readUnsignedByte() | (in.readUnsignedByte() << 8) | (in.readUnsignedByte() << 16) | (in.readUnsignedByte() << 24);
    }

    public int getNumFrames() {
        return numFrames;
    }

    public int[] getFrameGains() {
        return frameGains;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getSamplesPerFrame() {
        return SAMPLES_PER_FRAME;
    }

    /** The file's extension in capitals, such as "MP3". */
    public String getFileType() {
        String name = inputFile.getName();
        // A name with no dot returns the whole name in capitals.
        return name.substring(name.lastIndexOf('.') + 1).toUpperCase(Locale.ROOT);
    }

    /** The file's size in kilobits over its length in seconds. */
    public int getAvgBitrateKbps() {
        // 100 frames × 1024 samples at 44100 Hz is about 2.32 s.
        double seconds = (double) numFrames * SAMPLES_PER_FRAME / sampleRate;
        // 1,000,000 bytes over 40 s gives 200 kbps.
        return seconds > 0 ? (int) (inputFile.length() * 8 / seconds / 1000) : 0;
    }

    /**
     * The byte offset in the file where the frame starts, taken in proportion to the file's length;
     * -1 for a frame outside the file.
     */
    public int getFileOffset(int frame) {
        // Frame numFrames is allowed and maps to the end of the file.
        if (frame < 0 || frame > numFrames || numFrames == 0) {
            return -1;
        }
        // In proportion: frame 250 of 1000 in a 2,000,000-byte file starts at 500,000.
        return (int) (inputFile.length() * frame / numFrames);
    }
}
