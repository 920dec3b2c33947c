package rating;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;

import mp3videoconverter.videotomp3.mp3converter.R;

/**
 * The result screen's rating stars, lowest first. A rating of 4 or 5 opens the app's store page;
 * a lower one thanks the user.
 */
public class RatingController {
    public ArrayList<ImageView> stars;

    /** Every star empty. */
    public void init() {
        for (ImageView star : stars) {
            star.setImageResource(R.drawable.ic_star_empty);
        }
    }

    /** Fills the first count stars, then opens the store page or thanks the user. */
    public void rate(Activity activity, int count) {
        // Stars below index count are filled and the rest emptied, so a lower rating clears
        // earlier stars; a count of 0 empties all.
        for (int i = 0; i < stars.size(); i++) {
            stars.get(i).setImageResource(i < count ? R.drawable.ic_star_filled : R.drawable.ic_star_empty);
        }
        // Only 4 and above go to the store.
        if (count < 4) {
            Toast.makeText(activity, R.string.result_thanks_for_rating, Toast.LENGTH_SHORT).show();
            return;
        }
        // The market: Uri needs a store app; without one, the web page for the same package opens
        // instead.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }
}
