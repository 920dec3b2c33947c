package feedback;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;

import app.audio.MultiCallbackHandler;

import mp3videoconverter.videotomp3.mp3converter.R;

/**
 * The feedback form of the settings screen and of a low rating. The text is sent to the
 * "feedback" list of the Realtime Database; a failed send is told by MultiCallbackHandler.onFailure.
 */
public class FeedbackFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        EditText text = view.findViewById(R.id.et_feedback);
        view.findViewById(R.id.tv_feedback_send).setOnClickListener(v -> send(text));
        return view;
    }

    /** Sends the text with the device's model and Android version; an empty text is not sent. */
    public void send(EditText text) {
        // The text is trimmed, so text of only spaces counts as empty and shows the error.
        String feedback = text.getText().toString().trim();
        if (feedback.isEmpty()) {
            text.setError(getString(R.string.feedback_empty));
            return;
        }
        HashMap<String, Object> value = new HashMap<>();
        value.put("feedback", feedback);
        value.put("device", Build.MODEL);
        value.put("android", Build.VERSION.RELEASE);
        // push() makes a new child with its own key, so one send never overwrites another.
        FirebaseDatabase.getInstance().getReference("feedback").push().setValue(value)
                .addOnSuccessListener(unused -> {
                    // The toast and dismiss happen only on success. After a failure the dialog
                    // stays open with the text.
                    Toast.makeText(getActivity(), R.string.feedback_sent, Toast.LENGTH_SHORT).show();
                    dismiss();
                })
                .addOnFailureListener(new MultiCallbackHandler(this, 4));
    }
}
