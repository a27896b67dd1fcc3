/*
 * Stand-in for the ad service (com.google.android.gms.ads), which no registry here serves and
 * which has no server here: called members only, and no ad ever loads.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
