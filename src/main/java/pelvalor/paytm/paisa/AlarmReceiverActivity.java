/*
 * When this screen opens, it marks the alarm as activated through AlarmScheduler and closes at
 * once if this is the first activation. If the alarm was already activated, the screen stays open,
 * and its Up button leads to Main2Activity.
 */
package pelvalor.paytm.paisa;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

public class AlarmReceiverActivity extends BaseActivity {
    private AlarmScheduler alarmScheduler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pending_intent);
        getActionBar().setHomeAsUpIndicator(R.drawable.ic_back_icon);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle("Activated");
        scheduleAlarm();
    }

    private void scheduleAlarm() {
        alarmScheduler = new AlarmScheduler(this);
        if (!alarmScheduler.isActivated()) {
            alarmScheduler.setActivated(true);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean b;

        switch (item.getItemId()) {
            case android.R.id.home:
                // Finishing before starting Main2Activity removes this screen from the back stack,
                // so Back from the main screen does not come back here.
                Intent intent = new Intent(getBaseContext(), Main2Activity.class);
                finish();
                startActivity(intent);
                b = true;
                break;
            default:
                b = super.onOptionsItemSelected(item);
                break;
        }

        return b;
    }
}
