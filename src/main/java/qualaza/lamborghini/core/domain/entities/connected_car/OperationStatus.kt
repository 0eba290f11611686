/*
 * Turns one remote vehicle service request (its service type, whether it activates or deactivates,
 * and its result) into the strings for each stage of the operation: a title, a loading text, a
 * success text and an error text. Most branches return a translation key. The VTS special-mode
 * branches translate their keys themselves and insert the translated title, so getLoadingMessage
 * and getSuccessMessage both call getTitle. getErrorMessage needs a failed status. It checks
 * connectivity first, then the shared OperationException mapping, and only then falls back to
 * per-service keys.
 */
package qualaza.lamborghini.core.domain.entities.connected_car

import android.content.Context
import qualaza.lamborghini.core.domain.entities.connected_car.lock_unlock.LockUnlockException
import qualaza.lamborghini.core.domain.entities.connected_car.remote_heating.RemoteHeatingException
import qualaza.lamborghini.core.domain.entities.connected_car.remote_honk_flash.RemoteHonkAndFlashException
import qualaza.lamborghini.core.networking.isInternetAvailable
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.util.OperationException

/**
 * Immutable description of one operation. In most branches toActivate chooses between activation
 * and deactivation wording. customMessage is read only by the RLU activation success branch.
 */
data class OperationStatus(
    val serviceType: QualaZaServiceType,
    val toActivate: Boolean,
    val status: Result<*>,
    val customMessage: String? = null,
) {
    /**
     * Returns a translation key, or an empty string for service types not listed. The VTS branches
     * of the other getters translate this key and insert it as the mode name, so changing a VTS
     * entry here also changes those texts.
     */
    fun getTitle(): String = when (serviceType) {
        QualaZaServiceType.RLU -> "lock_unlock_extended_title"
        QualaZaServiceType.RHF -> "honk_flash_extended_title"
        QualaZaServiceType.RAH -> "rh_title"
        QualaZaServiceType.SPEED_ALERT -> "speedLimit_title"
        QualaZaServiceType.GEOFENCE -> "geofence_title"
        QualaZaServiceType.CURFEW -> "curfew_activating_title"
        QualaZaServiceType.VALET_ALERT -> "valet_mode_title"
        QualaZaServiceType.REMOTE_PRETRIP_CLIMATISATION -> "rclima_v1"
        QualaZaServiceType.VTS_SPECIAL_MODE_GARAGE -> "vts_active_garage_mode"
        QualaZaServiceType.VTS_SPECIAL_MODE_TRANSPORT -> "vts_active_transport_mode"
        QualaZaServiceType.VTS_SPECIAL_MODE_KEYLESS -> "vts_active_force_disarm"
        else -> ""
    }

    fun getLoadingMessage(): String {
        // Fallback for service types not listed below; unlike the other branches it is literal
        // English text, not a key.
        val loadingMessage = if (toActivate) {
            "Activating service, please wait."
        } else {
            "Deactivating service, please wait."
        }
        return when (serviceType) {
            QualaZaServiceType.RLU -> {
                if (toActivate) {
                    "lock_request_message"
                } else {
                    "unlock_request_message"
                }
            }
            // Honk and flash uses one key whatever toActivate is.
            QualaZaServiceType.RHF -> "honk_and_flash_request"

            QualaZaServiceType.RAH -> {
                if (toActivate) {
                    "rh_activating_desc"
                } else {
                    "rh_deactivating_desc"
                }
            }

            QualaZaServiceType.SPEED_ALERT -> {
                if (toActivate) {
                    "speedLimit_activating_desc"
                } else {
                    "speedLimit_deactivating_desc"
                }
            }

            QualaZaServiceType.GEOFENCE -> {
                if (toActivate) {
                    "geofence_activating_desc"
                } else {
                    "geofence_deactivating_desc"
                }
            }

            QualaZaServiceType.VALET_ALERT -> {
                if (toActivate) {
                    "valet_mode_activating_desc"
                } else {
                    "deactivating_valet_mode"
                }
            }
            QualaZaServiceType.CURFEW -> {
                if (toActivate) {
                    "curfew_activating_desc"
                } else {
                    "curfew_deactivating_desc"
                }
            }
            QualaZaServiceType.VTS_SPECIAL_MODE_GARAGE,
            QualaZaServiceType.VTS_SPECIAL_MODE_TRANSPORT,
            QualaZaServiceType.VTS_SPECIAL_MODE_KEYLESS,
            -> {
                // For VTS modes the text is built here: the translated template has its *mode*
                // placeholder replaced by the translated title. For example,
                // VTS_SPECIAL_MODE_GARAGE while activating gives the
                // vts_special_mode_activating_new text with *mode* replaced by the translation of
                // vts_active_garage_mode. The result is already translated, unlike the keys from
                // the other branches.
                if (toActivate) {
                    translateKey("vts_special_mode_activating_new")
                        .replace("*mode*", translateKey(getTitle()))
                } else {
                    translateKey("vts_special_mode_deactivating_new")
                        .replace("*mode*", translateKey(getTitle()))
                }
            }
            else -> loadingMessage
        }
    }

    fun getSuccessMessage(): String {
        // Literal English fallback for service types not listed.
        val successMessage = "Operation completed, tap the button below to continue"
        return when (serviceType) {
            QualaZaServiceType.RLU -> {
                // Only the lock case can be overridden by customMessage, and the default lock key
                // is used when it is null. Unlock always uses its fixed key.
                if (toActivate) customMessage ?: "lock_success_message" else "unlock_success_message"
            }
            QualaZaServiceType.RHF -> "honk_and_flash_success_message"
            QualaZaServiceType.RAH -> {
                if (toActivate) {
                    "rh_activated_success"
                } else {
                    "rh_deactivated_success"
                }
            }
            QualaZaServiceType.SPEED_ALERT -> {
                if (toActivate) {
                    "speedLimit_activated_success"
                } else {
                    "speed_limit_deactivation_success"
                }
            }

            QualaZaServiceType.GEOFENCE -> {
                if (toActivate) {
                    "geofence_activated_success"
                } else {
                    "geofence_deactivated_success"
                }
            }

            QualaZaServiceType.VALET_ALERT -> {
                if (toActivate) {
                    "valet_mode_activated_success"
                } else {
                    "valet_mode_deactivated_success"
                }
            }
            QualaZaServiceType.CURFEW -> {
                if (toActivate) {
                    "curfew_activated_success"
                } else {
                    "curfew_deactivation_success"
                }
            }
            QualaZaServiceType.VTS_SPECIAL_MODE_GARAGE,
            QualaZaServiceType.VTS_SPECIAL_MODE_TRANSPORT,
            QualaZaServiceType.VTS_SPECIAL_MODE_KEYLESS,
            -> {
                // Same placeholder substitution as in getLoadingMessage, using the activated and
                // deactivated templates.
                if (toActivate) {
                    translateKey("vts_special_mode_activated_new")
                        .replace("*mode*", translateKey(getTitle()))
                } else {
                    translateKey("vts_special_mode_deactivated_new")
                        .replace("*mode*", translateKey(getTitle()))
                }
            }
            else -> successMessage
        }
    }

    /**
     * Precondition: status must be Result.Failed, because the cast throws ClassCastException for
     * any other result.
     */
    fun getErrorMessage(context: Context): String {
        val exception = (status as Result.Failed<*>).throwable
        // Computed before the connectivity check but used only after it. It is null when the
        // throwable is not an OperationException or has no mapped key.
        val caughtException = (exception as? OperationException)?.mapToErrorString()

        // Lost connectivity takes priority over every other cause, so with no internet this key is
        // returned even for a specific vehicle error.
        if (!context.isInternetAvailable()) {
            return "notification_loading_lost_connection_message"
        }

        // A mapped OperationException key takes precedence over the per-service mapping below; the
        // service type decides only when that key is null.
        return caughtException ?: when (serviceType) {
            QualaZaServiceType.RLU -> {
                // Example: an RLU failure with LockUnlockException.VehicleDoorOpen and no mapped
                // OperationException key returns rlu_door_open. Any other throwable gets the lock
                // or unlock generic key, depending on toActivate.
                when (exception) {
                    is LockUnlockException.VehicleDoorOpen -> return "rlu_door_open"
                    is LockUnlockException.VehicleIgnitionOn -> return "rlu_ignition_on"
                    is LockUnlockException.VehicleNotInParking -> return "rlu_not_in_parking"
                    is LockUnlockException.VehicleNotInParkingOrDoorOpen -> return "rlu_not_parking_or_door_open"
                    else -> if (toActivate) "lock_unlock_error_desc" else "lock_unlock_deactivated_error_desc"
                }
            }
            QualaZaServiceType.RHF -> {
                // Each listed RemoteHonkAndFlashException subtype has its own key, and the first
                // matching is branch wins. Unknown throwables fall back to
                // honk_and_flash_error_message regardless of toActivate.
                when (exception) {
                    is RemoteHonkAndFlashException.BonnetOpen -> return "rhf_bonnet_open"
                    is RemoteHonkAndFlashException.VehicleOutOfRange -> return "rhf_vehicle_out_of_range"
                    is RemoteHonkAndFlashException.VehiclePositionNotAvailable -> return "rhf_vehicle_position_not_available"
                    is RemoteHonkAndFlashException.VehicleCannotBeReached -> return "rhf_vehicle_cannot_be_reached"
                    is RemoteHonkAndFlashException.UserActivatedHonk -> return "rhf_user_activated_honk"
                    is RemoteHonkAndFlashException.VehicleMoving -> return "rhf_vehicle_moving"
                    is RemoteHonkAndFlashException.TrunkOpen -> return "rhf_trunk_open"
                    is RemoteHonkAndFlashException.DoorOpen -> return "rhf_door_open"
                    is RemoteHonkAndFlashException.KeyLeftInLock -> return "rhf_key_lock"
                    is RemoteHonkAndFlashException.IgnitionOn -> return "rhf_ignition_on"
                    is RemoteHonkAndFlashException.ServiceNotAvailable -> return "rhf_service_unavailable"
                    is RemoteHonkAndFlashException.FunctionOverridden -> return "rhf_overridden"
                    is RemoteHonkAndFlashException.FunctionAlreadyActive -> return "rhf_already_active"
                    is RemoteHonkAndFlashException.Defect -> return "rhf_defect"
                    is RemoteHonkAndFlashException.ConvertibleRoofNotLocked -> return "rhf_convertible_roof_unlocked"
                    is RemoteHonkAndFlashException.CentralLockingState -> return "rhf_central_locking_state"
                    else -> "honk_and_flash_error_message"
                }
            }
            QualaZaServiceType.RAH -> {
                // Battery, ignition and fuel causes have specific keys. Others get a start or stop
                // key chosen by toActivate.
                when (exception) {
                    is RemoteHeatingException.VehicleBatteryLow -> return "rah_battery_low"
                    is RemoteHeatingException.VehicleIgnitionOn -> return "rah_ignition_on"
                    is RemoteHeatingException.VehicleFuelLevelLow -> return "rah_low_fuel"
                    else -> if (toActivate) {
                        "start_remote_heating_error_message"
                    } else {
                        "stop_remote_heating_error_message"
                    }
                }
            }
            QualaZaServiceType.SPEED_ALERT -> {
                // Only a deactivation failure gets a service key here, the same key
                // getLoadingMessage returns while deactivating. An activation failure gets the
                // generic key.
                if (!toActivate) "speedLimit_deactivating_desc" else "mbb_generic_error"
            }
            QualaZaServiceType.GEOFENCE -> {
                // A deactivation failure has a geofence-specific key; an activation failure gets
                // the generic one.
                if (!toActivate) "geofencing_mode_error_message" else "mbb_generic_error"
            }

            QualaZaServiceType.VALET_ALERT -> {
                // Here the condition runs the other way: an activation failure is specific and a
                // deactivation failure is generic.
                if (toActivate) "valet_mode_error_message" else "mbb_generic_error"
            }
            else -> "mbb_generic_error"
        }
    }
}
