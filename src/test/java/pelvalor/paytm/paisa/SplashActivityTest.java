/*
 * Checks the launch path. The package's launch intent must name SplashActivity, and nothing may
 * start before AppConstants.DELAY_MS has passed. After that, LoginActivity must start and the
 * splash must finish. With no active network the splash must go to ErrorActivity instead.
 */
package pelvalor.paytm.paisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pelvalor.paytm.paisa.TestSupport.screenOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.Button;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the README's start command runs this class, with the backend stand-in up. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Each test builds its own activity, but all of them share this application context and its
     * ConnectivityManager.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backendUp() throws Exception {
        TestSupport.backend();
    }

    @Test
    public void launcherOpensLoginAfterTheDelay() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashActivity.class.getName(), screenOf(launch));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Null shows that the login screen has not been opened before the delay.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Idling the looper for exactly DELAY_MS runs the delayed post, which is due at that
        // moment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppConstants.DELAY_MS));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), screenOf(next));
        assertTrue(splash.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        Button loginButton = login.findViewById(R.id.buttonLogin);
        // Printing the login screen's title and button text shows that the launch really reached
        // it.
        System.out.println("Started: " + login.getTitle() + ", login screen with its button '" + loginButton.getText() + "'");
    }

    @Test
    public void noNetworkOpensTheErrorScreen() {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(ErrorActivity.class.getName(), screenOf(shadowOf(splash).getNextStartedActivity()));
        assertTrue(splash.isFinishing());
    }
}
