/* Stand-in for Google Mobile Ads (ad service, not rebuilt): it answers "no fill". */
package unnamed;

import android.content.Context;

/** An interstitial: with no fill it never loads, so isLoaded() stays false and nothing shows. */
public class FullScreenAd {

    public FullScreenAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdLoadRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    public void setAdListener(AdEventListener listener) {
    }
}
