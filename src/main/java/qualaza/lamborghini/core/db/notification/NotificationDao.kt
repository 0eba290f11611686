/*
 * Keeps notifications from the API, listed newest first by created as a Flow, and tracks read
 * state through the isNew flag at three levels: all rows, one vin, or one drupalId.
 */
package qualaza.lamborghini.core.db.notification

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import qualaza.lamborghini.core.model.network.notification_from_api.NotificationApiEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface NotificationDao {

    @Query("SELECT * FROM Notification ORDER BY created DESC")
    fun getNotification(): Flow<List<NotificationApiEntity>>

    /**
     * Clears isNew for every vin. Use setAllQualaZaNotificationsRead to limit it to one car.
     */
    @Query("UPDATE Notification SET isNew = 0 WHERE isNew = 1")
    suspend fun setAllNotificationsRead()

    @Query("UPDATE Notification SET isNew = 0 WHERE isNew = 1 AND vin = :vin")
    suspend fun setAllQualaZaNotificationsRead(vin: String)

    @Query("UPDATE Notification SET isNew = 0 WHERE drupalId = :drupalId")
    suspend fun setNotificationRead(drupalId: String)

    /**
     * A single notification replaces any row with the same key, while addNotifications ignores
     * conflicts and keeps existing rows, including their isNew flag.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addNotification(notification: NotificationApiEntity)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun addNotifications(notifications: List<NotificationApiEntity>)

    @Query("DELETE FROM  Notification")
    suspend fun deleteAllNotifications()
}
