/*
 * Push notification base type whose subclasses must supply a vehicle VIN.
 */
package technology.cariad.cat.mbb.push

import technology.cariad.cat.utility.json.StringEnum

abstract class MBBVehiclePushNotification<Task : StringEnum> : MBBPushNotification<Task>() {
    abstract override val vin: String
}
