/*
 * Turns a mobile device management push notification delivered as an Android Bundle into a typed
 * data object. The Bundle constructor reads the task, VIN, secure element id and task id from
 * fixed keys and goes through parseTask, which throws PushNotificationBundleParseException when
 * the task is absent or unknown. validate then applies the task-dependent rules for which ids must
 * be present. shouldLoadAndPerformTask is derived from the task at construction.
 */
package technology.cariad.cat.mbb.mobiledevicemanagment

import android.os.Bundle
import technology.cariad.cat.mbb.push.MBBPushNotification
import technology.cariad.cat.mbb.push.PushNotificationBundleParseException
import technology.cariad.cat.mbb.push.getNonOptionalString
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.extensions.fromString
import technology.cariad.cat.utility.json.StringEnum

@Suppress("DuplicatedCode")
public data class MobileDeviceManagementPushNotification(
    override val task: Task,
    override val vin: String?,
    val secureElementId: String,
    val taskId: String?
) : MBBPushNotification<MobileDeviceManagementPushNotification.Task>() {
    internal override var shouldRefresh: Boolean = false

    /**
     * The task id is required only for DEVICE_TASK_DATA_AVAILABLE, so a
     * SECURE_ELEMENT_STATE_CHANGED notification with a null taskId passes.
     */
    internal override fun validate() {
        validateNotNull(secureElementId, "secureElementId")
        if (task == Task.DEVICE_TASK_DATA_AVAILABLE) {
            validateNotNull(taskId, "taskId")
        }
    }

    override val serviceId: ServiceId = ServiceId("MDM")

    /**
     * Fixed at construction because task is immutable; it is true exactly when validate demands a
     * taskId.
     */
    public val shouldLoadAndPerformTask: Boolean = (task == Task.DEVICE_TASK_DATA_AVAILABLE)

    /**
     * The secure element id must be present in the Bundle, while the VIN and task id may be
     * missing and become null.
     */
    public constructor(bundle: Bundle) : this(
        parseTask(bundle),
        bundle.getString(VIN),
        bundle.getNonOptionalString(SECURE_ELEMENT_ID),
        bundle.getString(TASK_ID)
    )

    public enum class Task(override val value: String) : StringEnum {
        SECURE_ELEMENT_STATE_CHANGED("secureElementStateChanged"),
        DEVICE_TASK_DATA_AVAILABLE("deviceTaskDataAvailable");
    }

    private companion object {
        private const val SECURE_ELEMENT_ID = "secureElementId"
        private const val TASK_ID = "taskId"
        private const val VIN = "vin"

        /**
         * The Bundle value must equal a Task value string: "deviceTaskDataAvailable" gives
         * DEVICE_TASK_DATA_AVAILABLE, while a missing key or an unmatched string such as "other"
         * throws.
         */
        private fun parseTask(bundle: Bundle): Task {
            val key = "task"
            val value = bundle.getString(key)
                ?: throw PushNotificationBundleParseException("$key not found for ${Task::class} in $bundle")
            return Task::class.fromString(value)
                ?: throw PushNotificationBundleParseException("Invalid value $value found for ${Task::class} in $bundle")
        }
    }
}
