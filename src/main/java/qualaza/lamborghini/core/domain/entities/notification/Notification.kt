/*
 * Holds one notification's data, with typed enums for type, orderStatus and vinFamily, while vin,
 * secondaryUser, serviceId and taskId default to null.
 */
package qualaza.lamborghini.core.domain.entities.notification

import qualaza.lamborghini.core.domain.entities.ownership.OwnershipOrderStatus
import java.time.LocalDateTime

data class Notification(
    var id: String,
    val text: String?,
    val type: NotificationType,
    val isRead: Boolean = false,
    val drupalContentId: String,
    val title: String?,
    val orderStatus: OwnershipOrderStatus?,
    val publishedDate: LocalDateTime,
    val vin: String? = null,
    val vinFamily: VinFamily?,
    val secondaryUser: String? = null,
    val serviceId: String? = null,
    val taskId: String? = null

)
