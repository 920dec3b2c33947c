/*
 * Runs once a page's video is ready: pauses the video recorded as current, scales the video view
 * to fit its container while keeping the video's aspect ratio, starts playback, records this
 * holder as current and shows the pause icon.
 */
package whatsapp.status;

import android.media.MediaPlayer;
import android.view.ViewGroup;

import mp3videoconverter.videotomp3.mp3converter.R;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoAdapter adapter;
    public final VideoHolder holder;

    public VideoPreparedListener(VideoAdapter adapter, VideoHolder videoHolder) {
        this.adapter = adapter;
        this.holder = videoHolder;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (this.adapter.currentHolder != null) {
            this.adapter.currentHolder.videoView.pause();
        }
        float videoRatio = ((float) mediaPlayer.getVideoWidth()) / ((float) mediaPlayer.getVideoHeight());
        int measuredWidth = this.holder.videoLayout.getMeasuredWidth();
        int measuredHeight = this.holder.videoLayout.getMeasuredHeight();
        float layoutWidth = (float) measuredWidth;
        float layoutHeight = (float) measuredHeight;
        ViewGroup.LayoutParams layoutParams = this.holder.videoView.getLayoutParams();
        // Example: a 1920x1080 video (ratio about 1.78) in a 1080x1920 container (ratio 0.5625) is
        // the wider one, so width becomes 1080 and height 1080 / 1.78, about 607, leaving bands
        // above and below.
        if (videoRatio > layoutWidth / layoutHeight) {
            layoutParams.width = measuredWidth;
            layoutParams.height = (int) (layoutWidth / videoRatio);
        } else {
            layoutParams.width = (int) (layoutHeight * videoRatio);
            layoutParams.height = measuredHeight;
        }
        this.holder.videoView.setLayoutParams(layoutParams);
        this.holder.videoView.start();
        // Recorded only after start, so the next prepared page or a non-video bind knows which
        // video to pause.
        this.adapter.currentHolder = this.holder;
        this.holder.playPauseButton.setBackgroundResource(R.drawable.ic_pause);
    }
}
