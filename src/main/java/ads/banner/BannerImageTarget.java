/*
 * Takes a bitmap from a Glide request and puts it on an ImageView. Only after that does the ad
 * view in holder.fourth become visible inside holder.fifth. Failed or cleared loads leave the
 * container untouched.
 */
package ads.banner;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import app.anim.parse.BannerAdManager;

/**
 * Image load target that shows the loaded bitmap and then puts holder.fourth into holder.fifth.
 * Both type values behave the same.
 */
public final class BannerImageTarget extends CustomTarget<Bitmap> {
    public final BannerAdManager holder;
    public final ImageView imageView;
    public final int type;

    @Override
    public final void onLoadCleared(Drawable drawable) {}

    @Override
    public final void onLoadFailed(Drawable drawable) {}

    public BannerImageTarget(BannerAdManager holder, ImageView imageView, int type) {
        super();
        this.type = type;
        this.holder = holder;
        this.imageView = imageView;
    }

    @Override
    public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

        // Both branches forward to showBitmap, which switches on type again.
        switch (type) {
            case 0:
                showBitmap(resource);
                break;
            default:
                showBitmap(resource);
        }
    }

    public final void showBitmap(Bitmap bitmap) {
        switch (type) {
            case 0:
                // removeAllViews runs before addView, so a fourth that is already inside fifth is
                // detached first. If another parent holds fourth, addView throws.
                try {
                    // holder.fifth must be a FrameLayout; it is set to fill the width and wrap the
                    // height, and holder.fourth becomes its only child. An exception stops the
                    // remaining steps and is only printed.
                    this.imageView.setImageBitmap(bitmap);
                    ((FrameLayout) this.holder.fifth).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    ((FrameLayout) this.holder.fifth).removeAllViews();
                    ((FrameLayout) this.holder.fifth).addView((View) this.holder.fourth);
                    new Bundle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                // Same steps as type 0.
                try {
                    this.imageView.setImageBitmap(bitmap);
                    ((FrameLayout) this.holder.fifth).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    ((FrameLayout) this.holder.fifth).removeAllViews();
                    ((FrameLayout) this.holder.fifth).addView((View) this.holder.fourth);
                    new Bundle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }
}
