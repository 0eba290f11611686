/*
 * Handles the timer alarm broadcast by posting a notification that opens the app when tapped. It
 * reads the vin and model extras from the incoming intent. It then builds an activity
 * PendingIntent that carries a NotificationData extra, makes sure the channel exists, and shows
 * the notification under a fixed id.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.climatisation.timer

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import qualaza.lamborghini.LamborghiniUnica
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.notification.NotificationType
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.features.notification.NotificationData
import qualaza.lamborghini.ui.homepage.HomeActivity
import qualaza.lamborghini.ui.splash.SplashActivity

class TimerNotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        // A non-null isAppInBackground() result opens HomeActivity; otherwise SplashActivity is
        // opened. The same check sets fromBackground below, so the two must stay in step.
        val targetActivity = if (LamborghiniUnica.instance.isAppInBackground() != null) HomeActivity::class.java else SplashActivity::class.java
        val videoIntent = Intent(context.applicationContext, targetActivity)

        // vin is null when the intent or its extra is missing; both notificationId and
        // notificationType take the NOTIFICAION_CLIMA value.
        videoIntent.putExtra(
            "NOTIFICATION_DATA", NotificationData(
                vin = intent?.getStringExtra("vin"),
                notificationId = NotificationType.NOTIFICAION_CLIMA.getValue(),
                notificationType = NotificationType.NOTIFICAION_CLIMA.getValue(),
                fromBackground = LamborghiniUnica.instance.isAppInBackground() != null,
                serviceId = "")
        )
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so a later
        // notification's extras overwrite the earlier ones.
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            videoIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The channel is created on every broadcast; creating a channel whose id already exists
        // does not make a second one.
        val channel = NotificationChannel("timer_channel", "Timer Notifications", NotificationManager.IMPORTANCE_DEFAULT)
        notificationManager.createNotificationChannel(channel)

        val notificationBuilder = NotificationCompat.Builder(context, "timer_channel")
        // *CARNAME* in the translated text is replaced with the model extra, or with an empty
        // string when it is absent.
        notificationBuilder.setContentTitle(translateKey("lamborghini_connect"))
            .setContentText(
                translateKey("local_climatization_about_to_start")
                    .replace("*CARNAME*", intent?.getStringExtra("model") ?: "")
            ).setSmallIcon(R.drawable.new_logo_black)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
            .setContentIntent(pendingIntent)
        val notification = notificationBuilder.build()
        // The id is constant, so each new timer notification replaces the previous one instead of
        // stacking.
        val notificationId = 1
        notificationManager.notify(notificationId, notification)
    }
}
