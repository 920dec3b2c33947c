/*
 * Serves several unrelated roles, each reading the nine shared untyped fields differently. In one
 * role it cleans up cache folders. Lazy getters join the base path in diskSpace with a folder name
 * and create the directory, then store the resulting path in another field. listCacheFiles pairs
 * each folder's listing with a limit, and trimOldFiles deletes surplus files not referenced by an
 * open session or report. Other methods assemble a DeviceInfo, fill a WorkManager WorkerBuilder,
 * load cached Crashlytics settings from two SettingsCache collaborators, or build a Dispatcher
 * from nine Providers.
 */
package app.crashlytics;

import android.content.Context;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.impl.WorkDatabase;

import com.facebook.appevents.g_2;
import com.facebook.login.r_2;
import com.ironsource.ev;

import device.DeviceInfo;
import device.FileLocator;
import dispatch.Dispatcher;
import dispatch.Reporter;
import events.Cache;
import events.EventSink;
import factory.TokenCollector;
import media.files.FileSet;
import files.FileSetSource;
import inject.Provider;
import merge.InputMerger;
import queue.Queue;
import reports.ReportCache;
import reports.ReportEntry;
import serial.SerialExecutor;
import sessions.SessionCache;
import settings.AppSettings;
import settings.CacheMode;
import settings.SettingsCache;
import sorting.FileComparator;
import storage.Storage;
import tasks.TaskExecutor;
import timing.WorkTimer;
import tracking.TrackerFactory;
import util.FileUtils;
import video.Element;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public final class CrashlyticsFileCache implements FileSetSource, TokenCollector {

    // Generic slots; their meaning depends on which method reads them.
    public Object model;
    public Object arch;
    public Object cores;
    public Object ram;
    public Object diskSpace;
    public Object simulator;
    public Object state;
    public Object manufacturer;
    public Object modelClass;

    /**
     * The message is the text built by ev.k from the prefix, followed by the JSON's string form.
     * It is written at debug level only when the "FirebaseCrashlytics" tag allows DEBUG.
     */
    public static void logWithPrefix(String prefix, JSONObject json) {
        String message = ev.k(prefix).append(json.toString()).toString();
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", message, null);
        }
    }

    /**
     * Gathers the absolute paths of the primary and secondary files of each element held by the
     * static SessionCache and ReportCache maps. Null entries and entries without an element are
     * skipped. The set removes duplicates when a session and a report share an element.
     */
    public static HashSet<String> getActiveFilePaths() {
        HashSet<String> paths = new HashSet<>();
        Iterator sessions = SessionCache.entries.values().iterator();
        while (sessions.hasNext()) {
            SessionCache session = (SessionCache) sessions.next();
            Element element = session != null ? session.element : null;
            if (element != null) {
                paths.add(FileLocator.primaryFile(element.getDir(), element.getId()).getAbsolutePath());
                paths.add(FileLocator.secondaryFile(element.getDir(), element.getId()).getAbsolutePath());
            }
        }
        Iterator reports = ReportCache.entries.values().iterator();
        while (reports.hasNext()) {
            ReportEntry entry = (ReportEntry) reports.next();
            Element element = entry != null ? entry.element : null;
            if (element != null) {
                paths.add(FileLocator.primaryFile(element.getDir(), element.getId()).getAbsolutePath());
                paths.add(FileLocator.secondaryFile(element.getDir(), element.getId()).getAbsolutePath());
            }
        }
        return paths;
    }

    public final synchronized void trimOldFiles() {
        Set<String> activeFilePaths = null;
        for (FileSet fileSet : listCacheFiles()) {
            File[] files = fileSet.files;
            // A folder is trimmed only once its file count reaches the set's limit. For example,
            // with limit 10, nine files leave the folder untouched.
            if (files != null && files.length >= fileSet.count) {
                // The active paths are gathered at most once per call, and only if some folder
                // needs trimming.
                if (activeFilePaths == null) {
                    activeFilePaths = getActiveFilePaths();
                }
                // The limit minus two files are kept, with a floor of zero. For example, limit 10
                // with 12 files gives keepCount 8, so sorted positions 8 to 11 are candidates for
                // deletion.
                int keepCount = fileSet.count - 2;
                if (keepCount < 0) {
                    keepCount = 0;
                }
                File[] currentFiles = fileSet.files;
                if (currentFiles != null && currentFiles.length > keepCount) {
                    try {
                        // Files past the first count - 2 in sorted order are deleted unless still in use.
                        List<File> sorted = Arrays.asList(currentFiles);
                        // Arrays.asList wraps the array, so this sort reorders fileSet.files in
                        // place. Which files count as oldest depends entirely on
                        // FileComparator(4).
                        Collections.sort(sorted, new FileComparator(4));
                        for (int index = keepCount; index < sorted.size(); index++) {
                            File file = sorted.get(index);
                            if (!activeFilePaths.contains(file.getAbsolutePath())) {
                                // Failed deletions are ignored. A throwable from sorting or
                                // deleting ends trimming of this folder only, and later folders
                                // are still processed.
                                file.delete();
                            }
                        }
                    } catch (Throwable ignored) {
                        // cleanup is best effort
                    }
                }
            }
        }
    }

    /**
     * Calling this creates any folders that are missing as a side effect, through the lazy path
     * getters. Every call re-lists the directories, so the result reflects their current contents.
     */
    public final ArrayList<FileSet> listCacheFiles() {
        ArrayList<FileSet> fileSets = new ArrayList<>();
        fileSets.add(new FileSet(new File(getSessionsDir()).listFiles(), g_2.d));
        fileSets.add(new FileSet(new File(getOtherDir()).listFiles(), g_2.c));
        // The fourth folder path is built inline from diskSpace and arch, then cached in state,
        // just as the other getters cache theirs.
        if (this.state == null) {
            this.state = ((String) diskSpace) + File.separator + ((String) arch);
            File file = new File((String) this.state);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        fileSets.add(new FileSet(new File((String) this.state).listFiles(), g_2.e));
        fileSets.add(new FileSet(new File(getReportsDir()).listFiles(), g_2.f));
        return fileSets;
    }

    /**
     * The check is not a short-circuit, so every null property is named. For example, with arch
     * and ram null the message becomes "Missing required properties: arch ram". The fields must
     * hold the boxed types cast here.
     */
    public final DeviceInfo buildDeviceInfo() {
        String missing = "";
        if (((Integer) this.arch) == null) {
            missing = " arch";
        }
        if (((String) this.model) == null) {
            missing = missing + " model";
        }
        if (((Integer) this.cores) == null) {
            missing = FileUtils.concat(missing, " cores");
        }
        if (((Long) this.ram) == null) {
            missing = FileUtils.concat(missing, " ram");
        }
        if (((Long) this.diskSpace) == null) {
            missing = FileUtils.concat(missing, " diskSpace");
        }
        if (((Boolean) this.simulator) == null) {
            missing = FileUtils.concat(missing, " simulator");
        }
        if (((Integer) this.state) == null) {
            missing = FileUtils.concat(missing, " state");
        }
        if (((String) this.manufacturer) == null) {
            missing = FileUtils.concat(missing, " manufacturer");
        }
        if (((String) this.modelClass) == null) {
            missing = FileUtils.concat(missing, " modelClass");
        }
        if (missing.isEmpty()) {
            return new DeviceInfo((Integer) this.arch, (String) this.model, (Integer) this.cores, (Long) this.ram, (Long) this.diskSpace, (Boolean) this.simulator, (Integer) this.state, (String) this.manufacturer, (String) this.modelClass);
        }
        // Reached only when at least one property was null; no DeviceInfo is built from partial
        // data.
        throw new IllegalStateException("Missing required properties:".concat(missing));
    }

    /**
     * Each field is cast to the worker part it supplies, while timer, configuration and extras are
     * created fresh.
     */
    public final WorkerBuilder createWorkerBuilder() {
        WorkerBuilder builder = new WorkerBuilder();
        builder.configuration = new androidx.work.m_2();
        builder.workTimer = new WorkTimer();
        builder.extras = null;
        builder.appContext = (Context) this.arch;
        builder.taskExecutor = (TaskExecutor) diskSpace;
        builder.serialExecutor = (SerialExecutor) ram;
        builder.workName = (String) model;
        builder.workers = (List) manufacturer;
        builder.inputMerger = (InputMerger) modelClass;
        builder.worker = (ListenableWorker) cores;
        builder.runtimeExtras = (androidx.work.c_2) simulator;
        // state must hold a non-null WorkDatabase; otherwise the call on it that follows throws a
        // NullPointerException. The three DAO fields are all taken from that same database.
        WorkDatabase workDatabase = (WorkDatabase) state;
        builder.workDatabase = workDatabase;
        builder.workSpecDao = workDatabase.n();
        builder.dependencyDao = workDatabase.i();
        builder.workTagDao = workDatabase.o();
        return builder;
    }

    /**
     * Lazy-initialises the sessions folder as diskSpace, the separator, then model. The path is
     * cached in simulator and the directory is created if absent. Later calls return the cached
     * path without touching the file system.
     */
    public final String getSessionsDir() {
        if (this.simulator == null) {
            this.simulator = ((String) diskSpace) + File.separator + ((String) model);
            File file = new File((String) this.simulator);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return (String) simulator;
    }

    /**
     * Same pattern as getSessionsDir, but it joins ram to diskSpace and caches the result in
     * modelClass.
     */
    public final String getReportsDir() {
        if (this.modelClass == null) {
            this.modelClass = ((String) diskSpace) + File.separator + ((String) ram);
            File file = new File((String) this.modelClass);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return (String) modelClass;
    }

    /**
     * Returns null on every failure path: lookup skipped, no cached JSON, a parse failure, expiry,
     * or any exception. The getClass call on diskSpace throws if that field is null, and the catch
     * turns this into a null result.
     */
    public final AppSettings loadCachedSettings(CacheMode cacheMode) {
        try {
            // SKIP_CACHE_LOOKUP returns before the cache is read at all.
            if (CacheMode.SKIP_CACHE_LOOKUP.equals(cacheMode)) {
                return null;
            }
            JSONObject cached = ((SettingsCache) simulator).readCachedJson();
            if (cached == null) {
                if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                    Log.d("FirebaseCrashlytics", "No cached settings data found.", null);
                }
                return null;
            }
            AppSettings settings = ((SettingsCache) ram).parse(cached);
            if (settings == null) {
                Log.e("FirebaseCrashlytics", "Failed to parse cached settings data.", null);
                return null;
            }
            logWithPrefix("Loaded cached settings: ", cached);
            ((r_2) diskSpace).getClass();
            long now = System.currentTimeMillis();
            // A cache is fresh while its expiry is at or after now. For example, expiry 1000 with
            // now 1000 is returned, while now 1001 returns null unless IGNORE_CACHE_EXPIRATION is
            // passed.
            if (CacheMode.IGNORE_CACHE_EXPIRATION.equals(cacheMode) || settings.expiresAtMillis >= now) {
                if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                    Log.v("FirebaseCrashlytics", "Returning cached settings.", null);
                }
                return settings;
            }
            if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", "Cached settings have expired.", null);
            }
            return null;
        } catch (Exception e) {
            Log.e("FirebaseCrashlytics", "Failed to get cached settings", e);
            return null;
        }
    }

    /**
     * Same lazy pattern as the other folder getters: it joins cores to diskSpace and caches the
     * result in manufacturer.
     */
    public final String getOtherDir() {
        if (this.manufacturer == null) {
            this.manufacturer = ((String) diskSpace) + File.separator + ((String) cores);
            File file = new File((String) manufacturer);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return (String) manufacturer;
    }

    /**
     * The null fields matter because the lazy folder getters only build a path while their cache
     * field is null. diskSpace must later be set to the base path before those getters run.
     */
    public CrashlyticsFileCache(int variant) {
        // Every variant except 3 starts with the default video cache folder names.
        if (variant != 3) {
            this.model = "video_reward_full";
            this.arch = "video_brand";
            this.cores = "video_splash";
            this.ram = "video_default";
            this.diskSpace = null;
            this.simulator = null;
            this.state = null;
            this.manufacturer = null;
            this.modelClass = null;
        }
    }

    /**
     * Leaves every field null, as in the Provider role where each field is assigned a Provider
     * before get is called.
     */
    public CrashlyticsFileCache() {}

    /**
     * Each call asks all nine Providers once, in this order, and returns a new Dispatcher. The
     * fields model and manufacturer both supply Storage instances and are passed in that order.
     */
    @Override
    public final Object get() {
        Context context = (Context) ((Provider) this.arch).get();
        TrackerFactory trackerFactory = (TrackerFactory) ((Provider) this.cores).get();
        EventSink eventSink = (EventSink) ((Provider) this.ram).get();
        Reporter reporter = (Reporter) ((Provider) this.diskSpace).get();
        Executor executor = (Executor) ((Provider) this.simulator).get();
        Queue queue = (Queue) ((Provider) this.state).get();
        Storage storage = (Storage) ((Provider) this.model).get();
        Storage storage2 = (Storage) ((Provider) this.manufacturer).get();
        Cache cache = (Cache) ((Provider) this.modelClass).get();
        return new Dispatcher(context, trackerFactory, eventSink, reporter, executor, queue, storage, storage2, cache);
    }
}
