package ads;

/**
 * An ad placement of a screen; FinishAudioActivity keeps one (its static adSlot), set by no screen
 * yet.
 */
public final class AdSlot {
}
