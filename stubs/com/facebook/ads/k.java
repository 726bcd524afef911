/* Stand-in for the Audience Network ad SDK (ad service, not rebuilt): it answers "no fill". */
package com.facebook.ads;

import android.content.Context;

/** An interstitial: a() loads, b() destroys, c() tells whether one is loaded, d() shows it. */
public class k implements Ad {

    public k(Context context, String placementId) {
    }

    public void a() {
    }

    public void b() {
    }

    public boolean c() {
        return false;
    }

    public void d() {
    }

    public void a(a listener) {
    }
}
