/*
 * Reaches the exit screen the way a user does. The app's start first saves the three lists from
 * the Backend, then Back on a freshly built home screen queues the intent that builds
 * ExitActivity. The tests then check the banner slider, the app grid, the store links and the exit
 * panel that Back toggles.
 */
package qwerty.lkjmn.tikfan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {

    private Backend backend;
    private ExitActivity exit;

    /** The app saves the lists at its start; Back on Home opens the exit screen. */
    @Before
    public void openFromHome() throws Exception {
        backend = Backend.withLists();
        Backend.launchAndAwaitLists();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.onBackPressed();
        // The exit screen is built from the exact intent that home started, so its extras and
        // flags match what the device would pass.
        exit = Robolectric.buildActivity(ExitActivity.class, shadowOf(home).getNextStartedActivity()).setup().visible().get();
    }

    @After
    public void stop() throws Exception {
        backend.close();
    }

    private String nextUri() {
        // getNextStartedActivity removes the intent it returns, so each call reads the next start
        // in order and no start can be read twice.
        return shadowOf(exit).getNextStartedActivity().getDataString();
    }

    @Test
    public void showsTheSavedSliderAndGridAndRateUsOpensTheAppsOwnStorePage() throws Exception {
        assertEquals(View.GONE, exit.findViewById(R.id.ads_lay).getVisibility());
        ViewGroup slider = exit.findViewById(R.id.imageSlider);
        // Two slides, one per banner app; each slide's second child holds its title.
        assertEquals(2, slider.getChildCount());
        assertEquals("Banner One", ((TextView) ((ViewGroup) slider.getChildAt(0)).getChildAt(1)).getText().toString());
        slider.getChildAt(0).performClick();
        assertEquals("market://details?id=com.test.one", nextUri());

        GridView grid = exit.findViewById(R.id.ad_data_lay);
        // GridView creates its cells during layout passes, so the test polls until all three
        // exist.
        Backend.await(() -> grid.getChildCount() == 3);
        assertEquals("Gamma", ((TextView) grid.getChildAt(2).findViewById(R.id.app_title)).getText().toString());

        TextView rate = exit.findViewById(R.id.btn_start);
        assertEquals("Rate Us", rate.getText().toString());
        rate.performClick();
        assertEquals("market://details?id=qwerty.lkjmn.tikfan", nextUri());

        String web = "https://play.google.com/store/apps/details?id=qwerty.lkjmn.tikfan";
        // From here on, market URIs find no activity, so both the button and a direct rateClick
        // fall back to the web page.
        Backend.withoutStoreApp(web);
        rate.performClick();
        assertEquals(web, nextUri());
        exit.rateClick(null);
        assertEquals(web, nextUri());
    }

    @Test
    public void backTogglesTheExitPanelWhoseButtonsRateGoHomeAndExit() {
        ViewGroup exitPanel = exit.findViewById(R.id.exit_lay);
        assertEquals(View.GONE, exitPanel.getVisibility());
        exit.onBackPressed();
        assertEquals(View.VISIBLE, exitPanel.getVisibility());
        // The first Back shows the panel, and a second Back hides it again without finishing the
        // screen.
        exit.onBackPressed();
        assertEquals(View.GONE, exitPanel.getVisibility());
        assertFalse(exit.isFinishing());

        ViewGroup buttons = (ViewGroup) exitPanel.getChildAt(0);
        // The panel's first child holds the rate, home and exit buttons in that order; only exit
        // finishes the screen.
        buttons.getChildAt(0).performClick();
        assertEquals("market://details?id=qwerty.lkjmn.tikfan", nextUri());
        buttons.getChildAt(1).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
        buttons.getChildAt(2).performClick();
        assertTrue(exit.isFinishing());
    }
}
