// Stand-ins for the device's media: MediaStore and documents providers over the storage root, media durations by ffprobe.
package device;

import static android.provider.MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO;
import static android.provider.MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
import static android.provider.MediaStore.Files.FileColumns.MEDIA_TYPE_NONE;
import static android.provider.MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import androidx.core.content.FileProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * Sets up the device stand-ins (README: "Stand-ins"). Shadows of MediaScannerConnection, VideoView and
 * MediaMetadataRetriever in this package are named in robolectric.properties.
 */
public class DeviceStandIns {
    public static final String STATUSES = "Android/media/com.whatsapp/WhatsApp/Media/.Statuses";
    private static final Map<String, Integer> durations = new ConcurrentHashMap<>();
    private static final Map<String, String> frameSizes = new ConcurrentHashMap<>();

    /** The device's external storage root, where the stand-ins keep their files. */
    public static File root() {
        return Environment.getExternalStorageDirectory();
    }

    /**
     * Puts the public folders (Music/, Movies/, ...) under the storage root, as on a device, registers the
     * providers and the MediaPlayer durations, then puts the files of media (if any) on the device; returns
     * the MediaStore Uris of those files.
     */
    public static List<Uri> install(File media) throws Exception {
        root().mkdirs();
        ShadowEnvironment.setExternalStoragePublicDirectory(root().toPath());
        // Each test has a new storage root, and FileProvider keeps the roots that it read first.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        register(new MediaStoreStandIn(), "media");
        register(new DocumentsStandIn(), DocumentsStandIn.AUTHORITY);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            String path = path(ReflectionHelpers.getField(source, "dataSource"));
            return new File(path).isFile() ? new ShadowMediaPlayer.MediaInfo(durationMs(path), 0) : null;
        });
        List<Uri> added = new ArrayList<>();
        File[] files = media == null ? null : media.listFiles();
        for (File file : files == null ? new File[0] : files) {
            Uri uri = add(file);
            if (uri != null) {
                added.add(uri);
            }
        }
        return added;
    }

    private static void register(ContentProvider provider, String authority) {
        ProviderInfo info = new ProviderInfo();
        info.authority = authority;
        info.exported = info.grantUriPermissions = true;
        provider.attachInfo(RuntimeEnvironment.getApplication(), info);
        ShadowContentResolver.registerProviderInternal(authority, provider);
    }

    /**
     * Copies a media file onto the device as a user's file (audio to Music/, video to Movies/, images to
     * Pictures/, videos and images also to the WhatsApp statuses) and returns its MediaStore Uri, or null.
     */
    public static Uri add(File file) throws Exception {
        int type = MediaStoreStandIn.mediaTypeOf(file.getName());
        if (type == MEDIA_TYPE_NONE) {
            return null;
        }
        if (type != MEDIA_TYPE_AUDIO) {
            copy(file, new File(root(), STATUSES));
        }
        return scan(copy(file, new File(root(), type == MEDIA_TYPE_IMAGE ? "Pictures" : type == MEDIA_TYPE_AUDIO ? "Music" : "Movies")));
    }

    private static File copy(File file, File folder) throws Exception {
        folder.mkdirs();
        return Files.copy(file.toPath(), new File(folder, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING).toFile();
    }

    /** Registers a file on the device in the MediaStore stand-in, as the media scanner does; null when none is installed. */
    public static Uri scan(File file) {
        if (ShadowContentResolver.getProvider(Uri.parse("content://media/")) == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        int type = MediaStoreStandIn.mediaTypeOf(file.getName());
        String kind = type == MEDIA_TYPE_IMAGE ? "images" : type == MEDIA_TYPE_AUDIO ? "audio" : type == MEDIA_TYPE_VIDEO ? "video" : null;
        return RuntimeEnvironment.getApplication().getContentResolver().insert(
                Uri.parse("content://media/external/" + (kind == null ? "file" : kind + "/media")), values);
    }

    /** The tree Uri of the WhatsApp statuses folder, as the folder picker gives it. */
    public static Uri statusesTree() {
        return DocumentsContract.buildTreeDocumentUri(DocumentsStandIn.AUTHORITY, "primary:" + STATUSES);
    }

    /** The result of ACTION_OPEN_DOCUMENT_TREE when the user picks the statuses folder. */
    public static Intent pickStatusesTree() {
        return new Intent().setData(statusesTree()).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
    }

    /** The file behind a media source: a path, a file:// Uri, or a content:// Uri of the stand-ins. */
    public static String path(String source) {
        Uri uri = Uri.parse(source);
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsStandIn.AUTHORITY.equals(uri.getAuthority())) {
            return DocumentsStandIn.file(DocumentsStandIn.documentId(uri)).getPath();
        }
        if ("content".equals(uri.getScheme())) {
            try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
                return c != null && c.moveToFirst() ? c.getString(0) : source;
            } catch (RuntimeException e) {
                return source;
            }
        }
        return source;
    }

    /** The duration of a media file in ms, read with ffprobe; 0 when it has none. */
    public static int durationMs(String path) {
        File file = new File(path);
        return durations.computeIfAbsent(path + ":" + file.length() + ":" + file.lastModified(), key -> {
            try {
                Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                        "-of", "csv=p=0", path).redirectErrorStream(true).start();
                String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
                process.waitFor();
                return (int) Math.round(Double.parseDouble(line.trim()) * 1000);
            } catch (Exception e) {
                return 0;
            }
        });
    }

    /** The width and height of a video or image ("160x120"), read with ffprobe; null when it has none. */
    public static String frameSize(String path) {
        File file = new File(path);
        return frameSizes.computeIfAbsent(path + ":" + file.length() + ":" + file.lastModified(), key -> {
            try {
                Process process = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                        "stream=width,height", "-of", "csv=s=x:p=0", path).redirectErrorStream(true).start();
                String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
                process.waitFor();
                return line != null && line.matches("\\d+x\\d+") ? line : null;
            } catch (Exception e) {
                return null;
            }
        });
    }
}
