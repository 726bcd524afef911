/*
 * Checks the home screen's navigation. Each of the three buttons starts PrivacyActivity with its
 * own Type, and Back starts ExitActivity with FLAG_ACTIVITY_CLEAR_TOP set.
 */
package qwerty.lkjmn.tikfan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachButtonOpensPrivacyWithItsType() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] buttons = {R.id.btn_getfans, R.id.btn_getlikes, R.id.btn_getcmnts};
        String[] types = {"Fans", "Likes", "Comments"};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            // Each click queues one started intent, which is read and removed here before the next
            // click.
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(PrivacyActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(types[i], next.getStringExtra("Type"));
        }
    }

    @Test
    public void backOpensTheExitScreen() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.onBackPressed();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), next.getComponent().getClassName());
        // Masking keeps only CLEAR_TOP, so other flags on the intent do not matter.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
