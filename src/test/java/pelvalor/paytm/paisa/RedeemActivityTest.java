/*
 * Checks the redeem round trip. With the backend up, the screen shows its "success" reply and the
 * backend records the email and mobile number sent. With the backend stopped, the status shows the
 * failure message.
 */
package pelvalor.paytm.paisa;

import static org.junit.Assert.assertEquals;
import static pelvalor.paytm.paisa.TestSupport.idleUntil;

import android.content.Context;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RedeemActivityTest {

    /**
     * Waits until the status text is non-empty, which both the reply and the failure message
     * satisfy.
     */
    private static String redeem() throws Exception {
        RedeemActivity redeem = Robolectric.setupActivity(RedeemActivity.class);
        TextView status = redeem.findViewById(R.id.redeem_status);
        redeem.findViewById(R.id.buttonRedeem).performClick();
        idleUntil(() -> status.getText().length() > 0);
        return status.getText().toString();
    }

    @Test
    public void requestReachesTheBackendAndItsAnswerShows() throws Exception {
        BackendServer backend = TestSupport.backend();
        TestSupport.loggedIn("redeem@example.com", "40");
        RuntimeEnvironment.getApplication().getSharedPreferences("myloginapp", Context.MODE_PRIVATE).edit()
                .putString("mobilenumber", "9000000001").commit();
        assertEquals("success", redeem());
        assertEquals(Map.of("email", "redeem@example.com", "mobile", "9000000001"),
                backend.redeemRequests.get(backend.redeemRequests.size() - 1));

        // Stopping the backend makes the fetch fail; the finally block starts it again so later
        // tests that share it still find it up.
        backend.stop();
        try {
            assertEquals("Request failed, try again later", redeem());
        } finally {
            backend.start();
        }
    }
}
