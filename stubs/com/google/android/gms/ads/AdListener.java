/* Stand-in for Google Mobile Ads' listener: there is no ad network here, so nothing calls it but a test. */

package com.google.android.gms.ads;

public abstract class AdListener {

    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }
}
