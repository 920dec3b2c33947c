package fragments;

import java.util.ArrayList;

import compat.StatusLoaderTask;
import model.MediaItem;

/**
 * The Video tab of the status saver: the videos in the WhatsApp status folder.
 */
public class VideoStatusFragment extends VideoFragment {

    @Override
    public ArrayList<MediaItem> loadItems() {
        // true asks for videos only.
        return StatusLoaderTask.statusItems(getContext(), true);
    }
}
