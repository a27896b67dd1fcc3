/*
 * Stand-in for the ad service (com.google.android.gms.ads), which no registry here serves and
 * which has no server here: called members only, and no ad ever loads.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** No ad server answers, so nothing loads. */
    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    /** With no ad loaded there is nothing to show. */
    public void show() {
    }
}
