/*
 * Receives MBB push notifications. By default a listener accepts only notifications whose service
 * id equals its own, and implementers may override this.
 */
package technology.cariad.cat.mbb.push

import technology.cariad.cat.mbb.rolesandrights.ServiceId

interface MbbPushNotificationReceivedListener {
    val serviceId: ServiceId

    suspend fun onMbbPushNotificationReceived(
        pushNotification: MBBPushNotification<*>
    )

    fun handlesPushNotification(pushNotification: MBBPushNotification<*>): Boolean =
        this.serviceId == pushNotification.serviceId
}
