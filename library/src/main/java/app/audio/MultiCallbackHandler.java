// Library part moved out of src/main/java/app/audio/MultiCallbackHandler.java: the Crashlytics, datatransport, FCM NotificationParams, Pangle adapter and Remote Config members, apply/onStarted/onFinished/onCancelled, and the (MaterialButtonToggleGroup), (int), (Clock, SerialExecutor) and (Bundle) constructors, with the imports only they use; the implements entries ActionCallback, PAGRewardedAdInteractionListener, TokenCollector, ValueFactory, AnalyticsEventSink, AnalyticsEventReceiver, TaskStep were dropped.
import android.content.Context;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.text.TextUtils;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener;
import com.google.ads.mediation.pangle.PangleMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.material.button.MaterialButtonToggleGroup;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.MissingFormatArgumentException;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONArray;
import analytics.AnalyticsEventSink;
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
import fetch.FetchRequest;
import jobs.PendingJob;
import app.ads.MediaUtils;
import pipeline.TaskStep;
import registry.Registry;
import rewarded.PangleRewardedAd;
import tokens.TokenCollector;


    /**
     * The handler stored here is what onEvent checks; until this runs, events are dropped.
     */
    @Override
    public final void registerBreadcrumbHandler(BreadcrumbHandler breadcrumbHandler) {
        this.target = breadcrumbHandler;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
        }
    }

    @Override
    public final void apply() {}

    /**
     * A bundle is a notification message when "gcm.n.e" or its long form "gcm.notification.e"
     * equals "1"; a missing key is null and simply fails the equals check.
     */
    public static boolean isNotificationMessage(Bundle bundle) {
        return "1".equals(bundle.getString("gcm.n.e")) || "1".equals(bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification.")));
    }

    /**
     * Each event becomes a "$A$:"-prefixed string stamped with milliseconds since core.startTime
     * and is handed to the controller's worker; a JSONException is logged and the event is
     * dropped.
     */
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

    /**
     * Reads the package name from the provided Context and turns a null into an explicit
     * NullPointerException rather than returning it.
     */
    @Override
    public final Object get() {
        String packageName = ((Context) ((InstanceProvider) this.target).get()).getPackageName();
        if (packageName == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return packageName;
    }

    /**
     * "1" or a case-insensitive "true" give true; a missing key or any other value gives false.
     */
    public final boolean getBooleanParam(String str) {
        String stringParam = getStringParam(str);
        return "1".equals(stringParam) || Boolean.parseBoolean(stringParam);
    }

    /**
     * Missing or empty values and unparsable text all give null; e.g. "12" gives 12, while "abc"
     * gives null plus a warning naming the key without its "gcm.n." prefix.
     */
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

    /**
     * str is the package to look in and str2 the key. A literal value wins; otherwise
     * str2+"_loc_key" names a string resource and str2+"_loc_args" may supply its format
     * arguments. E.g. with no "gcm.n.body", "gcm.n.body_loc_key"="greet" and
     * "gcm.n.body_loc_args"="[\"5\"]", the result is resource greet formatted with "5".
     */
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
        // getIdentifier returns 0 when no such string resource exists in that package, so the
        // lookup gives up with a warning.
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
                // optString turns each array element into text, using "" for a null element, so
                // the argument count always matches the array length.
                strArr[i] = jsonArrayParam.optString(i);
            }
        }
        // With no argument array the resource is returned unformatted; with arguments, a format
        // string needing more than supplied is caught below and gives null.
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
            // If the long form is absent too, the original key is kept, so getString returns null
            // for it.
            if (!((Bundle) this.target).containsKey(str2)) {
                str2 = str;
            }
            str = str2;
        }
        return baseBundle.getString(str);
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

    /**
     * Open is reported before impression; like the other forwarders, nothing happens when no
     * rewarded callback is set.
     */
    @Override
    public final void onAdShowed() {
        if (((PangleRewardedAd) this.target).rewardedAdCallback != null) {
            ((PangleRewardedAd) this.target).rewardedAdCallback.onAdOpened();
            ((PangleRewardedAd) this.target).rewardedAdCallback.reportAdImpression();
        }
    }

    @Override
    public final void onCancelled() {}

    /**
     * 6 is the length of "gcm.n.", so "gcm.n.title" becomes "title"; other keys pass through
     * unchanged.
     */
    public static String stripNotificationPrefix(String key) {
        return key.startsWith("gcm.n.") ? key.substring(6) : key;
    }

    @Override
    public final void onUserEarnedReward(PAGRewardItem rewardItem) {
        // The reward item is wrapped together with this handler under kind 11; the wrapper is
        // built even when no callback is set.
        MultiTypeCallbacks rewardCallback = new MultiTypeCallbacks(11, this, rewardItem);
        if (((PangleRewardedAd) this.target).rewardedAdCallback != null) {
            ((PangleRewardedAd) this.target).rewardedAdCallback.onUserEarnedReward(rewardCallback);
        }
    }

    /**
     * A failed reward is only logged under the Pangle domain; no ad callback is told.
     */
    @Override
    public final void onUserEarnedRewardFail(int i, String str) {
        AdError adError = MediaUtils.createPangleError(i, String.format("Failed to reward user: %s", str));
        Log.d(PangleMediationAdapter.TAG, adError.toString());
    }

    /**
     * Keeps only keys starting with "google.c.a." plus "from"; keys are read from the original
     * bundle while removals go to the copy, so the loop never changes the set it iterates.
     */
    public final Bundle copyGoogleAnalyticsKeys() {
        Bundle bundle = new Bundle((Bundle) this.target);
        for (String str : ((Bundle) this.target).keySet()) {
            if (!str.startsWith("google.c.a.") && !str.equals("from")) {
                bundle.remove(str);
            }
        }
        return bundle;
    }

    public MultiCallbackHandler(MaterialButtonToggleGroup materialButtonToggleGroup) {
        // This constructor always selects type 14.
        this(materialButtonToggleGroup, 14);
    }

    /**
     * Type 19 gets Registry.EMPTY, 24 an ArrayList, and any other value except 16 a
     * ConcurrentHashMap; type 16 leaves target unassigned here.
     */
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

    /**
     * The fetch state and its request share the one executor passed in; type is always 23.
     */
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
        // The bundle is copied, so later puts or removes on the caller's bundle do not reach this
        // handler.
        this.target = new Bundle(bundle);
    }
