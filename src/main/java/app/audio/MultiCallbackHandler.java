/*
 * One object stands in for several callback interfaces: native-ad load events, Play Billing
 * purchase history, a Google Tasks continuation and failure listener, a network response and a
 * tool-list click. The field target holds the object each callback acts on, and each method casts
 * it to the class it expects, so a handler must be registered only for callbacks that match the
 * target it was built with, or the cast throws ClassCastException. Only the ad callbacks onLoaded
 * and onFailed read type to pick the activity; the others always use one fixed class.
 */
package app.audio;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.example.newvideoediter.Activity.MergeActivity;
import com.example.newvideoediter.Activity.PlayVideoActivity;
import com.example.newvideoediter.Activity.ReplaceAudioActivity;
import com.example.newvideoediter.Activity.VideoToAudioActivity;
import com.example.newvideoediter.WhtsappSaver.WhtsappStatusMainActivity;
import com.example.newvideoediter.onBordingScreen.OnBoardingDesignOne;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads2.NativeAdEvents;
import app.callbacks.BillingSetupListener;
import app.anim.parse.BannerAdManager;
import feedback.FeedbackFragment;
import http.HttpResponse;
import listing.ItemClickCallback;
import models.ToolItem;
import network.ApiResponse;
import network.ResponseCallback;
import tools.ToolsPage;

/**
 * Shared callback; what most callbacks do depends on {@link #type}.
 */
public final class MultiCallbackHandler implements NativeAdEvents, OnFailureListener, PurchaseHistoryResponseListener, ItemClickCallback, SuccessContinuation, ResponseCallback {

    /**
     * Chooses the ad host in onLoaded and onFailed: 0 MergeActivity, 1 PlayVideoActivity, 2
     * ReplaceAudioActivity, 3 VideoToAudioActivity; every other value falls to the default branch,
     * which casts target to OnBoardingDesignOne.
     */
    public int type;

    /**
     * Receiver of every callback, stored as Object and cast on each call, so its class must match
     * the callback in use.
     */
    public Object target;

    public MultiCallbackHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Handles the banner-category download for a BannerAdManager target; a response whose raw
     * HttpResponse is not successful is ignored, with no time stored and no reload.
     */
    @Override
    public final void onResponse(ApiResponse response) {
        response.toString();
        HttpResponse raw = (HttpResponse) response.raw;
        if (raw.isSuccessful()) {
            try {
                // The body is a Gson JsonElement; it is serialized to text with Gson and reparsed
                // as an org.json JSONObject, the type saveCategoryData takes.
                JSONObject json = new JSONObject(new Gson().toJson((JsonElement) response.body));
                // Reached only when parsing succeeded: the current epoch time in milliseconds is
                // stored as decimal text under pref_last_load_time_banner_ads, then the data is
                // saved and the categories reloaded.
                String loadTime = String.valueOf(System.currentTimeMillis());
                ((util.PreferenceStore) ((BannerAdManager) this.target).third).putString("pref_last_load_time_banner_ads", loadTime);
                ((BannerAdManager) this.target).saveCategoryData(json);
                ((BannerAdManager) this.target).reloadCategories();
            } catch (JSONException e) {
                // A JSONException means no stored time, no save and no reload; the error is only
                // printed.
                e.getMessage();
                e.printStackTrace();
            }
        }
    }

    /**
     * On a failed request the manager still reloads its categories, as after a successful save,
     * but nothing new is stored.
     */
    @Override
    public final void onError(Throwable e) {
        e.getMessage();
        ((BannerAdManager) this.target).reloadCategories();
    }

    /**
     * Builds an analytics event as JSON text: every bundle entry is copied into a parameters
     * object placed next to the name, so a bundle {count=3} named share gives name share with
     * parameters {count:3}, and an empty bundle gives an empty parameters object. JSONObject.put
     * throws JSONException for a NaN or infinite number.
     */
    public static String buildAnalyticsJson(Bundle bundle, String name) throws JSONException {
        JSONObject event = new JSONObject();
        JSONObject parameters = new JSONObject();
        for (String key : bundle.keySet()) {
            parameters.put(key, bundle.get(key));
        }
        event.put("name", name);
        event.put("parameters", parameters);
        return event.toString();
    }

    /**
     * Reads the item at page.position from page.items; only items of type 2 open
     * WhtsappStatusMainActivity, passing that item's id and function as the extras id and
     * function, while other types are ignored.
     */
    @Override
    public final void onItemClick() {
        ToolsPage page = (ToolsPage) this.target;
        ToolItem item = (ToolItem) page.items.get(page.position);
        if (item.type == 2) {
            ToolsPage page2 = (ToolsPage) this.target;
            Intent intent = new Intent(page2.context, WhtsappStatusMainActivity.class);
            intent.putExtra("id", ((ToolItem) ((ToolsPage) this.target).items.get(page2.position)).id);
            intent.putExtra("function", ((ToolItem) ((ToolsPage) this.target).items.get(page2.position)).function);
            ((ToolsPage) this.target).context.startActivity(intent);
        }
    }

    /**
     * Ad clicks need no action here.
     */
    @Override
    public final void onClicked() {
    }

    /**
     * A failed native-ad load starts a new load on the host chosen by type, calling setupAds
     * instead in the default branch.
     */
    @Override
    public final void onFailed() {
        switch (this.type) {
            case 0:
                ((MergeActivity) this.target).loadNativeAd();
                break;
            case 1:
                ((PlayVideoActivity) this.target).loadNativeAd();
                break;
            case 2:
                ((ReplaceAudioActivity) this.target).loadNativeAd();
                break;
            case 3:
                ((VideoToAudioActivity) this.target).loadNativeAd();
                break;
            default:
                ((OnBoardingDesignOne) this.target).setupAds();
                break;
        }
    }

    /**
     * Sending feedback failed: shows a short toast on the FeedbackFragment's activity and logs the
     * exception message under the tag feedback.
     */
    @Override
    public final void onFailure(Exception exc) {
        Toast.makeText(((FeedbackFragment) this.target).getActivity(), "Something wrong, try after sometime", Toast.LENGTH_SHORT).show();
        Log.d("feedback", "feedback not send successfully " + exc.getMessage());
    }

    /**
     * Response code 0 is BillingResponseCode.OK; any other code marks the app as not purchased and
     * returns without writing preferences.
     */
    @Override
    public final void onPurchaseHistoryResponse(BillingResult billingResult, List list) {
        if (billingResult.getResponseCode() != 0) {
            ((BillingSetupListener) this.target).app.isPurchased = false;
            return;
        }
        new Gson().toJson(list);
        // A null or empty history means no subscription: isPurchased becomes false and
        // pixpoz_sub_active is stored as 0.
        if (list == null || list.isEmpty()) {
            ((BillingSetupListener) this.target).app.isPurchased = false;
            util.PreferenceStore.get(((BillingSetupListener) this.target).app).putString("pixpoz_sub_active", "0");
            return;
        }
        // Every value written in the loop comes from list.get(0), not the loop variable, so each
        // pass repeats the same writes and the end state equals one pass: isPurchased true,
        // pixpoz_sub_active 1, and the first record's purchase token and first product id.
        for (PurchaseHistoryRecord purchaseHistoryRecord : (List<PurchaseHistoryRecord>) list) {
            new Gson().toJson(purchaseHistoryRecord);
            ((BillingSetupListener) this.target).app.isPurchased = true;
            Objects.toString(((PurchaseHistoryRecord) list.get(0)).getProducts());
            Objects.toString(((PurchaseHistoryRecord) list.get(0)).getSkus());
            util.PreferenceStore.get(((BillingSetupListener) this.target).app).putString("pixpoz_sub_active", "1");
            util.PreferenceStore.get(((BillingSetupListener) this.target).app).putString("tag_social_sub_active_pur_token", ((PurchaseHistoryRecord) list.get(0)).getPurchaseToken());
            util.PreferenceStore.get(((BillingSetupListener) this.target).app).putString("tag_social_sub_active_name", (String) ((PurchaseHistoryRecord) list.get(0)).getProducts().get(0));
            util.PreferenceStore.get(((BillingSetupListener) this.target).app).putString("tag_social_sub_order_id", (String) ((PurchaseHistoryRecord) list.get(0)).getProducts().get(0));
        }
    }

    /**
     * Continuation for a Task<Void>: the Void result is dropped and an already completed Task
     * holding Boolean.TRUE is returned; a failed earlier task never reaches this method, so its
     * failure passes on unchanged.
     */
    @Override
    public final Task then(Object result) {
        Void unused = (Void) result;
        return Tasks.forResult(Boolean.TRUE);
    }

    /**
     * Places the loaded native ad view of the host chosen by type into its ad container; case 1
     * and the default branch also hide the shimmer placeholder and guard against null fields.
     */
    @Override
    public final void onLoaded(String tag) {
        switch (this.type) {
            case 0:
                View mergeAdView = ((MergeActivity) this.target).nativeAdLoader.getAdView();
                ((MergeActivity) this.target).adContainer.setVisibility(View.VISIBLE);
                // A View can have only one parent and addView throws IllegalStateException
                // otherwise, so the ad view is first detached from any earlier container.
                if (mergeAdView.getParent() != null) {
                    ((ViewGroup) mergeAdView.getParent()).removeView(mergeAdView);
                }
                ((MergeActivity) this.target).adContainer.removeAllViews();
                ((MergeActivity) this.target).adContainer.addView(mergeAdView);
                break;
            case 1:
                try {
                    // With no container nothing changes, the shimmer included; any exception in
                    // this case is caught and printed, not rethrown.
                    if (((PlayVideoActivity) this.target).adContainer != null) {
                        ((PlayVideoActivity) this.target).shimmerContainer.setVisibility(View.GONE);
                        ((PlayVideoActivity) this.target).adContainer.setVisibility(View.VISIBLE);
                        // Without a loader both shimmer and container are hidden; with a loader
                        // but a null ad view only the container is hidden, since the shimmer was
                        // already set GONE above.
                        if (((PlayVideoActivity) this.target).nativeAdLoader != null) {
                            View playAdView = ((PlayVideoActivity) this.target).nativeAdLoader.getAdView();
                            if (((PlayVideoActivity) this.target).adContainer != null && playAdView != null) {
                                ((PlayVideoActivity) this.target).adContainer.setVisibility(View.VISIBLE);
                                if (playAdView.getParent() != null) {
                                    ((ViewGroup) playAdView.getParent()).removeView(playAdView);
                                }
                                ((PlayVideoActivity) this.target).adContainer.removeAllViews();
                                ((PlayVideoActivity) this.target).adContainer.addView(playAdView);
                            } else {
                                ((PlayVideoActivity) this.target).adContainer.setVisibility(View.GONE);
                            }
                        } else {
                            ((PlayVideoActivity) this.target).shimmerContainer.setVisibility(View.GONE);
                            ((PlayVideoActivity) this.target).adContainer.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                View replaceAdView = ((ReplaceAudioActivity) this.target).nativeAdLoader.getAdView();
                ((ReplaceAudioActivity) this.target).adContainer.setVisibility(View.VISIBLE);
                if (replaceAdView.getParent() != null) {
                    ((ViewGroup) replaceAdView.getParent()).removeView(replaceAdView);
                }
                ((ReplaceAudioActivity) this.target).adContainer.removeAllViews();
                ((ReplaceAudioActivity) this.target).adContainer.addView(replaceAdView);
                break;
            case 3:
                View audioAdView = ((VideoToAudioActivity) this.target).nativeAdLoader.getAdView();
                ((VideoToAudioActivity) this.target).adContainer.setVisibility(View.VISIBLE);
                if (audioAdView.getParent() != null) {
                    ((ViewGroup) audioAdView.getParent()).removeView(audioAdView);
                }
                ((VideoToAudioActivity) this.target).adContainer.removeAllViews();
                ((VideoToAudioActivity) this.target).adContainer.addView(audioAdView);
                break;
            default:
                try {
                    // Same null checks and visibility rules as case 1, applied to
                    // OnBoardingDesignOne's nativeAdContainer and adLoader.
                    if (((OnBoardingDesignOne) this.target).nativeAdContainer != null) {
                        ((OnBoardingDesignOne) this.target).shimmerContainer.setVisibility(View.GONE);
                        ((OnBoardingDesignOne) this.target).nativeAdContainer.setVisibility(View.VISIBLE);
                        if (((OnBoardingDesignOne) this.target).adLoader != null) {
                            View onBoardingAdView = ((OnBoardingDesignOne) this.target).adLoader.getAdView();
                            if (((OnBoardingDesignOne) this.target).nativeAdContainer != null && onBoardingAdView != null) {
                                ((OnBoardingDesignOne) this.target).nativeAdContainer.setVisibility(View.VISIBLE);
                                if (onBoardingAdView.getParent() != null) {
                                    ((ViewGroup) onBoardingAdView.getParent()).removeView(onBoardingAdView);
                                }
                                ((OnBoardingDesignOne) this.target).nativeAdContainer.removeAllViews();
                                ((OnBoardingDesignOne) this.target).nativeAdContainer.addView(onBoardingAdView);
                            } else {
                                ((OnBoardingDesignOne) this.target).nativeAdContainer.setVisibility(View.GONE);
                            }
                        } else {
                            ((OnBoardingDesignOne) this.target).shimmerContainer.setVisibility(View.GONE);
                            ((OnBoardingDesignOne) this.target).nativeAdContainer.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Stores the group's ViewGroupOverlay as target with type 15, which matches none of the
     * numbered cases in onLoaded or onFailed.
     */
    public MultiCallbackHandler(ViewGroup viewGroup) {
        this.type = 15;
        this.target = viewGroup.getOverlay();
    }
}
