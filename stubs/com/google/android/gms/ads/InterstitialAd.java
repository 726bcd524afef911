/* Stand-in for Google Mobile Ads (ad service, not rebuilt): it answers "no fill". */
package com.google.android.gms.ads;

import android.content.Context;

/** An interstitial: with no fill it never loads, so isLoaded() stays false and nothing shows. */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    public void setAdListener(AdListener listener) {
    }
}
