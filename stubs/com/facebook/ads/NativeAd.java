/* Stand-in for the Audience Network ad SDK (ad service, not rebuilt): it answers "no fill". */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

/** A native ad: h() loads it, and with no fill the listener's error callback runs at once. */
public class NativeAd implements Ad {

    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void h() {
        if (listener != null) {
            listener.a(this, new AdError());
        }
    }

    /** Unregisters the views of an earlier ad; none are registered here. */
    public void s() {
    }

    /** Title, body, call to action, social context and sponsored label: none without a fill. */
    public String l() {
        return null;
    }

    public String m() {
        return null;
    }

    public String n() {
        return null;
    }

    public String o() {
        return null;
    }

    public String p() {
        return null;
    }

    /** Whether the ad has a call to action. */
    public boolean j() {
        return false;
    }

    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView iconView, List<View> clickableViews) {
    }

    /** Releases the ad and its registered views; none are held here. */
    public void destroy() {
    }
}
