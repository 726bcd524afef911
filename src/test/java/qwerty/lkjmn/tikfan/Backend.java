/*
 * Each test builds one Backend. It starts a MockWebServer on a free port, points api.base.url at
 * it, and answers each request path from a shared map that serve and fail fill. close must follow,
 * to stop the server and clear the property. The static helpers drive the Robolectric app: launch
 * starts the launcher activity, await alternates sleeping and idling the main looper, and
 * throughSplash chains them to reach the screen the splash opens.
 */
package qwerty.lkjmn.tikfan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The app's backend for the tests: a MockWebServer that api.base.url points at, and the app's start. */
final class Backend {

    private final MockWebServer server = new MockWebServer();
    /**
     * Concurrent, since MockWebServer calls dispatch on its own threads while the test thread
     * calls serve and fail.
     */
    private final Map<String, MockResponse> responses = new ConcurrentHashMap<>();

    Backend() throws IOException {
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse response = responses.get(request.getPath());
                // Lookup is by exact path, so a path never served or failed gets a 404.
                return response != null ? response : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // The URL carries the port, which is known only after start. ApiClient reads the property
        // on each getClient call, so it must be set before the app's first request.
        System.setProperty("api.base.url", server.url("/").toString());
        // Both image URLs of every app() entry point here. The bytes come from
        // stubs/backend/red.png relative to the working directory, and a missing file makes
        // construction throw.
        responses.put("/app.png", new MockResponse().setBody(new Buffer().write(Files.readAllBytes(Paths.get("stubs/backend/red.png")))));
    }

    /** The three lists as the splash's tests and the screens after it see them. */
    static Backend withLists() throws IOException {
        Backend backend = new Backend();
        // Three grid apps, two banners and one interstitial; ExitActivityTest depends on these
        // counts.
        backend.serve("/start_data", backend.list(backend.app("Alpha", "com.test.alpha"), backend.app("Beta", "com.test.beta"), backend.app("Gamma", "com.test.gamma")));
        backend.serve("/start_banner", backend.list(backend.app("Banner One", "com.test.one"), backend.app("Banner Two", "com.test.two")));
        backend.serve("/start_interstitials", backend.list(backend.app("Promo", "com.test.promo")));
        return backend;
    }

    void serve(String path, String body) {
        responses.put(path, new MockResponse().setBody(body));
    }

    void fail(String path) {
        responses.put(path, new MockResponse().setResponseCode(500));
    }

    String app(String title, String packageId) {
        String image = server.url("/app.png").toString();
        // Values go in unescaped, so they must not contain quotes or backslashes. For example,
        // app("Alpha", "com.test.alpha") gives {"title":"Alpha","packageId":"com.test.alpha",...}
        // with both URLs set to the server's /app.png.
        return "{\"title\":\"" + title + "\",\"packageId\":\"" + packageId + "\",\"imageUrl\":\"" + image + "\",\"bannerUrl\":\"" + image + "\"}";
    }

    String list(String... apps) {
        return "[" + String.join(",", apps) + "]";
    }

    int requestCount() {
        return server.getRequestCount();
    }

    void close() throws IOException {
        server.shutdown();
        System.clearProperty("api.base.url");
    }

    /** Launches the manifest's launcher activity, as the device does; MyApp is already running. */
    static Activity launch() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, launcher).setup().get();
    }

    /** No app takes market URIs; a browser takes the given web page. */
    static void withoutStoreApp(String web) {
        // With checkActivities on, startActivity throws ActivityNotFoundException for any intent
        // that nothing resolves. Market URIs therefore fail and only the registered web URI
        // succeeds, which drives the app's fallback path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.test.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Prefs", 0);
    }

    /** Runs the main looper until the condition holds; network results arrive on other threads. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // A condition that already holds returns at once; otherwise the wait fails after about 10
        // seconds.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            // The sleep gives network threads time to finish; idle then runs what they posted to
            // the paused main looper.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts the app and waits until the splash has saved its three lists. */
    static Activity launchAndAwaitLists() throws Exception {
        Activity splash = launch();
        await(() -> prefs().contains("StartData") && prefs().contains("StartBanner") && prefs().contains("StartInte"));
        return splash;
    }

    /** Starts the app, waits for the splash's three lists, lets its 6 s pass and opens the screen it starts. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> throughSplash() throws Exception {
        Activity splash = launchAndAwaitLists();
        // Moves the main looper's clock 6 seconds ahead so the splash's delayed start runs; the
        // next line then reads that intent, or null if none was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().visible();
    }
}
