package ads;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final ShowDialogTask owner;

    public DialogCancelListener(ShowDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // On cancel, dismissal is only attempted again if refreshState() threw; refreshState()
        // then runs a second time.
        try {
            owner.owner.adapter.refreshState();
        } catch (Exception e) {
            e.printStackTrace();
            owner.owner.dialog.dismiss();
            owner.owner.adapter.refreshState();
        }
    }
}
