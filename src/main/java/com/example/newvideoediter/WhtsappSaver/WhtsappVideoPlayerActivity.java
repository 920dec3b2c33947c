/*
 * Shows the entries of a shared static list in a horizontally paging RecyclerView, starting at the
 * index passed in the launch intent. Click listeners handle delete or download, share, set-status
 * and audio actions. onCreate reads the file path, URI and index from intent extras and sets the
 * delete button's look through updateButtonState. It shows the audio options only for video
 * extensions. deleteVideo removes the current file and falls back to a system consent request when
 * the app may not delete it. On success it returns a result to the caller or goes back to the main
 * screen.
 */
package com.example.newvideoediter.WhtsappSaver;

import android.app.PendingIntent;
import android.app.RecoverableSecurityException;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import com.example.newvideoediter.Activity.LocalizedActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.example.newvideoediter.Activity.MainActivity;

import app.audio.PaidEventAdapter;

import media.MediaHelper;

import java.io.File;
import java.util.ArrayList;

import mp3videoconverter.videotomp3.mp3converter.R;

import compat.ResultCallback;

import util.AppUtils;
import whatsapp.status.PageScrollListener;
import whatsapp.status.VideoAdapter;

import fragments.VideoFragment;
import fragments.ImageFragment;

import model.MediaItem;

import setup.ActivitySetup;

import listeners.PlayerClickListener;

public class WhtsappVideoPlayerActivity extends LocalizedActivity {

    /**
     * Other classes fill this list before this screen starts. position indexes it, so it must hold
     * at least position + 1 entries or the lookups throw.
     */
    public static ArrayList
            videoList = new ArrayList();
    public LinearLayout addMusicLayout;
    public VideoAdapter adapter;
    public LinearLayout changeAudioLayout;
    public String currentPath;
    public ImageView deleteButton;
    public TextView deleteText;
    public LinearLayout extractAudioLayout;
    /**
     * Created as a field initializer because Activity Result launchers must be registered before
     * the activity is started. deleteVideo launches it with the system consent request.
     */
    public final ActivityResultLauncher deleteRequestLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new ResultCallback(this, 16));
    /**
     * True when the current entry's file is on disk or the screen was opened for a download.
     */
    public boolean fileExists = false;
    public boolean isDownload = false;
    public boolean isFromHome = false;
    public Intent launchIntent;
    public MediaHelper helper;
    public final PaidEventAdapter callback = new PaidEventAdapter(this, 7);
    public int position = 0;
    public RecyclerView recyclerView;
    public ImageView setStatusButton;
    public ImageView shareButton;
    public Toolbar toolbar;
    public TextView useVideoText;
    public Uri videoUri;
    public File videoFile;
    public TextView backButton;

    /**
     * Checks the file at the current position on disk. A missing file turns the button into a
     * download button and an existing one into a delete button, and fileExists records which.
     */
    public final  void updateButtonState() {
        new File(((MediaItem) videoList.get(position)).filePath).toString();
        if (!new File(((MediaItem) videoList.get(position)).filePath).exists()) {
            deleteButton.setBackgroundResource(R.drawable.ic_download_with_base);
            deleteText.setText(getResources().getString(R.string.down_btn));
            deleteButton.setBackgroundResource(R.drawable.ic_download_with_base);
            fileExists = false;
            return;
        }
        fileExists = true;
        deleteButton.setBackgroundResource(R.drawable.ic_delete);
        deleteText.setText(getResources().getString(R.string.del_btn));
        deleteButton.setBackgroundResource(R.drawable.ic_delete);
    }

    public final  void deleteVideo() {
        videoUri.toString();
        // The FileProvider authority is the package name, so the manifest's provider must use that
        // authority or getUriForFile throws IllegalArgumentException.
        Uri uriForFile = FileProvider.getUriForFile(this, getPackageName(), new File(((MediaItem) videoList.get(position)).filePath));
        ContentResolver contentResolver = getContentResolver();
        try {
            contentResolver.delete(uriForFile, null, null);
        } catch (SecurityException securityException) {
            // The system has to ask the user before the file can be deleted
            PendingIntent pendingIntent = null;
            // From API 30, MediaStore can build its own consent dialog for a list of its own URIs,
            // here just this file's, looked up by its path.
            Uri filesUri = MediaStore.Files.getContentUri("external");
            // Below API 30 no query is made and the cursor stays null, so the
            // RecoverableSecurityException branch is tried instead.
            Cursor cursor = Build.VERSION.SDK_INT >= 30 ? contentResolver.query(filesUri, new String[]{"_id"}, "_data=?", new String[]{((MediaItem) videoList.get(position)).filePath}, null) : null;
            if (cursor != null && cursor.moveToFirst()) {
                ArrayList uris = new ArrayList();
                // The content URI is built from the external files collection and the row id found
                // by the file path.
                uris.add(Uri.withAppendedPath(filesUri, cursor.getString(0)));
                cursor.close();
                pendingIntent = MediaStore.createDeleteRequest(contentResolver, uris);
            } else if (Build.VERSION.SDK_INT >= 29 && (securityException instanceof RecoverableSecurityException)) {
                pendingIntent = ((RecoverableSecurityException) securityException).getUserAction().getActionIntent();
            }
            // If neither branch produced an intent, the method returns with nothing deleted and no
            // message.
            if (pendingIntent != null) {
                IntentSender intentSender = pendingIntent.getIntentSender();
                IntentSenderRequest request = new IntentSenderRequest.Builder(intentSender).build();
                // The result arrives in the handler registered with deleteRequestLauncher, which
                // shows the success toast and leaves the screen.
                this.deleteRequestLauncher.launch(request);
            }
            return;
        }
        Toast.makeText(this, getString(R.string.deleteMessage_sucess), Toast.LENGTH_SHORT).show();
        // Reached only when the delete succeeded directly. A caller not from home gets RESULT_OK
        // with keyName 100, while from home onBackPressed opens the main screen.
        if (!isFromHome) {
            Intent intent = new Intent();
            intent.putExtra("keyName", "100");
            setResult(RESULT_OK, intent);
            finish();
        } else {
            onBackPressed();
        }
        // The fragment adapters are static and stay null if those fragments were never created.
        // They are still refreshed here because finish does not stop this method.
        try {
            if (VideoFragment.adapter != null) {
                VideoFragment.adapter.notifyDataSetChanged();
            }
            if (ImageFragment.adapter != null) {
                ImageFragment.adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public final void onBackPressed() {
        // The result is set before finishing, so that the caller gets it. Only the presence of the
        // "isFromHome" extra matters, not its value.
        if (isFromHome) {
            // Coming from home, the main screen is started explicitly instead of returning a
            // result.
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("keyName", "100");
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_whtsapp_video_player);
        AppUtils.setStatusBarColor(this);
        toolbar = findViewById(R.id.toolbarvideoplayer);
        deleteButton = findViewById(R.id.imgDelete);
        deleteText = findViewById(R.id.txtDelete);
        setStatusButton = findViewById(R.id.imgSetStatus);
        shareButton = findViewById(R.id.imgShareStatus);
        recyclerView = findViewById(R.id.recyclerViewVideo);
        backButton = findViewById(R.id.imgBack);
        useVideoText = findViewById(R.id.tvUseVideo);
        addMusicLayout = findViewById(R.id.ly_add_music);
        changeAudioLayout = findViewById(R.id.ly_chage_audio);
        extractAudioLayout = findViewById(R.id.ly_extract_audio);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The status bar colour only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // the translucent flag cleared.
        window.setStatusBarColor(getResources().getColor(R.color.wa_colorPrimaryDark));
        new ActivitySetup(this);
        toolbar.bringToFront();
        int i = 0;
        // Finds the toolbar child whose text equals the title and sets it to 18 sp. The loop stops
        // at the first match or after the last child.
        while (true) {
            if (i < toolbar.getChildCount()) {
                View child = toolbar.getChildAt(i);
                if ((child instanceof TextView) && ((TextView) child).getText().equals(toolbar.getTitle())) {
                    ((TextView) child).setTextSize(18.0f);
                    break;
                }
                i++;
            } else {
                break;
            }
        }
        try {
            Intent intent = getIntent();
            launchIntent = intent;
            if (intent != null) {
                if (intent.hasExtra("isFromHome")) {
                    isFromHome = true;
                }
                // A missing extra makes getExtras or the File constructor throw. The catch then
                // skips the rest of this block, including the adapter and back button setup.
                videoFile = new File(launchIntent.getExtras().getString("pos"));
                videoUri = Uri.parse(launchIntent.getExtras().getString("uri"));
                position = launchIntent.getExtras().getInt("position");
                launchIntent.getExtras().getBoolean("RoundImages");
                // A download launch marks the file as present without checking the disk and leaves
                // the button's look unchanged.
                if (launchIntent.hasExtra("isDownload")) {
                    fileExists = true;
                    isDownload = true;
                } else {
                    updateButtonState();
                }
            }
            // ".mp4" and "mkv" are matched case-sensitively, while the other extensions are
            // lowercased first. "gif" also counts as a video here. Matching files show the change
            // and extract audio options and hide add music.
            if (videoFile.getAbsolutePath().endsWith(".mp4") || videoFile.getAbsolutePath().endsWith("mkv") || videoFile.getAbsolutePath().toLowerCase().endsWith("mov") || videoFile.getAbsolutePath().toLowerCase().endsWith("gif") || videoFile.getAbsolutePath().toLowerCase().endsWith("3gp") || videoFile.getAbsolutePath().toLowerCase().endsWith("avi") || videoFile.getAbsolutePath().toLowerCase().endsWith("flv")) {
                addMusicLayout.setVisibility(View.GONE);
                changeAudioLayout.setVisibility(View.VISIBLE);
                extractAudioLayout.setVisibility(View.VISIBLE);
            } else {
                changeAudioLayout.setVisibility(View.GONE);
                extractAudioLayout.setVisibility(View.GONE);
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            new PagerSnapHelper().attachToRecyclerView(recyclerView);
            adapter = new VideoAdapter(this, videoList);
            recyclerView.setAdapter(adapter);
            // Opens on the entry passed in the intent. The PagerSnapHelper keeps later swipes
            // aligned to whole pages.
            recyclerView.scrollToPosition(position);
            recyclerView.addOnScrollListener(new PageScrollListener(this, 1));
            backButton.setOnClickListener(new PlayerClickListener(this, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set outside the try, so these buttons respond even when reading the intent failed.
        extractAudioLayout.setOnClickListener(new PlayerClickListener(this, 1));
        changeAudioLayout.setOnClickListener(new PlayerClickListener(this, 2));
        deleteButton.setOnClickListener(new PlayerClickListener(this, 3));
        setStatusButton.setOnClickListener(new PlayerClickListener(this, 4));
        shareButton.setOnClickListener(new PlayerClickListener(this, 5));
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home arrow goes through onBackPressed, and super still runs, so its return value is
        // what the caller gets.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }


    @Override
    public final void onPause() {
        super.onPause();
    }
}
