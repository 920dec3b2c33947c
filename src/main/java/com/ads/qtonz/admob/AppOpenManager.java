/*
 * Manages app-open ads for the whole process through a lazily created singleton. init registers it
 * for activity callbacks, which track the current activity, and for process lifecycle events. Each
 * process ON_START runs onResume, which passes a chain of guards and then either shows the cached
 * resume ad over a full-screen dialog or calls fetchAd to request one. fetchAd loads through
 * AppOpenAd.load with a FetchCallback bound to the splash-or-resume flag and adds consent extras
 * from the default shared preferences. init must come before fetchAd, because fetchAd dereferences
 * application.
 */
package com.ads.qtonz.admob;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import callbacks.FetchCallback;
import callbacks.FullScreenCallback;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import dialogs.FullscreenAdDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;

import mp3videoconverter.videotomp3.mp3converter.R;

import app.state.AppState;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * When true, onResume shows nothing and calls fetchAd(false) instead; because the field is
     * static, one flag covers the whole process.
     */
    public static boolean resumeAdLocked = false;
    public static volatile AppOpenManager instance;
    public final boolean resumeEnabled = true;
    public String adUnitId;
    public AppOpenAd resumeAd = null;
    public AppOpenAd splashAd = null;
    /**
     * These are epoch milliseconds. At the default of 0, the age equals the whole current epoch
     * time, far past four hours, so isAdAvailable reports the slot as expired.
     */
    public long resumeAdLoadTime = 0;
    public long splashAdLoadTime = 0;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public Activity currentActivity;
    public Application application;
    public boolean initialized = false;
    /**
     * While this is true, onResume returns before any other check that could show or fetch an ad.
     */
    public boolean interstitialShowing = false;
    public boolean resumeDisabledByAction = false;
    public FullscreenAdDialog showingDialog = null;
    /**
     * Activity classes compared by name in onResume; while one of them is current, no resume ad is
     * shown.
     */
    public final ArrayList<Class> disabledActivities;

    private AppOpenManager() {
        disabledActivities = new ArrayList<>();
    }

    /**
     * The method is synchronized so that concurrent first calls still build a single instance, and
     * the volatile field publishes that reference to other threads.
     */
    public static synchronized AppOpenManager getInstance() {
        if (instance == null) {
            instance = new AppOpenManager();
        }
        return instance;
    }


    /**
     * Set up once by the application: keeps it and the resume ad unit, follows its activities and
     * the process start, on which onResume runs.
     */
    public final void init(Application application, String adUnitId) {
        this.application = application;
        this.adUnitId = adUnitId;
        this.initialized = true;
        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Only a dialog that is currently showing is dismissed, and any exception from dismiss is
     * printed and swallowed.
     */
    public final void dismissDialog() {
        if (showingDialog != null && showingDialog.isShowing()) {
            try {
                showingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void fetchAd(boolean isSplash) {
        Log.d("AppOpenManager", "fetchAd: isSplash = " + isSplash);

        AppState appState = AppState.getInstance();
        application.getApplicationContext();
        // Nothing is requested once ads are removed, or while this slot already holds an ad
        // younger than four hours.
        if (appState.adsRemoved) {
            return;
        }
        if (isAdAvailable(isSplash)) {
            return;
        }

        Log.d("AppOpenManager", "fetchAd: loadadssss = " + adUnitId + "->" + isSplash);
        // Each request gets a new FetchCallback that holds this manager and the slot flag, and it
        // replaces any earlier callback.
        loadCallback = new FetchCallback(this, isSplash);
        // test id
        if (currentActivity != null) {
            if (AppState.getInstance().adsRemoved) {
                return;
            }

            // When the configured unit appears in the test-id array, a low-importance warning
            // notification is posted. Notification id 0 for splash and 1 for resume keeps one
            // notification per slot, so a repeat replaces the earlier one.
            String[] listTestId = currentActivity.getResources().getStringArray(R.array.list_id_test);
            // Splash and resume loads both use the app-open ad unit given to init.
            String finalAdUnitID = adUnitId;
            if (Arrays.asList(listTestId).contains(finalAdUnitID)) {

                Context finalContext = currentActivity;
                NotificationCompat.Builder builder = new NotificationCompat.Builder(finalContext, "warning_ads");
                builder.setContentTitle("Found test ad id");
                builder.setContentText(isSplash ? "Splash Ads: " : "AppResume Ads: " + finalAdUnitID);
                builder.setSmallIcon(R.drawable.ic_warning);

                Notification notification = builder.build();
                NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(finalContext);
                // Tapping the warning removes it.
                notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
                // Notification channels exist only from API 26, so the channel is created there
                // before notify posts to it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel("warning_ads", "Warning Ads", NotificationManager.IMPORTANCE_LOW);
                    notificationManagerCompat.createNotificationChannel(channel);
                }

                int id = isSplash ? 0 : 1;
                notificationManagerCompat.notify(id, notification);
            }
        }
        Bundle extras = new Bundle();

        // A stored IAB TCF purpose-consents value of exactly "0" adds npa=1. A missing value reads
        // as "", so no npa extra is added.
        if (application.getSharedPreferences(application.getPackageName() + "_preferences", Context.MODE_PRIVATE).getString("IABTCF_PurposeConsents", "").equals("0")) {
            extras.putString("npa", "1");
        }

        // The TC string is forwarded as stored, or as an empty string when absent.
        extras.putString("IABTCF_TCString", application.getSharedPreferences(application.getPackageName() + "_preferences", Context.MODE_PRIVATE).getString("IABTCF_TCString", ""));


        AdRequest request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        // The load runs asynchronously, and its outcome arrives through loadCallback rather than
        // through the return value.
        AppOpenAd.load(application, adUnitId, request, 1, loadCallback);
    }

    public final boolean isAdAvailable(boolean isSplash) {
        // For example, an ad loaded three hours ago is 10,800,000 ms old, below the 14,400,000 ms
        // limit, so it counts as available when that slot's ad reference is non-null.
        long loadTime = isSplash ? splashAdLoadTime : resumeAdLoadTime;
        long dateDifference = (new Date()).getTime() - loadTime;
        boolean isNotExpired = dateDifference < (1000 * 3600 * 4); // four-hour expiry
        Log.d("AppOpenManager", "isAdAvailable: " + isNotExpired);
        boolean isAvailable = isSplash ? splashAd != null : resumeAd != null;
        return isAvailable && isNotExpired;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Both start and resume record the activity, so the last one to come forward is the target
        // for resume ads and test-id notifications.
        currentActivity = activity;
        Log.d("AppOpenManager", "onActivityStarted: " + currentActivity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
        Log.d("AppOpenManager", "onActivityResumed: " + currentActivity);
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Any destroyed activity clears the reference, even if it was not the current one, and
        // onResume then does nothing until another activity starts or resumes.
        currentActivity = null;
        Log.d("AppOpenManager", "onActivityDestroyed: null");

    }

    /**
     * Bound to the process-wide ON_START event, so it runs when the app comes to the foreground,
     * not on each activity resume.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onResume() {

        if (!initialized) {
            Log.d("AppOpenManager", "onResume: app resume is isInitialized");
            return;
        }
        if (!resumeEnabled) {
            Log.d("AppOpenManager", "onResume: app resume is disabled");
            return;
        }
        if (interstitialShowing) {
            Log.d("AppOpenManager", "onResume: interstitial is showing");
            return;
        }
        // This flag suppresses only one start and is then cleared, so the next start can show an
        // ad again.
        if (resumeDisabledByAction) {
            Log.d("AppOpenManager", "onResume:ad resume disable ad by action");
            resumeDisabledByAction = false;
            return;
        }
        Log.d("AppOpenManager", "onStart: show resume ads :" + (currentActivity != null ? currentActivity.getClass().getName() : null));
        if (currentActivity == null || AppState.getInstance().adsRemoved) {
            return;
        }
        ProcessLifecycleOwner processOwner = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
        Log.d("AppOpenManager", "showAdIfAvailable: " + processOwner.getLifecycle().getCurrentState());
        Log.d("AppOpenManager", "showAd isSplash: false");
        // The process must be at least STARTED; otherwise onResume returns without fetching.
        if (!processOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            Log.d("AppOpenManager", "showAdIfAvailable: return");
            return;
        }
        // When the lock is set or no fresh resume ad is cached, an ad is requested for a later
        // start and nothing is shown now.
        if (resumeAdLocked || !isAdAvailable(false)) {
            Log.d("AppOpenManager", "Ad is not readyfalse");
            fetchAd(false);
            return;
        }
        Log.d("AppOpenManager", "Will show ad isSplash:false");
        Iterator<Class> iterator = disabledActivities.iterator();


        while (iterator.hasNext()) {
            if (iterator.next().getName().equals(currentActivity.getClass().getName())) {
                Log.d("AppOpenManager", "onStart: activity is disabled");
                return;
            }
        }

        Log.e("showResumeAds", "=>" + false);
        if (resumeAd != null) {
            if (currentActivity == null || AppState.getInstance().adsRemoved) {
                return;
            }
            // Skip when the app is in the background
            if (!ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                return;
            }
            FullscreenAdDialog dialog = null;
            try {
                dismissDialog();
                // Any earlier dialog is dismissed first, so showingDialog refers to the only
                // dialog this manager has open.
                dialog = showingDialog = new FullscreenAdDialog(currentActivity, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A dialog that could not be created is skipped; one that fails to show cancels the ad
            if (dialog != null) {
                try {
                    dialog.show();
                } catch (Exception e) {
                    return;
                }
            }
            // FullScreenCallback, holding this manager, receives the ad's full-screen events. If
            // resumeAd is null by this point, the dialog just shown is dismissed instead.
            if (resumeAd != null) {
                resumeAd.setFullScreenContentCallback(new FullScreenCallback(this, 1));
                resumeAd.show(currentActivity);
                return;
            }
            dismissDialog();
        }

    }

    /**
     * Process pause and stop only log; they clear no state.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        Log.d("AppOpenManager", "onPause");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        Log.d("AppOpenManager", "onStop: app stop");
    }


}
