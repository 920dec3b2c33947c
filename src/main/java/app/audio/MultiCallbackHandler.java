package app.audio;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener;
import com.example.newvideoediter.Activity.MergeActivity;
import com.example.newvideoediter.Activity.PlayVideoActivity;
import com.example.newvideoediter.Activity.ReplaceAudioActivity;
import com.example.newvideoediter.Activity.VideoToAudioActivity;
import com.example.newvideoediter.WhtsappSaver.WhtsappStatusMainActivity;
import com.example.newvideoediter.onBordingScreen.OnBoardingDesignOne;
import com.google.ads.mediation.pangle.PangleMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.MissingFormatArgumentException;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ads.AdEventListener;
import analytics.AnalyticsEventSink;
import app.ads2.NativeAdEvents;
import app.callbacks.BillingSetupListener;
import app.anim.parse.BannerAdManager;
import clocks.Clock;
import config.ConfigFetchState;
import crashreport.BreadcrumbHandler;
import crashreport.CrashCore;
import crashreport.CrashReportingController;
import crashreport.LogBreadcrumbTask;
import di.InstanceProvider;
import dialogs.ActionCallback;
import eventlog.AnalyticsEventReceiver;
import executors.SerialExecutor;
import factory.ValueFactory;
import feedback.FeedbackFragment;
import fetch.FetchRequest;
import http.HttpResponse;
import jobs.PendingJob;
import listing.ItemClickCallback;
import app.ads.MediaUtils;
import models.ToolItem;
import network.ApiResponse;
import network.ResponseCallback;
import pipeline.TaskStep;
import registry.Registry;
import rewarded.PangleRewardedAd;
import tokens.TokenCollector;
import tools.ToolsPage;

/**
 * Shared callback; what most callbacks do depends on {@link #type}.
 */
public final class MultiCallbackHandler implements NativeAdEvents, AdEventListener, OnFailureListener, PurchaseHistoryResponseListener, ItemClickCallback, ActionCallback, PAGRewardedAdInteractionListener, TokenCollector, ValueFactory, AnalyticsEventSink, AnalyticsEventReceiver, SuccessContinuation, TaskStep, ResponseCallback {

    public int type;

    public Object target;

    public MultiCallbackHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void registerBreadcrumbHandler(BreadcrumbHandler breadcrumbHandler) {
        this.target = breadcrumbHandler;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
        }
    }

    @Override
    public final void apply() {}

    @Override
    public final void onResponse(ApiResponse response) {
        response.toString();
        HttpResponse raw = (HttpResponse) response.raw;
        if (raw.isSuccessful()) {
            try {
                JSONObject jSONObject = new JSONObject(new Gson().toJson((JsonElement) response.body));
                String loadTime = String.valueOf(System.currentTimeMillis());
                ((com.facebook.c_2) ((BannerAdManager) this.target).prefs).b("pref_last_load_time_banner_ads", loadTime);
                ((BannerAdManager) this.target).saveCategoryData(jSONObject);
                ((BannerAdManager) this.target).reloadCategories();
            } catch (JSONException e) {
                e.getMessage();
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onError(Throwable e) {
        e.getMessage();
        ((BannerAdManager) this.target).reloadCategories();
    }

    public static boolean isNotificationMessage(Bundle bundle) {
        return "1".equals(bundle.getString("gcm.n.e")) || "1".equals(bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification.")));
    }

    @Override
    public final void onEvent(Bundle bundle, String str) {
        BreadcrumbHandler handler = (BreadcrumbHandler) this.target;
        if (handler != null) {
            try {
                String message = "$A$:".concat(buildAnalyticsJson(bundle, str));
                CrashCore core = handler.core;
                long elapsed = System.currentTimeMillis() - core.startTime;
                CrashReportingController controller = core.controller;
                LogBreadcrumbTask task = new LogBreadcrumbTask(controller, elapsed, message);
                controller.worker.submit(task);
            } catch (JSONException unused) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
            }
        }
    }

    @Override
    public final void onStarted() {}

    @Override
    public final void onFinished() {
        ((PendingJob) this.target).complete();
    }

    @Override
    public final Object get() {
        String packageName = ((Context) ((InstanceProvider) this.target).get()).getPackageName();
        if (packageName == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return packageName;
    }

    public static String buildAnalyticsJson(Bundle bundle, String str) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        JSONObject jSONObject2 = new JSONObject();
        for (String str2 : bundle.keySet()) {
            jSONObject2.put(str2, bundle.get(str2));
        }
        jSONObject.put("name", str);
        jSONObject.put("parameters", jSONObject2);
        return jSONObject.toString();
    }

    public final boolean getBooleanParam(String str) {
        String stringParam = getStringParam(str);
        return "1".equals(stringParam) || Boolean.parseBoolean(stringParam);
    }

    public final Integer getIntegerParam(String str) {
        String stringParam = getStringParam(str);
        if (TextUtils.isEmpty(stringParam)) {
            return null;
        }
        try {
            return Integer.parseInt(stringParam);
        } catch (NumberFormatException unused) {
            Log.w("NotificationParams", "Couldn't parse value of " + stripNotificationPrefix(str) + "(" + stringParam + ") into an int");
            return null;
        }
    }

    public final JSONArray getJsonArrayParam(String str) {
        String stringParam = getStringParam(str);
        if (TextUtils.isEmpty(stringParam)) {
            return null;
        }
        try {
            return new JSONArray(stringParam);
        } catch (JSONException unused) {
            Log.w("NotificationParams", "Malformed JSON for key " + stripNotificationPrefix(str) + ": " + stringParam + ", falling back to default");
            return null;
        }
    }

    public final String getLocalizedParam(String str, Resources resources, String str2) {
        String stringParam = getStringParam(str2);
        if (!TextUtils.isEmpty(stringParam)) {
            return stringParam;
        }
        String stringParam2 = getStringParam(str2.concat("_loc_key"));
        String[] strArr = null;
        if (TextUtils.isEmpty(stringParam2)) {
            return null;
        }
        int identifier = resources.getIdentifier(stringParam2, "string", str);
        if (identifier == 0) {
            Log.w("NotificationParams", stripNotificationPrefix(str2.concat("_loc_key")) + " resource not found: " + str2 + " Default value will be used.");
            return null;
        }
        JSONArray jsonArrayParam = getJsonArrayParam(str2.concat("_loc_args"));
        if (jsonArrayParam == null) {
            strArr = null;
        } else {
            int length = jsonArrayParam.length();
            strArr = new String[length];
            for (int i = 0; i < length; i++) {
                strArr[i] = jsonArrayParam.optString(i);
            }
        }
        if (strArr == null) {
            return resources.getString(identifier);
        }
        try {
            return resources.getString(identifier, strArr);
        } catch (MissingFormatArgumentException e) {
            Log.w("NotificationParams", "Missing format argument for " + stripNotificationPrefix(str2) + ": " + Arrays.toString(strArr) + " Default value will be used.", e);
            return null;
        }
    }

    public final String getStringParam(String str) {
        BaseBundle baseBundle = (Bundle) this.target;
        String str2 = null;
        // Falls back to the "gcm.notification." form of a missing "gcm.n." key.
        if (!baseBundle.containsKey(str) && str.startsWith("gcm.n.")) {
            if (!str.startsWith("gcm.n.")) {
                str2 = str;
            } else {
                str2 = str.replace("gcm.n.", "gcm.notification.");
            }
            if (!((Bundle) this.target).containsKey(str2)) {
                str2 = str;
            }
            str = str2;
        }
        return baseBundle.getString(str);
    }

    @Override
    public final void onItemClick() {
        Object obj = this.target;
        ToolsPage page = (ToolsPage) obj;
        ToolItem item = (ToolItem) page.items.get(((ToolsPage) obj).position);
        if (item.type == 2) {
            ToolsPage page2 = (ToolsPage) this.target;
            Intent intent = new Intent(page2.context, (Class<?>) WhtsappStatusMainActivity.class);
            intent.putExtra("id", ((ToolItem) ((ToolsPage) this.target).items.get(page2.position)).id);
            intent.putExtra("function", ((ToolItem) ((ToolsPage) this.target).items.get(page2.position)).function);
            ((ToolsPage) this.target).context.startActivity(intent);
        }
    }

    @Override
    public final void onAdClicked() {
        if (((PangleRewardedAd) this.target).rewardedAdCallback != null) {
            ((PangleRewardedAd) this.target).rewardedAdCallback.reportAdClicked();
        }
    }

    @Override
    public final void onAdDismissed() {
        if (((PangleRewardedAd) this.target).rewardedAdCallback != null) {
            ((PangleRewardedAd) this.target).rewardedAdCallback.onAdClosed();
        }
    }

    @Override
    public final void onAdShowed() {
        if (((PangleRewardedAd) this.target).rewardedAdCallback != null) {
            ((PangleRewardedAd) this.target).rewardedAdCallback.onAdOpened();
            ((PangleRewardedAd) this.target).rewardedAdCallback.reportAdImpression();
        }
    }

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

    @Override
    public final void onFailure(Exception exc) {
        Toast.makeText(((FeedbackFragment) this.target).getActivity(), "Something wrong, try after sometime", 0).show();
        Log.d("feedback", "feedback not send successfully " + exc.getMessage());
    }

    @Override
    public final void onPurchaseHistoryResponse(BillingResult billingResult, List list) {
        if (billingResult.getResponseCode() != 0) {
            ((BillingSetupListener) this.target).app.subscribed = false;
            return;
        }
        new Gson().toJson(list);
        if (list == null || list.isEmpty()) {
            ((BillingSetupListener) this.target).app.subscribed = false;
            com.facebook.c_2.a(((BillingSetupListener) this.target).app).b("pixpoz_sub_active", "1");
            return;
        }
        for (PurchaseHistoryRecord purchaseHistoryRecord : (List<PurchaseHistoryRecord>) list) {
            new Gson().toJson(purchaseHistoryRecord);
            ((BillingSetupListener) this.target).app.subscribed = true;
            Objects.toString(((PurchaseHistoryRecord) list.get(0)).getProducts());
            Objects.toString(((PurchaseHistoryRecord) list.get(0)).getSkus());
            com.facebook.c_2.a(((BillingSetupListener) this.target).app).b("pixpoz_sub_active", "1");
            com.facebook.c_2.a(((BillingSetupListener) this.target).app).b("tag_social_sub_active_pur_token", ((PurchaseHistoryRecord) list.get(0)).getPurchaseToken());
            com.facebook.c_2.a(((BillingSetupListener) this.target).app).b("tag_social_sub_active_name", (String) ((PurchaseHistoryRecord) list.get(0)).getProducts().get(0));
            com.facebook.c_2.a(((BillingSetupListener) this.target).app).b("tag_social_sub_order_id", (String) ((PurchaseHistoryRecord) list.get(0)).getProducts().get(0));
        }
    }

    @Override
    public final void onCancelled() {}

    @Override
    public final Task then(Object obj) {
        Void unused = (Void) obj;
        return Tasks.forResult(Boolean.TRUE);
    }

    public static String stripNotificationPrefix(String key) {
        return key.startsWith("gcm.n.") ? key.substring(6) : key;
    }

    @Override
    public final void onUserEarnedReward(PAGRewardItem rewardItem) {
        MultiTypeCallbacks rewardCallback = new MultiTypeCallbacks(11, this, rewardItem);
        if (((PangleRewardedAd) this.target).rewardedAdCallback != null) {
            ((PangleRewardedAd) this.target).rewardedAdCallback.onUserEarnedReward(rewardCallback);
        }
    }

    @Override
    public final void onUserEarnedRewardFail(int i, String str) {
        AdError adError = MediaUtils.createPangleError(i, String.format("Failed to reward user: %s", str));
        Log.d(PangleMediationAdapter.TAG, adError.toString());
    }

    public final Bundle copyGoogleAnalyticsKeys() {
        Bundle bundle = new Bundle((Bundle) this.target);
        for (String str : ((Bundle) this.target).keySet()) {
            if (!str.startsWith("google.c.a.") && !str.equals("from")) {
                bundle.remove(str);
            }
        }
        return bundle;
    }

    @Override
    public final void onLoaded(String str) {
        switch (this.type) {
            case 0:
                View mergeAdView = ((MergeActivity) this.target).nativeAdLoader.getAdView();
                ((MergeActivity) this.target).adContainer.setVisibility(0);
                if (mergeAdView.getParent() != null) {
                    ((ViewGroup) mergeAdView.getParent()).removeView(mergeAdView);
                }
                ((MergeActivity) this.target).adContainer.removeAllViews();
                ((MergeActivity) this.target).adContainer.addView(mergeAdView);
                break;
            case 1:
                try {
                    if (((PlayVideoActivity) this.target).adContainer != null) {
                        ((PlayVideoActivity) this.target).shimmerContainer.setVisibility(8);
                        ((PlayVideoActivity) this.target).adContainer.setVisibility(0);
                        if (((PlayVideoActivity) this.target).nativeAdLoader != null) {
                            View playAdView = ((PlayVideoActivity) this.target).nativeAdLoader.getAdView();
                            if (((PlayVideoActivity) this.target).adContainer != null && playAdView != null) {
                                ((PlayVideoActivity) this.target).adContainer.setVisibility(0);
                                if (playAdView.getParent() != null) {
                                    ((ViewGroup) playAdView.getParent()).removeView(playAdView);
                                }
                                ((PlayVideoActivity) this.target).adContainer.removeAllViews();
                                ((PlayVideoActivity) this.target).adContainer.addView(playAdView);
                            } else {
                                ((PlayVideoActivity) this.target).adContainer.setVisibility(8);
                            }
                        } else {
                            ((PlayVideoActivity) this.target).shimmerContainer.setVisibility(8);
                            ((PlayVideoActivity) this.target).adContainer.setVisibility(8);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                View replaceAdView = ((ReplaceAudioActivity) this.target).nativeAdLoader.getAdView();
                ((ReplaceAudioActivity) this.target).adContainer.setVisibility(0);
                if (replaceAdView.getParent() != null) {
                    ((ViewGroup) replaceAdView.getParent()).removeView(replaceAdView);
                }
                ((ReplaceAudioActivity) this.target).adContainer.removeAllViews();
                ((ReplaceAudioActivity) this.target).adContainer.addView(replaceAdView);
                break;
            case 3:
                View audioAdView = ((VideoToAudioActivity) this.target).nativeAdLoader.getAdView();
                ((VideoToAudioActivity) this.target).adContainer.setVisibility(0);
                if (audioAdView.getParent() != null) {
                    ((ViewGroup) audioAdView.getParent()).removeView(audioAdView);
                }
                ((VideoToAudioActivity) this.target).adContainer.removeAllViews();
                ((VideoToAudioActivity) this.target).adContainer.addView(audioAdView);
                break;
            default:
                try {
                    if (((OnBoardingDesignOne) this.target).nativeAdContainer != null) {
                        ((OnBoardingDesignOne) this.target).shimmerContainer.setVisibility(8);
                        ((OnBoardingDesignOne) this.target).nativeAdContainer.setVisibility(0);
                        if (((OnBoardingDesignOne) this.target).adLoader != null) {
                            View onBoardingAdView = ((OnBoardingDesignOne) this.target).adLoader.buildAdView();
                            if (((OnBoardingDesignOne) this.target).nativeAdContainer != null && onBoardingAdView != null) {
                                ((OnBoardingDesignOne) this.target).nativeAdContainer.setVisibility(0);
                                if (onBoardingAdView.getParent() != null) {
                                    ((ViewGroup) onBoardingAdView.getParent()).removeView(onBoardingAdView);
                                }
                                ((OnBoardingDesignOne) this.target).nativeAdContainer.removeAllViews();
                                ((OnBoardingDesignOne) this.target).nativeAdContainer.addView(onBoardingAdView);
                            } else {
                                ((OnBoardingDesignOne) this.target).nativeAdContainer.setVisibility(8);
                            }
                        } else {
                            ((OnBoardingDesignOne) this.target).shimmerContainer.setVisibility(8);
                            ((OnBoardingDesignOne) this.target).nativeAdContainer.setVisibility(8);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public MultiCallbackHandler(MaterialButtonToggleGroup materialButtonToggleGroup) {
        this(materialButtonToggleGroup, 14);
    }

    public MultiCallbackHandler(ViewGroup viewGroup) {
        this.type = 15;
        this.target = viewGroup.getOverlay();
    }

    public MultiCallbackHandler(int type) {
        this.type = type;
        if (type != 16) {
            if (type != 19) {
                if (type != 24) {
                    this.target = new ConcurrentHashMap();
                    return;
                } else {
                    this.target = new ArrayList();
                    return;
                }
            }
            this.target = Registry.EMPTY;
        }
    }

    public MultiCallbackHandler(Clock clock, SerialExecutor executor) {
        this.type = 23;
        ConfigFetchState fetchState = new ConfigFetchState();
        FetchRequest request = new FetchRequest();
        request.executor = executor;
        fetchState.request = request;
        fetchState.executor = executor;
        fetchState.clock = clock;
        this.target = fetchState;
    }

    public MultiCallbackHandler(Bundle bundle) {
        this.type = 20;
        this.target = new Bundle(bundle);
    }
}
