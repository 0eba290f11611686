/*
 * Receives Firebase push messages, refreshes local data according to the message type, and posts a
 * system notification that opens the home or splash screen. On creation the service registers
 * itself as a process lifecycle observer, so a volatile flag tracks whether the app is in the
 * foreground. That flag chooses the target activity and fills fromBackground. Each message needs a
 * stored access token and a valid payload; its fields are read under several key spellings, it
 * triggers repository downloads by type, and unless it is silent it posts a notification and
 * refetches the notification list.
 */
package qualaza.lamborghini.firebase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.notification.NotificationType
import qualaza.lamborghini.core.domain.repository.news.NewsRepository
import qualaza.lamborghini.core.domain.repository.notification.NotificationRepository
import qualaza.lamborghini.core.domain.repository.opportunity.AppointmentRepository
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository
import qualaza.lamborghini.core.domain.repository.storage.AccessTokenRepository
import qualaza.lamborghini.features.notification.NotificationData
import qualaza.lamborghini.ui.homepage.HomeActivity
import qualaza.lamborghini.ui.splash.SplashActivity
import dagger.hilt.android.AndroidEntryPoint
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class MyFirebaseMessagingService : FirebaseMessagingService(), LifecycleObserver {

    @Inject
    lateinit var accessTokenRepository: AccessTokenRepository

    @Inject
    lateinit var notificationRepository: NotificationRepository

    /**
     * SupervisorJob keeps one failed download from cancelling the others launched here; the scope
     * is cancelled in onDestroy.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO+ SupervisorJob())
    private val DATABASE_ID = "DatabaseId"
    /**
     * Written by the lifecycle callbacks on the main thread and read in onMessageReceived, which
     * Firebase calls on a background thread, so the writes must be visible across threads.
     */
    @Volatile
    private var appIsInForeground = false

    /**
     * Payload keys. Type, Vin, TaskId and ServiceId are also looked up inline under other
     * spellings.
     */
    private val NOTIFICATION_ID_KEY = "NotificationId"
    private val TYPE = "Type"
    private val ORDER_STATUS_KEY = "OrderStatus"
    private val NOTIFICATION_TITLE_KEY = "title"
    private val NOTIFICATION_BODY_KEY = "alert"
    private val NOTIFICATION_SILENT_KEY = "Silent"
    private val VIN_KEY = "Vin"
    private val TASK_ID_KEY = "TaskId"
    private val SERVICE_ID_KEY = "ServiceId"

    @Inject
    lateinit var newsRepository: NewsRepository

    @Inject
    lateinit var appointmentRepository: AppointmentRepository

    @Inject
    lateinit var ownershipRepository: OwnershipRepository

    /**
     * Stops pending downloads, then detaches from the process lifecycle so it no longer holds a
     * reference to the destroyed service.
     */
    override fun onDestroy() {
        coroutineScope.cancel()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        super.onDestroy()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onAppForegrounded() {
        appIsInForeground = true
        Timber.d("App in foreground")
    }

    /**
     * Both pause and stop clear the flag, so any process state below resumed counts as background.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onAppBackGrounded() {
        Timber.d("App in background")
        appIsInForeground = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onAppStopped() {
        Timber.d("App in background")
        appIsInForeground = false
    }

    override fun onCreate() {
        // A newly added observer is brought up to the current lifecycle state, so the flag is
        // correct at once if the app is already resumed.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        super.onCreate()
    }

    //region Remote message received
    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        Timber.i("onMessageReceived: ${remoteMessage.data}")

        // Without a stored access token the message is dropped entirely: nothing is downloaded and
        // nothing is shown.
        accessTokenRepository.getAccessToken() ?: return

        val data = remoteMessage.data
        // && binds tighter than ||, so the message is rejected only when it is empty, or when it
        // has no NotificationId and neither Type nor type is "mbb". For example, {Type: "mbb"}
        // passes with notificationId "".
        if (data.isNullOrEmpty() || data.get(NOTIFICATION_ID_KEY) == null
            && data[TYPE]!="mbb"
            && data["type"]!="mbb"
        ) {

            return
        } else {
            val notificationId = if(data[NOTIFICATION_ID_KEY]!=null)
                data[NOTIFICATION_ID_KEY]!! else ""
            val notificationDate = Date()

            // A non-numeric DatabaseId throws here. The fallback truncates the current millisecond
            // time to an Int, which can be negative, and it becomes the PendingIntent request
            // code.
            val notificationDatabaseId = if(data[DATABASE_ID]!=null) data[DATABASE_ID]!!.toInt()
            else notificationDate.time.toInt()

            val intent = Intent(this, if (appIsInForeground) HomeActivity::class.java else SplashActivity::class.java)

            // Brings an existing instance of the activity to the front instead of stacking a new
            // one.
            intent.apply { flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT }

            // The capitalised key wins when both spellings are present.
            val notificationType = data[TYPE]?:data["type"]
            val title = data[NOTIFICATION_TITLE_KEY] ?: ""
            val body = data[NOTIFICATION_BODY_KEY] ?: ""

            val vin = data[VIN_KEY]?:data["vin"]
            val silent = data[NOTIFICATION_SILENT_KEY]

            // Defaults to "" so the lowercase comparison below works; taskId stays nullable.
            val serviceId = data[SERVICE_ID_KEY]?:data["serviceid"]?:data["serviceId"] ?: ""

            val taskId = data[TASK_ID_KEY]?:data["taskId"]?:data["taskid"]

            // Types outside the four listed fall to the empty branch but can still produce a
            // notification below.
            when (NotificationType.getByValue(notificationType)) {
                NotificationType.ODA -> {

                    coroutineScope.launch {
                        appointmentRepository.downloadAppointments()
                    }

                }

                NotificationType.MBB -> {

                    if(!vin.isNullOrEmpty()){

                        if(taskId?.lowercase() == "video_postprocess_ok"){
                            val mbbVideoNotificationPrefs = getSharedPreferences(
                                "TELEMETRY_VIDEO_COMPLETE",
                                Context.MODE_PRIVATE
                            )

                            // Short-circuit: with an empty notificationId the clear never runs, so
                            // earlier stored values remain. The VIN and ID are written only after
                            // a successful clear.
                            if(notificationId.isNotEmpty() &&
                                mbbVideoNotificationPrefs.edit().clear().commit()
                            ){
                                mbbVideoNotificationPrefs.edit().putString("TELEMETRY_VIDEO_COMPLETE_VIN", vin).commit()
                                mbbVideoNotificationPrefs.edit().putString("TELEMETRY_VIDEO_COMPLETE_ID", notificationId).commit()
                            }


                        }else if(taskId?.lowercase() == "addvehicle"){
                            if(serviceId.lowercase() == "rolesnrights") {
                                // Called directly on the messaging thread, not in coroutineScope
                                // like the ODA and NEWS downloads; the same holds for CARS.
                                ownershipRepository.downloadOwnershipsData()
                            }
                        }

                    }

                }

                NotificationType.NEWS -> {
                    coroutineScope.launch {
                        newsRepository.downloadNewsFromNotificationId(notificationId)
                    }
                }
                NotificationType.CARS ->{
                    ownershipRepository.downloadOwnershipsData()
                }
                else -> {

                }
            }

            // toBoolean is true only for "true", ignoring case, so a missing key means not silent.
            // Downloads started above still run for silent messages.
            if (silent.toBoolean()) return

            // An MBB message that passed the filter without a NotificationId updates data but
            // posts nothing.
            if (notificationId.isNotEmpty() && notificationType != null) {
                val notificationData = NotificationData(
                    vin = vin,
                    notificationId = notificationId,
                    notificationType = notificationType,
                    fromBackground = !appIsInForeground,
                    serviceId = serviceId,
                    taskId = taskId
                )
                intent.putExtra("NOTIFICATION_DATA", notificationData)
                createPushNotification(intent, title, body, notificationDatabaseId)

                //Refetch the notification list
                coroutineScope.launch {
                    // Reloads from page 0 so the in-app list includes the new entry.
                    notificationRepository.fetchNotifications(0)
                }
            }
        }
    }

    private fun createPushNotification(intent: Intent, title: String, body: String, notificationId: Int) {

        // The per-message request code yields a distinct PendingIntent. Reusing a code would,
        // without FLAG_UPDATE_CURRENT, return the existing one with the earlier NOTIFICATION_DATA
        // extra.
        val pendingIntent = PendingIntent.getActivity(
            this,
            notificationId,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )
        val notificationBuilder: NotificationCompat.Builder =
            configureNotificationBuilder(title, body, pendingIntent)

        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Creating a channel that already exists leaves its importance unchanged, so repeating
        // this for each message is harmless.
        val channel = NotificationChannel(
            resources.getString(R.string.notification_channel_id),
            resources.getString(R.string.notification_channel_name),
            NotificationManager.IMPORTANCE_HIGH
        )
        channel.description = resources.getString(R.string.notification_channel_name)
        channel.setShowBadge(true)
        channel.enableLights(true)
        channel.enableVibration(true)
        channel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500)
        notificationManager.createNotificationChannel(channel)
        notificationBuilder.setChannelId(resources.getString(R.string.notification_channel_id))

        val notificationDate = Date()

        // The post id comes from the current time, separate from the request code, so successive
        // notifications do not replace each other unless their truncated times collide.
        notificationManager.notify(notificationDate.time.toInt(), notificationBuilder.build())
    }

    private fun configureNotificationBuilder(
        title: String,
        body: String,
        intent: PendingIntent
    ): NotificationCompat.Builder {

        val bitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)

        return NotificationCompat.Builder(applicationContext,
            resources.getString(R.string.notification_channel_id))
            .setDefaults(-1)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setSmallIcon(R.drawable.new_logo_white)
            .setLargeIcon(bitmap)
            .setColor(ContextCompat.getColor(this, R.color.lamborghini_gold))
            .setContentIntent(intent)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))

    }
    //endregion

    override fun onNewToken(token: String) {
        // The new token is only logged; nothing here sends it to a backend.
        Timber.i("FIREBASE_TOKEN || $token")
        super.onNewToken(token)
    }
}
