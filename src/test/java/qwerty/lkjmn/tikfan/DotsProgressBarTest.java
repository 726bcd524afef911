/*
 * Finds the DotsProgressBar on the launched splash and checks its animation by stepping the paused
 * main looper in 300 ms ticks. filledDot draws the view onto a recording Canvas and reports which
 * circle was painted with a fill style, so the tests read the animation state without real pixels.
 */
package qwerty.lkjmn.tikfan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DotsProgressBarTest {

    private Backend backend;
    private DotsProgressBar dots;

    @Before
    public void findOnTheSplash() throws Exception {
        backend = Backend.withLists();
        // The splash fetches the lists at start, so the backend must be up before launch.
        dots = find(Backend.launch().getWindow().getDecorView());
    }

    @After
    public void stop() throws Exception {
        backend.close();
    }

    /**
     * A depth-first search that returns the first DotsProgressBar found, or null if the tree has
     * none.
     */
    private static DotsProgressBar find(View view) {
        if (view instanceof DotsProgressBar) {
            return (DotsProgressBar) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                DotsProgressBar found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The index of the filled dot in one drawing of the row, -1 when none is filled. */
    private int filledDot() {
        final StringBuilder styles = new StringBuilder();
        dots.onDraw(new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                // One character per circle in drawing order. With six dots and the third filled,
                // the string is "ooFooo" and indexOf gives 2.
                styles.append(paint.getStyle() == Paint.Style.FILL ? 'F' : 'o');
            }
        });
        return styles.indexOf("F");
    }

    private void tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void filledDotBouncesFromEndToEndEvery300Milliseconds() {
        assertTrue(dots.isShown());
        int[] seen = new int[12];
        for (int i = 0; i < seen.length; i++) {
            seen[i] = filledDot();
            tick();
        }
        // Six dots, with the filled one bouncing from 0 to 5 and back. After the twelfth reading,
        // the loop's last tick has already moved it from 1 to 2.
        assertArrayEquals(new int[]{0, 1, 2, 3, 4, 5, 4, 3, 2, 1, 0, 1}, seen);
        // 299 ms later it is still 2; one more millisecond completes the 300 ms and moves it to 3,
        // so each step fires exactly 300 ms after the previous one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(299));
        assertEquals(2, filledDot());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(3, filledDot());
    }

    @Test
    public void stopsWhenDetachedAndStartsAgainWhenAttached() {
        tick();
        ViewGroup row = (ViewGroup) dots.getParent();
        // While the view is detached no step runs, so the filled dot stays at 1 however many ticks
        // pass.
        row.removeView(dots);
        for (int i = 0; i < 3; i++) {
            tick();
            assertEquals(1, filledDot());
        }
        row.addView(dots);
        // Reattaching restarts from dot 0, and the next step comes after a full 300 ms.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, filledDot());
        tick();
        assertEquals(1, filledDot());
    }

    @Test
    public void withOneDotThatDotStaysFilled() {
        tick();
        // With one dot there is nowhere to bounce, so dot 0 stays filled at every tick.
        dots.setDotsCount(1);
        for (int i = 0; i < 3; i++) {
            tick();
            assertEquals(0, filledDot());
        }
    }
}
