/*
 * Checks that a number saved in Pays shows on the dashboard that Save opens, and is prefilled when
 * Pays opens again.
 */
package pelvalor.paytm.paisa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaysTest {

    @Test
    public void savedNumberShowsOnTheDashboard() throws Exception {
        TestSupport.loggedIn("pays@example.com", "0");
        Pays pays = Robolectric.setupActivity(Pays.class);
        ((EditText) pays.findViewById(R.id.editTextMobile)).setText("9123456780");
        pays.findViewById(R.id.buttonSave).performClick();

        Intent next = shadowOf(pays).getNextStartedActivity();
        // The screen is built from the intent Save started, so the test follows the same path a
        // user would.
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class, next).setup().get();
        assertEquals("9123456780", ((TextView) main.findViewById(R.id.bal1)).getText().toString());
        // A fresh Pays reads the saved preference, which shows the number was stored and not only
        // passed along.
        assertEquals("9123456780", ((EditText) Robolectric.setupActivity(Pays.class).findViewById(R.id.editTextMobile)).getText().toString());
    }
}
