/* Stand-in for Google Mobile Ads' listener: there is no ad network here, so nothing calls it but a test. */

package com.google.android.gms.ads;

/**
 * Lacks onAdFailedToLoad, which the real AdListener has.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
