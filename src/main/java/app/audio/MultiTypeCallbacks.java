/*
 * Combines three unrelated callbacks in one class: a billing acknowledgement handler, a Tasks
 * continuation and an FFmpegKit session-complete callback. Each instance carries a kind and two
 * untyped slots, first and second, and their contents depend on the callback served and the
 * constructor used. Callers must store the types each method casts to: acknowledgement needs a
 * Purchase in first and a ProActivity in second, then needs a Callable in first, and apply needs
 * an AudioConvertActivity in second.
 */
package app.audio;

import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback;
import com.arthenica.ffmpegkit.ReturnCode;
import com.example.newvideoediter.Activity.AudioConvertActivity;
import com.example.newvideoediter.Activity.ProActivity;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

public final class MultiTypeCallbacks implements AcknowledgePurchaseResponseListener, Continuation, FFmpegSessionCompleteCallback {
    // Selects which of the implemented callbacks this instance serves
    public final int kind;
    public Object first;
    public Object second;
    /**
     * Pre-fills the slots for some kinds: 17 gets an empty string and an empty list, 18 gets an
     * empty map in second, and 28 gets two counters that start at zero. Any other kind leaves both
     * slots null.
     */
    public MultiTypeCallbacks(int kind) {
        this.kind = kind;
        switch (kind) {
            case 17:
                this.first = "";
                this.second = new ArrayList();
                return;
            case 18:
                this.second = new HashMap<>();
                return;
            case 28:
                this.first = new AtomicInteger();
                this.second = new AtomicInteger();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAcknowledgePurchaseResponse(final BillingResult billingResult) {
        if (billingResult.getResponseCode() == 0) {
            final ProActivity proActivity = (ProActivity) this.second;
            final String purchaseToken = ((Purchase) this.first).getPurchaseToken();
            final int state = ProActivity.state;
            proActivity.getClass();
            // The purchase is consumed only after its acknowledgement succeeded, and the same
            // token is reused so the item can be bought again. A non-OK response skips the
            // consume.
            proActivity.billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build(), new PurchaseConsumeListener(proActivity, 1));
        }
    }

    @Override
    public final Object then(final Task task) throws Exception {
        // Ignores the finished task and returns what the stored Callable yields, so first must
        // hold a Callable. An exception it throws passes on to the Tasks API.
        return ((Callable<Object>) first).call();
    }

    /**
     * Kind 0: one file of AudioConvertActivity's batch (`second`) is done; a failed file's output
     * entry is removed, and the batch goes on with the next file, or ends past the last one. A
     * cancelled run (FFmpegKit.cancel()) ends the batch there.
     */
    @Override
    public final void apply(final FFmpegSession session) {
        final AudioConvertActivity activity = (AudioConvertActivity) this.second;
        if (!ReturnCode.isSuccess(session.getReturnCode()) && activity.outputUri != null) {
            activity.getContentResolver().delete(activity.outputUri, null, null);
        }
        // The deletion above runs before this check, and a cancel is not a success, so the output
        // of a cancelled file is removed too.
        if (ReturnCode.isCancel(session.getReturnCode())) {
            return;
        }
        activity.i_index++;
        activity.convertAudio(activity.i_index);
    }

    /**
     * The int argument is ignored; both fields stay null.
     */
    public MultiTypeCallbacks(final int kind, final int ignored) {
        this.kind = kind;
    }

    /**
     * Takes second before first, unlike the three-argument constructor that starts with first, so
     * reversing the arguments swaps the slots.
     */
    public MultiTypeCallbacks(final int kind, final Object second, final Object first) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    public MultiTypeCallbacks(final Context context, final int kind) {
        this.kind = kind;
        this.second = null;
        this.first = context;
    }

    public MultiTypeCallbacks(final Object first, final Object second, final int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
