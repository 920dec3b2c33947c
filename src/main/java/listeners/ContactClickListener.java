package listeners;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.ContactsContract;
import android.view.View;

import com.example.newvideoediter.Activity.FinishAudioActivity;

/**
 * Sets the file as one contact's ringtone: asks for the contacts permission when it is missing,
 * else opens the contact picker (request 112, handled in FinishAudioActivity.onActivityResult).
 */
public final class ContactClickListener implements View.OnClickListener {
    public final FinishAudioActivity activity;

    public ContactClickListener(FinishAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only the write permission is checked, but read and write are requested together.
        if (activity.checkSelfPermission(Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            // This click ends after asking; no picker opens in the same tap.
            activity.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, 112);
            return;
        }
        // 112 is the request code onActivityResult matches for the picked contact.
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 112);
    }
}
