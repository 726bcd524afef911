/*
 * Draws dotsCount circles in one row and fills the one at activeIndex. A ProgressTicker posted on
 * handler moves activeIndex one step, calls invalidate() so onDraw repaints, and reposts itself.
 * start() resets the index and clears any queued ticker before posting a new one. onMeasure stores
 * width and height, which onDraw reads to center the row.
 */
package qwerty.lkjmn.tikfan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots, all outlined except one filled dot that bounces from end to end. It advances every
 * 300 ms from construction on, stops when detached from its window and starts again when attached.
 */
public class DotsProgressBar extends View {

    private int dotsCount = 6;
    private int width;
    private int height;
    private float radius;
    /**
     * Field initializers run after super() but before init(), so start() already has a handler and
     * ticker. Without a Looper argument, the handler posts to the constructing thread's looper.
     */
    private Handler handler = new Handler();
    private int activeIndex = 0;
    private Paint inactivePaint;
    private Paint activePaint;
    private Runnable ticker = new ProgressTicker();
    private int dotSpacing = 7;

    /**
     * Only stores the count; nothing redraws or resets the index until the next tick.
     */
    public void setDotsCount(int count) {
        this.dotsCount = count;
    }

    /**
     * Step added to activeIndex on each tick, +1 or -1; start() does not reset it.
     */
    private int direction = 1;

    public DotsProgressBar(Context context) {
        super(context);
        init(context);
    }

    public DotsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DotsProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        radius = 5;

        activePaint.setStyle(Paint.Style.FILL);
        activePaint.setColor(Color.BLACK);

        inactivePaint.setStyle(Paint.Style.STROKE);
        inactivePaint.setColor(Color.BLACK);
        start();
    }

    public void start() {
        // Minus one so the first tick lands on dot 0 when direction is +1. When direction is -1
        // the tick gives -2, which wraps to dot 1.
        activeIndex = -1;
        // Removing first keeps a single ticker queued. Both init() and onAttachedToWindow() call
        // start(), so two tickers would otherwise advance the dot twice per period.
        handler.removeCallbacks(ticker);
        handler.post(ticker);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(ticker);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Splits the free width evenly on both sides. For example, width 200 with 6 dots of radius
        // 5 and spacing 7 gives (200 - 60 - 35) / 2 = 52.5, used as the first circle's center x.
        float leftOffset = (width - dotsCount * radius * 2 - (dotsCount - 1) * dotSpacing) / 2;

        float cx = leftOffset;
        float cy = height / 2;

        for (int i = 0; i < dotsCount; i++) {
            Paint paint;
            if (i == activeIndex) {
                paint = activePaint;
            } else {
                paint = inactivePaint;
            }

            canvas.drawCircle(cx, cy, radius, paint);
            cx += radius * 2 + dotSpacing;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        width = MeasureSpec.getSize(widthMeasureSpec);
        // Ignores heightMeasureSpec: radius 5 with no padding gives 10 px.
        height = (int) radius * 2 + getPaddingBottom() + getPaddingTop();

        setMeasuredDimension(width, height);
    }

    // Moves the highlighted dot back and forth between both ends.
    class ProgressTicker implements Runnable {

        @Override
        public void run() {
            // With 6 dots the index runs 0 to 5; 6 then becomes 4 heading down, and -1 becomes 1
            // heading up. With one dot, dotsCount - 2 is negative, so the index stays at 0.
            activeIndex += direction;
            if (activeIndex < 0) {
                activeIndex = 1;
                direction = 1;
            } else if (activeIndex > (dotsCount - 1)) {
                if (dotsCount - 2 >= 0) {
                    activeIndex = dotsCount - 2;
                    direction = -1;
                } else {
                    activeIndex = 0;
                    direction = 1;
                }
            }
            invalidate();
            // Reposts itself, so ticking continues until onDetachedFromWindow() or start() removes
            // the callback.
            handler.postDelayed(ticker, 300);
        }
    }
}
