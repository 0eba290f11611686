/*
 * Represents a vehicle push notification about subscription management, built either directly or
 * from an Android Bundle whose "task" and "vin" entries are read. The task text must match one of
 * the Task values, and refresh is always requested.
 */
package technology.cariad.cat.mbb.push

import android.os.Bundle
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.extensions.fromString
import technology.cariad.cat.utility.json.StringEnum

data class SubscriptionManagementPushNotification(
    override val task: Task,
    override val vin: String
) : MBBVehiclePushNotification<SubscriptionManagementPushNotification.Task>() {

    override val serviceId: ServiceId =
        ServiceId("SubscriptionMgmt")

    internal override val shouldRefresh: Boolean = true

    override fun validate() {
    }

    enum class Task(override val value: String) :
        StringEnum {

        CHANGE_LOCAL_SERVICE_STATE("changeLocalServiceState"),
        FACTORY_RESET("factoryReset")
    }

    constructor(bundle: Bundle) : this(
        parseTask(bundle),
        bundle.getNonOptionalString("vin")
    )

    companion object {

        // Throws PushNotificationBundleParseException in two cases: the "task" key is absent, or
        // fromString maps its value to no Task. For example, "reset" fails, while "factoryReset"
        // yields FACTORY_RESET.
        private fun parseTask(bundle: Bundle): Task {
            val taskValue = bundle.getString("task")
                ?: throw PushNotificationBundleParseException("task not found for ${Task::class} in $bundle")

            return Task::class.fromString(taskValue)
                ?: throw PushNotificationBundleParseException("Invalid value $taskValue found for ${Task::class} in $bundle")
        }
    }
}
