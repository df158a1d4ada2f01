/* Stand-in for Google Mobile Ads' entry point: gives a rewarded video ad that never fills. */

package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // A new ad on every call, where the real method returns one shared instance.
        return new RewardedVideoAd();
    }
}
