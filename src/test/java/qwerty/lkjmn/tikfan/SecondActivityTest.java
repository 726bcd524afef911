/*
 * Checks the input screen: its notice and hint for each Type, the toast on an empty entry, and the
 * three-second dialog that comes before ThirdActivity. It also checks what happens when the screen
 * closes during that wait. Time is controlled through the paused main looper, so each delay is
 * stepped exactly.
 */
package qwerty.lkjmn.tikfan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SecondActivityTest {

    private static SecondActivity open(String type) {
        return Robolectric.buildActivity(SecondActivity.class, new Intent().putExtra("Type", type)).setup().get();
    }

    @Test
    public void noticeAndHintFollowType() {
        // Lowercase "comments" expects the Comments texts, and an unknown type leaves the notice
        // empty and falls back to the default Fans hint.
        String[][] cases = {
                {"Fans", "Make Sure you Enter Username Must be Correct to get Followers.", "UserId of TikTok to Get More Fans"},
                {"Likes", "Make Sure you Enter Username must be Correct to get Likes.", "TikTok Video Url to Get More Likes"},
                {"comments", "Make Sure you Enter Username must be Correct to get Comments.", "TikTok Video Url to Get More Comments"},
                {"Other", "", "Enter Your UserId of TikTok to Get More Fans"},
        };
        for (String[] c : cases) {
            SecondActivity input = open(c[0]);
            assertEquals(c[0], c[1], ((TextView) input.findViewById(R.id.notice)).getText().toString());
            assertEquals(c[0], c[2], ((EditText) input.findViewById(R.id.etUserName)).getHint().toString());
        }
    }

    @Test
    public void emptyUserIdShowsTheToastAndGoesNowhere() {
        SecondActivity input = open("Likes");
        input.findViewById(R.id.btnSearch).performClick();
        // The toast text is "Please, " followed by the hint, and no dialog appears.
        assertEquals("Please, TikTok Video Url to Get More Likes", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        // Even four seconds, past the three-second delay, start nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(input).getNextStartedActivity());
    }

    @Test
    public void filledUserIdShowsTheDialogForThreeSecondsThenOpensTheCards() {
        SecondActivity input = open("Comments");
        ((EditText) input.findViewById(R.id.etUserName)).setText("someone");
        input.findViewById(R.id.btnSearch).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // At 2900 ms nothing has started. The last 100 ms reach 3000 ms, when the dialog closes
        // and ThirdActivity starts with the same Type.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(input).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(dialog.isShowing());
        Intent next = shadowOf(input).getNextStartedActivity();
        assertEquals(ThirdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Comments", next.getStringExtra("Type"));
    }

    @Test
    public void closingTheScreenDuringTheWaitClosesTheDialogAndOpensNothing() {
        ActivityController<SecondActivity> input = Robolectric.buildActivity(SecondActivity.class, new Intent().putExtra("Type", "Fans")).setup();
        ((EditText) input.get().findViewById(R.id.etUserName)).setText("someone");
        input.get().findViewById(R.id.btnSearch).performClick();
        // Pausing, stopping and destroying during the wait must close the dialog and cancel the
        // start, so 4 seconds later no intent is queued.
        input.pause().stop().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(input.get()).getNextStartedActivity());
    }
}
