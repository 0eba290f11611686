package technology.cariad.cat.mbb.push

/**
 * [MBBVehiclePushNotification]s are related to a specific vehicle, and so this
 * intermediate interface allows you to inquire further to determine whether a push
 * notification came from the vehicle.
 */
interface MbbVehiclePushNotificationReceivedListener : MbbPushNotificationReceivedListener {
    val vin: String

    /**
     * A notification is handled only if the inherited check accepts it and its vin equals this
     * listener's vin.
     */
    override fun handlesPushNotification(pushNotification: MBBPushNotification<*>): Boolean {
        return super.handlesPushNotification(pushNotification) && pushNotification.vin == vin
    }
}
