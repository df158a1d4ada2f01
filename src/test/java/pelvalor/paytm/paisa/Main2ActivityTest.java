/*
 * Exercises the dashboard, Main2Activity. The first test seeds a user with balance "12" and a
 * saved mobile number, and waits until the label reads "Points: 12.0". It then taps each button
 * and checks the screen that opens, including the refusal toast while automatic time is off, the
 * share chooser and the store link. The second test shows that an unknown user leaves "Points: "
 * with nothing after it. The third starts with the "bool" extra and checks that both video buttons
 * stay disabled until six minutes of looper time have passed.
 */
package pelvalor.paytm.paisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pelvalor.paytm.paisa.TestSupport.idleUntil;
import static pelvalor.paytm.paisa.TestSupport.screenOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {

    /**
     * Taps a view by id and returns the intent that tap started, taking it off the shadow's queue
     * so the next call sees only its own intent.
     */
    private static Intent clicked(Main2Activity main, int id) {
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void dashboardShowsThePointsAndOpensEachScreen() throws Exception {
        TestSupport.loggedIn("dash@example.com", "12");
        RuntimeEnvironment.getApplication().getSharedPreferences("myloginapp", Context.MODE_PRIVATE).edit()
                .putString("mobilenumber", "9876543210").commit();
        Main2Activity main = Robolectric.setupActivity(Main2Activity.class);
        TextView points = main.findViewById(R.id.bal);
        // The balance comes from the backend asynchronously, so the test polls until the label
        // changes.
        idleUntil(() -> points.getText().toString().equals("Points: 12.0"));
        assertEquals("Points: 12.0", points.getText().toString());
        assertEquals("9876543210", ((TextView) main.findViewById(R.id.bal1)).getText().toString());

        assertEquals(WatchVideos.class.getName(), screenOf(clicked(main, R.id.button)));
        // AUTO_TIME 0 means the clock is set by hand; button1 must then refuse with a toast
        // instead of opening a screen.
        Settings.Global.putInt(main.getContentResolver(), Settings.Global.AUTO_TIME, 0);
        main.findViewById(R.id.button1).performClick();
        assertEquals("Change the time to automatic to earn points", ShadowToast.getTextOfLatestToast());
        Settings.Global.putInt(main.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        assertEquals(Vidoess.class.getName(), screenOf(clicked(main, R.id.button1)));
        assertEquals(Pays.class.getName(), screenOf(clicked(main, R.id.button2)));
        assertEquals(RedeemActivity.class.getName(), screenOf(clicked(main, R.id.button3)));

        Intent share = clicked(main, R.id.button5);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("id=pelvalor.paytm.paisa"));
        assertEquals("market://details?id=pelvalor.paytm.paisa", clicked(main, R.id.button11).getDataString());

        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aBalanceTheBackendDoesNotGiveLeavesThePointsOut() throws Exception {
        TestSupport.backend();
        TestSupport.loggedInAs("unknown@example.com");
        Main2Activity main = Robolectric.setupActivity(Main2Activity.class);
        // There is nothing to wait for, because a missing balance leaves the label as it was, so a
        // fixed second is allowed for any reply to arrive.
        TestSupport.idleASecond();
        assertEquals("Points: ", ((TextView) main.findViewById(R.id.bal)).getText().toString());
    }

    @Test
    public void videoButtonsStayLockedForSixMinutes() throws Exception {
        TestSupport.loggedIn("lock@example.com", "0");
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("bool", true);
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class, intent).setup().get();
        assertFalse(main.findViewById(R.id.button).isEnabled());
        assertFalse(main.findViewById(R.id.button1).isEnabled());

        // Moving the main looper's clock on by six minutes runs every delayed message due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        assertTrue(main.findViewById(R.id.button).isEnabled());
        assertTrue(main.findViewById(R.id.button1).isEnabled());
        // one toast counts the seconds down, so none queue up behind it
        assertEquals(1, shadowOf(main.getApplication()).getShownToasts().stream().distinct().count());
    }
}
