/*
 * Declares the notification data contract: reads return Flow streams of Notification lists,
 * optionally for one VIN with a reDownload flag that defaults to false, while the other suspend
 * calls handle token registration, paging and read state and return nothing.
 */
package qualaza.lamborghini.core.domain.repository.notification

import qualaza.lamborghini.core.domain.entities.notification.Notification
import kotlinx.coroutines.flow.Flow

interface NotificationRepository {

    suspend fun getNotifications(): Flow<List<Notification>>

    suspend fun getNotificationForQualaZa(
        vin: String,
        reDownload: Boolean = false
    ): Flow<List<Notification>>

    suspend fun deregisterFromNotification()

    suspend fun registerNotificationToken()

    suspend fun fetchNotifications(pageNumber: Int)

    suspend fun setNotificationRead(drupalId: String)

    suspend fun setAllNotificationsRead()

    suspend fun setQualaZaNotificationsRead(vin: String)
}
