/*
 * Opens six screens in Robolectric, each with a Type extra of Fans. On each it checks that the
 * native ad container is gone and the banner adView is visible.
 */
package qwerty.lkjmn.tikfan;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsFallbackTest {

    @Test
    public void withNoNativeAdEachScreenShowsTheBannerInItsPlace() {
        Class<?>[] screens = {MainActivity.class, PrivacyActivity.class, InternetChkActivity.class,
                SecondActivity.class, ThirdActivity.class, FinalActivity.class};
        for (Class<?> screen : screens) {
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), new Intent().putExtra("Type", "Fans")).setup().get();
            // The screen's simple name is the assertion message, so a failure says which screen
            // broke.
            assertEquals(screen.getSimpleName(), View.GONE, activity.findViewById(R.id.native_ad_container).getVisibility());
            assertEquals(screen.getSimpleName(), View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        }
    }
}
