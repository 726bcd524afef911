/*
 * A diagnostic run rather than a check: it asserts nothing and only prints what it finds. It
 * serves files straight from disk instead of using Backend, waits for the splash's saved lists,
 * forces the splash's timer, builds the screen it starts, and then lists that screen's overlay,
 * grid titles and slides. It binds port 8080 and leaves api.base.url unset, so it works only when
 * that port is free and nothing left the property pointing elsewhere.
 */
package qwerty.lkjmn.tikfan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;


import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app: serves stubs/backend/ on port 8080 (api.base.url's default), launches the
 * manifest's launcher activity, lets the splash pass and prints the start screen as it stands.
 * Run with: mvn -B test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The request path minus its leading slash names the file, so /start_data reads
                // stubs/backend/start_data.
                File file = new File("stubs/backend", request.getPath().substring(1));
                try {
                    return new MockResponse().setBody(new Buffer().write(Files.readAllBytes(file.toPath())));
                } catch (Exception e) {
                    // Any read failure, including a missing file, becomes a 404, so the app sees a
                    // failed response instead of the test crashing.
                    return new MockResponse().setResponseCode(404);
                }
            }
        });
        // A fixed port, to match the address ApiClient uses when the property is unset.
        server.start(8080);
        try {
            Activity splash = Backend.launch();
            System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getSimpleName()
                    + ", launcher: " + splash.getClass().getSimpleName());

            SharedPreferences prefs = Backend.prefs();
            long deadline = System.currentTimeMillis() + 10000;
            // Unlike Backend.await, this neither idles the looper nor fails at the deadline. After
            // 10 seconds it carries on, and the print shows which keys are missing.
            while (System.currentTimeMillis() < deadline
                    && !(prefs.contains("StartData") && prefs.contains("StartBanner") && prefs.contains("StartInte"))) {
                Thread.sleep(50);
            }
            System.out.println("Saved lists: StartData=" + prefs.contains("StartData") + " StartBanner="
                    + prefs.contains("StartBanner") + " StartInte=" + prefs.contains("StartInte"));

            // The splash starts its next screen only after its timer, so the looper clock is moved
            // 6 seconds ahead.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            Intent next = shadowOf(splash).getNextStartedActivity();
            Class<? extends Activity> nextClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity start = Robolectric.buildActivity(nextClass, next).setup().visible().get();
            // The pause lets image and list requests finish on their threads; idle then runs their
            // results on the main looper.
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();

            System.out.println("Screen in front: " + start.getClass().getSimpleName());
            View overlay = start.findViewById(R.id.ads_lay);
            System.out.println("Overlay ads_lay shown: " + overlay.isShown()
                    + ", its background is a promoted app's image: " + (overlay.getBackground() instanceof BitmapDrawable));
            GridView grid = start.findViewById(R.id.ad_data_lay);
            for (int i = 0; i < grid.getChildCount(); i++) {
                TextView title = grid.getChildAt(i).findViewById(R.id.app_title);
                System.out.println("Grid app: " + title.getText());
            }
            ViewGroup slider = start.findViewById(R.id.imageSlider);
            for (int i = 0; i < slider.getChildCount(); i++) {
                // Each slide's second child is its description text.
                TextView description = (TextView) ((ViewGroup) slider.getChildAt(i)).getChildAt(1);
                System.out.println("Slide: " + description.getText());
            }
        } finally {
            // The server is shut down even on failure, so port 8080 is freed for the next run.
            server.shutdown();
        }
    }
}
