/* Stand-in for Google Mobile Ads (ad service, not rebuilt): it answers "no fill". */
package com.google.android.gms.ads;

/** One request for an ad. */
public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
