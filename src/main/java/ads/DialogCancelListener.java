package ads;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final ShowDialogTask owner;

    public DialogCancelListener(ShowDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // On cancel, dismissal is only attempted again if notifyAdClosed() threw; notifyAdClosed()
        // then runs a second time.
        try {
            owner.owner.adapter.notifyAdClosed();
        } catch (Exception e) {
            e.printStackTrace();
            owner.owner.dialog.dismiss();
            owner.owner.adapter.notifyAdClosed();
        }
    }
}
