/* Stand-in for Google Mobile Ads (ad service, not rebuilt): it answers "no fill". */
package unnamed;

/** Interstitial events; the screens override onAdClosed. */
public class AdEventListener {

    public void onAdClosed() {
    }
}
