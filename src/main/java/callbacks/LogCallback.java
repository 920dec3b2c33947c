package callbacks;

import android.util.Log;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Reward listener of a shown rewarded ad (id 26, the result screen's ringtone ad). The reward
 * itself is only logged: the ringtone is set once the ad closes (FullScreenAdCallback kind 0).
 */
public final class LogCallback implements OnUserEarnedRewardListener {
    public final Object target;
    public final int id;

    public LogCallback(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    /**
     * Nothing here reads target or id; the ringtone does not depend on this call.
     */
    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        Log.d("RewardedAd", "reward " + rewardItem.getAmount() + " " + rewardItem.getType());
    }
}
