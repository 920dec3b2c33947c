/*
 * Drives the rating dialog in SettingActivity: each star gets an instance with its own index, and
 * a tap swaps the star picture, sets the title and message, then reports a rating value to
 * settings.ratingListener when one is set. Indexes 0 to 2 show the feedback-request texts, and 3
 * and above show the thank-you texts.
 */
package app.audio;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.newvideoediter.Activity.SettingActivity;

import mp3videoconverter.videotomp3.mp3converter.R;

public final class RatingStarClickListener implements View.OnClickListener {

	/**
	 * The reported value equals the index for 0 to 3; the default branch reports 4 for any other
	 * value, so index 7 and index -1 both show five stars and report 4.
	 */
	public final int index;
	public final SettingActivity settings;
	public final ImageView starImage;
	public final TextView titleText;
	public final TextView messageText;

	public RatingStarClickListener(SettingActivity settings, ImageView starImage,
							TextView titleText, TextView messageText, int index) {
		this.index = index;
		this.settings = settings;
		this.starImage = starImage;
		this.titleText = titleText;
		this.messageText = messageText;
	}

    @Override
    public final void onClick(View v) {
        SettingActivity activity = settings;
        TextView title = titleText;
        TextView msg = messageText;
        ImageView image = starImage;

        switch (index) {
            case 0:
                image.setImageResource(R.drawable.rating_1_png);
                title.setText(R.string.oh_no);
                msg.setText(R.string.please_give_us_some_feedback);
                // The null check lets the dialog work with no listener, and the listener is called
                // only after the picture and texts are updated.
                if (activity.ratingListener != null) activity.ratingListener.onRatingChanged(0);
                return;
            case 1:
                image.setImageResource(R.drawable.rating_2_png);
                title.setText(R.string.oh_no);
                msg.setText(R.string.please_give_us_some_feedback);
                if (activity.ratingListener != null) activity.ratingListener.onRatingChanged(1);
                return;
            case 2:
                image.setImageResource(R.drawable.rating_3_png);
                title.setText(R.string.oh_no);
                msg.setText(R.string.please_give_us_some_feedback);
                if (activity.ratingListener != null) activity.ratingListener.onRatingChanged(2);
                return;
            // Index 3 is the first that switches to the thank-you title and message.
            case 3:
                image.setImageResource(R.drawable.rating_4_png);
                title.setText(R.string.we_like_you_to);
                msg.setText(R.string.thanks_for_your_feedback);
                if (activity.ratingListener != null) activity.ratingListener.onRatingChanged(3);
                return;
            default:
                image.setImageResource(R.drawable.rating_5_png);
                title.setText(R.string.we_like_you_to);
                msg.setText(R.string.thanks_for_your_feedback);
                if (activity.ratingListener != null) activity.ratingListener.onRatingChanged(4);
        }
	}
}
