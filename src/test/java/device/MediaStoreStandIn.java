// Stand-in for the device's MediaStore provider (authority "media"): rows in SQLite over real files under the storage root.
package device;

import static android.provider.MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO;
import static android.provider.MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
import static android.provider.MediaStore.Files.FileColumns.MEDIA_TYPE_NONE;
import static android.provider.MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MediaStoreStandIn extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // An in-memory database, so every provider instance starts with no rows and nothing
        // outlives it.
        db = SQLiteDatabase.create(null);
        // Column names follow MediaStore's, so callers' projections, selections and sort orders
        // work unchanged.
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT, title TEXT,"
                + " duration INTEGER, _size INTEGER, mime_type TEXT, relative_path TEXT, date_added INTEGER, date_modified INTEGER,"
                + " bucket_id INTEGER, bucket_display_name TEXT, is_pending INTEGER, artist TEXT, album TEXT, width INTEGER,"
                + " height INTEGER, resolution TEXT, is_music INTEGER, is_ringtone INTEGER, is_alarm INTEGER,"
                + " is_notification INTEGER, media_type INTEGER)");
        return true;
    }

    /** FileColumns.MEDIA_TYPE of content://media/<volume>/<kind>/...: image, audio, video, or none for any file. */
    static int mediaType(String kind) {
        // Any other kind, such as "file", gives none and so adds no media_type filter.
        return "images".equals(kind) ? MEDIA_TYPE_IMAGE : "audio".equals(kind) ? MEDIA_TYPE_AUDIO
                : "video".equals(kind) ? MEDIA_TYPE_VIDEO : MEDIA_TYPE_NONE;
    }

    /**
     * Decided by the name's extension, ignoring case; a name with no listed extension gives none.
     */
    static int mediaTypeOf(String name) {
        String n = name.toLowerCase();
        return n.matches(".*\\.(jpe?g|png|webp|bmp)") ? MEDIA_TYPE_IMAGE
                : n.matches(".*\\.(mp3|m4a|aac|wav|flac|ogg|opus|amr|wma)") ? MEDIA_TYPE_AUDIO
                : n.matches(".*\\.(mp4|mkv|mov|3gp|avi|webm|flv|gif)") ? MEDIA_TYPE_VIDEO : MEDIA_TYPE_NONE;
    }

    private static String where(Uri uri, String selection, List<String> args, String[] selectionArgs) {
        List<String> segments = uri.getPathSegments();
        StringBuilder where = new StringBuilder("1");
        // Segment 1 is the kind; a Uri with fewer than two path segments throws here.
        if (mediaType(segments.get(1)) != MEDIA_TYPE_NONE) {
            where.append(" AND media_type=").append(mediaType(segments.get(1)));
        }
        String last = segments.get(segments.size() - 1);
        if (last.matches("\\d+")) {
            where.append(" AND _id=?");
            // The id goes in ahead of the caller's args because its ? comes before the
            // selection's.
            args.add(last);
        }
        // Parentheses keep an OR in the selection from escaping the filters before it.
        if (selection != null && !selection.isEmpty()) {
            where.append(" AND (").append(selection).append(")");
        }
        if (selectionArgs != null) {
            args.addAll(java.util.Arrays.asList(selectionArgs));
        }
        return where.toString();
    }

    /** _size, duration, width and height as the files are now. */
    private void refresh() {
        // Run before each query so _size and the probed values follow writes made to the files
        // after insert.
        try (Cursor c = db.rawQuery("SELECT _id, _data, media_type FROM files", null)) {
            while (c.moveToNext()) {
                // String.valueOf turns a null _data into a path that is no file. Such rows are
                // skipped, and so are rows whose file is gone; both keep their old values.
                File file = new File(String.valueOf(c.getString(1)));
                if (file.isFile()) {
                    ContentValues values = new ContentValues();
                    values.put("_size", file.length());
                    if (c.getInt(2) == MEDIA_TYPE_AUDIO || c.getInt(2) == MEDIA_TYPE_VIDEO) {
                        values.put("duration", DeviceStandIns.durationMs(file.getPath()));
                    }
                    // frameSize gives "WxH": "1920x1080" stores width 1920, height 1080 and
                    // resolution "1920x1080".
                    String frame = c.getInt(2) == MEDIA_TYPE_IMAGE || c.getInt(2) == MEDIA_TYPE_VIDEO ? DeviceStandIns.frameSize(file.getPath()) : null;
                    if (frame != null) {
                        values.put("width", frame.substring(0, frame.indexOf('x')));
                        values.put("height", frame.substring(frame.indexOf('x') + 1));
                        values.put("resolution", frame);
                    }
                    db.update("files", values, "_id=" + c.getLong(0), null);
                }
            }
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        refresh();
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, args, selectionArgs);
        return db.query("files", projection, where, args.toArray(new String[0]), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues given) {
        // A copy, so the caller's values are not changed.
        ContentValues values = new ContentValues(given);
        String kind = uri.getPathSegments().get(1);
        File root = DeviceStandIns.root();
        String data = values.getAsString("_data");
        // Without _data the path is root/relative_path/_display_name, with a folder by kind and
        // "untitled" as defaults: an images insert of "a.jpg" goes to root/Pictures/a.jpg.
        if (data == null) {
            String folder = values.containsKey("relative_path") ? values.getAsString("relative_path")
                    : mediaType(kind) == MEDIA_TYPE_IMAGE ? "Pictures/" : mediaType(kind) == MEDIA_TYPE_AUDIO ? "Music/"
                    : mediaType(kind) == MEDIA_TYPE_VIDEO ? "Movies/" : "Download/";
            String name = values.containsKey("_display_name") ? values.getAsString("_display_name") : "untitled";
            data = new File(new File(root, folder), name).getPath();
        }
        File file = new File(data);
        // The folder is made so the file can be written later through openFile; the path must have
        // a parent.
        file.getParentFile().mkdirs();
        String parent = file.getParentFile().getPath();
        String name = file.getName();
        values.put("_data", data);
        putDefault(values, "_display_name", name);
        putDefault(values, "title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        // Under the root, root/DCIM/Camera gives "DCIM/Camera/"; a folder outside the root gives
        // an empty path.
        putDefault(values, "relative_path", parent.startsWith(root.getPath() + "/") ? parent.substring(root.getPath().length() + 1) + "/" : "");
        // Seconds, as MediaStore dates are.
        putDefault(values, "date_added", System.currentTimeMillis() / 1000);
        putDefault(values, "date_modified", System.currentTimeMillis() / 1000);
        // Files in one folder share a bucket, whatever the case of the folder's path.
        putDefault(values, "bucket_id", parent.toLowerCase().hashCode());
        putDefault(values, "bucket_display_name", file.getParentFile().getName());
        putDefault(values, "is_pending", 0);
        // A kind with no media type, such as "file", falls back to the name's extension.
        putDefault(values, "media_type", mediaType(kind) != MEDIA_TYPE_NONE ? mediaType(kind) : mediaTypeOf(name));
        putDefault(values, "mime_type", mimeType(name));
        // One row per _data: inserting a path again updates that row and returns its id, so
        // rescans never add a duplicate.
        try (Cursor c = db.rawQuery("SELECT _id FROM files WHERE _data=?", new String[]{data})) {
            if (c.moveToFirst()) {
                db.update("files", values, "_id=" + c.getLong(0), null);
                return ContentUris.withAppendedId(uri, c.getLong(0));
            }
        }
        return ContentUris.withAppendedId(uri, db.insert("files", null, values));
    }

    private static void putDefault(ContentValues values, String key, Object value) {
        if (!values.containsKey(key)) {
            // Stored as text; SQLite's INTEGER affinity turns numeric text back into numbers.
            // Values the caller gave always win.
            values.put(key, String.valueOf(value));
        }
    }

    static String mimeType(String name) {
        // With no '.', the whole name is taken, but such a name has no media type and gets
        // application/octet-stream.
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        int type = mediaTypeOf(name);
        // Examples: "a.JPG" gives image/jpeg, "b.m4a" audio/mp4, "c.mp3" audio/mpeg and "d.mkv"
        // video/x-matroska. "jpeg" contains no "jpg", so it stays.
        return type == MEDIA_TYPE_IMAGE ? "image/" + ext.replace("jpg", "jpeg")
                : type == MEDIA_TYPE_AUDIO ? "audio/" + (ext.equals("mp3") ? "mpeg" : ext.replace("m4a", "mp4"))
                : type == MEDIA_TYPE_VIDEO ? "video/" + ext.replace("mkv", "x-matroska").replace("3gp", "3gpp") : "application/octet-stream";
    }

    @Override
    public int update(Uri uri, ContentValues given, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, args, selectionArgs);
        ContentValues values = new ContentValues(given);
        // A new display name renames the file, as the media provider does since Android 11.
        if (values.containsKey("_display_name") && !values.containsKey("_data")) {
            try (Cursor c = db.query("files", new String[]{"_data"}, where, args.toArray(new String[0]), null, null, null)) {
                // The file is renamed only when exactly one row matches; otherwise only the row
                // changes.
                File file = c.getCount() == 1 && c.moveToFirst() ? new File(c.getString(0)) : null;
                File target = file == null ? null : new File(file.getParentFile(), values.getAsString("_display_name"));
                // An existing target or a failed rename leaves the file and _data as they were,
                // while the display name still changes.
                if (target != null && !target.equals(file) && !target.exists() && file.renameTo(target)) {
                    values.put("_data", target.getPath());
                }
            }
        }
        return db.update("files", values, where, args.toArray(new String[0]));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, args, selectionArgs);
        // Files go before rows, whose _data is the only record of their paths. A failed file
        // delete still drops the row.
        try (Cursor c = db.query("files", new String[]{"_data"}, where, args.toArray(new String[0]), null, null, null)) {
            while (c.moveToNext()) {
                new File(c.getString(0)).delete();
            }
        }
        return db.delete("files", where, args.toArray(new String[0]));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String data = null;
        // Goes through query, so the Uri's kind and id filter apply and the first matching row's
        // file is opened.
        try (Cursor c = query(uri, new String[]{"_data"}, null, null, null)) {
            if (c.moveToFirst()) {
                data = c.getString(0);
            }
        }
        if (data == null) {
            throw new FileNotFoundException(uri.toString());
        }
        File file = new File(data);
        // Writing creates the file and its folders, so a row inserted with no file behind it can
        // be filled.
        if (mode.contains("w")) {
            try {
                file.getParentFile().mkdirs();
                file.createNewFile();
            } catch (IOException e) {
                // Only the message is kept, since openFile may throw only FileNotFoundException.
                throw new FileNotFoundException(e.getMessage());
            }
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        // No Uri gets a MIME type here.
        return null;
    }
}
