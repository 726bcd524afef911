/* Stand-in for the Audience Network ad SDK (ad service, not rebuilt): it answers "no fill". */
package com.facebook.ads;

import android.content.Context;

/** The SDK's start-up. */
public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }
}
