/*
 * Follows the Next button across two screens, passing each started intent to the next screen. This
 * checks the Type extra as it travels from privacy to the connection check to the input screen.
 */
package qwerty.lkjmn.tikfan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    private static Intent next(Activity screen) {
        // Clicks Next and returns the intent that click started, or null if it started none.
        screen.findViewById(R.id.btnNext).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void nextLeadsThroughTheConnectionScreenToTheInputScreenPassingTypeOn() {
        Intent intent = new Intent().putExtra("Type", "Likes");
        Intent toConnection = next(Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get());
        assertEquals(InternetChkActivity.class.getName(), toConnection.getComponent().getClassName());
        assertEquals("Likes", toConnection.getStringExtra("Type"));

        // The connection screen is built from the intent that privacy started, exactly as the
        // device would hand it over.
        Intent toInput = next(Robolectric.buildActivity(InternetChkActivity.class, toConnection).setup().get());
        assertEquals(SecondActivity.class.getName(), toInput.getComponent().getClassName());
        assertEquals("Likes", toInput.getStringExtra("Type"));
    }
}
