/*
 * Stand-in for the ad service (com.google.android.gms.ads), which no registry here serves and
 * which has no server here: called members only, and no ad ever loads.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;

public class RewardedAd {
    /** The error code for a request that got no ad. */
    static final int ERROR_CODE_NO_FILL = 3;

    public RewardedAd(Context context, String adUnitId) {
    }

    /** No ad server answers, so every load fails. */
    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        callback.onRewardedAdFailedToLoad(ERROR_CODE_NO_FILL);
    }

    public boolean isLoaded() {
        return false;
    }

    /** With no ad loaded, showing fails. */
    public void show(Activity activity, RewardedAdCallback callback) {
        callback.onRewardedAdFailedToShow(new AdError());
    }
}
