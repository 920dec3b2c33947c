// Library part moved out of src/main/java/app/audio/MultiTypeCallbacks.java: format, the Crashlytics, datatransport, BottomSheetBehavior and mediation-adapter (Mintegral, Pangle, IronSource) members, then(Object) and the (com.facebook.w_2) constructor, with the imports only they use; the implements entries PurchaseResponseHandler, AdapterListener, InitListener, SDKInitStatusListener, RewardItem, BiddingTokenCallback, TokenCollector, WindowInsetsListener, SuccessContinuation were dropped.
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import com.bytedance.sdk.openadsdk.api.init.BiddingTokenCallback;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.google.ads.mediation.ironsource.IronSourceMediationAdapter;
import com.google.ads.mediation.mintegral.MintegralMediationAdapter;
import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.SDKInitStatusListener;
import com.unity3d.ironsourceads.InitListener;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;


    /**
     * Formats the pattern held in first with one int argument under the device's default locale,
     * so digits and separators follow that locale; with a pattern "%d items" and 3 the result is
     * "3 items". A cast failure occurs if first is not a String.
     */
    @Override
    public final String format(int i) {
        return String.format(Locale.getDefault(), (String) first, new Object[]{Integer.valueOf(i)});
    }

    /**
     * Creates an empty marker file named by first inside the directory of the CrashMarkerDir in
     * second. createNewFile returns false without throwing when the file already exists, and an
     * IOException is only logged, so this method never throws for I/O failures.
     */
    public final void createMarkerFile() {
        try {
            ((storage.CrashMarkerDir) second).getClass();
            File file = new File((File) ((storage.CrashMarkerDir) second).dir, (String) first);
            file.createNewFile();
        } catch (IOException e) {
            Log.e("FirebaseCrashlytics", "Error creating marker: " + ((String) first), e);
        }
    }

    /**
     * Maps a backend name to a CctBackendFactory. The first call builds a name-to-class-name map
     * from the TransportBackendDiscovery service metadata and caches it in second. Each call then
     * looks the name up and instantiates the class through its no-argument constructor. Unknown
     * names and reflection failures both return null.
     */
    public final CctBackendFactory getBackendFactory(String str) {
        // A null second means the map has not been built yet. Once it is built, even as an empty
        // map, it is never rebuilt, so a failed metadata lookup is kept for the life of this
        // object. Until then, first must hold a Context.
        if (((Map) this.second) == null) {
            Context context = (Context) first;
            Bundle bundle = null;
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.");
                }
                else {
                    ComponentName componentName = new ComponentName(context, TransportBackendDiscovery.class);
                    // The flag 128 is PackageManager.GET_META_DATA. Without it the returned
                    // ServiceInfo would carry no metaData bundle.
                    ServiceInfo serviceInfo = packageManager.getServiceInfo(componentName, 128);
                    if (serviceInfo != null) {
                        bundle = serviceInfo.metaData;
                    }
                    else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.");
                    }
                }
            }
            catch (PackageManager.NameNotFoundException e) {
                Log.w("BackendRegistry", "Application info not found.");
            }
            Map<String, String> backends;
            // Every failure path above leaves bundle null: no PackageManager, no service info, or
            // NameNotFoundException. The result is an empty map, so every later lookup returns
            // null.
            if (bundle == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.");
                backends = Collections.emptyMap();
            }
            else {
                // Metadata entries "backend:<class>" list the backend names served by that class
                final HashMap<String, String> backendMap = new HashMap<>();
                for (final String s : bundle.keySet()) {
                    final Object value = bundle.get(s);
                    // Only String values under keys that start with "backend:" count. Other
                    // metadata entries in the same bundle are skipped.
                    if (value instanceof String && s.startsWith("backend:")) {
                        // The limit -1 keeps trailing empty pieces, and the check below then drops
                        // them along with blank names. Example: the key "backend:com.example.F"
                        // with the value "cct, ,x" maps both "cct" and "x" to "com.example.F".
                        for (final String name : ((String) value).split(",", -1)) {
                            final String trim = name.trim();
                            if (!trim.isEmpty()) {
                                // substring(8) removes the eight characters of "backend:". If two
                                // keys list the same name, the key iterated last wins.
                                backendMap.put(trim, s.substring(8));
                            }
                        }
                    }
                }
                backends = backendMap;
            }
            this.second = backends;
        }
        // A name missing from the map returns null before any reflection is attempted.
        final String className = (String) ((Map) this.second).get(str);
        if (className == null) {
            return null;
        }
        try {
            // asSubclass throws ClassCastException when the class is not a CctBackendFactory. That
            // exception is not among the ones caught below, so it propagates to the caller.
            return Class.forName(className).asSubclass(CctBackendFactory.class).getDeclaredConstructor().newInstance();
        }
        catch (ClassNotFoundException e) {
            Log.w("BackendRegistry", String.format("Class %s is not found.", className), e);
        }
        catch (IllegalAccessException e) {
            Log.w("BackendRegistry", String.format("Could not instantiate %s.", className), e);
        }
        catch (InstantiationException e) {
            Log.w("BackendRegistry", String.format("Could not instantiate %s.", className), e);
        }
        catch (NoSuchMethodException e) {
            Log.w("BackendRegistry", String.format("Could not instantiate %s", className), e);
        }
        catch (InvocationTargetException e) {
            Log.w("BackendRegistry", String.format("Could not instantiate %s", className), e);
        }
        return null;
    }

    /**
     * Routes one analytics broadcast to one of two sinks, using the "_o" origin value inside the
     * event's params. Events whose bundle has no "name" string are dropped without being logged to
     * a sink.
     */
    public final void onAnalyticsEvent(int i, Bundle bundle) {
        String format = String.format(Locale.US, "Analytics listener received message. ID: %d, Extras: %s", new Object[]{i, bundle});
        // Level 2 is Log.VERBOSE. The message string is built even when verbose logging is off.
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", format, null);
        }
        String string = bundle.getString("name");
        if (string != null) {
            Bundle bundle2 = bundle.getBundle("params");
            // Missing params become an empty Bundle, so the sink never receives null. In that case
            // "_o" reads as null, which routes the event to second.
            if (bundle2 == null) {
                bundle2 = new Bundle();
            }
            final String string2 = bundle2.getString("_o");
            // Only the exact origin "clx" selects first. Any other origin, including a missing
            // one, selects second.
            final analytics.AnalyticsEventSink analyticsEventSink = "clx".equals(string2) ? (analytics.AnalyticsEventSink) first : (analytics.AnalyticsEventSink) second;
            // A null sink means the event is discarded without notice.
            if (analyticsEventSink != null) {
                analyticsEventSink.logEvent(bundle2, string);
            }
        }
    }

    /**
     * Stores the bottom system-window inset on the BottomSheetBehavior owned by the holder in
     * first, then calls its K(). The insets are returned unchanged, so they are not consumed and
     * still reach other listeners.
     */
    @Override
    public final insets.WindowInsetsCompat onApplyWindowInsets(final View view, insets.WindowInsetsCompat windowInsets) {
        final SubscriptionQueryListener holder = (SubscriptionQueryListener) first;
        final int itemState = ((androidx.recyclerview.widget.w0_2) this.second).a;
        ((BottomSheetBehavior) holder.owner).j = windowInsets.impl.getInsets().bottom;
        ((BottomSheetBehavior) holder.owner).K();
        return windowInsets;
    }

    /**
     * Resolves both providers on every call and wraps their results in a new TrackerFactory, so
     * each get() returns a fresh instance. Provider first must yield a Context and provider second
     * a TrackerConfig.
     */
    @Override
    public final Object get() {
        final Context context = (Context) ((inject.Provider) this.first).get();
        final tracking.TrackerConfig trackerConfig = (tracking.TrackerConfig) ((inject.Provider) this.second).get();
        return new tracking.TrackerFactory(context, trackerConfig);
    }

    /**
     * Reward amount, chosen by kind. Kind 9 wraps a RewardInfo whose amount is a String, and every
     * other kind treats first as a PAGRewardItem.
     */
    @Override
    public final int getAmount() {
        switch (this.kind) {
            case 9: {
                int amount;
                try {
                    final RewardInfo rewardInfo = (RewardInfo) this.first;
                    // A null, empty or non-integer string such as "10.5" makes parseInt throw. The
                    // catch turns that into 0 after logging a warning.
                    amount = Integer.parseInt(rewardInfo.getRewardAmount());
                }
                catch (Exception ex) {
                    Log.w(MintegralMediationAdapter.TAG, "Failed to get reward amount.", ex);
                    amount = 0;
                }
                return amount;
            }
            default:
                return ((PAGRewardItem) this.first).getRewardAmount();
        }
    }

    /**
     * Reward name, chosen with the same kind split as getAmount. There is no fallback here, so a
     * null name is passed through as is.
     */
    @Override
    public final String getType() {
        switch (this.kind) {
            case 9:
                return ((RewardInfo) this.first).getRewardName();
            default:
                return ((PAGRewardItem) this.first).getRewardName();
        }
    }

    /**
     * Passes the collected bidding token unchanged to the success path of the SignalCallbacks in
     * first.
     */
    @Override
    public final void onBiddingTokenCollected(final String s) {
        ((SignalCallbacks) first).onSuccess(s);
    }

    /**
     * Wraps the failure message in an adapter AdError with code 105. Only the error's message
     * reaches the initialization callback, while the full error string goes to the log.
     */
    @Override
    public final void onInitFail(final String s) {
        final AdError error = mediation.AdErrors.createAdapterError(105, s);
        ((InitializationCompleteCallback) first).onInitializationFailed(error.getMessage());
        Log.w(MintegralMediationAdapter.TAG, error.toString());
    }

    /**
     * Forwards only the IronSourceError's message text to the initialization callback. The error
     * code is not passed on.
     */
    @Override
    public final void onInitFailed(final IronSourceError ironSourceError) {
        ((InitializationCompleteCallback) this.first).onInitializationFailed(ironSourceError.getErrorMessage());
    }

    /**
     * Kind 7 sets the static IronSourceMediationAdapter.b to true before notifying the callback.
     * Every other kind only notifies.
     */
    @Override
    public final void onInitSuccess() {
        switch (this.kind) {
            case 7:
                // The flag is set before onInitializationSucceeded runs, so code triggered from
                // that callback already sees it as true.
                IronSourceMediationAdapter.b.set(Boolean.valueOf(true));
                ((InitializationCompleteCallback) this.first).onInitializationSucceeded();
                return;
            default:
                ((InitializationCompleteCallback) this.first).onInitializationSucceeded();
        }
    }

    /**
     * Kind 25 handles app settings loaded at startup by preparing and sending cached crash
     * reports. Every other kind treats the input as a Boolean and hands it to the controller's
     * worker.
     */
    @Override
    public final Task then(final Object o) {
        switch (this.kind) {
            case 25:
                // With null settings nothing is sent. The continuation still returns a completed
                // null task, so the chain after it is not failed.
                if ((settings.AppSettings) o == null) {
                    Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", (Throwable) null);
                    return Tasks.forResult((Object) null);
                }
                // The order matters: prepare the controller first, then send reports on the
                // Executor held in first, then complete sendCompletion. trySetResult does not
                // throw if that completion was already set elsewhere.
                reporting.CrashReportingController.prepare((reporting.CrashReportingController) ((MultiTypeCallbacks) ((androidx.loader.content.g_2) this.second).d).second);
                ((reporting.CrashReportingController) ((MultiTypeCallbacks) ((androidx.loader.content.g_2) this.second).d).second).reportManager.sendReports(null, (Executor) this.first);
                ((reporting.CrashReportingController) ((MultiTypeCallbacks) ((androidx.loader.content.g_2) this.second).d).second).sendCompletion.trySetResult((Object) null);
                return Tasks.forResult((Object) null);
            default:
                // A non-Boolean input fails here with ClassCastException.
                final Boolean enabled = (Boolean) o;
                // The Boolean and this object are wrapped in a g_2 task submitted to the
                // controller's worker. Whatever submit returns becomes this continuation's result.
                return ((reporting.CrashReportingController) this.second).worker.submit(new androidx.loader.content.g_2(1, this, enabled));
        }
    }

    /**
     * Sets kind 5 and places a CountDownLatch with a count of one in second. It then queues a
     * BackgroundRunnable, holding this object and the request, on the executor from
     * com.facebook.y_2.c().
     */
    public MultiTypeCallbacks(final com.facebook.w_2 request) {
        this.kind = 5;
        // The latch is created before the task is queued, so it already exists when the background
        // runnable runs.
        this.second = new CountDownLatch(1);
        com.facebook.y_2.c().execute(new FutureTask<>(new tasks.BackgroundRunnable(2, this, request)));
    }
