/* Stand-in for Google Mobile Ads' rewarded video: it never fills (isLoaded() is false, show() shows nothing) and keeps its listener. */

package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

/**
 * A class here; the real RewardedVideoAd is an interface.
 */
public class RewardedVideoAd {
    private RewardedVideoAdListener listener;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
