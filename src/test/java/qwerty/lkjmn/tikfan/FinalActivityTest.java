/*
 * Opens FinalActivity with different Type extras and checks its done text. It then checks the home
 * button and the rate button, including the fallback from store to web page.
 */
package qwerty.lkjmn.tikfan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FinalActivityTest {

    private static FinalActivity open(String type) {
        return Robolectric.buildActivity(FinalActivity.class, new Intent().putExtra("Type", type)).setup().get();
    }

    @Test
    public void doneTextFollowsType() {
        // Each known type gets its own sentence; any other type leaves the text empty.
        String[][] cases = {
                {"Fans", "After 24 hours You will Receives New Fans"},
                {"Likes", "After 24 hours You will Receives New Likes for Video"},
                {"Comments", "After 24 hours You will Receives New Comments for Video"},
                {"Other", ""},
        };
        for (String[] c : cases) {
            String done = ((TextView) open(c[0]).findViewById(R.id.txtdone)).getText().toString();
            // Text before "After" is dropped, so only the tail from "After" is compared. Empty
            // text is compared as is, since indexOf would give -1 there.
            assertEquals(c[0], c[1], done.isEmpty() ? "" : done.substring(done.indexOf("After")));
        }
    }

    @Test
    public void homeOpensHomeAndRateOpensTheStorePageFallingBackToTheWebPage() {
        FinalActivity done = open("Fans");
        done.findViewById(R.id.home).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());

        done.findViewById(R.id.btnRateApp).performClick();
        Intent market = shadowOf(done).getNextStartedActivity();
        assertEquals("market://details?id=qwerty.lkjmn.tikfan", market.getDataString());
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        // Masking with the three flags checks that they are all set while ignoring any others the
        // intent carries.
        assertEquals(flags, market.getFlags() & flags);

        // The web fallback here is an http page. withoutStoreApp makes the market intent fail, so
        // this one is started instead.
        String web = "http://play.google.com/store/apps/details?id=qwerty.lkjmn.tikfan";
        Backend.withoutStoreApp(web);
        done.findViewById(R.id.btnRateApp).performClick();
        assertEquals(web, shadowOf(done).getNextStartedActivity().getDataString());
    }
}
