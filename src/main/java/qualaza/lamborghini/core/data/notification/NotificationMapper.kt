/*
 * Turns a notification entity from the network layer into the domain Notification, copying most
 * fields unchanged and deriving the type, order status, vehicle family and local publish time.
 */
package qualaza.lamborghini.core.data.notification

import qualaza.lamborghini.core.domain.entities.notification.Notification
import qualaza.lamborghini.core.domain.entities.notification.NotificationType
import qualaza.lamborghini.core.domain.entities.notification.VinFamily
import qualaza.lamborghini.core.domain.entities.ownership.OwnershipOrderStatus
import qualaza.lamborghini.core.model.network.notification_from_api.NotificationApiEntity
import qualaza.lamborghini.core.utils.Mapper

import java.time.LocalDateTime
import java.time.ZoneId

import javax.inject.Inject

/**
 * Holds no state, so one injected instance can map any number of entities.
 */
class NotificationMapper @Inject constructor():Mapper<NotificationApiEntity, Notification> {
    /**
     * The publish instant becomes local time in the device's default zone, so one entity can map
     * to different clock times on devices set to different zones.
     */
    override fun mapTo(objToMap: NotificationApiEntity): Notification =
        Notification(
            id = objToMap.id,
            text = objToMap.text,
            isRead = objToMap.isRead,
            drupalContentId = objToMap.drupalContentId,
            title = objToMap.title,
            type = if (objToMap.serviceId?.contains("telemetry") == true) {
                // A service id containing the lowercase word telemetry anywhere overrides whatever
                // type the entity states, since the match is case-sensitive.
                NotificationType.TELEMETRY
            } else {
                // Otherwise the stated type is looked up by value; a null service id also lands
                // here.
                objToMap.type?.let { NotificationType.getByValue(it) }
                    ?: NotificationType.getByValue(objToMap.type)
            },
            orderStatus = objToMap.orderStatus?.let { OwnershipOrderStatus.getByValue(it) },
            publishedDate = LocalDateTime.from(objToMap.publishedDate.toInstant().atZone(ZoneId.systemDefault())),
            vin = objToMap.vin,
            vinFamily = VinFamily.getByValue(objToMap.vinFamily),
            secondaryUser = objToMap.secondaryUser,
            serviceId = objToMap.serviceId,
            taskId = objToMap.taskId
        )
}
