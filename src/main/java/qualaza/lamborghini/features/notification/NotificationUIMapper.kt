/*
 * Turns a domain Notification into the NotificationUI shown by the notification screens, copying
 * its fields unchanged and deriving only the display type. Car notifications are split by vehicle
 * family. When the notification's own family is not one of the four known ones, the mapper looks
 * up an ownership through OwnershipRepository and uses its vehicle's generic model instead. Other
 * notification types map one-to-one, with both secondary-user types collapsed into one and
 * anything else becoming UNKOWN.
 */
package qualaza.lamborghini.features.notification

import qualaza.lamborghini.core.domain.entities.notification.Notification
import qualaza.lamborghini.core.domain.entities.notification.NotificationType
import qualaza.lamborghini.core.domain.entities.notification.VinFamily
import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository
import qualaza.lamborghini.core.utils.Mapper

import javax.inject.Inject

class NotificationUIMapper @Inject constructor(
    private val ownershipRepository: OwnershipRepository
): Mapper<Notification, NotificationUI> {

    override fun mapTo(objToMap: Notification): NotificationUI {
        // The ownership lookup runs only for ids containing "_LaPrima", and the key is the text
        // before the first underscore: "123_LaPrima" gives "123", while "a_b_LaPrima" gives "a".
        // Other ids skip the repository call and leave ownership null, so the fallback below
        // yields UNKOWN for them.
        val ownership: Ownership? =
            if(objToMap.drupalContentId.contains("_LaPrima"))
                ownershipRepository.getSyncOwnershipById(objToMap.drupalContentId.substringBefore("_"))
            else
                null

        // For CARS, the enum family wins when it is HURACAN, URUS, AVENTADOR or REVUELTO.
        // Otherwise, including a null family, the ownership's genericModel is compared with each
        // family's getValue(), and a null ownership, vehicle or model falls through to UNKOWN.
        val notificationType = when (objToMap.type) {
            NotificationType.CARS ->{
                objToMap.vinFamily.let { notificationVinFamily ->
                    when (notificationVinFamily) {
                        VinFamily.HURACAN -> NotificationTypeUI.CARS_HURACAN
                        VinFamily.URUS -> NotificationTypeUI.CARS_URUS
                        VinFamily.AVENTADOR -> NotificationTypeUI.CARS_AVENTADOR
                        VinFamily.REVUELTO -> NotificationTypeUI.CARS_REVUELTO
                        else -> {
                            // Fall back to the model of the linked La Prima ownership
                            when(ownership?.vehicle?.genericModel) {
                                VinFamily.AVENTADOR.getValue() -> NotificationTypeUI.CARS_AVENTADOR
                                VinFamily.URUS.getValue() -> NotificationTypeUI.CARS_URUS
                                VinFamily.HURACAN.getValue() -> NotificationTypeUI.CARS_HURACAN
                                VinFamily.REVUELTO.getValue() ->  NotificationTypeUI.CARS_REVUELTO
                                else -> NotificationTypeUI.UNKOWN
                            }
                        }
                    }
                }
            }
            NotificationType.MBB -> NotificationTypeUI.MBB
            NotificationType.NEWS -> NotificationTypeUI.NEWS
            NotificationType.EVENTS -> NotificationTypeUI.EVENTS
            NotificationType.ODA -> NotificationTypeUI.ODA
            NotificationType.TIMELINE -> NotificationTypeUI.TIMELINE
            NotificationType.MARKETPLACE -> NotificationTypeUI.MARKETPLACE
            NotificationType.TELEMETRY -> NotificationTypeUI.TELEMETRY
            NotificationType.CARING -> NotificationTypeUI.CARING
            NotificationType.MEDIA_GALLERY -> NotificationTypeUI.MEDIA_GALLERY
            // SECONDARY_USER and REVOKE_SECONDARY share one UI type, so the UI type alone does not
            // tell them apart.
            NotificationType.SECONDARY_USER, NotificationType.REVOKE_SECONDARY -> NotificationTypeUI.SECONDARY_USER
            else -> NotificationTypeUI.UNKOWN
        }

        return NotificationUI(
            vin = objToMap.vin,
            id = objToMap.id,
            drupalId = objToMap.drupalContentId,
            type = notificationType,
            isRead = objToMap.isRead,
            title = objToMap.title,
            text = objToMap.text,
            publishedDate = objToMap.publishedDate,
            serviceId = objToMap.serviceId,
            taskId = objToMap.taskId
        )
    }
}
