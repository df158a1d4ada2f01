/* Stand-in for Google Mobile Ads' rewarded video listener, with the callbacks the app implements. */

package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {

    void onRewarded(RewardItem rewardItem);

    void o_();

    void p_();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void q_();

    void r_();

    void c();
}
