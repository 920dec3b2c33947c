package dialog;

import androidx.fragment.app.Fragment;

import app.audio2.AudioListFragment;
import app.audio2.VideoListFragment;

/**
 * What a My creations list does once one of its files has been renamed (the file at position):
 * kind 4 reloads VideoListFragment, kind 5 AudioListFragment.
 */
public final class ListReloadTask implements Runnable {
    public final Fragment fragment;
    public final int position;
    public final int kind;

    public ListReloadTask(Fragment fragment, int position, int kind) {
        this.fragment = fragment;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind other than 4 takes the audio branch, so the fragment must then be an
        // AudioListFragment.
        if (kind == 4) {
            ((VideoListFragment) fragment).loadVideos();
        } else {
            ((AudioListFragment) fragment).loadAudioFiles();
        }
    }
}
