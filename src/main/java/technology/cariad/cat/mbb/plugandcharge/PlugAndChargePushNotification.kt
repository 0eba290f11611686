/*
 * Represents a plug-and-charge push notification read from an Android Bundle. The secondary
 * constructor takes a required task that must match a Task value, a required vin and an optional
 * actionId. It throws PushNotificationBundleParseException when task is absent or unrecognised.
 */
package technology.cariad.cat.mbb.plugandcharge

import android.os.Bundle
import org.json.JSONObject
import technology.cariad.cat.mbb.push.MBBVehiclePushNotification
import technology.cariad.cat.mbb.push.PushNotificationBundleParseException
import technology.cariad.cat.mbb.push.getNonOptionalString
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.extensions.fromString
import technology.cariad.cat.utility.json.StringEnum

internal data class PlugAndChargePushNotification(
    override val task: Task,
    override val vin: String,
    val actionId: String?,
) : MBBVehiclePushNotification<PlugAndChargePushNotification.Task>() {
    override val serviceId = ServiceId.plugAndCharge

    /**
     * The task is parsed first, so a bad task fails before vin is looked up.
     */
    constructor(notificationBundle: Bundle) : this(
        parseTask(notificationBundle),
        notificationBundle.getNonOptionalString("vin"),
        notificationBundle.getString("actionId"),
    )

    /**
     * True only when the bundle carried no actionId.
     */
    override val shouldRefresh
        get() = actionId == null

    override fun validate() {}

    enum class Task(override val value: String) : StringEnum {
        SUCCESS("A_success"),
        UNFETCHED("A_unfetched"),
        FAILED("A_failed"),

        PNC_ACTIVATED("pncActivated"),
        PNC_DEACTIVATED("pncDeactivated"),
    }

    private companion object {
        private fun parseTask(notificationBundle: Bundle): Task {
            val taskString = notificationBundle.getString("task")
                ?: throw PushNotificationBundleParseException("task not found for ${Task::class} in $notificationBundle")
            // A null from fromString means the string matched no Task, which becomes a parse
            // exception naming the value.
            return Task::class.fromString(taskString)
                ?: throw PushNotificationBundleParseException("Invalid value $taskString found for ${Task::class} in $notificationBundle")
        }
    }
}
