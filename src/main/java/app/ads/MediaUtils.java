/*
 * Provides static helpers with no instance state, apart from the reflective trace handle cached in
 * static fields. resolveFilePath turns content or file URIs into filesystem paths: it asks the
 * provider for a DATA column, branches on the URI authority, and falls back to copying the content
 * into app storage through copyUriToCacheFile or copyUriToTempFile, or to a DATA query through
 * queryDataColumn. saveRingtone registers an audio file with MediaStore and makes it a system
 * default. Before Android 10 it inserts the file path; from Android 10 on it streams the bytes
 * into a new row. The remaining helpers read a 4-byte header field, query a single string column,
 * read a stored install time, test whether app tracing is on, derive RecyclerView scrollbar
 * metrics from the first and last laid-out views, and convert dp to pixels.
 */
package app.ads;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Trace;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.recyclerview.widget.RecyclerView.LayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView.State;

import com.example.newvideoediter.Activity.GetAudioActivity;

import ringtone.RingtoneType;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import mp3videoconverter.videotomp3.mp3converter.R;

/**
 * Static helpers for media files and ringtones, database headers, document queries, tracing and
 * scroll metrics.
 */
public abstract class MediaUtils
{
    public static boolean initialized;
    /**
     * Cached reflective handle for Trace.isTagEnabled(long). While it is null, isTraceEnabled
     * tries the public Trace.isEnabled first and falls back to a reflective lookup only if that
     * call fails.
     */
    public static Method isTagEnabledMethod = null;
    /**
     * Holds Trace.TRACE_TAG_APP as read by reflection alongside isTagEnabledMethod. It stays 0
     * until that field lookup succeeds.
     */
    public static long traceTagApp = 0;

    /**
     * Returns the 4-byte integer stored at byte offset 60 of the file. ByteBuffer's default
     * big-endian order combines the bytes, so bytes 00 00 01 02 give 258. A read of fewer than 4
     * bytes throws IOException, and the channel is closed on both the normal and the exception
     * path of the try.
     */
    public static int readDatabaseVersion(File file) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        FileChannel channel = new FileInputStream(file).getChannel();

        int version;
        try {
            // Requests a shared lock over just the 4 bytes about to be read. tryLock returns at
            // once instead of waiting when another process holds a conflicting lock on that
            // region.
            channel.tryLock(60L, 4L, true);
            channel.position(60L);
            if (channel.read(buffer) != 4) {
                throw new IOException("Bad database header, unable to read 4 bytes at offset 60");
            }

            // The read left the buffer's position at 4, so rewind moves it back to 0 before getInt
            // reads the bytes.
            buffer.rewind();
            version = buffer.getInt();
        } finally {
            channel.close();
        }

        return version;
    }

    /**
     * Copies the content behind uri into a fixed file named temp_file in the app files directory.
     * Every call writes the same file, so a later call replaces the earlier copy. Returns that
     * file's path, or null when the copy fails.
     */
    public static String copyUriToTempFile(GetAudioActivity context, Uri uri) {
        String file_name = "";

        ContentResolver content = context.getContentResolver();

        // Precondition: the query returns a non-null cursor with a first row, because
        // moveToFirst's result is not checked before the size is read. The cursor is closed in the
        // finally block below, whether the copy succeeds or fails.
        Cursor retCursor = content.query(uri, new String[]{MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.SIZE}, null, null, null);
        int nameIndex = retCursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
        int sizeIndex = retCursor.getColumnIndex(MediaStore.Images.Media.SIZE);
        retCursor.moveToFirst();
        String size = Long.toString(retCursor.getLong(sizeIndex));

        File file_cached = new File(context.getFilesDir() + "/temp_file");
        try (InputStream in_stream = context.getContentResolver().openInputStream(uri);
             FileOutputStream out_stream = new FileOutputStream(file_cached)) {
            // The loop copies in 1024-byte chunks until read returns -1. Writing only the count
            // actually read keeps a short final chunk from adding stale bytes left over from the
            // previous chunk.
            byte[] buffr = new byte[1024];
            int read;
            while ((read = in_stream.read(buffr)) != -1) {
                out_stream.write(buffr, 0, read);
            }
        } catch (Exception e) {
            String err=e.getMessage();
            // A failed copy leaves no usable file, so there is no path to give.
            return null;
        } finally {
            retCursor.close();
        }
        file_name = file_cached.getPath();

        return file_name;
    }

    /**
     * Asks the provider for the URI's DATA column first and branches on the URI authority only
     * when that gives null. External storage documents map to storage roots. Downloads use the
     * display name or the document id. Media documents look up their id in the matching MediaStore
     * table. Drive and WhatsApp content is copied into app storage, and other content URIs are
     * either copied or queried depending on SDK level. Returns null when no branch produces a
     * path, for example for a Google Photos URI.
     */
    public static String resolveFilePath(GetAudioActivity context, Uri uri)
    {
        String result = null;

        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        // getColumnIndex returns -1 when the provider has no DATA column, so this check avoids
        // reading a missing column. An empty cursor also leaves result null, which sends control
        // to the authority branches.
        if (column_index >= 0 && cursor.moveToFirst()) {
            result = cursor.getString(column_index);
        }
        cursor.close();
        String path = result;

        if(path==null) {
            String docId, type;
            String selection;
            Uri contentUri;
            String selectionArgs[];
            Cursor cursor2 = null;

            String  name;
            final int sdk = Build.VERSION.SDK_INT;

            // DocumentProvider
            //processing externalstorage
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // These document ids have the form storageId:relativePath, so primary:Music/a.mp3
                // gives storageId primary and extraPath /Music/a.mp3. An id with no colon makes
                // split[1] throw ArrayIndexOutOfBoundsException.
                docId = DocumentsContract.getDocumentId(uri);
                String[] split = docId.split(":");
                String storageId = split[0];
                String extraPath = "/"+split[1];
                if("primary".equalsIgnoreCase(storageId))
                {
                    // Only the storage id primary, compared case-insensitively, maps to the
                    // primary external storage directory.
                    path = Environment.getExternalStorageDirectory() + extraPath;
                }
                // fall back to the secondary and external storage roots
                if(path == null || !(new File(path)).exists()) {
                    // This fallback is reached when the id is not primary or the primary path does
                    // not exist. It tries SECONDARY_STORAGE, then EXTERNAL_STORAGE, and keeps the
                    // last candidate even when that file does not exist either.
                    path = System.getenv("SECONDARY_STORAGE") + extraPath;
                    if(!(new File(path)).exists()) {
                        path = System.getenv("EXTERNAL_STORAGE") + extraPath;
                        boolean avail = (new File(path)).exists();
                    }
                }
                path.isEmpty();
            } else {
                //processing downloads
                if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {

                    String fileName = null;

                    try
                    {
                        // Builds a path in the public Download folder from the display name alone.
                        // When the query returns a row, the method returns that path at once
                        // without checking that the file exists there.
                        cursor2 = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DISPLAY_NAME}, null, null, null);
                        if (cursor2 != null && cursor2.moveToFirst())
                        {
                            fileName = cursor2.getString(0);
                            path = Environment.getExternalStorageDirectory().toString() + "/Download/" + fileName;
                            if(!TextUtils.isEmpty(path))
                            {
                                return path;
                            }
                        }
                    }finally{
                        if (cursor2 != null)cursor2.close();
                    }

                    // This is reached only when the display-name query gives no row. If the
                    // document id is empty, control falls through to the authority checks below,
                    // which end in the generic content-scheme branch. A raw: id already holds a
                    // path, so raw:/storage/emulated/0/Download/a.mp3 yields
                    // /storage/emulated/0/Download/a.mp3.
                    docId = DocumentsContract.getDocumentId(uri);
                    if (!TextUtils.isEmpty(docId)) {
                        if (docId.startsWith("raw:")) {
                            path = docId.replaceFirst("raw:", "");
                            return path;
                        }
                        String[] contentUriPrefixesToTry = new String[]{
                                "content://downloads/public_downloads",
                                "content://downloads/my_downloads"
                        };
                        // Both the try and the catch return, so only the public_downloads prefix
                        // is ever used. A numeric id is appended to that prefix and its DATA
                        // column is queried. A non-numeric id makes Long.valueOf throw
                        // NumberFormatException, and the URI path is returned instead, with any
                        // leading /document/raw: or raw: removed.
                        for (String contentUriPrefix : contentUriPrefixesToTry) {
                            try {
                                contentUri = ContentUris.withAppendedId(Uri.parse(contentUriPrefix), Long.valueOf(docId));
                                path = queryDataColumn(context, contentUri, null, null);
                                return path;
                            } catch (NumberFormatException e) {

                                path = uri.getPath();
                                path = path.replaceFirst("^/document/raw:", "").replaceFirst("^raw:", "");
                                return path;
                            }
                        }
                    }
                }

                //processing media
                if ("com.android.providers.media.documents".equals(uri.getAuthority())) {

                    // Media document ids have the form type:id, so audio:42 selects the audio
                    // table and the row whose _id is 42. A type other than image, video or audio
                    // leaves contentUri null when it is passed to the query.
                    docId= DocumentsContract.getDocumentId(uri);
                    String id2[]= docId.split(":");
                    type = id2[0];
                    contentUri = null;

                    if ("image".equals(type)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(type)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(type)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }

                    selection = "_id=?";
                    selectionArgs= new String[]{id2[1]};

                    path = queryDataColumn(context, contentUri, selection, selectionArgs);

                }

                //processing google drive
                else if ("com.google.android.apps.docs.storage".equals(uri.getAuthority()) || "com.google.android.apps.docs.storage.legacy".equals(uri.getAuthority())) {

                    // Drive content has no local file, so it is copied into the cache directory
                    // under its display name. A failed copy makes this branch return null.
                    String copiedFilePath = copyUriToCacheFile(context, uri);
                    path = copiedFilePath;

                }
                else if ("com.whatsapp.provider.media".equals(uri.getAuthority()))
                {
                    // WhatsApp media is copied into the shared temp_file, so the path returned
                    // here points at content that the next temp-file copy replaces.
                    path = copyUriToTempFile(context, uri);
                }
                else if ( "content".equalsIgnoreCase(uri.getScheme()))
                {
                    //file from google photos
                    if("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
                        // Only the last path segment is stored in name, and path stays null, so
                        // the method returns null for Google Photos URIs.
                        name = uri.getLastPathSegment();
                    }
                    //processing google drive
                    else if ("com.google.android.apps.docs.storage".equals(uri.getAuthority()) || "com.google.android.apps.docs.storage.legacy".equals(uri.getAuthority())) {

                        String copiedFilePath = copyUriToCacheFile(context, uri);
                        path = copiedFilePath;

                    }
                    else if(sdk >= Build.VERSION_CODES.Q)
                    {
                        // From Android 10 on, other content URIs are copied into temp_file instead
                        // of being resolved through a DATA query.
                        path = copyUriToTempFile(context, uri);
                    }
                    else {
                        path = queryDataColumn(context,uri, null, null);
                    }
                }
                else if ( "file".equalsIgnoreCase(uri.getScheme()))
                {
                    // A file URI already carries its filesystem path.
                    path = uri.getPath();
                }
            }
        }
        return path;
    }

    /**
     * Returns the DATA column of the first row matched by the selection. It returns null when the
     * query yields no cursor or no rows. getColumnIndexOrThrow throws IllegalArgumentException if
     * the provider lacks the column, and the cursor is closed on every path out of the try.
     */
    public static String queryDataColumn(GetAudioActivity context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        final String column = MediaStore.MediaColumns.DATA;
        final String[] projection = {column};
        try
        {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst())
            {
                final int column_index = cursor.getColumnIndexOrThrow(column);

                String result = cursor.getString(column_index);
                return result;
            }
        }
        finally
        {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * Copies the content into the cache directory under its display name. Files with the same
     * display name overwrite each other. Returns the cached file's path, or null when the copy
     * fails.
     */
    public static String copyUriToCacheFile(GetAudioActivity context, Uri uri) {
        String file_name = "";

        ContentResolver content = context.getContentResolver();

        // A null projection requests every column. Precondition: the cursor has a first row that
        // includes the display name and size columns read below.
        Cursor retCursor = content.query(uri, null, null, null, null);

        int nameIndex = retCursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
        int sizeIndex = retCursor.getColumnIndex(MediaStore.Images.Media.SIZE);
        retCursor.moveToFirst();
        String name = (retCursor.getString(nameIndex));
        String size = Long.toString(retCursor.getLong(sizeIndex));
        // new File(name).getName() keeps only the last path element, so a display name such as
        // a/b.mp3 is written as b.mp3 directly inside the cache directory.
        File file_cached = new File(context.getCacheDir(), new File(name).getName());

        try (InputStream in_stream = context.getContentResolver().openInputStream(uri);
             FileOutputStream out_stream = new FileOutputStream(file_cached)) {
            // The buffer size is available() clamped to the range 1024 to 1048576 bytes. For
            // example, 5000 available bytes give a 5000-byte buffer, 0 gives 1024, and 3000000
            // gives 1048576.
            final int buff_size = Math.max(1024, Math.min(in_stream.available(), 1048576));//1024*1024

            byte[] buffr = new byte[buff_size];
            int read;
            while ((read = in_stream.read(buffr)) != -1) {
                out_stream.write(buffr, 0, read);
            }

            file_cached.length();

            String tilte3 = file_cached.getPath();
            long fs3 = file_cached.length();
        } catch (Exception e) {
            String err = e.getMessage();
            // A failed copy leaves no usable file, so there is no path to give.
            return null;
        } finally {
            retCursor.close();
        }
        file_name = file_cached.getPath();
        return file_name;
    }

    /**
     * Inserts a new MediaStore audio row carrying the file's name and a type flag, then streams
     * the file's bytes into that row. For RINGTONE, NOTIFICATION or ALARM it also makes the new
     * URI the system default of that kind. Returns false if reading, writing or assigning the
     * default throws an exception, and true otherwise.
     */
    public static boolean saveAudioToMediaStore(String filePath, RingtoneType ringtoneType, Context context) {

        Uri uri = MediaStore.Audio.Media.getContentUriForPath(filePath);

        String title = context.getString(R.string.app_name);

        File file = new File(filePath);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        // At most one flag is set, the one matching ringtoneType. A type outside these four sets
        // none of them.
        if (ringtoneType == RingtoneType.RINGTONE) values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        if (ringtoneType == RingtoneType.NOTIFICATION) values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        if (ringtoneType == RingtoneType.ALARM) values.put(MediaStore.Audio.Media.IS_ALARM, true);
        if (ringtoneType == RingtoneType.MUSIC) values.put(MediaStore.Audio.Media.IS_MUSIC, true);

        // On Android 11 and later the MIME type is looked up from the path's extension, and an
        // extension unknown to MimeTypeMap stores a null MIME type. Earlier versions reaching this
        // method always store audio/mp3.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                String extension = MimeTypeMap.getFileExtensionFromUrl(filePath);
                String mimeType = null;
                if (extension != null) {
                    mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                }
                values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }else {
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        }

        // Unlike setRingtoneLegacy, this row gets no DATA path. Its content is supplied only
        // through the output stream opened on the returned URI.
        Uri newUri = context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);

        try (OutputStream fos = context.getContentResolver().openOutputStream(newUri))
        {
            // The whole file is buffered in one array sized from file.length() cast to int, then
            // filled with a single read call and written with a single write.
            int size = (int) file.length();
            byte[] data = new byte[size];

            try
            {

                BufferedInputStream buf = new BufferedInputStream(new FileInputStream( file));

                buf.read(data, 0, data.length);

                buf.close();

                fos.write(data);

                fos.close();

                fos.flush();

            }
            catch (IOException e)
            {

                return false;
            }

            // Only the three system default kinds are assigned. MUSIC matches no case, so it ends
            // up only flagged as music.
            switch (ringtoneType) {
                case RINGTONE:
                    RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, newUri);
                    break;
                case NOTIFICATION:
                    RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION, newUri);
                    break;
                case ALARM:
                    RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM, newUri);
                    break;
            }
        }
        catch(Exception e)
        {
            return false;
        }
        return true;
    }

    /**
     * Registers the file by its DATA path instead of copying bytes, and returns false at once when
     * the file does not exist. Exceptions from the delete or insert calls are not caught here.
     * Only a failure while assigning the default returns false, and MUSIC returns true after just
     * inserting the row.
     */
    public static boolean setRingtoneLegacy(String filePath, RingtoneType ringtoneType, Context tempContext){

        Uri uri = MediaStore.Audio.Media.getContentUriForPath(filePath);
        String title = tempContext.getString(R.string.app_name);

        File newSoundFile = new File(filePath);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, filePath);
        values.put(MediaStore.MediaColumns.TITLE, newSoundFile.getName());
        if (ringtoneType == RingtoneType.RINGTONE) values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        if (ringtoneType == RingtoneType.NOTIFICATION) values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        if (ringtoneType == RingtoneType.ALARM) values.put(MediaStore.Audio.Media.IS_ALARM, true);
        if (ringtoneType == RingtoneType.MUSIC) values.put(MediaStore.Audio.Media.IS_MUSIC, true);
        // The MIME type is fixed to audio/mp3, whatever the file's extension is.
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");

        if(newSoundFile.exists()) {

            uri = MediaStore.Audio.Media.getContentUriForPath(newSoundFile.getAbsolutePath());

            // Any existing row with the same absolute DATA path is deleted before the insert, so
            // saving the same file again leaves one row instead of two.
            tempContext.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{newSoundFile.getAbsolutePath()});

            Uri newUri = tempContext.getContentResolver().insert(uri, values);
            try{
                switch (ringtoneType) {
                    case RINGTONE:
                        RingtoneManager.setActualDefaultRingtoneUri(tempContext, RingtoneManager.TYPE_RINGTONE, newUri);
                        break;
                    case NOTIFICATION:
                        RingtoneManager.setActualDefaultRingtoneUri(tempContext, RingtoneManager.TYPE_NOTIFICATION, newUri);
                        break;
                    case ALARM:
                        RingtoneManager.setActualDefaultRingtoneUri(tempContext, RingtoneManager.TYPE_ALARM, newUri);
                        break;
                }
            }catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Returns the first row's value of one column as a string. It returns null when there is no
     * row, the value is SQL NULL, or the query throws, in which case a warning is logged. A null
     * cursor makes c.moveToFirst throw NullPointerException, which the catch also turns into null.
     */
    public static String queryStringColumn(Context context, Uri uri, String column) {
        ContentResolver resolver = context.getContentResolver();

        Cursor c = null;
        try {
            c = resolver.query(uri, new String[] { column }, null, null,
                    null);
            if (c.moveToFirst() && !c.isNull(0)) {
                return c.getString(0);
            } else {
                return null;
            }
        } catch (Exception e) {
            Log.w("DocumentFile", "Failed query: " + e);
            return null;
        } finally {
            if (c != null) {
                // A RuntimeException thrown by close propagates out of the method and replaces any
                // value chosen above.
                try {
                    c.close();
                } catch (RuntimeException rethrown) {
                    throw rethrown;
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Reads the long stored under KEY_INSTALL_TIME in the named private preferences file. It
     * returns 0 when no value was ever stored.
     */
    public static long getInstallTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("qtonz_ad_pref", 0);
        long installTime = prefs.getLong("KEY_INSTALL_TIME", 0L);
        return installTime;
    }

    /**
     * Reports whether app-level tracing is on. While no reflective handle is cached, it returns
     * Trace.isEnabled directly, unless that method or class is missing at run time. In that case
     * it reads TRACE_TAG_APP, looks up isTagEnabled(long) by reflection and caches both in the
     * static fields, so later calls skip the public call and go straight to invoke.
     */
    public static boolean isTraceEnabled() {
        try {
            if (isTagEnabledMethod == null) {
                return Trace.isEnabled();
            }
        } catch (NoSuchMethodError noSuchMethod) {
        } catch (NoClassDefFoundError noClassDef) {
        }
        boolean enabled = false;

        try {
            if (isTagEnabledMethod == null) {
                traceTagApp = Trace.class.getField("TRACE_TAG_APP").getLong(null);
                isTagEnabledMethod = Trace.class.getMethod("isTagEnabled", Long.TYPE);
            }

            enabled = (Boolean)isTagEnabledMethod.invoke(null, traceTagApp);
        } catch (Exception e) {
            // InvocationTargetException wraps whatever isTagEnabled itself threw. A
            // RuntimeException cause is rethrown unchanged, and any other cause is wrapped in a
            // new RuntimeException.
            if (e instanceof InvocationTargetException) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException)cause;
                }

                throw new RuntimeException(cause);
            }

            // A lookup failure, such as a missing field or method, leaves enabled false and
            // isTagEnabledMethod null, so the next call repeats the whole lookup.
            Log.v("Trace", "Unable to call isTagEnabled via reflection", e);
        }

        return enabled;
    }

    /**
     * From Android 10 on it uses the MediaStore stream copy, and on earlier versions the DATA-path
     * insert. The boolean result of either call is discarded and every exception is swallowed, so
     * this method returns nothing about success.
     */
    public static void saveRingtone(String filePath, RingtoneType ringtoneType, Context context) {

        try {
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {
                saveAudioToMediaStore(filePath,ringtoneType,context);
            }else{
                setRingtoneLegacy(filePath,ringtoneType,context);
            }
        } catch(Exception exc) {}
    }

    public static final int FLAG_NONE = 0;

    /**
     * Returns 0 unless there are children, state.getItemCount() is non-zero and both views are non-null.
     * Without smoothScrollbarEnabled it counts the inclusive span of positions, so 3 and 7 give 5. With
     * smoothScrollbarEnabled it returns helper.getDecoratedEnd(view2) minus helper.getDecoratedStart(view1), capped at helper.getTotalSpace().
     */
    public static int computeScrollExtent(State state, OrientationHelper helper, View view1, View view2, LayoutManager manager, boolean smoothScrollbarEnabled) {
        int childCount = manager.getChildCount();
        if ((childCount != 0) && (state.getItemCount() != 0) && (view1 != null) && view2 != null) {
            if (!smoothScrollbarEnabled) {
                int firstPosition = manager.getPosition(view1);
                int lastPosition = manager.getPosition(view2);
                // Positions may arrive in either order, and abs makes 7 and 3 give the same 5 as 3
                // and 7.
                return Math.abs(firstPosition - lastPosition) + 1;
            } else {
                int view2End = helper.getDecoratedEnd(view2);
                int view1Start = helper.getDecoratedStart(view1);
                int laidOutArea = view2End - view1Start;
                int totalSpace = helper.getTotalSpace();
                // The cap keeps the extent within the visible area when the boundary views
                // overhang it. For example, a laid-out span of 1200 in a total space of 1000 gives
                // 1000.
                int extent = Math.min(totalSpace, laidOutArea);
                return extent;
            }
        } else {
            return 0;
        }
    }

    /**
     * Computes the scrollbar offset for the same pair of boundary views as computeScrollExtent and
     * returns 0 under the same conditions. Without smoothScrollbarEnabled it is an item count
     * taken from the positions. With it, that count is scaled to pixels and shifted by how far
     * view1 lies from the start padding.
     */
    public static int computeScrollOffset(State state, OrientationHelper helper, View view1, View view2, LayoutManager manager, boolean smoothScrollbarEnabled, boolean reverseLayout) {
        int childCount = manager.getChildCount();
        if ((childCount != 0) && (state.getItemCount() != 0) && (view1 != null) && view2 != null) {
            int firstPosition = manager.getPosition(view1);
            int lastPosition = manager.getPosition(view2);
            // Taking min and max makes the result independent of which of the two views is passed
            // first.
            int minPosition = Math.min(firstPosition, lastPosition);
            int maxPosition = Math.max(firstPosition, lastPosition);
            int itemsBefore;
            // With reverseLayout, the count is the items after maxPosition. For example
            // state.getItemCount() of 20 and maxPosition 7 give 12. Otherwise it is minPosition. Both are
            // clamped at 0.
            if (reverseLayout) {
                itemsBefore = Math.max(0, state.getItemCount() - maxPosition - 1);
            } else {
                itemsBefore = Math.max(0, minPosition);
            }

            if (!smoothScrollbarEnabled) {
                return itemsBefore;
            } else {
                int view2End = helper.getDecoratedEnd(view2);
                int view1Start = helper.getDecoratedStart(view1);
                int laidOutArea = view2End - view1Start;
                // abs keeps the per-item size positive even when view2's decorated end lies before
                // view1's decorated start.
                int absLaidOutArea = Math.abs(laidOutArea);
                int startPosition = manager.getPosition(view1);
                int endPosition = manager.getPosition(view2);
                int positionDistance = Math.abs(startPosition - endPosition);
                int itemRange = positionDistance + 1;
                // The average size per item, e.g. an area of 500 over 5 positions gives 100. With
                // 3 items before that is 300, plus helper.getStartAfterPadding() minus helper.getDecoratedStart(view1), rounded.
                float sizePerItem = (float)absLaidOutArea / (float)itemRange;
                float sizeBefore = (float)itemsBefore * sizePerItem;
                int startOffset = helper.getDecoratedStart(view1);
                // When view1 starts above the padding, for example with padding 0 and start -40,
                // this adds 40, so a partly scrolled-off first view increases the offset.
                float paddingOffset = (float)(helper.getStartAfterPadding() - startOffset);
                int offset = Math.round(sizeBefore + paddingOffset);
                return offset;
            }
        } else {
            return 0;
        }
    }

    /**
     * Returns the same 0 as the other two methods when there are no children or either view is
     * null. Without smoothScrollbarEnabled it is state.getItemCount(). With smoothScrollbarEnabled it is the average item size
     * times state.getItemCount(), truncated, e.g. 500 / 5 * 20 = 2000.
     */
    public static int computeScrollRange(State state, OrientationHelper helper, View view1, View view2, LayoutManager manager, boolean smoothScrollbarEnabled) {
        int childCount = manager.getChildCount();
        if ((childCount != 0) && (state.getItemCount() != 0) && (view1 != null) && view2 != null) {
            if (!smoothScrollbarEnabled) {
                return state.getItemCount();
            } else {
                int view2End = helper.getDecoratedEnd(view2);
                int view1Start = helper.getDecoratedStart(view1);
                int laidOutArea = view2End - view1Start;
                float laidOutSize = (float)laidOutArea;
                int startPosition = manager.getPosition(view1);
                int endPosition = manager.getPosition(view2);
                int positionDistance = Math.abs(startPosition - endPosition);
                int itemRange = positionDistance + 1;
                float sizePerItem = laidOutSize / (float)itemRange;
                float itemCount = (float)state.getItemCount();
                float range = sizePerItem * itemCount;
                // The cast truncates toward zero, so a range of 1999.6 becomes 1999.
                return (int)range;
            }
        } else {
            return 0;
        }
    }

    /**
     * Converts dp to whole pixels using the display metrics. Half a dp is added before scaling,
     * not to the pixel result, and the cast then truncates, so at density 2.0, 10 dp gives (10 +
     * 0.5) × 2 = 21 px. Returns 0 when the context has no Resources.
     */
    public static int dpToPx(Context context, float dp) {
        Resources res = context.getResources();
        if (res == null) {
            return 0;
        } else {
            DisplayMetrics displayMetrics = res.getDisplayMetrics();
            return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp + 0.5F, displayMetrics);
        }
    }

}
