package models;

/**
 * One audio file of the pickers and of the converter's list (GetAudioActivity.selectedAudioList,
 * AudioConvertActivity.audioList).
 */
public class AudioItem {
    /** The file name with its extension. */
    public String title;
    /** The content URI, as a string. */
    public String uri;
    /** The file path (the MediaStore DATA column). */
    public String path;
    /** Milliseconds. */
    public long duration;
}
