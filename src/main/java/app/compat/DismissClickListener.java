package app.compat;

import android.view.View;

import androidx.fragment.app.DialogFragment;

/** Close button of a dialog fragment (kind 8, FadeDialog): dismisses it. */
public final class DismissClickListener implements View.OnClickListener {
    /**
     * The kind is stored, but onClick ignores it; owner must be a DialogFragment.
     */
    public final int kind;
    public final Object owner;

    public DismissClickListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ((DialogFragment) owner).dismiss();
    }
}
