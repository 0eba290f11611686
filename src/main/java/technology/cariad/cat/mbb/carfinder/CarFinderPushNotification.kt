/*
 * Represents a Car Finder push notification built from an Android Bundle. It carries the vehicle's
 * VIN and a task that reports whether geoposition data is OK or not. The Bundle constructor
 * resolves the task through parseTask before reading the vin.
 */
package technology.cariad.cat.mbb.carfinder

import android.os.Bundle

import technology.cariad.cat.mbb.push.MBBVehiclePushNotification
import technology.cariad.cat.mbb.push.PushNotificationBundleParseException
import technology.cariad.cat.mbb.push.getNonOptionalString
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.extensions.fromString
import technology.cariad.cat.utility.json.StringEnum

data class CarFinderPushNotification(
        override val task: Task,
        override val vin: String
) : MBBVehiclePushNotification<CarFinderPushNotification.Task>()  {

    override val serviceId = ServiceId.carFinder

    /**
     * fromString matches the bundle's task entry against these value strings.
     */
    enum class Task(override val value: String) : StringEnum {
        GEOPOS_DATA_OK("geopos_data_ok"),
        GEOPOS_DATA_NOK("geopos_data_nok")
    }

    internal override fun validate() { /* Nothing to validate */ }

    internal override var shouldRefresh = false

    constructor(bundle: Bundle) : this(
            parseTask(bundle),
            bundle.getNonOptionalString("vin")
    )

    companion object {

        private fun parseTask(bundle: Bundle): Task {

            // A missing task key and an unrecognised task value both throw
            // PushNotificationBundleParseException, so construction never produces a null task.
            val taskString = bundle.getString("task") ?: throw PushNotificationBundleParseException("task not found for ${Task::class} in $bundle")
            return Task::class.fromString(taskString) ?: throw PushNotificationBundleParseException("Invalid value $taskString found for ${Task::class} in $bundle")
        }
    }
}
