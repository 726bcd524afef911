/*
 * Exercises StartActivity after it has been reached through the splash, with the Backend helper
 * opened before and closed after each test. The tests tap the promotion overlay, the slider, the
 * grid, the start button, the back key and the exit panel's buttons. They read what each tap
 * started through nextUri or the shadow's started-activity queue, and step main-looper time to pin
 * the overlay's two-second hide.
 */
package qwerty.lkjmn.tikfan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private Backend backend;
    private StartActivity start;

    @Before
    public void startThroughSplash() throws Exception {
        backend = Backend.withLists();
        start = Backend.<StartActivity>throughSplash().get();
    }

    @After
    public void stop() throws Exception {
        backend.close();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call reads the next started
     * activity once, and null means nothing more was started.
     */
    private String nextUri() {
        Intent next = shadowOf(start).getNextStartedActivity();
        return next == null ? null : next.getDataString();
    }

    @Test
    public void overlayShowsAPromotedAppsImageAndATapOpensItsStorePageThenHidesIt() throws Exception {
        View overlay = start.findViewById(R.id.ads_lay);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Waits until the promoted app's image has been set as the overlay background before
        // tapping it.
        Backend.await(() -> overlay.getBackground() instanceof BitmapDrawable);

        overlay.performClick();
        assertEquals("market://details?id=com.test.promo", nextUri());
        // The overlay is still visible 1900 ms after the tap and gone 100 ms later, so it hides
        // after more than 1.9 and at most 2 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.GONE, overlay.getVisibility());

        String web = "https://play.google.com/store/apps/details?id=com.test.promo";
        // After Backend.withoutStoreApp, the same tap is expected to give the web store URL
        // instead of the market: URI.
        Backend.withoutStoreApp(web);
        overlay.performClick();
        assertEquals(web, nextUri());
    }

    @Test
    public void sliderAndGridShowTheSavedAppsAndOpenTheirStorePages() throws Exception {
        ViewGroup slider = start.findViewById(R.id.imageSlider);
        assertEquals(2, slider.getChildCount());
        // Slide 1 holds the second banner; its child 1 is the description TextView, because
        // SliderItemView adds the image first and the description second.
        assertEquals("Banner Two", ((TextView) ((ViewGroup) slider.getChildAt(1)).getChildAt(1)).getText().toString());
        slider.getChildAt(1).performClick();
        assertEquals("market://details?id=com.test.two", nextUri());

        GridView grid = start.findViewById(R.id.ad_data_lay);
        // A GridView creates its item views only on layout, so this waits until all three
        // StartData items have child views.
        Backend.await(() -> grid.getChildCount() == 3);
        for (int i = 0; i < 3; i++) {
            assertEquals(new String[]{"Alpha", "Beta", "Gamma"}[i], ((TextView) grid.getChildAt(i).findViewById(R.id.app_title)).getText().toString());
        }
        grid.getChildAt(2).performClick();
        assertEquals("market://details?id=com.test.gamma", nextUri());
    }

    @Test
    public void startButtonOpensHomeWhenNoInterstitialIsLoaded() {
        start.findViewById(R.id.btn_start).performClick();
        // The interstitial stubs never report a loaded ad, so the start button goes straight to
        // MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void backHidesTheOverlayFirstThenTogglesTheExitPanelWhoseButtonsRateGoHomeAndExit() {
        View overlay = start.findViewById(R.id.ads_lay);
        ViewGroup exitPanel = start.findViewById(R.id.exit_lay);
        // The first back press hides only the overlay; the exit panel appears on the second press
        // and hides again on the third.
        start.onBackPressed();
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(View.GONE, exitPanel.getVisibility());
        start.onBackPressed();
        assertEquals(View.VISIBLE, exitPanel.getVisibility());
        start.onBackPressed();
        assertEquals(View.GONE, exitPanel.getVisibility());

        // The panel's first child holds the buttons in order: rate (the store page of the app's
        // own package), home and exit.
        ViewGroup buttons = (ViewGroup) exitPanel.getChildAt(0);
        buttons.getChildAt(0).performClick();
        assertEquals("market://details?id=qwerty.lkjmn.tikfan", nextUri());
        buttons.getChildAt(1).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        // The home button started MainActivity only; no second intent is queued behind it.
        assertNull(nextUri());
        buttons.getChildAt(2).performClick();
        assertTrue(start.isFinishing());
    }

    @Test
    public void closeButtonHidesTheOverlay() {
        start.findViewById(R.id.ads_close).performClick();
        assertEquals(View.GONE, start.findViewById(R.id.ads_lay).getVisibility());
    }
}
