package permissions;

import android.Manifest;
import android.os.Build;

/**
 * The permissions that the status saver needs to read and save statuses; the first one is the one
 * that the screen checks.
 */
public final class PermissionLists {
    /**
     * Above S_V2, so from API 33, the three media permissions replace the storage pair.
     */
    public static final String[] requiredPermissions = Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2
            ? new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO}
            : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
}
