/*
 * Follows the About screen's path. A logged-in user taps "About" on Main2Activity, and the intent
 * it starts is used to build AboutActivity. The share menu item must start a chooser whose inner
 * intent carries the app name as subject, and the share message and link as text. The home arrow
 * must then finish the screen.
 */
package pelvalor.paytm.paisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pelvalor.paytm.paisa.TestSupport.screenOf;

import android.content.Intent;
import android.view.Menu;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void aboutOpensFromTheDashboardSharesAndCloses() throws Exception {
        TestSupport.loggedIn("about@example.com", "0");
        Main2Activity main = Robolectric.setupActivity(Main2Activity.class);
        TestSupport.click(main, "About");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), screenOf(next));
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next).setup().get();
        assertNotNull(about.findViewById(R.id.adView));

        // A PopupMenu gives the test a Menu instance for onCreateOptionsMenu to fill.
        Menu menu = new PopupMenu(about, about.findViewById(R.id.adView)).getMenu();
        about.onCreateOptionsMenu(menu);
        about.onOptionsItemSelected(menu.findItem(R.id.share));
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(about.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The message and the link each end with a newline, so the text must be exactly: message,
        // newline, link, newline.
        assertEquals(AppConstants.SHARE_MESSAGE + "\n" + AppConstants.SHARE_LINK + "\n", share.getStringExtra(Intent.EXTRA_TEXT));

        about.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(about.isFinishing());
    }
}
