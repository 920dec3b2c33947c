// Stand-in for MediaMetadataRetriever's decoder: METADATA_KEY_DURATION of a file by ffprobe.
package device;

import android.media.MediaMetadataRetriever;

import java.io.File;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@Implements(MediaMetadataRetriever.class)
public class ShadowRetrieverProbe extends ShadowMediaMetadataRetriever {

    @Override
    public void setDataSource(DataSource source) {
        // The duration is added before super.setDataSource, so it is there once the source is set.
        // A source that is not an existing file gets only what a test registered.
        String path = DeviceStandIns.path(ReflectionHelpers.getField(source, "dataSource"));
        if (new File(path).isFile()) {
            addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(DeviceStandIns.durationMs(path)));
        }
        super.setDataSource(source);
    }
}
