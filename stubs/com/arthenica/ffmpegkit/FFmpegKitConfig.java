// Stand-in for FFmpegKit (ffmpeg-kit 6.0): SAF parameters as plain paths that /usr/bin/ffmpeg can open.
package com.arthenica.ffmpegkit;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FFmpegKitConfig {
    /** Descriptors opened for SAF parameters stay open, as the real library keeps them for ffmpeg. */
    private static final List<ParcelFileDescriptor> safDescriptors = new ArrayList<>();
    /** Paths handed out for writing: like the real saf: protocol, ffmpeg may write over them. */
    static final Set<String> safOutputs = Collections.synchronizedSet(new HashSet<>());

    /** The file behind uri: its _data column, else the target of the descriptor opened with openMode. */
    public static String getSafParameter(Context context, Uri uri, String openMode) {
        // Returns a plain path where the real library returns a saf: parameter naming the opened
        // descriptor.
        String path = safPath(context, uri, openMode);
        if (openMode.contains("w")) {
            safOutputs.add(path);
        }
        return path;
    }

    private static String safPath(Context context, Uri uri, String openMode) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            int column = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            if (column >= 0 && cursor.moveToFirst() && cursor.getString(column) != null) {
                return cursor.getString(column);
            }
        } catch (RuntimeException e) {
            // a provider without a _data column: the descriptor below names the file
        }
        try {
            ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(uri, openMode);
            synchronized (safDescriptors) {
                safDescriptors.add(descriptor);
            }
            return new File("/proc/self/fd/" + descriptor.getFd()).getCanonicalPath();
        } catch (Exception e) {
            throw new IllegalArgumentException("Failed to obtain input/output parameter for " + uri, e);
        }
    }
}
