// Library part moved out of src/main/java/whatsapp/status/TouchListener.java: the onTouch default branch (Material DropdownMenuEndIconDelegate touch listener) and its imports.
import android.widget.AutoCompleteTextView;
import dropdown.DropdownHelper;

		default:
			/**
			 * Only the finger's release shows the dropdown; other actions in this branch do
			 * nothing.
			 */
			if(event.getAction()==MotionEvent.ACTION_UP)
	        {
				// first and second are cast on every release, so they must be a DropdownHelper and
				// an AutoCompleteTextView.
				DropdownHelper dropdownHelper = (DropdownHelper) first;

				// If the last recorded touch was more than 300 ms ago, or the clock went back and
				// the gap is negative, the pending flag is cleared before the dropdown is shown.
				long delay = System.currentTimeMillis() - dropdownHelper.lastTouchTime;
				if(delay < 0 || delay > 300)
					dropdownHelper.pending = false;
				DropdownHelper.showDropdown(dropdownHelper,(AutoCompleteTextView) second);
	        }       					
