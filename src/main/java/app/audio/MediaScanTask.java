package app.audio;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.util.Consumer;

import com.example.newvideoediter.Activity.FinishAudioActivity;

import app.audio2.AdaptiveSizeTask;
import app.audio2.AudioListFragment;

import java.io.File;
import java.util.concurrent.Callable;


import com.google.android.material.badge.BadgeDrawable;

/**
 * Runnable whose behaviour depends on kind; the meaning and type of owner, first and second change
 * with each value of kind, and any value without its own case rethrows first and second.
 */
public final class MediaScanTask implements Runnable {
    public int kind;
    public final Object owner;
    public final Object first;
    public final Object second;

    /**
     * Arguments are stored as owner, first, second, so a caller must pass them in that order.
     */
    public MediaScanTask(Object owner, Object first, Object second, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    /**
     * Same fields in a different order (first, second, owner), with second typed as String.
     */
    public MediaScanTask(Object first, String second, Object owner, int kind) {
        // Callers with a String second reach this overload; the argument order here is first,
        // second, owner.
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.owner = owner;
    }

    /**
     * Kinds 3 and 2 work as a pair. 3 computes the value and posts a 2 that holds the consumer as
     * first and the result as second.
     */
    @Override
    public void run() {
        // Casts below assume the fields hold the types that this value of kind expects; a mismatch
        // throws ClassCastException.
        if (kind != 2) {
            // Runs the callable on the current thread; any exception is swallowed and the result
            // stays null, then case 2 is posted so the consumer receives the result on the
            // handler's thread.
            if (kind == 3) {
                // Stays null if the callable throws, so the consumer cannot tell a failure from a
                // null result.
                Object result = null;
                try {
                    result = ((Callable) this.first).call();
                } catch (Exception ignored) {
                }
                ((Handler) this.owner).post(new MediaScanTask(this, (Consumer) this.second, result, 2));
                    } else if (kind == 9) {
                        // first is a content URI string; null skips everything, and any exception is
                        // printed, not rethrown.
                        try {
                            if (((String) this.first) != null) {
                                Cursor cursor = ((FinishAudioActivity) this.owner).getContentResolver().query(Uri.parse((String) this.first), null, null, null, null);
                                // Stays null when the cursor has no row.
                                String actualPath = null;
                                if (cursor.moveToNext()) {
                                    actualPath = cursor.getString(cursor.getColumnIndex("_data"));
                                }
                                // Closed before the file is used, whether or not a row was found.
                                cursor.close();
                                // With no row, actualPath is null and new File throws
                                // NullPointerException, which the outer catch prints.
                                File file = new File(actualPath);
                                // On API 29 and later the activity's saveAsRingtone is used; below
                                // that the file is scanned and a task runs on second's UI thread.
                                if (Build.VERSION.SDK_INT >= 29) {
                                    try {
                                        ((FinishAudioActivity) this.owner).saveAsRingtone(file, (Context) this.second);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        e.getMessage();
                                    }
                                } else {
                                    try {
                                        MediaScannerConnection.scanFile((FinishAudioActivity) this.owner, new String[]{file.getAbsolutePath()}, null, new MediaScanCompletedListener(this, 1));
                                    } catch (Exception ignored) {
                                    }
                                    // A separate try, so a failing scan still lets the UI task
                                    // run.
                                    try {
                                        ((Activity) this.second).runOnUiThread(new UiTask(this, 20));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        e.getMessage();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            e.getMessage();
                        }
                    } else if (kind == 10) {
                        // Reading the field makes sure the activity class is initialized.
                        int requestCode = FinishAudioActivity.REQUEST_CODE;
                        // The listener gets null instead of this task.
                        try {
                            // Scan failures are ignored.
                            MediaScannerConnection.scanFile((Activity) this.first, new String[]{(String) this.second}, null, new MediaScanCompletedListener(null, 0));
                        } catch (Exception ignored) {
                        }
                    } else if (kind == 11) {
                        // first is the path of the file behind AudioListFragment.ringtoneUriString;
                        // null skips everything.
                        Object path = this.first;
                        Object context = this.second;
                        try {
                            // A null path skips both branches.
                            if (((String) path) != null) {
                                // Nothing here checks that the file exists.
                                File ringtoneFile = new File((String) path);
                                if (Build.VERSION.SDK_INT >= 29) {
                                    try {
                                        ((AudioListFragment) this.owner).setAsRingtone((Context) context, ringtoneFile);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        e.getMessage();
                                    }
                                } else {
                                    // There is no inner try, unlike case 9. A scan exception skips
                                    // the UI task and goes to the outer catch.
                                    MediaScannerConnection.scanFile(((AudioListFragment) this.owner).getActivity(), new String[]{new File((String) path).getAbsolutePath()}, null, new MediaScanCompletedListener(this, 3));
                                    ((Activity) context).runOnUiThread(new AdaptiveSizeTask(this, 0));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            e.getMessage();
                        }
                    } else if (kind == 12) {
                        // Reading the field makes sure the fragment class is initialized.
                        String ringtonePath = AudioListFragment.ringtoneUriString;
                        // Unlike cases 9 to 11, no try block here, so exceptions reach the caller.
                        MediaScannerConnection.scanFile((Activity) this.first, new String[]{(String) this.second}, null, new MediaScanCompletedListener(null, 2));
                    } else if (kind != 15) {
                            // Any kind without a case rethrows, with first as the message and second as the
                            // cause.
                            throw new RuntimeException((String) this.first, (Throwable) this.second);
                    } else {
                        ((BadgeDrawable) this.owner).updateBadgeCoordinates((View) this.first, (FrameLayout) this.second);
                    }
        } else {
            ((Consumer) this.first).accept(this.second);
        }
    }
}
