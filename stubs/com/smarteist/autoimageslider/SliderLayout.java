/* Stand-in for the image slider library (not served). */
package com.smarteist.autoimageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.SliderItemView;

/** Shows one slide at a time and moves on to the next every few seconds. */
public class SliderLayout extends FrameLayout {

    /** The indicator's animation; the stand-in draws no indicator. */
    public enum Animations {
        FILL
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int current = 0;
    private long scrollMillis;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (getChildCount() > 0) {
                show((current + 1) % getChildCount());
            }
            handler.postDelayed(this, scrollMillis);
        }
    };

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatorAnimation(Animations animation) {
    }

    public void setScrollTimeInSec(int seconds) {
        scrollMillis = seconds * 1000L;
        handler.removeCallbacks(next);
        handler.postDelayed(next, scrollMillis);
    }

    /** Adds a slide. */
    public void addSliderView(SliderItemView slide) {
        addView(slide);
        show(current);
    }

    private void show(int index) {
        current = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
    }
}
