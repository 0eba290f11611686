/*
 * Parses a vehicle status report push notification from an Android `Bundle` into a typed task,
 * VIN, operation, status and request id. It also maps these enum values to the action's error,
 * type and state. The `Bundle` constructor converts each string key through `fromString` and
 * throws `PushNotificationBundleParseException` when a key is missing or its value matches no
 * constant. `shouldRefresh` is always true.
 */
package technology.cariad.cat.mbb.status

import android.os.Bundle
import technology.cariad.cat.mbb.push.MBBVehiclePushNotification
import technology.cariad.cat.mbb.push.PushNotificationBundleParseException
import technology.cariad.cat.mbb.push.getNonOptionalString
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.extensions.fromString
import technology.cariad.cat.utility.json.StringEnum

internal data class VehicleStatusReportPushNotification(
    override val task: Task,
    override val vin: String,
    val operation: Operation,
    val status: Status,
    val requestId: String
) : MBBVehiclePushNotification<VehicleStatusReportPushNotification.Task>() {

    override val serviceId = ServiceId.vehicleStatusReport
    override val shouldRefresh = true

    /**
     * Depends only on task, not on status, so a VEHICLE_DATA_OK task whose status is "nok" still
     * yields null.
     */
    internal val actionError: VehicleStatusReportActionError?
        get() = when (task) {
            Task.VEHICLE_DATA_OK -> null
            Task.VEHICLE_DATA_NOK -> VehicleStatusReportActionError.ACTION_FAILED
        }

    /**
     * Arguments are read in order, so the first bad key decides the exception: a missing "task"
     * gives "task not found", and a task of "done" gives "Invalid value done".
     */
    @Throws(PushNotificationBundleParseException::class)
    constructor(bundle: Bundle) : this(
        bundle.getString("task")?.let {
            // The inner throw covers a value that is present but unknown. The outer elvis runs
            // only when the key is absent, because the let block never returns null.
            Task::class.fromString(it) ?: throw PushNotificationBundleParseException("Invalid value $it found for ${Task::class} in $bundle")
        } ?: throw PushNotificationBundleParseException("task not found for ${Task::class} in $bundle"),
        bundle.getNonOptionalString("vin"),
        bundle.getString("operation")?.let {
            Operation::class.fromString(it) ?: throw PushNotificationBundleParseException("Invalid value $it found for ${Operation::class} in $bundle")
        } ?: throw PushNotificationBundleParseException("operation not found for ${Operation::class} in $bundle"),
        bundle.getString("status")?.let {
            Status::class.fromString(it) ?: throw PushNotificationBundleParseException("Invalid value $it found for ${Status::class} in $bundle")
        } ?: throw PushNotificationBundleParseException("status not found for ${Status::class} in $bundle"),
        bundle.getNonOptionalString("requestId")
    )

    /**
     * Nothing is left to check here, since the constructor has already rejected missing or unknown
     * values.
     */
    override fun validate() = Unit

    /**
     * Each value is the wire string that `fromString` compares against the bundle text.
     */
    enum class Task(override val value: String) : StringEnum {
        VEHICLE_DATA_OK("vehicle_data_ok"),
        VEHICLE_DATA_NOK("vehicle_data_nok");
    }

    enum class Operation(override val value: String) : StringEnum {
        VEHICLE_DATA("vehicle_data");

        /**
         * Operation has a single constant, so every operation maps to REQUEST_CURRENT.
         */
        internal val actionType: VehicleStatusReportAction.Type
            get() = VehicleStatusReportAction.Type.REQUEST_CURRENT
    }

    enum class Status(override val value: String) : StringEnum {
        OK("ok"),
        NOT_OK("nok");

        /**
         * The wire value "nok" parses to NOT_OK, which maps to the FAIL state.
         */
        internal val actionStatus: VehicleStatusReportAction.State
            get() = when (this) {
                OK -> VehicleStatusReportAction.State.SUCCESSFUL
                NOT_OK -> VehicleStatusReportAction.State.FAIL
            }
    }
}
