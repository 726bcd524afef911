/*
 * Tests ThirdActivity, opened directly with a Type extra; each of its cards adds an amount to the
 * txtCount counter when tapped. flip taps one card and steps the main looper a second so the flip
 * can run. It then reads the added amount from the counter to check the card's image and that the
 * card can no longer be tapped. The other tests follow the submit button: a toast while no card is
 * open, and otherwise a progress dialog. That dialog closes after three seconds and opens
 * FinalActivity with the same Type, or opens nothing if the screen is destroyed first.
 */
package qwerty.lkjmn.tikfan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;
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
public class ThirdActivityTest {

    private static ThirdActivity open(String type) {
        return Robolectric.buildActivity(ThirdActivity.class, new Intent().putExtra("Type", type)).setup().get();
    }

    /** Taps a card and lets its flip run; returns the amount it added. */
    private static int flip(ThirdActivity cards, int cardId, int before) {
        ImageView card = cards.findViewById(cardId);
        card.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String count = ((TextView) cards.findViewById(R.id.txtCount)).getText().toString();
        // The counter reads like "+5500"; dropping the leading sign and subtracting before gives
        // the added amount, for example 5500 - 500 = 5000.
        int added = Integer.parseInt(count.substring(1)) - before;
        int[] images = {R.drawable.ic_card_500, R.drawable.ic_card_5000, R.drawable.ic_card_10000};
        // 500 picks index 0, 5000 index 1 and any other amount index 2, so an amount outside these
        // three is checked against the 10000 image.
        int image = images[added == 500 ? 0 : added == 5000 ? 1 : 2];
        assertEquals(image, shadowOf(card.getDrawable()).getCreatedFromResId());
        assertFalse(card.isClickable());
        return added;
    }

    @Test
    public void buttonToastAndDialogFollowTypeAndThePressGoesOnToFinalOnlyWithACardOpen() {
        String[][] cases = {
                {"Fans", "Get More Fans", " Fans to TikTok"},
                {"Likes", "Get More Likes", " Likes to TikTok Video"},
                {"Comments", "Get More Comments", " Comments to TikTok Video"},
        };
        for (String[] c : cases) {
            ThirdActivity cards = open(c[0]);
            Button button = cards.findViewById(R.id.btnTakeFollowers);
            assertEquals(c[1], button.getText().toString());
            button.performClick();
            assertEquals("Please Open Atleast One Card to Add " + c[2], ShadowToast.getTextOfLatestToast());
            // Four seconds with no card open must start nothing, which is longer than the
            // three-second wait used once a card is open.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            assertNull(shadowOf(cards).getNextStartedActivity());

            flip(cards, R.id.imgBoostFans1, 0);
            button.performClick();
            ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // Each suffix starts with a space, so "Adding More" + " Likes to TikTok Video" reads
            // "Adding More Likes to TikTok Video".
            assertEquals("Adding More" + c[2], shadowOf(dialog).getMessage().toString());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertFalse(dialog.isShowing());
            Intent next = shadowOf(cards).getNextStartedActivity();
            assertEquals(FinalActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(c[0], next.getStringExtra("Type"));
        }
    }

    @Test
    public void closingTheScreenDuringTheWaitClosesTheDialogAndOpensNothing() {
        ActivityController<ThirdActivity> cards = Robolectric.buildActivity(ThirdActivity.class, new Intent().putExtra("Type", "Fans")).setup();
        flip(cards.get(), R.id.imgBoostFans2, 0);
        cards.get().findViewById(R.id.btnTakeFollowers).performClick();
        cards.pause().stop().destroy();
        // Destroying the activity during the wait must dismiss the dialog and keep the delayed
        // start from firing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(cards.get()).getNextStartedActivity());
    }

    @Test
    public void eachOpenedCardShowsItsAmountAndAddsIt() {
        ThirdActivity cards = open("Likes");
        int first = flip(cards, R.id.imgBoostFans1, 0);
        // The second card is measured from the first card's amount, so 500 followed by 5000 makes
        // the counter read "+5500".
        int second = flip(cards, R.id.imgBoostFans3, first);
        assertTrue(first > 0 && second > 0);
        assertEquals("+" + (first + second), ((TextView) cards.findViewById(R.id.txtCount)).getText().toString());
    }
}
