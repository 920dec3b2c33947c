package ads.banner;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import image.ImageTarget;

import app.anim.parse.BannerAdManager;

/**
 * Image load target that shows the loaded bitmap and then puts holder.output into holder.extra.
 * Both type values behave the same.
 */
public final class BannerImageTarget extends ImageTarget {
    public final BannerAdManager holder;
    public final ImageView imageView;
    public final int type;

    /**
     * A cleared or failed load leaves the views unchanged.
     */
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
    public final void onResourceReady(Object obj) {

        switch (type) {
            case 0:
                // obj must be a Bitmap. The cast is outside showBitmap's try, so any other object
                // throws to the caller.
                showBitmap((Bitmap) obj);
                break;
            default:
                showBitmap((Bitmap) obj);
        }
    }

    public final void showBitmap(Bitmap bitmap) {
        switch (type) {
            case 0:
                try {
                    // holder.extra must be a FrameLayout; it is set to fill the width and wrap the
                    // height, and holder.output becomes its only child. An exception stops the
                    // remaining steps and is only printed.
                    this.imageView.setImageBitmap(bitmap);
                    ((FrameLayout) this.holder.extra).setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                    ((FrameLayout) this.holder.extra).removeAllViews();
                    ((FrameLayout) this.holder.extra).addView((View) this.holder.output);
                    new Bundle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                try {
                    this.imageView.setImageBitmap(bitmap);
                    ((FrameLayout) this.holder.extra).setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                    ((FrameLayout) this.holder.extra).removeAllViews();
                    ((FrameLayout) this.holder.extra).addView((View) this.holder.output);
                    new Bundle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }
}
