package utils;

import com.example.newvideoediter.Activity.GetAudioActivity;

/**
 * A tap on one row of a list, given by its position; id 28 is GetAudioActivity's audio list.
 */
public final class IndexedCallback {
    public final Object owner;
    public final int id;

    public IndexedCallback(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    /**
     * owner is cast whatever the id, so only a GetAudioActivity owner works.
     */
    public void onItemClick(int position) {
        ((GetAudioActivity) owner).pickAudio(position);
    }
}
