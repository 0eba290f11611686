/*
 * Syncs push notifications between a remote service, a local database and Firebase Cloud
 * Messaging. Network results are written into the DAO, and callers observe the DAO's flow mapped
 * to domain objects, so the database is the single source callers read from. Read-state changes go
 * to the server first and are mirrored locally only when the server accepts them. Device
 * registration obtains the Firebase token, sends it with the Android ID, and records the token
 * once the server accepts it.
 */
package qualaza.lamborghini.core.data.notification

import android.content.Context
import android.provider.Settings
import com.google.firebase.messaging.FirebaseMessaging
import qualaza.lamborghini.core.db.notification.NotificationDao
import qualaza.lamborghini.core.domain.entities.notification.Notification
import qualaza.lamborghini.core.domain.repository.notification.NotificationRepository
import qualaza.lamborghini.core.domain.repository.storage.SharedPreferencesStorage
import qualaza.lamborghini.core.model.network.PushDeviceEntity
import qualaza.lamborghini.core.networking.services.NotificationsServices
import qualaza.lamborghini.core.utils.isDebugModeOn
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.withContext
import timber.log.Timber
import javax.inject.Inject

class NotificationsRepositoryImpl @Inject constructor(
    private val notificationsServices: NotificationsServices,
    @ApplicationContext private val context: Context,
    private val sharedPreferencesStorage: SharedPreferencesStorage,
    private val notificationDao: NotificationDao,
    internal val notificationMapper: NotificationMapper
) : NotificationRepository {

    /**
     * Emits again whenever the notification table changes, converting each stored row with the
     * mapper.
     */
    @Suppress("FunctionName")
    private fun get_notifications(): Flow<List<Notification>> =
        notificationDao.getNotification().map {
            it.map { dbNotification -> notificationMapper.mapTo(dbNotification) }
        }

    override suspend fun registerNotificationToken() {
        // A missing token ends registration silently, so nothing is sent and no token is stored.
        val token = getNotificationToken() ?: return

        val deviceId = Settings.Secure.getString(context.contentResolver, "android_id")
        val device = PushDeviceEntity(
            platform = "android",
            deviceToken = token,
            deviceId = deviceId,
            debug = isDebugModeOn()
        )

        val response = notificationsServices.registerDevice(device)

        if (response.isSuccessful) {
            Timber.i("registerDevice notification token success")
            // The token is saved only after a successful response, so a failed registration leaves
            // the stored value unchanged.
            sharedPreferencesStorage.putString("APP_TOKEN", token)
        }
    }

    /**
     * Page 0 is fetched once before the flow is returned; if that request is unsuccessful, the
     * flow still emits whatever is already stored.
     */
    override suspend fun getNotifications(): Flow<List<Notification>> {
        withContext(Dispatchers.IO) {
            fetchNotifications(0)
        }
        return get_notifications()
    }

    override suspend fun fetchNotifications(pageNumber: Int) {
        // Requests up to 200 items per page; an unsuccessful response or a null body writes
        // nothing.
        val response = notificationsServices.getNotifications(
            200,
            pageNumber
        )
        if (response.isSuccessful) {
            response.body()?.let {
                notificationDao.addNotifications(it.items)
            }
        }
    }

    /**
     * With reDownload false only stored rows are filtered by VIN; with true page 0 is refreshed
     * first through getNotifications.
     */
    override suspend fun getNotificationForQualaZa(vin: String, reDownload: Boolean) =
        if (!reDownload) {
            get_notifications().mapLatest {
                it.filter { notification -> notification.vin == vin }
            }
        } else {
            getNotifications().mapLatest {
                it.filter { notification -> notification.vin == vin }
            }
        }

    override suspend fun setNotificationRead(drupalId: String) {
        val response = notificationsServices.readNotification(drupalId)
        // The local row changes only after the server confirms, keeping both sides consistent; the
        // two methods below follow the same rule.
        if (response.isSuccessful) {
            notificationDao.setNotificationRead(drupalId)
        }
    }

    override suspend fun setQualaZaNotificationsRead(vin: String) {
        val response = notificationsServices.readNotificationsByVin(vin)
        if (response.isSuccessful) {
            notificationDao.setAllQualaZaNotificationsRead(vin)
        }
    }

    override suspend fun setAllNotificationsRead() {
        val response = notificationsServices.readAllNotifications()
        if (response.isSuccessful) {
            notificationDao.setAllNotificationsRead()
        }
    }

    override suspend fun deregisterFromNotification() {
        val deviceId = Settings.Secure.getString(context.contentResolver, "android_id")
        // The unregister response is not checked, so local notifications are deleted even if the
        // server call fails.
        notificationsServices.unregisterDevice("android", deviceId)
        notificationDao.deleteAllNotifications()
    }

    private suspend fun getNotificationToken(): String? {
        // Bridges the callback-based Firebase task into a suspend call; every branch of the
        // listener completes the deferred, with null for failure or a null result.
        val result = CompletableDeferred<String?>()
        FirebaseMessaging.getInstance().token.addOnCompleteListener {
            if (it.isSuccessful) {
                it.result?.let { token ->
                    Timber.i("device token received")
                    result.complete(token)
                } ?: result.complete(null)
            } else {
                result.complete(null)
            }
        }
        return result.await()
    }
}
