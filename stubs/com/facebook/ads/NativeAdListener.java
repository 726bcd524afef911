/* Stand-in for the Audience Network ad SDK (ad service, not rebuilt): it answers "no fill". */
package com.facebook.ads;

/** Native ad events: a(ad) loaded, a(ad, error) failed, b clicked, c impression, e media downloaded. */
public interface NativeAdListener {
    void a(Ad ad);

    void a(Ad ad, AdError adError);

    void b(Ad ad);

    void c(Ad ad);

    void e(Ad ad);
}
