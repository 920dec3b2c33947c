/*
 * Click handler for the views of a DisplayAd dialog, with behaviour chosen by action. Actions 0
 * and 2 close the ad by dismissing the dialog and calling the adapter's notifyAdClosed(). Action 1
 * and any other value open the URL held in the clicked view's tag. If no activity can handle that
 * URL, the dialog is dismissed, the InterstitialManager's listener is told the ad closed, and a
 * short toast is shown.
 */
package ads;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.bridge.MultiTargetAdapter;

public final class ButtonClickListener implements View.OnClickListener {
    public final int action;
    public final DisplayAd owner;

    public ButtonClickListener(DisplayAd owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                // notifyAdClosed() runs whether or not dismiss() threw, for example on a null
                // dialog.
                try {
                    owner.dialog.dismiss();
                    owner.adapter.notifyAdClosed();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    owner.adapter.notifyAdClosed();
                    return;
                }
            // The view's tag must be set; a null tag throws a NullPointerException before any
            // intent is built, and nothing here catches it.
            case 1:
                v.getTag().toString();
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(v.getTag().toString()));
                // FLAG_ACTIVITY_NEW_TASK lets startActivity() run from a context that is not an
                // activity; CLEAR_TASK clears the task being launched into.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                try {
                    new Bundle();
                    // On success the dialog stays open and no close notification is sent from
                    // here.
                    owner.context.startActivity(intent);
                    return;
                } catch (ActivityNotFoundException e) {
                    owner.dialog.dismiss();
                    String message = e.getMessage();
                    MultiTargetAdapter adapter = owner.adapter;
                    Bundle bundle = new Bundle();
                    bundle.putString("int_error", message);
                    ((InterstitialManager) adapter.target).listener.onAdClosed();
                    Toast.makeText(owner.context, "Something wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
            case 2:
                try {
                    owner.dialog.dismiss();
                    owner.adapter.notifyAdClosed();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    owner.adapter.notifyAdClosed();
                    return;
                }
            default:
                v.getTag().toString();
                Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(v.getTag().toString()));
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                try {
                    new Bundle();
                    owner.context.startActivity(intent2);
                    return;
                } catch (ActivityNotFoundException e) {
                    owner.dialog.dismiss();
                    String message2 = e.getMessage();
                    MultiTargetAdapter adapter2 = owner.adapter;
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("int_error", message2);
                    ((InterstitialManager) adapter2.target).listener.onAdClosed();
                    Toast.makeText(owner.context, "Something wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
        }
    }
}
