/*
 * Turns a pairing push notification delivered as an Android Bundle into a typed notification for
 * one vehicle. The Bundle constructor reads the "task", "operation" and "status" extras, matches
 * each to its enum, and throws PushNotificationBundleParseException when one is missing or matches
 * no value. "request_id" and "error_code" are optional and become null when absent. Operation and
 * Status convert to PairingAction.Type and PairingAction.State, so the pairing service can compare
 * a notification with a stored pending action and advance that action's state.
 */
package technology.cariad.cat.mbb.mobiledevicepairing

import android.os.Bundle
import technology.cariad.cat.mbb.push.MBBVehiclePushNotification
import technology.cariad.cat.mbb.push.PushNotificationBundleParseException
import technology.cariad.cat.mbb.push.getNonOptionalString
import technology.cariad.cat.mbb.remotestart.RemoteStartActionError
import technology.cariad.cat.mbb.remotestart.remoteStartError
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.extensions.fromString
import technology.cariad.cat.utility.json.StringEnum

/**
 * The fields come from the Bundle constructor below. The service uses requestId, operation and
 * status to find and update the pending action the notification reports on.
 */
data class MobileDevicePairingPushNotification(
    override val task: Task,
    override val vin: String,
    val operation: Operation,
    val status: Status,
    val requestId: String?,
    val errorCode: RemoteStartActionError?,
) : MBBVehiclePushNotification<MobileDevicePairingPushNotification.Task>() {
    /**
     * Push notifications for Mobile Device Pairing do not trigger a refresh.
     */
    override val shouldRefresh: Boolean = false
    /**
     * Ties the notification to the mobile device pairing service, whose push listener registers
     * under the same ServiceId.
     */
    override val serviceId: ServiceId = ServiceId.mobileDevicePairing

    /**
     * Performs no checks, because the Bundle constructor already rejects missing or unknown task,
     * operation and status values.
     */
    override fun validate() {}

    /**
     * The raw strings are the values expected in the "task" extra, one per outcome of pairing or
     * of removing a pairing.
     */
    enum class Task(override val value: String) : StringEnum {
        PAIR_MOBILE_DEVICE_NOK("pair_mobile_device_nok"),
        PAIR_MOBILE_DEVICE_OK("pair_mobile_device_ok"),
        REMOVE_PAIRING_NOK("remove_pairing_nok"),
        REMOVE_PAIRING_OK("remove_pairing_ok")
    }

    /**
     * The raw values are matched against the "operation" extra.
     */
    enum class Operation(override val value: String) : StringEnum {
        PAIR_MOBILE_DEVICE("PAIR_MOBILE_DEVICE"),
        REMOVE_PAIRING("REMOVE_PAIRING");

        /**
         * Example: REMOVE_PAIRING gives PairingAction.Type.REMOVE_PAIRING. The service updates a
         * pending action only when its type equals this value.
         */
        internal val actionType: PairingAction.Type
            get() = when (this) {
                PAIR_MOBILE_DEVICE -> PairingAction.Type.PAIR_DEVICE_AND_VEHICLE
                REMOVE_PAIRING -> PairingAction.Type.REMOVE_PAIRING
            }
    }

    /**
     * These are the same four states as PairingAction.State, and actionStatus maps each one to its
     * namesake.
     */
    enum class Status(override val value: String) : StringEnum {
        ACTIVE("ACTIVE"),
        END_OK("END_OK"),
        END_ERROR("END_ERROR"),
        END_TIMEOUT("END_TIMEOUT");

        /**
         * Example: END_TIMEOUT becomes PairingAction.State.END_TIMEOUT, which PairingAction
         * reports as PendingStatus.FAILED.
         */
        internal val actionStatus: PairingAction.State
            get() = when (this) {
                END_OK -> PairingAction.State.END_OK
                END_ERROR -> PairingAction.State.END_ERROR
                ACTIVE -> PairingAction.State.ACTIVE
                END_TIMEOUT -> PairingAction.State.END_TIMEOUT
            }
    }


    /**
     * Each enum field has two failure paths. The outer elvis throws "not found" when getString
     * returns null for a missing key. The inner elvis throws "Invalid value" when the string
     * matches no enum value.
     */
    @Throws(PushNotificationBundleParseException::class)
    constructor(bundle: Bundle) : this(
        task = bundle.getString("task")?.let {
            // Example: "pair_mobile_device_ok" gives PAIR_MOBILE_DEVICE_OK. A present value such
            // as "foo" throws "Invalid value foo", while a missing "task" key throws "task not
            // found".
            Task::class.fromString(it)
                ?: throw PushNotificationBundleParseException("Invalid value $it found for ${Task::class} in $bundle")
        } ?: throw PushNotificationBundleParseException("task not found for ${Task::class} in $bundle"),
        vin = bundle.getNonOptionalString("vin"),
        operation = bundle.getString("operation")?.let {
            // Uses the same two-stage check as task, applied to the "operation" extra.
            Operation::class.fromString(it)
                ?: throw PushNotificationBundleParseException("Invalid value $it found for ${Operation::class} in $bundle")
        } ?: throw PushNotificationBundleParseException("operation not found for ${Operation::class} in $bundle"),
        status = bundle.getString("status")?.let {
            // Uses the same two-stage check as task, applied to the "status" extra.
            Status::class.fromString(it)
                ?: throw PushNotificationBundleParseException("Invalid value $it found for ${Status::class} in $bundle")
        } ?: throw PushNotificationBundleParseException("status not found for ${Status::class} in $bundle"),
        requestId = bundle.getString("request_id"),
        errorCode = bundle.getString("error_code")?.remoteStartError
    )
}
