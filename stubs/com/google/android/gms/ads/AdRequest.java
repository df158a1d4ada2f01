/* Stand-in for Google Mobile Ads' request: it carries nothing, since no ad network is asked. */

package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        /**
         * Ignores the device id; the real Builder records it so that device gets test ads.
         */
        public Builder addTestDevice(String testDevice) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
