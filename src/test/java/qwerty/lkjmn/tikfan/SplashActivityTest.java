/*
 * Drives SplashActivity under Robolectric, with a fresh Backend helper opened before each test and
 * closed after it. The first test launches the splash and waits for its lists. It decodes the
 * three preference entries with Gson as AppInfo lists and checks that two SQLite tables exist in
 * SplashActivity.database. It then steps the main looper's clock to pin the hand-over to
 * StartActivity at six seconds. The other tests check that destroying the splash during its wait
 * starts nothing, and that a failed banner fetch leaves StartBanner unset while the start screen
 * still opens.
 */
package qwerty.lkjmn.tikfan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppInfo;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private Backend backend;

    @Before
    public void serve() throws Exception {
        // Each test gets its own Backend instance, so a failure set with fail in one test is set
        // on an instance the other tests never use.
        backend = Backend.withLists();
    }

    @After
    public void stop() throws Exception {
        backend.close();
    }

    @Test
    public void launcherSavesTheThreeListsAsJsonAndOpensTheStartScreenAfterSixSeconds() throws Exception {
        Activity splash = Backend.launchAndAwaitLists();
        assertTrue(splash instanceof SplashActivity);

        List<AppInfo> data = new Gson().fromJson(Backend.prefs().getString("StartData", ""), new TypeToken<List<AppInfo>>() {
        }.getType());
        assertEquals(3, data.size());
        assertEquals("Beta", data.get(1).getTitle());
        assertEquals("com.test.beta", data.get(1).getPackageId());
        List<AppInfo> banners = new Gson().fromJson(Backend.prefs().getString("StartBanner", ""), new TypeToken<List<AppInfo>>() {
        }.getType());
        assertEquals("Banner Two", banners.get(1).getTitle());
        assertTrue(Backend.prefs().getString("StartInte", "").contains("\"packageId\":\"com.test.promo\""));

        for (String table : new String[]{"tbl_sticker", "tbl_StckCat"}) {
            // sqlite_master has a row for each table, so moveToFirst is true only when the named
            // table exists; the name doubles as the assertion message.
            try (Cursor cursor = SplashActivity.database.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?",
                    new String[]{table})) {
                assertTrue(table, cursor.moveToFirst());
            }
        }

        // Nothing has started after 5900 ms of idled looper time, and StartActivity has started
        // after 100 ms more, so the hand-over fires after more than 5900 and at most 6000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashClosedDuringItsWaitOpensNothing() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void failedFetchLeavesItsListUnsetAndTheStartScreenStillOpensWithoutBanners() throws Exception {
        backend.fail("/start_banner");
        Activity splash = Backend.launch();
        Backend.await(() -> Backend.prefs().contains("StartData") && Backend.prefs().contains("StartInte")
                && backend.requestCount() == 3);
        // The await ends once three requests have been counted; this pause lets any handling of
        // the failed response finish before StartBanner's absence is asserted.
        Thread.sleep(300);

        assertFalse(Backend.prefs().contains("StartBanner"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        StartActivity start = Robolectric.buildActivity(StartActivity.class, next).setup().get();
        // With no banner list saved, top1 is expected hidden, while the grid still holds the three
        // StartData entries.
        assertEquals(View.GONE, start.findViewById(R.id.top1).getVisibility());
        assertEquals(3, ((android.widget.GridView) start.findViewById(R.id.ad_data_lay)).getAdapter().getCount());
    }
}
