package util;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.Locale;

import mp3videoconverter.videotomp3.mp3converter.R;

/**
 * The app's screen helpers.
 */
public final class AppUtils {

    /** Gives the screen's status bar the app's colour; every screen calls it after setContentView. */
    public static void setStatusBarColor(Activity activity) {
        // Activity.getColor needs API 23.
        activity.getWindow().setStatusBarColor(activity.getColor(R.color.colorPrimaryDark));
    }

    /** A time for ffmpeg's -ss and -t: 75250 ms gives "00:01:15.250". */
    public static String formatFfmpegTime(long ms) {
        // Hours are not wrapped, so 90000000 ms gives "25:00:00.000".
        return String.format(Locale.US, "%02d:%02d:%02d.%03d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000);
    }

    /** A time to show: 75250 ms gives "01:15", 3725000 ms gives "01:02:05". */
    public static String formatTime(long ms) {
        // Partial seconds are dropped, so 999 ms shows "00:00".
        long seconds = ms / 1000;
        // Under an hour, the hours field is left out.
        if (seconds >= 3600) {
            return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * The file behind uri: its path for a file Uri, else the media store's _data column. When the
     * provider has no such column the Uri's own path is returned.
     */
    public static String getFilePath(Context context, Uri uri) {
        // A null scheme also goes to the query.
        if (!"file".equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
                // A null _data value falls through to the Uri's path.
                if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                    return cursor.getString(0);
                }
            } catch (RuntimeException e) {
                // a provider without a _data column
            }
        }
        // For a content Uri, this is the Uri's path part, which need not be a file on disk.
        return uri.getPath();
    }
}
