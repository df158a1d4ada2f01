/*
 * Keeps an on/off flag in the private "alarm" preferences and makes the system alarm match it.
 * Turning it on schedules a repeating wake-up that opens AlarmReceiverActivity, and turning it off
 * cancels that same alarm.
 */
package pelvalor.paytm.paisa;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class AlarmScheduler {
    private Context context;
    private SharedPreferences alarmPrefs;

    public AlarmScheduler(Context context) {
        this.context = context;
        alarmPrefs = context.getSharedPreferences("alarm", Context.MODE_PRIVATE);
    }

    public boolean isActivated() {
        return alarmPrefs.getBoolean("activated", false);
    }

    // Keeps the flag, and sets (or clears) a daily alarm that opens AlarmReceiverActivity
    public void setActivated(boolean activated) {
        // commit writes synchronously, so isActivated already returns the new value when this
        // method returns.
        alarmPrefs.edit().putBoolean("activated", activated).commit();

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiverActivity.class);
        // cancel only finds the scheduled alarm because this PendingIntent uses the same request
        // code, 0, and the same target activity as the one set on activation.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (activated) {
            // The first trigger is one day from now, e.g. activating at 09:00 first fires at 09:00
            // the next day, and then every INTERVAL_DAY after that.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
                    AlarmManager.INTERVAL_DAY, pendingIntent);
        } else {
            alarmManager.cancel(pendingIntent);
        }
    }
}
