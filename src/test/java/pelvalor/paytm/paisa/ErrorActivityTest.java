/*
 * Checks the no-network screen: its text, and that retry runs the connectivity check again. Retry
 * opens SplashActivity while a network is connected, and ErrorActivity again once the active
 * network is set to null. The current screen finishes in both cases.
 */
package pelvalor.paytm.paisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pelvalor.paytm.paisa.TestSupport.screenOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ErrorActivityTest {

    @Test
    public void retryOpensSplashWhenConnectedAndErrorWhenNot() {
        ErrorActivity error = Robolectric.setupActivity(ErrorActivity.class);
        assertEquals("No Internet Conection !!", ((TextView) error.findViewById(R.id.error_text)).getText().toString());

        // Robolectric reports a connected network by default, so retry is expected to reach the
        // splash screen.
        error.findViewById(R.id.button1).performClick();
        assertEquals(SplashActivity.class.getName(), screenOf(shadowOf(error).getNextStartedActivity()));
        assertTrue(error.isFinishing());

        Context context = RuntimeEnvironment.getApplication();
        // A null active network is what the app reads as disconnected.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ErrorActivity again = Robolectric.setupActivity(ErrorActivity.class);
        again.findViewById(R.id.button1).performClick();
        assertEquals(ErrorActivity.class.getName(), screenOf(shadowOf(again).getNextStartedActivity()));
        assertTrue(again.isFinishing());
    }
}
