package whatsapp.status;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import app.audio2.AdaptiveSizeTask;

/**
 * Tag 0 toggles a video holder's play button. Any other tag does nothing and lets the view handle
 * the touch.
 */
public final class TouchListener implements View.OnTouchListener{
	public final int tag;
	public final Object second;
	public final Object first;

	public TouchListener(int tag, Object first,Object second) {
		this.tag= tag;
		this.first = first;
		this.second = second;
		
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (tag) {
		case 0:
		{
		VideoHolder videoHolder = (VideoHolder) second;
		if (videoHolder.playPauseButton.getVisibility() == View.GONE) {
			videoHolder.playPauseButton.setVisibility(View.VISIBLE);
		} else {
			videoHolder.playPauseButton.setVisibility(View.GONE);
		}
		// A task is posted to run after 5 s. Returning false lets the view still handle the touch.
		new Handler().postDelayed(new AdaptiveSizeTask(this, 5), 5000);
		return false;
		}
		}
		return false;
	}
	
  
}
