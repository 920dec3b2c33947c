package model;

/**
 * The trim options a picker hands to VideoToAudioActivity as JSON ("trim_video_option"); the screen
 * reads none of them yet, so a picker sends an empty object.
 */
public class TrimOptions {
}
