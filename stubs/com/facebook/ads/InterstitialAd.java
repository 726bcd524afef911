/* Stand-in for the Audience Network ad SDK (ad service, not rebuilt): it answers "no fill". */
package com.facebook.ads;

import android.content.Context;

/** An interstitial: loadAd(), destroy(), isAdLoaded() and show(); with no fill none is ever loaded. */
public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public void destroy() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }
}
