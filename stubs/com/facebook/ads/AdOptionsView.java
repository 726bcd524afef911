/* Stand-in for the Audience Network ad SDK (ad service, not rebuilt): it answers "no fill". */
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/** The ad options view placed beside a native ad. */
public class AdOptionsView extends LinearLayout {

    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
