/* Stand-in for Google Mobile Ads (ad service, not rebuilt): it answers "no fill". */
package com.google.android.gms.ads;

/** Interstitial events; the screens override onAdClosed. */
public class AdListener {

    public void onAdClosed() {
    }
}
