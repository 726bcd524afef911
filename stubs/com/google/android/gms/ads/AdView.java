/* Stand-in for Google Mobile Ads (ad service, not rebuilt): it answers "no fill". */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A banner: loadAd(request) loads one, and with no fill it stays empty; pause() pauses it, resume() resumes
 * it and destroy() releases it.
 */
public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
