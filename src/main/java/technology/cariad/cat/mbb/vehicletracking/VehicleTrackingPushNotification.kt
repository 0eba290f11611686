/*
 * Models a vehicle tracking push notification built from an Android Bundle, turning its string
 * extras into typed fields. The Bundle constructor runs the companion parsers: the task is
 * mandatory, while mode, error code and system state become null when their key is absent but
 * raise PushNotificationBundleParseException when present with an unrecognized value. validate
 * then checks the fields each task needs and sets the private flag behind shouldRefresh, so
 * shouldRefresh reads false until validate has run.
 */
package technology.cariad.cat.mbb.vehicletracking

import android.os.Bundle
import java.util.Date
import technology.cariad.cat.mbb.push.MBBVehiclePushNotification
import technology.cariad.cat.mbb.push.PushNotificationBundleParseException
import technology.cariad.cat.mbb.push.getNonOptionalString
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.date.DateFormatting
import technology.cariad.cat.utility.extensions.fromString
import technology.cariad.cat.utility.json.StringEnum

/**
 * Vehicle tracking push notification.
 */
data class VehicleTrackingPushNotification(
    override val task: Task,
    override val vin: String,
    val commandId: String?,
    val mode: SpecialMode.Mode?,
    val endDate: Date?,
    val errorCode: VehicleTrackingActionError?,
    val systemState: SystemState?
) : MBBVehiclePushNotification<VehicleTrackingPushNotification.Task>() {

    override val serviceId: ServiceId = ServiceId.vehicleTracking

    /**
     * True only for VTS_ACTIVATED and VTS_DEACTIVATED; every other task, including STATE_CHANGED,
     * gives false.
     */
    val requiresLoadSetupStatus = task == Task.VTS_ACTIVATED || task == Task.VTS_DEACTIVATED

    /**
     * This is mutable state outside the constructor parameters, so equals, hashCode and copy
     * ignore it, and a copy starts with false again until validate runs on it.
     */
    private var _shouldRefresh = false
    override val shouldRefresh: Boolean
        get() = _shouldRefresh

    /**
     * Bundle keys differ in case ("task", "vin", "CommandId", "Mode", "End", "errorCode",
     * "State"). vin must be present, while CommandId is read as optional. End goes through the UTC
     * formatter's parseOrNull, so endDate may be null.
     */
    constructor(bundle: Bundle) : this(
        parseTask(bundle),
        bundle.getNonOptionalString("vin"),
        bundle.getString("CommandId"),
        parseMode(bundle),
        DateFormatting.utc.parseOrNull(bundle.getString("End")),
        parseErrorCode(bundle),
        parseSystemState(bundle)
    )

    override fun validate() {
        // Every Task constant appears in one branch below, so a new constant must be placed in a
        // branch to decide whether it needs fields and a refresh.
        when (task) {
            // A finished command must carry a commandId, checked with validateNotNull, and marks
            // the notification for refresh.
            Task.COMMAND_FINISHED -> {
                validateNotNull(commandId, "commandId")
                _shouldRefresh = true
            }
            // These tasks need no extra field and never request a refresh.
            Task.VTS_ACTIVATED,
            Task.VTS_DEACTIVATED,
            Task.BATTERY_LOW,
            Task.CERTIFICATE_DATA_MISSING,
            Task.CERTIFICATE_GENERATION_STARTED,
            Task.CERTIFICATE_PENDING,
            Task.CERTIFICATE_READY,
            Task.DIAGNOSTIC_FAIL,
            Task.DRIVER_CARDS_MISSING,
            Task.GARAGE_CONFIRMATION_MISSING,
            Task.LICENSE_EXPIRATION_WARNING,
            Task.VEHICLE_NOT_REACHABLE -> _shouldRefresh = false
            // A state change must carry the value parsed from the State key, and it requests a
            // refresh.
            Task.STATE_CHANGED -> {
                validateNotNull(systemState, "systemState")
                _shouldRefresh = true
            }
        }
    }

    /**
     * task from PN describes which status field should be refreshed
     */
    enum class Task(override val value: String) : StringEnum {
        /**
         * Each value is the exact text expected in the bundle's task extra and is matched through
         * fromString. For example, "VTSActivated" yields VTS_ACTIVATED.
         */
        BATTERY_LOW("BatteryLow"),
        CERTIFICATE_DATA_MISSING("CertificateDataMissing"),
        CERTIFICATE_GENERATION_STARTED("CertificateGenerationStarted"),
        CERTIFICATE_PENDING("CertificatePending"),
        CERTIFICATE_READY("CertificateReady"),
        DIAGNOSTIC_FAIL("DiagnosticFail"),
        DRIVER_CARDS_MISSING("DriverCardsMissing"),
        GARAGE_CONFIRMATION_MISSING("GarageConfimationMissing"),
        LICENSE_EXPIRATION_WARNING("LicenseExpirationWarning"),
        COMMAND_FINISHED("CommandFinished"),
        STATE_CHANGED("StateChanged"),
        VEHICLE_NOT_REACHABLE("VehicleNotReachable"),
        VTS_ACTIVATED("VTSActivated"),
        VTS_DEACTIVATED("VTSDeactivated");
    }

    companion object {
        private fun parseTask(bundle: Bundle): Task {
            // Both a missing task key and a value fromString cannot map throw, since validate
            // needs a known task.
            val taskValue = bundle.getString("task") ?: throw PushNotificationBundleParseException(
                "task not found for ${Task::class} in $bundle"
            )
            return Task::class.fromString(taskValue) ?: throw PushNotificationBundleParseException(
                "Invalid value $taskValue found for ${Task::class} in $bundle"
            )
        }

        private fun parseMode(bundle: Bundle): SpecialMode.Mode? {
            // An absent Mode gives null, but a present value that fromString cannot map throws
            // instead of being dropped.
            val modeValue = bundle.getString("Mode") ?: return null
            return SpecialMode.Mode::class.fromString(modeValue)
                ?: throw PushNotificationBundleParseException(
                    "Invalid value $modeValue found for ${SpecialMode.Mode::class} in $bundle"
                )
        }

        private fun parseErrorCode(bundle: Bundle): VehicleTrackingActionError? {
            val errorCodeValue = bundle.getString("errorCode") ?: return null
            return VehicleTrackingActionError::class.fromString(errorCodeValue)
                ?: throw PushNotificationBundleParseException(
                    "Invalid value $errorCodeValue found for ${VehicleTrackingActionError::class} in $bundle"
                )
        }

        private fun parseSystemState(bundle: Bundle): SystemState? {
            // The same rule applies to the State key: an absent key yields null and unknown text
            // throws. STATE_CHANGED later requires this value to be non-null.
            val systemStateValue = bundle.getString("State") ?: return null
            return SystemState::class.fromString(systemStateValue)
                ?: throw PushNotificationBundleParseException(
                    "Invalid value $systemStateValue found for ${SystemState::class} in $bundle"
                )
        }
    }
}
