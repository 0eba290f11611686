/*
 * Loads notifications for one vehicle or for all vehicles, drops the secondary-user kinds, maps
 * them to UI models and republishes them on every emission. Unread items go to a flat recent list.
 * Read items are split into four age windows (0–7, 7–30, 30–365 and 365–2000 days) and grouped by
 * type. Building the model clears the system tray, and clearing it marks the notifications read.
 * The remaining functions fetch the detail that a notification's content id points to, such as an
 * event, news item, order timeline, transaction, telemetry session or drive recording.
 */
package qualaza.lamborghini.features.notification

import android.app.NotificationManager
import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import qualaza.lamborghini.core.data.MarketPlaceRepository
import qualaza.lamborghini.core.data.board_diaries.DriveRecorderRepository
import qualaza.lamborghini.core.domain.entities.appointment.Appointment
import qualaza.lamborghini.core.domain.entities.notification.NotificationType
import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.domain.entities.transaction.Transaction
import qualaza.lamborghini.core.domain.repository.events.EventsRepository
import qualaza.lamborghini.core.domain.repository.news.NewsRepository
import qualaza.lamborghini.core.domain.repository.notification.NotificationRepository
import qualaza.lamborghini.core.domain.repository.opportunity.AppointmentRepository
import qualaza.lamborghini.core.domain.repository.ordertimeline.OrderStatusTimeLineRepository
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository
import qualaza.lamborghini.core.domain.repository.telemetry.TelemetryRepository
import qualaza.lamborghini.core.model.network.Event
import qualaza.lamborghini.core.model.network.News
import qualaza.lamborghini.core.model.network.OrderStatusTimeLine
import qualaza.lamborghini.core.model.network.board_diaries.VideoDriveRec
import qualaza.lamborghini.core.model.network.telemetry.TelemetrySessionEntity
import qualaza.lamborghini.core.presentation.model.ownership.OwnershipMapper
import qualaza.lamborghini.core.presentation.model.ownership.OwnershipUI
import qualaza.lamborghini.core.utils.Result

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import java.time.LocalDateTime

import javax.inject.Inject

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@HiltViewModel
class NotificationCenterViewModel @Inject constructor(
    private val notificationRepository: NotificationRepository,
    private val notificationUIMapper: NotificationUIMapper,
    private val ownershipRepository: OwnershipRepository,
    private val eventsRepository: EventsRepository,
    private val newsRepository: NewsRepository,
    private val appointmentRepository: AppointmentRepository,
    private val orderStatusTimeLineRepository: OrderStatusTimeLineRepository,
    private val telemetryRepository: TelemetryRepository,
    savedStateHandle: SavedStateHandle,
    @ApplicationContext private val context: Context,
    private val marketPlaceRepository: MarketPlaceRepository,
    private val driveRecorderRepository: DriveRecorderRepository
) : ViewModel() {
    /**
     * Each read-notification LiveData holds one age window from formatNotificationByPeriod, and
     * the matching get…Notifications function uses the same bounds.
     */
    private val _last7DaysNotification = MutableLiveData<List<NotificationGroupUI>>()
    val last7DaysNotifications: LiveData<List<NotificationGroupUI>> = _last7DaysNotification
    private val _last30DaysNotification = MutableLiveData<List<NotificationGroupUI>>()
    val last30DaysNotifications: LiveData<List<NotificationGroupUI>> = _last30DaysNotification
    private val _pastNotification = MutableLiveData<List<NotificationGroupUI>>()
    val pastNotification: LiveData<List<NotificationGroupUI>> = _pastNotification
    private val _oldNotification = MutableLiveData<List<NotificationGroupUI>>()
    val oldNotification: LiveData<List<NotificationGroupUI>> = _oldNotification
    private val _recentNotification = MutableLiveData<List<NotificationUI>>()
    val recentNotification: LiveData<List<NotificationUI>> = _recentNotification
    /**
     * Read from the navigation arguments. When set, loading and marking-read are limited to that
     * vehicle and showAction returns false.
     */
    private val vin: String? = savedStateHandle.get("vin")
    /**
     * Cache of the latest mapped emission, read and unread alike. It backs the per-type getters
     * and decides whether setNotificationRead does anything.
     */
    private val allNotifications: MutableList<NotificationUI> = mutableListOf()
    init {
        viewModelScope.launch {
            (vin?.let {
                notificationRepository.getNotificationForQualaZa(it, true)
            } ?: notificationRepository.getNotifications())
                .collect {
                    // Every emission rebuilds all five LiveData values from scratch, so a
                    // notification read elsewhere moves from recent into an age bucket on the next
                    // emission.
                    val notifications = it.filter { notification ->
                        notification.type != NotificationType.SECONDARY_USER && notification.type != NotificationType.REVOKE_SECONDARY
                    }.map {
                        notificationUIMapper.mapTo(it)
                    }
                    // Clearing before adding keeps the cache equal to the latest emission instead
                    // of piling up items from earlier ones.
                    allNotifications.clear()
                    allNotifications.addAll(notifications)
                    _recentNotification.value = notifications.filter {
                        !it.isRead
                    }
                    val notificationsRead =
                        notifications.filter { it.isRead }
                    _last7DaysNotification.value = formatNotificationByPeriod(
                        notificationsRead, 0, 7
                    )
                    _last30DaysNotification.value = formatNotificationByPeriod(
                        notificationsRead, 7, 30
                    )
                    _pastNotification.value = formatNotificationByPeriod(
                        notificationsRead, 30, 365
                    )
                    // Unlike the three buckets above, which are set at once, this value is posted
                    // and reaches observers on a later main-thread pass.
                    _oldNotification.postValue(
                        formatNotificationByPeriod(
                            notificationsRead, 365, 2000
                        )
                    )
                }
        }
        // Clear the system tray notifications when the notification center is opened
        val notificationManager: NotificationManager? =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        // Runs once at construction, apart from the collection, and removes every tray
        // notification of the app, even when only one vin is shown.
        notificationManager?.cancelAll()
    }

    /**
     * Keeps notifications published strictly after now minus upper days and strictly before now
     * minus lower days, excluding UNKOWN, then builds one group per type. The subtitle counts
     * titles, so titles A, A, B give "A (2), B (1)" with numberOfNotification 3. Because both
     * bounds are strict, an item exactly on a boundary falls into neither window.
     */
    private fun formatNotificationByPeriod(
        notificationsRead: List<NotificationUI>,
        lower: Long,
        upper: Long
    ): List<NotificationGroupUI> {
        return notificationsRead.filter {
            it.type != NotificationTypeUI.UNKOWN && it.publishedDate.isAfter(
                LocalDateTime.now().minusDays(upper)
            ) && it.publishedDate.isBefore(LocalDateTime.now().minusDays(lower))
        }.groupBy { it.type }.map { typeNotifications ->
            NotificationGroupUI(
                notificationType = typeNotifications.key,
                subtitle = typeNotifications.value.groupBy { it.title }.entries.joinToString { "${it.key} (${it.value.size})" },
                numberOfNotification = typeNotifications.value.size
            )
        }
    }

    /**
     * Acts only if the cache holds an unread item and marks the whole scope read (the vin or
     * everything), not single items. GlobalScope is used because this runs from onCleared, when
     * viewModelScope is already cancelled.
     */
    private fun setNotificationRead() {
        val notSeenNotification = allNotifications.filter {
            !it.isRead
        }
        if (notSeenNotification.isNotEmpty()) {
            GlobalScope.launch {
                vin?.let {
                    notificationRepository.setQualaZaNotificationsRead(
                        it
                    )
                } ?: notificationRepository.setAllNotificationsRead()
            }
        }
    }

    /**
     * Returns the single read items behind one group of the 0–7 day bucket, using the same window
     * bounds as the grouped LiveData.
     */
    fun getLast7DaysNotifications(notificationTypeUI: NotificationTypeUI): List<NotificationUI> {
        return formatNotificationsByPeriodAndType(0, 7, notificationTypeUI)
    }

    fun getLast30DaysNotifications(notificationTypeUI: NotificationTypeUI): List<NotificationUI> {
        return formatNotificationsByPeriodAndType(7, 30, notificationTypeUI)
    }

    fun getPastNotifications(notificationTypeUI: NotificationTypeUI): List<NotificationUI> {
        return formatNotificationsByPeriodAndType(30, 365, notificationTypeUI)
    }

    fun getOldNotifications(notificationTypeUI: NotificationTypeUI): List<NotificationUI> {
        return formatNotificationsByPeriodAndType(365, 2000, notificationTypeUI)
    }

    /**
     * Marking read happens as the screen's model is destroyed, so items stay unread in the
     * repository while the screen is open.
     */
    override fun onCleared() {
        setNotificationRead()
        super.onCleared()
    }

    /**
     * Same strict window test as formatNotificationByPeriod, but it also requires isRead and one
     * exact type, so no separate UNKOWN exclusion is needed.
     */
    private fun formatNotificationsByPeriodAndType(
        lower: Long, upper: Long, typeUI: NotificationTypeUI
    ): List<NotificationUI> {
        return allNotifications.filter {
            it.isRead && it.publishedDate.isAfter(
                LocalDateTime.now().minusDays(upper)
            ) && it.publishedDate.isBefore(LocalDateTime.now().minusDays(lower)) && it.type == typeUI
        }
    }

    /**
     * The action is offered only in the all-vehicles view.
     */
    fun showAction(): Boolean {
        return vin == null
    }

    suspend fun getAppointmentByID(id: String): Appointment? {
        return appointmentRepository.getAppointmentById(id)
    }

    /**
     * The parameter shadows the vin field, so the lookup uses the caller's vin.
     */
    fun getOwnershipBy(vin: String): OwnershipUI? {
        return ownershipRepository.getOwnershipByVin(vin)?.let {
            OwnershipMapper().mapTo(it)
        }
    }

    /**
     * The content id must parse as an integer. A non-numeric id or any repository exception gives
     * null.
     */
    suspend fun getEvent(contentId: String): Event? {
        return try {
            val eventID = Integer.parseInt(contentId)
            eventsRepository.getEventDetail(eventID)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Any result other than Success, such as an error, becomes null.
     */
    suspend fun getOrderTimeLine(id: String): List<OrderStatusTimeLine>? {
        return when (val res = orderStatusTimeLineRepository.getOrderTimelineStatus(id)) {
            is Result.Success -> {
                res.data
            }
            else -> {
                null
            }
        }
    }

    /**
     * Synchronous lookup, and any exception is turned into null.
     */
    fun getOwnershipById(id: String): Ownership? {
        return try {
            ownershipRepository.getSyncOwnershipById(id)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Same parsing as getEvent: for example "42" looks up news 42, and "abc" returns null.
     */
    suspend fun getNews(contentId: String): News? {
        return try {
            val eventID = Integer.parseInt(contentId)
            newsRepository.getNewsDetail(eventID)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Looks only among expired transactions and turns any failure into null.
     */
    suspend fun getTransaction(id: String): Transaction? {
        return try {
            marketPlaceRepository.getExpiredTransactionById(id)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Expects "vin|id": "ABC|12" gives Pair("ABC", 12). Parts after the second are ignored, and
     * the second part must be an integer. Ids without "|" give null.
     */
    fun getTimeLineData(contentId: String): Pair<String, Int>? {
        return if(contentId.contains("|")) {
            val strings = contentId.split("|")
            val vin = strings[0]
            val id = strings[1].toInt()
            Pair(vin, id)
        } else {
            null
        }
    }

    /**
     * Usually fed the pair from getTimeLineData, and any result other than Success becomes null.
     */
    suspend fun getTelemetry(vin: String, id: Int): TelemetrySessionEntity? {
        return when(val res = telemetryRepository.getSessionDetail(vin, id)){
            is Result.Success -> {
                res.data
            }
            else -> {
                null
            }
        }
    }

    /**
     * Passes the result through unchanged, with no exception handling, unlike the other detail
     * getters.
     */
    suspend fun getDriveRecorder(vin: String, id: Int): VideoDriveRec? {
        return driveRecorderRepository.getVideoRecDetail(vin, id)
    }
}
