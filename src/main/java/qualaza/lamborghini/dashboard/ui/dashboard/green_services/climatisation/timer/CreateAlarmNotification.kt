/*
 * Schedules a one-shot wake-up broadcast to TimerNotificationReceiver sixty minutes before the
 * given date, passing the vin and model as intent extras.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.climatisation.timer

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import java.util.Calendar
import java.util.Date

fun createAlarmNotificationTask(context: Context, date: Date?, vin: String?, model: String?) {
    // A null date schedules nothing.
    date?.let {
        val calendarTimerSet = Calendar.getInstance().apply {
            time = date
        }
        // For example, a timer set for 08:00 gets its alarm at 07:00.
        calendarTimerSet.add(Calendar.MINUTE, -60)
        val currentTime = calendarTimerSet.timeInMillis
        val intent = Intent(context, TimerNotificationReceiver::class.java).apply {
            putExtra("vin", vin)
            putExtra("model", model)
        }

        // Request code 99 is fixed and FLAG_UPDATE_CURRENT is set, so each call reuses the same
        // PendingIntent: it replaces the earlier alarm and its extras, and only one alarm stays
        // pending.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            99,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, currentTime, pendingIntent)
    }
}
