/*
 * Glide target that puts a downloaded bitmap into an ImageView of a DisplayAd. Only mode 0 reports
 * readiness, by setting the DisplayAd's loaded flag, which InterstitialManager.show() checks
 * before showing that DisplayAd. Other modes only set the image.
 */
package ads;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class BitmapTarget extends CustomTarget<Bitmap> {
    public final int mode;
    public final DisplayAd owner;
    public final ImageView imageView;

    public BitmapTarget(DisplayAd owner, ImageView imageView, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        switch (mode) {
            case 0:
                setBitmap(resource);
                break;
            case 1:
                setBitmap(resource);
                break;
            default:
                setBitmap(resource);
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        // A failed mode-0 load sets loaded to false, so InterstitialManager.show() will not show
        // this DisplayAd; other modes ignore failures.
        switch (mode) {
            case 0:
                owner.loaded = false;
                new Bundle();
                break;
            default:
                break;
        }
    }

    /**
     * In mode 0, loaded becomes true only after setImageBitmap returns. If it throws, the
     * exception is printed and the flag keeps its previous value.
     */
    public void setBitmap(Bitmap resource) {
        switch (mode) {
            case 0:
                try {
                    imageView.setImageBitmap(resource);
                    owner.loaded = true;
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 1:
                imageView.setImageBitmap(resource);
                break;
            default:
                imageView.setImageBitmap(resource);
                break;
        }
    }
}
