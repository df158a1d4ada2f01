/*
 * Checks AlarmReceiverActivity's two openings. The first turns the daily alarm on through
 * AlarmScheduler and finishes at once, leaving an alarm that repeats every INTERVAL_DAY and
 * targets the same activity. A second opening, with the flag now set, stays open with the title
 * "Activated", and its home arrow goes to Main2Activity.
 */
package pelvalor.paytm.paisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pelvalor.paytm.paisa.TestSupport.screenOf;

import android.app.AlarmManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverActivityTest {

    @Test
    public void firstOpeningSetsTheDailyAlarmThenTheScreenStays() {
        AlarmReceiverActivity first = Robolectric.setupActivity(AlarmReceiverActivity.class);
        assertTrue(first.isFinishing());
        assertTrue(new AlarmScheduler(first).isActivated());
        ScheduledAlarm alarm = shadowOf(first.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(AlarmReceiverActivity.class.getName(), screenOf(shadowOf(alarm.operation).getSavedIntent()));

        // The second opening behaves differently only because the flag written by the first one is
        // still in the preferences.
        AlarmReceiverActivity again = Robolectric.setupActivity(AlarmReceiverActivity.class);
        assertFalse(again.isFinishing());
        assertEquals("Activated", again.getActionBar().getTitle());
        again.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(Main2Activity.class.getName(), screenOf(shadowOf(again).getNextStartedActivity()));
        assertTrue(again.isFinishing());
    }
}
