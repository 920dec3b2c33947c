package whatsapp.status;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import app.audio2.AdaptiveSizeTask;
import dropdown.DropdownHelper;

/**
 * Tag 0 toggles a video holder's play button. Any other tag opens the dropdown when the finger
 * lifts.
 */
public final class TouchListener implements View.OnTouchListener{
	public final int tag;
	public final Object object2;
	public final Object object;

	public TouchListener(int tag, Object obj1,Object obj2) {
		this.tag= tag;
		this.object = obj1;
		this.object2 = obj2;
		
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (tag) {
		case 0:
		{
		VideoHolder videoHolder = (VideoHolder) object2;
		if (videoHolder.playPauseButton.getVisibility() == View.GONE) {
			videoHolder.playPauseButton.setVisibility(View.VISIBLE);
		} else {
			videoHolder.playPauseButton.setVisibility(View.GONE);
		}
		// A task is posted to run after 5 s. Returning false lets the view still handle the touch.
		new Handler().postDelayed(new AdaptiveSizeTask(this, 5), 5000);
		return false;
		}
		default:
			if(event.getAction()==MotionEvent.ACTION_UP)
	        {
				DropdownHelper dropdownHelper = (DropdownHelper) object;

				// If the last recorded touch was more than 300 ms ago, or the clock went back and
				// the gap is negative, the pending flag is cleared before the dropdown is shown.
				long delay = System.currentTimeMillis() - dropdownHelper.lastTouchTime;
				if(delay < 0 || delay > 300)
					dropdownHelper.pending = false;
				DropdownHelper.showDropdown(dropdownHelper,(AutoCompleteTextView) object2);
	        }       					
			return false;
		}
	}
	
  
}
