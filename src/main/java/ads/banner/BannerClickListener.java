/*
 * Opens the link stored in a clicked view's tag with an ACTION_VIEW intent, started from the
 * Context held in a BannerAdManager's first field. Both type values run the same steps.
 */
package ads.banner;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.anim.parse.BannerAdManager;

public final class BannerClickListener implements View.OnClickListener {
    public final int type;
    public final BannerAdManager holder;

    public BannerClickListener(BannerAdManager holder, int type) {
        this.type = type;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                new Bundle();
                // The view must have a tag; a null tag throws here, and that exception is not
                // caught.
                view.getTag().toString();

                // The clicked view's tag holds the link to open
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(view.getTag().toString()));
                // NEW_TASK lets a non-Activity context start the activity; CLEAR_TASK acts only
                // together with NEW_TASK and clears the target's task first.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // holder.first must be a Context. Only a missing handler activity is caught, and
                // it shows a short toast instead of opening the link.
                try {
                    ((Context) this.holder.first).startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    new Bundle().putString("banner_click_error", e.getMessage());
                    Toast.makeText((Context) this.holder.first, "Something wrong", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default: {
                new Bundle();
                view.getTag().toString();

                // Same steps as type 0.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(view.getTag().toString()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                try {
                    ((Context) this.holder.first).startActivity(intent);
                } catch (ActivityNotFoundException e2) {
                    new Bundle().putString("banner_click_error", e2.getMessage());
                    Toast.makeText((Context) this.holder.first, "Something wrong", Toast.LENGTH_SHORT).show();
                }
            }

        }

    }
}
