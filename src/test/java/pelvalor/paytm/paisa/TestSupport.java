/*
 * Shared helpers for the Robolectric tests. One lazily started BackendServer is reused by every
 * test. Other helpers seed users on it and mark them logged in through "myloginapp". Polling waits
 * let replies from other threads reach the main looper, and small helpers handle views and
 * intents.
 */
package pelvalor.paytm.paisa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** Starts the backend stand-in once for the tests, and waits for what the network brings back. */
class TestSupport {
    /**
     * Shared by all tests in the same JVM; backend() is synchronized so that two callers cannot
     * start two servers.
     */
    private static BackendServer backend;

    static synchronized BackendServer backend() throws Exception {
        if (backend == null) {
            backend = new BackendServer();
            backend.start();
        }
        return backend;
    }

    // A user on the backend with the password "secret" and this balance
    static void addUser(String email, String balance) throws Exception {
        Map<String, String> user = new HashMap<>();
        user.put("name", "Test User");
        user.put("password", "secret");
        user.put("vc", balance);
        backend().users.put(email, user);
    }

    // The same user, logged in on the app
    static void loggedIn(String email, String balance) throws Exception {
        addUser(email, balance);
        loggedInAs(email);
    }

    // The app keeps this email as logged in, whether or not the backend knows it
    static void loggedInAs(String email) {
        RuntimeEnvironment.getApplication().getSharedPreferences("myloginapp", Context.MODE_PRIVATE).edit()
                .putBoolean("loggedin", true).putString("email", email).commit();
    }

    // Runs the main looper until done holds; Volley and AsyncTask answer from other threads
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds of 25 ms, about ten seconds; after that it returns even if done never
        // held, and the caller's assertion reports the failure.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // A last idle runs anything posted after the final check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Runs the main looper for a second, time enough for an answer that shows nothing when it comes
    static void idleASecond() throws InterruptedException {
        long until = System.currentTimeMillis() + 1000;
        // until is fixed when the call starts, so the loop idles the main looper until the clock
        // passes that moment one second later.
        idleUntil(() -> System.currentTimeMillis() > until);
    }

    // The wall clock in seconds, as the app reads it
    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // The 22 seconds an ad must stay open pass: the app reads the wall clock, which a test can't move,
    // so the stamp it keeps in "ads" is moved back instead
    static void adStaysOpen22Seconds(Context context) {
        SharedPreferences ads = context.getSharedPreferences("ads", 0);
        // Moving the stamp back 23 rather than 22 leaves one second to spare; a missing stamp
        // starts from 0 and becomes -23.
        ads.edit().putLong("lTemp", ads.getLong("lTemp", 0) - 23).commit();
    }

    // Clicks the view that shows this text, as a person would
    static void click(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // The first view found is clicked; get(0) throws IndexOutOfBoundsException when no view
        // shows the text.
        found.get(0).performClick();
    }

    /**
     * Gives the class name of the screen an intent targets; an intent with no component, such as
     * an implicit chooser, makes this throw NullPointerException.
     */
    static String screenOf(Intent intent) {
        return intent.getComponent().getClassName();
    }
}
