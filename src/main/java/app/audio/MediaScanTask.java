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
 * Runnable whose behaviour depends on b; the meaning and type of f, c and d change with each value
 * of b, and any value without its own case rethrows c and d.
 */
public final class MediaScanTask implements Runnable {
    public int b;
    public final Object f;
    public final Object c;
    public final Object d;

    /**
     * Arguments are stored as f, c, d, so a caller must pass them in that order.
     */
    public MediaScanTask(Object f, Object c, Object d, int b) {
        this.b = b;
        this.f = f;
        this.c = c;
        this.d = d;
    }

    /**
     * Same fields in a different order (c, d, f), with d typed as String.
     */
    public MediaScanTask(Object c, String d, Object f, int b) {
        this.b = b;
        this.c = c;
        this.d = d;
        this.f = f;
    }

    @Override
    public void run() {
        // Casts below assume the fields hold the types that this value of b expects; a mismatch
        // throws ClassCastException.
        int index = this.b;
        if (index != 2) {
            // Runs the callable on the current thread; any exception is swallowed and the result
            // stays null, then case 2 is posted so the consumer receives the result on the
            // handler's thread.
            if (index == 3) {
                Object result = null;
                try {
                    result = ((Callable) this.c).call();
                } catch (Exception ignored) {
                }
                ((Handler) this.f).post(new MediaScanTask(this, (Consumer) this.d, result, 2));
                    } else if (index == 9) {
                        // c is a content URI string; null skips everything, and any exception is
                        // printed, not rethrown.
                        try {
                            if (((String) this.c) != null) {
                                Cursor cursor = ((FinishAudioActivity) this.f).getContentResolver().query(Uri.parse((String) this.c), null, null, null, null);
                                String actualPath = null;
                                if (cursor.moveToNext()) {
                                    actualPath = cursor.getString(cursor.getColumnIndex("_data"));
                                }
                                cursor.close();
                                File file = new File(actualPath);
                                // On API 29 and later the activity's saveAsRingtone is used; below
                                // that the file is scanned and a task runs on d's UI thread.
                                if (Build.VERSION.SDK_INT >= 29) {
                                    try {
                                        ((FinishAudioActivity) this.f).saveAsRingtone(file, (Context) this.d);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        e.getMessage();
                                    }
                                } else {
                                    try {
                                        MediaScannerConnection.scanFile((FinishAudioActivity) this.f, new String[]{file.getAbsolutePath()}, (String[]) null, new MediaScanCompletedListener(this, 1));
                                    } catch (Exception ignored) {
                                    }
                                    try {
                                        ((Activity) ((Context) this.d)).runOnUiThread(new UiTask(this, 20));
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
                    } else if (index == 10) {
                        // Reading the field makes sure the activity class is initialized.
                        int requestCode = FinishAudioActivity.REQUEST_CODE;
                        try {
                            // Scan failures are ignored.
                            MediaScannerConnection.scanFile((Activity) this.c, new String[]{(String) this.d}, (String[]) null, new MediaScanCompletedListener(null, 0));
                        } catch (Exception ignored) {
                        }
                    } else if (index == 11) {
                        // c is the path of the file behind AudioListFragment.ringtoneUriString;
                        // null skips everything.
                        Object path = this.c;
                        Object context = this.d;
                        try {
                            if (((String) path) != null) {
                                File ringtoneFile = new File((String) path);
                                if (Build.VERSION.SDK_INT >= 29) {
                                    try {
                                        ((AudioListFragment) this.f).setAsRingtone((Context) context, ringtoneFile);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        e.getMessage();
                                    }
                                } else {
                                    MediaScannerConnection.scanFile(((AudioListFragment) this.f).getActivity(), new String[]{new File((String) path).getAbsolutePath()}, (String[]) null, new MediaScanCompletedListener(this, 3));
                                    ((Activity) ((Context) context)).runOnUiThread(new AdaptiveSizeTask(this, 0));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            e.getMessage();
                        }
                    } else if (index == 12) {
                        // Reading the field makes sure the fragment class is initialized.
                        String ringtonePath = AudioListFragment.ringtoneUriString;
                        // Unlike cases 9 to 11, no try block here, so exceptions reach the caller.
                        MediaScannerConnection.scanFile((Activity) this.c, new String[]{(String) this.d}, (String[]) null, new MediaScanCompletedListener(null, 2));
                    } else if (index != 15) {
                            // Any b without a case rethrows, with c as the message and d as the
                            // cause.
                            throw new RuntimeException((String) this.c, (Throwable) this.d);
                    } else {
                        ((BadgeDrawable) this.f).updateBadgeCoordinates((View) this.c, (FrameLayout) this.d);
                    }
        } else {
            ((Consumer) this.c).accept(this.d);
        }
    }
}
