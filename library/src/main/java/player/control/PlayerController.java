/*
 * Declares the operations a media player controller exposes: loading and playing an Element
 * source, seeking and positioning by long time values, looping, auto-play with a delay, muting,
 * and reporting state, buffering and duration. It hands out its PlayerView surface and Timeline,
 * and accepts the progress, seek and mute listeners declared in this package.
 */
package player.control;

import media.Element;
import playback.Timeline;

/**
 * Base interface for player controllers
 */
public interface PlayerController {

    PlayerView getSurface();

    boolean isLooping();

    long getDuration();

    Timeline getTimeline();

    boolean loadSource(Element source);

    long getPosition();

    void play();

    void playFrom(long time);

    void prepare();

    void setLooping(boolean looping);

    void setPlayWhenReady(boolean playNow);

    void setPosition(long time);

    int getState();

    boolean isPlaying();

    boolean isReady();

    boolean isBuffering();

    void release();

    boolean hasEnded();

    void setStopped(boolean stopped);

    void stop();

    void seekTo(long time);

    long getVolume();

    void setMuted(boolean muted);
    
    void addProgressListener(ProgressListener progressListener);

    void setSeekCallback(SeekCallback seekCallback);

    void setMuteCallback(MuteCallback muteCallback);
    
    void playSource(Element item);

    void setAutoPlayDelayed(boolean play, int delay);

    void setAutoPlay(boolean play);

    int getRepeatCount();

    long getBufferedPosition();
}
