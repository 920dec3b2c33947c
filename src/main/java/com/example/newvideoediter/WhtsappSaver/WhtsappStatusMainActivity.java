/*
 * Shows a three-tab pager (Video, Photo, save) of status media and a horizontal row of round
 * images. It first checks media permissions in a way that depends on the API level. On API 29 and
 * later it also needs a chosen status folder. onActivityResult handles request code 1 as that
 * choice: it checks the URI path, stores the URI in preferences with a persisted permission, then
 * builds the pager. Before API 29 the pager is built directly. The pager, tabs, loader, adapter
 * and fragments are static fields, so they hold the objects of the most recently set up screen.
 * Results with code 1000, or with a "keyName" of "100", refresh the tabs and rebuild the row.
 */
package com.example.newvideoediter.WhtsappSaver;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import com.example.newvideoediter.Activity.LocalizedActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import ads.InterstitialManager;

import app.callbacks.AdDismissListener;

import com.example.newvideoediter.Activity.MainActivity;
import com.example.newvideoediter.MyApplication.MyApplication;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

import mp3videoconverter.videotomp3.mp3converter.R;

import compat.ResultCallback;
import compat.StatusLoaderTask;

import util.AppUtils;
import util.PreferenceStore;
import whatsapp.status.RoundImageAdapter;
import adapters.StatusPagerAdapter;

import fragments.ImageFragment;
import fragments.VideoFragment;
import fragments.VideoStatusFragment;

import listeners.StatusClickListener;
import listeners.StatusDialogListener;

import permissions.PermissionDialogListener;
import permissions.PermissionLists;


public class WhtsappStatusMainActivity extends LocalizedActivity {


    /**
     * Static, and reassigned in each onCreate, so it refers to the latest instance's view.
     */
    public static ViewPager viewPager;
    public static TabLayout tabLayout;
    /**
     * Assigned only in setupViewPager and null until it has run, which refreshList_ guards
     * against.
     */
    public static ImageFragment photoFragment;
    public static VideoFragment savedFragment;
    public static VideoStatusFragment videoFragment;
    public static StatusPagerAdapter pagerAdapter;
    public static LinearLayout loader;
    /**
     * Handed to RoundImageAdapter in rv_Setup; this class adds nothing to it itself.
     */
    public final ArrayList mList = new ArrayList<>();
    public TextView whatsappButton, backButton;
    public PreferenceStore preferenceStore;
    public RecyclerView recyclerView;
    public RoundImageAdapter adapter;
    /**
     * The last folder URI returned with request code 1.
     */
    public Uri mUri = null;


    /**
     * Registered as a field initializer, which is before onCreate, as the activity result API
     * requires registration before the activity starts.
     */
    public final ActivityResultLauncher<Intent> mLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ResultCallback(this, 15));

    /**
     * Shows the prompt for choosing the WhatsApp status folder, unless access was already granted
     */
    public final void openDialog() {
        // A non-empty stored URI means a folder was picked before, in onActivityResult, so the
        // pager is built at once and no dialog is shown.
        if (!TextUtils.isEmpty(preferenceStore.prefs.getString("pref_key_whatsapp_storage_permission", ""))) {
            setupViewPager();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(WhtsappStatusMainActivity.this);
        // Not cancelable, so the user must press Open or Cancel to close it.
        builder.setCancelable(false);
        View view = View.inflate(WhtsappStatusMainActivity.this, R.layout.dialog_permission, null);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(R.string.title_choose_whatsapp_folder);
        ((TextView) view.findViewById(R.id.tvMsg)).setText(R.string.message_whatsapp_folder_path);
        builder.setView(view);
        builder.setPositiveButton(R.string.button_open, new StatusDialogListener(this, 0));
        StatusDialogListener cancelListener = new StatusDialogListener(this, 1);
        builder.setNegativeButton(R.string.cancel, cancelListener);
        Dialog dialog = builder.create();
        // Skips showing when the activity is finishing, since there is no live window to attach
        // to.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Sets up the view pager with the necessary fragments, adapter, and tab layout. This method is
     * called when it is required to setup or show the three fragments - Videos, Photos and Saved
     */
    public final void setupViewPager() {
        // Starts a loader task every time the pager is built, then hides the loader view.
        new StatusLoaderTask(this).execute();
        loader.setVisibility(View.GONE);

        /* If the folder is not existed it will create a directory */
        File folder = new File(Environment.getExternalStorageDirectory().toString() + "/MBit Video Status/" + MyApplication.statusFolderName);
        if (!folder.exists()) {
            folder.mkdir();
        }

        // New fragment instances replace any from an earlier call, and refreshList_ refreshes
        // these newest ones.
        WhtsappStatusMainActivity.photoFragment = new ImageFragment();
        WhtsappStatusMainActivity.videoFragment = new VideoStatusFragment();
        WhtsappStatusMainActivity.savedFragment = new VideoFragment();

        // An offscreen limit of 2 keeps all three tabs alive, so switching tabs does not recreate
        // them.
        WhtsappStatusMainActivity.viewPager.setOffscreenPageLimit(2);
        WhtsappStatusMainActivity.pagerAdapter = new StatusPagerAdapter(this.getSupportFragmentManager(), this);

        // titles and fragments are filled in parallel. Index i in each describes page i, which the
        // tab loop below relies on when it reads titles.get(i).
        pagerAdapter.titles.add(getString(R.string.Video));
        pagerAdapter.fragments.add(WhtsappStatusMainActivity.videoFragment);

        pagerAdapter.titles.add(getString(R.string.Photo));
        pagerAdapter.fragments.add(photoFragment);

        pagerAdapter.titles.add(getString(R.string.save));
        pagerAdapter.fragments.add(WhtsappStatusMainActivity.savedFragment);

        WhtsappStatusMainActivity.viewPager.setAdapter(WhtsappStatusMainActivity.pagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's pages, so the custom views must be
        // set afterwards, as the loop below does.
        WhtsappStatusMainActivity.tabLayout.setupWithViewPager(WhtsappStatusMainActivity.viewPager);
        /*  Create tab views to display titles of fragments   */
        for (int i = 0; i < WhtsappStatusMainActivity.tabLayout.getTabCount(); ++i) {
            TabLayout.Tab tab = WhtsappStatusMainActivity.tabLayout.getTabAt(i);

            // Inflated with the adapter's context and no parent, then attached as the tab's custom
            // view.
            View customView = LayoutInflater.from(pagerAdapter.context).inflate(R.layout.whatsapp_category_items, null);
            ((TextView) customView.findViewById(R.id.tvThemeName)).setText(pagerAdapter.titles.get(i));
            tab.setCustomView(customView);
        }
        // The tabs become visible only once the pager and its custom tab views exist.
        WhtsappStatusMainActivity.tabLayout.setVisibility(View.VISIBLE);
    }

    /**
     * This method is used to setup recycler View in the activity
     */
    public final void rv_Setup() {
        // Creates a new adapter on each call, so the row shows mList's current contents.
        LinearLayoutManager horizontal = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(horizontal);
        adapter = new RoundImageAdapter(this, mList);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * This method is used to refresh the fragments and reload the statuses when it is required
     */
    public final void refreshList_() {
        // Each fragment is refreshed only if setupViewPager has created it.
        if (videoFragment != null) {
            videoFragment.refresh();
        }
        // The fragments exist once setupViewPager has run; the saved tab lists what was saved.
        if (photoFragment != null) {
            photoFragment.refresh();
        }
        if (savedFragment != null) {
            savedFragment.refresh();
        }
        // Starts a fresh loader task after the tabs refresh.
        new StatusLoaderTask(this).execute();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 carries the folder the user picked.
        if (requestCode == 1) {
            if (data != null && resultCode == RESULT_OK && data.getData() != null) {
                mUri = data.getData();
                mUri.toString();
                // The path, not the full URI string, is checked below, and case is ignored.
                String path = mUri.getPath();

                // A folder outside the expected path reopens the prompt with a toast. A cancelled
                // result or one with no URI reopens it without a toast.
                if (path.toLowerCase().contains("WhatsApp/Media/.Statuses".toLowerCase())) {
                    SharedPreferences.Editor editor = this.preferenceStore.prefs.edit();
                    // The folder's URI is stored; StatusLoaderTask lists the statuses through it.
                    editor.putString("pref_key_whatsapp_storage_permission", mUri.toString());
                    // commit writes synchronously, so openDialog sees the stored URI from then on.
                    editor.commit();
                    // Keeps only the read and write bits granted with the result.
                    // takePersistableUriPermission throws SecurityException if no persistable
                    // grant came with the URI.
                    int modeFlags = (Intent.FLAG_GRANT_READ_URI_PERMISSION |
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION) & data.getFlags();
                    this.getContentResolver().takePersistableUriPermission(mUri, modeFlags);
                    Objects.toString(mUri);

                    setupViewPager();
                } else {
                    openDialog();
                    Toast.makeText(this, getString(R.string.incorrect_folder), Toast.LENGTH_SHORT).show();
                }
            } else {
                openDialog();
            }
        }

        // This check and the one below run for any request code, including 1, when the result is
        // OK.
        if (resultCode == RESULT_OK) {
            if (data != null && data.hasExtra("keyName")) {
                if (data.getStringExtra("keyName").equals("100")) {
                    refreshList_();
                    rv_Setup();
                }
            }
        }
        if (resultCode == RESULT_OK) {
            // Code 1000 with an OK result refreshes the tabs and rebuilds the round-image row.
            if (1000 == requestCode) {
                refreshList_();
                rv_Setup();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        MyApplication app = MyApplication.instance;
        // With a manager present, the interstitial path runs and this method neither starts
        // MainActivity nor finishes; navigation is left to that code.
        if (app.interstitialManager != null) {
            app.showInterstitial(this, "0");
        } else {
            this.startActivity(new Intent(this, MainActivity.class));
            this.finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_whtsapp_status_main);
        AppUtils.setStatusBarColor(this);
        Toolbar toolbar = findViewById(R.id.mainToolbar);
        viewPager = this.findViewById(R.id.pager);
        tabLayout = this.findViewById(R.id.tbLayout);
        loader = this.findViewById(R.id.lltLoader);
        recyclerView = findViewById(R.id.rv_round_images);

        whatsappButton = findViewById(R.id.img_whatsapp);
        backButton = findViewById(R.id.img_back);

        // S_V2 is API 32, so this branch covers API 33 and later, where media reads use the
        // separate READ_MEDIA permissions.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.S_V2) {
            // The prompt runs only when all three media permissions are denied.
            if (checkSelfPermission(android.Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(android.Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(android.Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
                // The rationale dialog appears only if the system asks for a rationale for all
                // three. Otherwise the permissions are requested directly with code 123.
                if (shouldShowRequestPermissionRationale(android.Manifest.permission.READ_MEDIA_IMAGES)
                        && shouldShowRequestPermissionRationale(android.Manifest.permission.READ_MEDIA_VIDEO)
                        && shouldShowRequestPermissionRationale(android.Manifest.permission.READ_MEDIA_AUDIO)) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(WhtsappStatusMainActivity.this);
                    alertDialog.setCancelable(true);
                    alertDialog.setTitle(R.string.permission_necessary);
                    alertDialog.setMessage(R.string.external_storage_and_camera_permission_are_necessary);
                    alertDialog.setPositiveButton(android.R.string.yes, new PermissionDialogListener(this, 0));
                    AlertDialog alert = alertDialog.create();
                    alert.show();

                } else {
                    requestPermissions(PermissionLists.requiredPermissions, 123);
                }
            }

        } else {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(WhtsappStatusMainActivity.this);
                    alertDialog.setCancelable(true);
                    alertDialog.setTitle(R.string.permission_necessary);
                    alertDialog.setMessage(R.string.external_storage_and_camera_permission_are_necessary);
                    alertDialog.setPositiveButton(android.R.string.yes, new PermissionDialogListener(this, 1));
                    AlertDialog alert = alertDialog.create();
                    alert.show();
                } else {
                    requestPermissions(PermissionLists.requiredPermissions, 123);
                }
            }

        }
        // openDialog, called further down, reads preferenceStore, so it must be set before that
        // call.
        this.preferenceStore = PreferenceStore.get(this);

        // Starts a loader task whatever the permission state, and setupViewPager starts another
        // one.
        new StatusLoaderTask(this).execute();

        // The gate checks READ_MEDIA_IMAGES on API 33 and later and WRITE_EXTERNAL_STORAGE below
        // that.
        if ((Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.S_V2) ? (ContextCompat
                .checkSelfPermission(this, android.Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) : (ContextCompat
                .checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            MyApplication app = MyApplication.instance;
            // Ads are considered only when the stored flag read here is not "1" and canShowAds
            // allows them.
            if (!util.PreferenceStore.get(app).prefs.getString("pixpoz_sub_active", "0").equalsIgnoreCase("1") && MyApplication.canShowAds(app)) {
                InterstitialManager interstitial = app.interstitialManager;
                // A new manager is built only when none exists or the current one is not ready.
                if (interstitial == null || !interstitial.isReady()) {
                    String formatSetting = util.PreferenceStore.get(app).prefs.getString("tag_int_ad_for_whatsapp_saver", "0");
                    // The setting "off" turns it off. Any other text that is not a number prints
                    // the parse error and falls back to format 0.
                    if (!"off".equalsIgnoreCase(formatSetting)) {
                        int format = 0;
                        try {
                            format = Integer.parseInt(formatSetting);
                        } catch (NumberFormatException ex) {
                            ex.printStackTrace();
                        }
                        app.interstitialManager = new InterstitialManager(
                                app,
                                app.interstitialAdId,
                                app.interstitialBackupAdId,
                                format,
                                new AdDismissListener(app, 1));
                    }
                }
            }
            /* On Android 10 and above, ask for the WhatsApp status folder first */
            if (Build.VERSION.SDK_INT >= 29) {

                openDialog();
            } else {
                setupViewPager();
            }
        } else {
            // Code 201 returns in onRequestPermissionsResult, which continues setup once
            // permission is granted.
            ActivityCompat.requestPermissions(this, PermissionLists.requiredPermissions, 201);
        }

        backButton.setOnClickListener(new StatusClickListener(this, 0));
        whatsappButton.setOnClickListener(new StatusClickListener(this, 1));


    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home item takes the same back path, including a possible ad, before the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes 123 and 201 share the branch at the bottom, code 11001 has its own handling, and
        // other codes are ignored.
        if (requestCode != 123 && requestCode != 201) {
            if (requestCode == 11001 && grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= 29) {
                        openDialog();
                    } else {
                        setupViewPager();
                    }
                } else {
                    // When no rationale is due after a denial, the system will not prompt again,
                    // so a dialog is shown instead of a new request.
                    if ((android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.S_V2) ? (!this.shouldShowRequestPermissionRationale(android.Manifest.permission.READ_MEDIA_IMAGES))
                            : (!this.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                        // "Never ask again" was chosen
                        StatusDialogListener okListener = new StatusDialogListener(this, 2);

                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage("You need to allow access permissions");
                        builder.setPositiveButton(R.string.btn_ok, okListener);

                        builder.setNegativeButton(R.string.cancel_btn, null);
                        builder.create().show();
                    } else {
                        // Otherwise the same single permission is requested again with 11001,
                        // which repeats until it is granted or the system stops prompting.
                        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.S_V2) {
                            this.requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 11001);
                        } else {

                            this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11001);

                        }
                    }

                }
            }
        } else if (grantResults.length > 0) {
            // Only the first result is checked, so setup continues once the first requested
            // permission is granted, whatever the others returned.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this.getApplicationContext(), R.string.perm_granted, Toast.LENGTH_SHORT).show();
                // API 29 and later need the folder prompt; earlier versions go straight to the
                // pager.
                if (Build.VERSION.SDK_INT >= 29) {

                    openDialog();
                } else {
                    setupViewPager();
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        new WeakReference<>(WhtsappStatusMainActivity.this);
    }
}
