/*
 * A single adapter object implements several callback interfaces at once and hands each callback
 * to one stored target, choosing what to do from the integer kind fixed at construction. Callbacks
 * that use the target cast it to the class the kind expects, so a mismatched kind and target pair
 * fails with a ClassCastException at call time. The Glide factory and converter methods turn byte
 * arrays into ByteBuffers or build a resource loader. The native ad callbacks move an ad view into
 * an activity's container or ask that activity to load again. A row click opens an AudioFragment
 * inside GetAudioActivity, and purchase acknowledgements are only logged.
 */
package app.bridge;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.GestureDetector.OnGestureListener;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.example.newvideoediter.Activity.AudioConvertActivity;
import com.example.newvideoediter.Activity.AudioToVideoActivity;
import com.example.newvideoediter.Activity.FinishAudioActivity;
import com.example.newvideoediter.Activity.GetAudioActivity;
import com.example.newvideoediter.Activity.ImageSelectActivity;

import app.ads2.NativeAdEvents;
import app.audio2.AudioFragment;
import ads.InterstitialManager;

import java.nio.ByteBuffer;

import com.bumptech.glide.load.model.ByteArrayLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public final class MultiTargetAdapter implements AcknowledgePurchaseResponseListener, ByteArrayLoader.Converter, ModelLoaderFactory, NativeAdEvents, f6.RowClickListener {
    /**
     * Selects the branch in build, onLoaded and onFailed. In the ad callbacks, any kind other than
     * 25, 26 or 27 is treated as an ImageSelectActivity target.
     */
    public final int kind;
    /**
     * Runtime type depends on the caller: Resources for kind 20 in build, an ad-hosting activity
     * for onLoaded and onFailed, InterstitialManager for notifyAdClosed, GetAudioActivity for
     * onRowClick, and a GestureDetector when built by the second constructor.
     */
    public final Object target;
    
    public MultiTargetAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    
    /**
     * Reports ByteBuffer as the data type, which matches what convert returns, so the
     * ByteArrayLoader made in build yields ByteBuffers.
     */
    @Override
    public Class getDataClass() {
        return ByteBuffer.class;
    }
    
    public void handleLegacyKey(final String s) {
        switch (this.kind) {
            case 0: {
                if (s.equals(null)) {
                    new Bundle();
                    return;
                }
                if (s.equals(null)) {
                    new Bundle();
                    return;
                }
                if (s.equals(null)) {
                    new Bundle();
                    return;
                }
                if (s.equals(null)) {
                    new Bundle();
                    return;
                }
                break;
            }
            default: {
                if (s.equals(null)) {
                    new Bundle();
                    return;
                }
                if (s.equals(null)) {
                    new Bundle();
                    return;
                }
                if (s.equals(null)) {
                    new Bundle();
                    return;
                }
                break;
            }
        }
    }
    
    @Override
    public void teardown() {
    }
    
    public void handleLegacyEvent(final String s) {
        switch (this.kind) {
            case 0: {
                if (s.equals(null)) {
                    new Bundle();
                    return;
                }
                if (s.equals(null)) {
                    new Bundle();
                    return;
                }
                if (s.equals(null)) {
                    new Bundle();
                    return;
                }
                if (s.equals(null)) {
                    new Bundle();
                    return;
                }
                break;
            }
            default: {
                if (s.equals(null)) {
                    new Bundle();
                    return;
                }
                if (s.equals(null)) {
                    new Bundle();
                    return;
                }
                if (s.equals(null)) {
                    new Bundle();
                    return;
                }
                break;
            }
        }
    }
    
    /**
     * Kind 20 builds from a Resources target. Every other kind returns a ByteArrayLoader over this adapter.
     */
    @Override
    public com.bumptech.glide.load.model.ModelLoader build(final MultiModelLoaderFactory factory) {
        // The default label comes first in the source, but Java still matches case 20 by value, so
        // label order does not change which branch runs.
        switch (this.kind) {
            default: {
                return new ByteArrayLoader(this);
            }
            case 20: {
                // The factory supplies a Uri to ParcelFileDescriptor loader, and ResourceLoader
                // turns a resource id into a Uri through the given Resources before delegating to
                // it.
                return new com.bumptech.glide.load.model.ResourceLoader((Resources)this.target, factory.build(Uri.class, ParcelFileDescriptor.class));
            }
        }
    }
    
    @Override
    public Object convert(final byte[] array) {
        // wrap shares the array instead of copying it, so later writes to the array show through
        // the buffer. A 512-byte array gives position 0, limit 512 and 512 bytes remaining.
        return ByteBuffer.wrap(array);
    }
    
    /**
     * Forwards the close event to the InterstitialManager's listener, so the target must be that
     * manager and its listener must be set.
     */
    public void notifyAdClosed() {
        new Bundle();
        ((InterstitialManager)this.target).listener.onAdClosed();
    }
    
    /**
     * Hides the folder list and shows the fragment container, then opens an AudioFragment for the
     * folder at the clicked position. The position indexes folderIds, and the entry is cast and
     * unboxed to an int.
     */
    @Override
    public void onRowClick(final int position) {
        ((GetAudioActivity) this.target).folderList.setVisibility(View.GONE);
        ((GetAudioActivity) this.target).fragmentContainer.setVisibility(View.VISIBLE);

        // Get folder info
        int folderId = (Integer) ((GetAudioActivity) this.target).folderIds.get(position);
        // The function name and item id are written both to AudioFragment's static fields and to
        // the new fragment's arguments. The static fields are shared by all instances and hold the
        // values from the latest click.
        final String functionName = ((GetAudioActivity) this.target).functionName;
        final String itemId = ((GetAudioActivity) this.target).itemId;

        // Set folder info to AudioFragment

        AudioFragment.folderPath = functionName;
        AudioFragment.sortKey = itemId;

        // Bundle for storing data
        Fragment fragment;
        Bundle bundle;
        fragment = new AudioFragment();
        bundle = new Bundle();
        bundle.putInt("dirid", folderId);
        bundle.putInt("TabIndex", position);
        bundle.putString("function", functionName);
        // Reads the static sortKey that was just set from itemId, so this argument carries the
        // same value as itemId.
        bundle.putString("id", AudioFragment.sortKey);

        // Set bundle to AudioFragment
        fragment.setArguments(bundle);
        final FragmentManager supportFragmentManager = ((GetAudioActivity)this.target).getSupportFragmentManager();
        // add keeps any fragment already in the container, and commit schedules the transaction
        // instead of running it at once.
        supportFragmentManager.beginTransaction().add(((GetAudioActivity)this.target).fragmentContainer.getId(), fragment).commit();
    }
    
    @Override
    public void onAcknowledgePurchaseResponse(final BillingResult billingResult) {
        final StringBuilder sb = new StringBuilder();
        sb.append("onAcknowledgePurchaseResponse: ");
        sb.append(billingResult.getDebugMessage());
        // Only the debug message is logged under the PurchaseEG tag, and it is logged the same way
        // whatever the response code.
        Log.d("PurchaseEG", sb.toString());
    }
    
    @Override
    public void onClicked() {
    }

    @Override
    public void onLoaded(final String tag) {
        // Kinds 25, 26 and 27 pick AudioConvertActivity, AudioToVideoActivity and
        // FinishAudioActivity. Any other kind falls to default and casts the target to
        // ImageSelectActivity.
        switch (this.kind) {
            default: {
                View adView = ((ImageSelectActivity) this.target).adManager.getAdView();
                ((ImageSelectActivity) this.target).adContainer.setVisibility(View.VISIBLE);
                // A View can have only one parent, and addView throws IllegalStateException if the
                // ad view is still attached elsewhere, so it is detached first.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                ((ImageSelectActivity) this.target).adContainer.removeAllViews();
                ((ImageSelectActivity) this.target).adContainer.addView(adView);
                return;
            }
            case 26: {
                // Same steps as the default branch: show the container, detach the ad view, clear
                // the container, then add the ad view as its only child.
                final View adView = ((AudioToVideoActivity) this.target).adManager.getAdView();
                ((AudioToVideoActivity) this.target).adContainer.setVisibility(View.VISIBLE);
                if (adView.getParent() != null) {
                    ((ViewGroup)adView.getParent()).removeView(adView);
                }
                ((AudioToVideoActivity) this.target).adContainer.removeAllViews();
                ((AudioToVideoActivity) this.target).adContainer.addView(adView);
                return;
            }
            case 25: {
                final View adView = ((AudioConvertActivity) this.target).adManager.getAdView();
                ((AudioConvertActivity) this.target).adContainer.setVisibility(View.VISIBLE);
                if (adView.getParent() != null) {
                    ((ViewGroup)adView.getParent()).removeView(adView);
                }
                ((AudioConvertActivity) this.target).adContainer.removeAllViews();
                ((AudioConvertActivity) this.target).adContainer.addView(adView);
                return;
            }
            case 27: {
                // Kind 27 checks the container, the ad manager and the ad view for null before
                // using them. Any exception is printed and then dropped.
                try {
                    if (((FinishAudioActivity) this.target).adContainer != null) {
                        ((FinishAudioActivity) this.target).adPlaceholder.setVisibility(View.GONE);
                        ((FinishAudioActivity) this.target).adContainer.setVisibility(View.VISIBLE);
                        if (((FinishAudioActivity) this.target).adManager != null) {
                            final View adView = ((FinishAudioActivity) this.target).adManager.getAdView();
                            // When no ad view is available, the container is hidden. The
                            // placeholder was already hidden above in either case.
                            if (((FinishAudioActivity) this.target).adContainer != null && adView != null) {
                                ((FinishAudioActivity) this.target).adContainer.setVisibility(View.VISIBLE);
                                if (adView.getParent() != null) {
                                    ((ViewGroup)adView.getParent()).removeView(adView);
                                }
                                ((FinishAudioActivity) this.target).adContainer.removeAllViews();
                                ((FinishAudioActivity) this.target).adContainer.addView(adView);
                            }
                            else {
                                ((FinishAudioActivity) this.target).adContainer.setVisibility(View.GONE);
                            }
                        }
                        else {
                            ((FinishAudioActivity) this.target).adPlaceholder.setVisibility(View.GONE);
                            ((FinishAudioActivity) this.target).adContainer.setVisibility(View.GONE);
                        }
                    }
                }
                catch (Exception ex) {
                    // The callback returns normally even after a failure, so the caller never sees
                    // the exception.
                    ex.printStackTrace();
                }
                return;
            }
        }
    }
    
    @Override
    public void onFailed() {
        // A failed load asks the matching activity to load again, using the same kind-to-activity
        // mapping as onLoaded.
        switch (this.kind) {
            default: {
                ((ImageSelectActivity) this.target).loadAd();
                return;
            }
            case 27: {
                ((FinishAudioActivity) this.target).loadAd();
                return;
            }
            case 26: {
                ((AudioToVideoActivity) this.target).loadAd();
                return;
            }
            // This is the last label, so without a return the code simply leaves the switch after
            // loadAd.
            case 25: {
                ((AudioConvertActivity) this.target).loadAd();
            }
        }
    }
    
    /**
     * Always sets kind 8 and builds a GestureDetector around the listener. A null Handler makes
     * the detector use its own default handler.
     */
    public MultiTargetAdapter(final Context context, final OnGestureListener listener) {
        this.kind = 8;
        this.target = new GestureDetector(context, listener, null);
    }
}
