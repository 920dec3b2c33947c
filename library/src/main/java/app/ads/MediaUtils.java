// Library part moved out of src/main/java/app/ads/MediaUtils.java: selectCandidates, isFeatureEnabled (androidx.webkit), the Pangle and Mintegral adapter error helpers, saveCloudBridgeSettings (Facebook) and startAll/stopAll/anyRunning (SpinKit), with the imports only they use.
import com.facebook.internal.e0_2;
import com.facebook.l0_2;
import com.facebook.p0_2;
import com.google.android.gms.ads.AdError;
import features.Feature;
import features.FeatureFlag;
import features.FeatureGroup;
import features.Features;
import mediation.AdErrors;
import worker.Worker;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;


    public abstract List selectCandidates(List candidates, String key);

    /**
     * Collects every flag in FeatureFlag.all whose name equals str, then returns true as soon as
     * any match is supported by the framework or the library; for example, two flags named str
     * with only the second supported by the library gives true, and neither supported gives false.
     */
    public static boolean isFeatureEnabled(String str) {
        FeatureGroup featureGroup = Features.defaultGroup;
        Collection featureFlags =  Collections.unmodifiableSet(FeatureFlag.all);
        HashSet madeFlags = new HashSet();

        for(Object flag : featureFlags) {
            if (((FeatureFlag)flag).name.equals(str)) {
                madeFlags.add((Feature)flag);
            }
        }

        // A name that matches no flag is an error rather than a false result, so a misspelled
        // feature name throws "Unknown feature <str>" instead of quietly reading as disabled.
        if (madeFlags.isEmpty()) {
            throw new RuntimeException("Unknown feature ".concat(str));
        }
        else {
            for(Object madeFlag : madeFlags) {
                if(((FeatureFlag)(Feature)madeFlag).isSupportedByFramework() || ((FeatureFlag)(Feature)madeFlag).isSupportedByLibrary()){
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * The two Pangle error builders differ only in the domain string attached to the code and
     * message, which separates adapter-side failures from failures reported by the ad SDK itself.
     */
    public static AdError createPangleMediationError(int code, String message) {
        return new AdError(code, message, "com.google.ads.mediation.pangle");
    }

    public static AdError createPangleError(int code, String message) {
        return new AdError(code, message, "com.pangle.ads");
    }

    /**
     * Checks the SDK key before the placement ID and returns the first failure, both under code
     * 101, logged at error level; TextUtils.isEmpty treats null and "" alike, and null is returned
     * only when both values are non-empty.
     */
    public static AdError validateAdUnitIds(String applovinSdkKey , String placementId) {
        AdError adError;
        if (TextUtils.isEmpty(applovinSdkKey)) {
            adError = AdErrors.createAdapterError(101, "Missing or invalid ad Unit ID configured for this ad source instance in the AdMob or Ad Manager UI.");
            Log.e("f", ((AdError)adError).toString());
            return (AdError)adError;
        } else if (TextUtils.isEmpty(placementId)) {
            adError = AdErrors.createAdapterError(101, "Missing or invalid Placement ID configured for this ad source instance in the AdMob or Ad Manager UI.");
            Log.e("f", ((AdError)adError).toString());
            return (AdError)adError;
        } else {
            return null;
        }
    }

    /**
     * The ID check runs first, so a missing key or placement is reported with code 101 even when
     * the bid response is also empty; only with valid IDs does an empty bid response give code
     * 103, logged as a warning. A null result means all three passed.
     */
    public static AdError validateBiddingIds(String adUnitId, String placementId, String bidResponse) {
        AdError idError = validateAdUnitIds(adUnitId, placementId);
        if (idError != null) {
            return idError;
        } else {
            AdError signalError;
            if (TextUtils.isEmpty(bidResponse)) {
                signalError = AdErrors.createAdapterError(103, "Missing or invalid Mintegral bidding signal in this ad request.");
                Log.w("f", signalError.toString());
                return signalError;
            } else {
                return null;
            }
        }
    }

    /**
     * Writes the dataset ID, URL and access key only when all three are present in map, each
     * stored as its toString() under the key's raw value; if any one is missing nothing is written
     * and nothing is logged.
     */
    public static void saveCloudBridgeSettings(HashMap map) {
        SharedPreferences pref = com.facebook.y_2.a().getSharedPreferences("com.facebook.sdk.CloudBridgeSavedCredentials", Context.MODE_PRIVATE);
        if (pref == null) {
            return;
        }

        CloudBridgeSettingKey datasetIdKey = CloudBridgeSettingKey.DATASETID;
        Object value = map.get(datasetIdKey.getRawValue());

        CloudBridgeSettingKey urlKey = CloudBridgeSettingKey.URL;
        Object url = map.get(urlKey.getRawValue());

        CloudBridgeSettingKey accessKeyKey = CloudBridgeSettingKey.ACCESSKEY;
        Object accessKey = map.get(accessKeyKey.getRawValue());
        if ((value != null) && (url != null) && (accessKey != null)){
            SharedPreferences.Editor edt = pref.edit();
            edt.putString(datasetIdKey.getRawValue(), value.toString());
            edt.putString(urlKey.getRawValue(), url.toString());
            edt.putString(accessKeyKey.getRawValue(), accessKey.toString());
            // apply() queues the preference write asynchronously and does not report failure to
            // the caller.
            edt.apply();
            l0_2 logger = e0_2.d;
            // The access key is replaced by "****" in the log line, so only the dataset ID and URL
            // appear in it.
            l0_2.t(p0_2.APP_EVENTS, "i7.f", " \n\nSaving Cloudbridge settings from saved Prefs: \n================\n DATASETID: %s\n URL: %s \n ACCESSKEY: %s \n\n ", value, url, "****");
        }
    }

    /**
     * Starts the workers in argument order; an exception from one start() ends the loop, so later
     * workers stay unstarted, and no arguments means nothing happens.
     */
    public static void startAll(Worker... workers) {
        Worker[] all = workers;
        int count = workers.length;

        for(int index = 0; index < count; ++index) {
            Worker worker = all[index];
            worker.start();
        }

    }

    /**
     * Stops in argument order with the same early exit on an exception as startAll.
     */
    public static void stopAll(Worker... workers) {
        Worker[] all = workers;
        int count = workers.length;

        for(int index = 0; index < count; ++index) {
            Worker worker = all[index];
            worker.stop();
        }

    }

    /**
     * Returns at the first running worker without checking the rest; with no workers it returns
     * false.
     */
    public static boolean anyRunning(Worker... workers) {
        Worker[] all = workers;
        int count = workers.length;

        for(int index = 0; index < count; ++index) {
            Worker worker = all[index];
            if (worker.isRunning()) {
                return true;
            }
        }

        return false;
    }
