/*
 * Receives Firebase Cloud Messaging pushes and turns data messages into system notifications that
 * open MainActivity when tapped. onMessageReceived drops silent pushes and empty data, then
 * showNotification resolves a landing page and content id from the data map and an optional JSON
 * entityPayload, passes them as Intent extras, and posts a high-importance notification. Silent
 * and displayed pushes, and token refreshes, are reported through SentryLog.
 */
package com.dorrabex.qualaza.profile.data.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.dorrabex.qualaza.MainActivity
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.SentryLog
import com.dorrabex.qualaza.core.data.analytics.SentryLogCategory
import org.json.JSONObject

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        println("Unica3Notifications - onMessageReceived, data: ${remoteMessage.data}")

        // Silent push (data-only) with "silent=true"
        val silentValue = remoteMessage.data.entries
            .firstOrNull { it.key.equals("silent", ignoreCase = true) }
            ?.value
            ?.lowercase()
        // Key and value case are both ignored, so Silent=TRUE also returns without a notification.
        if (silentValue == "true") {
            SentryLog.info(
                SentryLogCategory.PUSH_NOTIFICATIONS,
                "Silent push ricevuta: ${remoteMessage.data}"
            )
            // Silent push: nessuna UI
            return
        }

        // A message with an empty data map is neither logged nor shown.
        if (remoteMessage.data.isNotEmpty()) {
            SentryLog.info(SentryLogCategory.PUSH_NOTIFICATIONS, "Push ricevuta: ${remoteMessage.data}")
            showNotification(remoteMessage.data)
        }
    }

    private fun showNotification(data: Map<String, String>) {
        val landingPage = data["landingPage"]
        val notificationId = data["notificationId"]
        val title = data["title"] ?: "Lamborghini"
        // A present entityPayload must be valid JSON, since JSONObject throws JSONException
        // otherwise and nothing here catches it.
        val entityPayload = data["entityPayload"]?.let { JSONObject(it) }
        // optString gives an empty string for absent keys; takeIf turns blank values into null so
        // the fallbacks below apply.
        val payloadContentId = entityPayload?.optString("contentId")?.takeIf { it.isNotBlank() }
        val payloadSfid = entityPayload?.optString("sfid")?.takeIf { it.isNotBlank() }
        val payloadEntityId = entityPayload?.optString("entityId")?.takeIf { it.isNotBlank() }
        val payloadVin = entityPayload?.optString("vin")?.takeIf { it.isNotBlank() }
        val payloadServiceId = entityPayload?.optString("serviceId")?.takeIf { it.isNotBlank() }

        // Top-level entityId wins over the payload's; contentId is preferred over sfid.
        val entityId = data["entityId"]?.takeIf { it.isNotBlank() } ?: payloadEntityId
        val fallbackContentId = payloadContentId ?: payloadSfid

        // Opportunity notifications point at the entity id, all others at the payload content
        val contentId = if (landingPage.equals("opportunity", ignoreCase = true) && entityId != null) {
            entityId
        } else {
            fallbackContentId
        }

        // Case-sensitive, unlike the opportunity check. "A|B|C" splits into [A, B, C] and "B" is
        // sent; ids without a pipe pass through unchanged.
        val marketplaceContentId = if (landingPage == "marketplace" && contentId != null && contentId.contains("|")) {
            val parts = contentId.split("|")
            parts.getOrNull(1)
        } else {
            contentId
        }

        println("Unica3Notifications - landingPage: $landingPage")

        // Only reported; the notification is still posted with a null landingPage extra.
        if (landingPage.isNullOrBlank()) {
            SentryLog.error(
                SentryLogCategory.PUSH_NOTIFICATIONS,
                "Missing landingPage when handling notification deep link."
            )
        }

        val intent = Intent(this, MainActivity::class.java).apply {
            // NEW_TASK is required to start an activity from a service; CLEAR_TOP brings an
            // existing MainActivity forward, finishing activities above it.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("notificationId", notificationId)
            putExtra("landingPage", landingPage)
            putExtra("contentId", marketplaceContentId)
            putExtra("vin", payloadVin)
            putExtra("serviceId", payloadServiceId)
            putExtra("title", title)
        }

        // A distinct request code keeps FLAG_UPDATE_CURRENT from overwriting an earlier
        // notification's extras; e.g. 3000000000 % 2147483647 = 852516353, which fits an Int.
        val pendingIntent = PendingIntent.getActivity(
            this,
            (System.currentTimeMillis() % Int.MAX_VALUE).toInt(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Must match the builder's channel id; creating a channel that already exists with the
        // same values does nothing.
        val channel = NotificationChannel(
            "default_channel",
            "Default",
            NotificationManager.IMPORTANCE_HIGH
        )
        notificationManager.createNotificationChannel(channel)

        val builder = NotificationCompat.Builder(this, "default_channel")
            .setSmallIcon(R.drawable.img_lamborghini_logo)
            .setContentTitle(title)
            .setContentInfo(data["body"] ?: "")
            .setContentText(data["body"] ?: "")
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)

        val notification = builder.build()
        // A time-derived id gives each push its own notification instead of replacing the last
        // one.
        notificationManager.notify((System.currentTimeMillis() % Int.MAX_VALUE).toInt(), notification)
    }

    /**
     * Only the event is logged, not the token value.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        println("Unica3Notifications - onNewToken")
        SentryLog.info(SentryLogCategory.PUSH_NOTIFICATIONS, "onNewToken")
    }
}
