/*
 * A screen base that closes itself when the action bar's home arrow is tapped and passes every
 * other item to Activity's own handling.
 */
package pelvalor.paytm.paisa;

import android.app.Activity;
import android.view.MenuItem;

public class BaseActivity extends Activity {

    // The back arrow of the action bar closes the screen
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean b;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                // Returning true tells the framework that the item was handled.
                b = true;
                break;
            default:
                b = super.onOptionsItemSelected(item);
                break;
        }

        return b;
    }
}
