package com.dorrabex.qualaza.connectivity.services.routines

import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Each null argument keeps the current flag, so one call can change any subset of flags.
 */
fun MutableStateFlow<RoutinesServiceState>.update(
    isAvailable: Boolean? = null,
    isLoading: Boolean? = null,
    isInactive: Boolean? = null,
    isExpired: Boolean? = null) {
    update { current ->
        current.copy(
            isAvailable = isAvailable ?: current.isAvailable,
            isInactive = isInactive ?: current.isInactive,
            isExpired = isExpired ?: current.isExpired,
            isLoading = isLoading ?: current.isLoading,
        )
    }
}

/**
 * A null argument keeps the stored value. A given status overwrites the first routine's status
 * even when a new first routine is passed.
 */
fun MutableStateFlow<RoutinesServiceState>.updateClimaState(
    status: ConnectedServiceStatus? = null,
    defrostEnabled: Boolean? = null,
    firstRoutine: ClimaRoutineSettings? = null,
    secondRoutine: ClimaRoutineSettings? = null
) {
    update { current ->
        current.copy(
            clima = current.clima.copy(
                defrostEnabled = defrostEnabled ?: current.clima.defrostEnabled,
                firstRoutine = (firstRoutine ?: current.clima.firstRoutine)?.let {
                    // A missing routine stays null; a status alone never creates one.
                    it.copy(status = status ?: it.status)
                },
                // A given second routine is taken as is; only the stored one gets the new status
                secondRoutine = secondRoutine ?: current.clima.secondRoutine?.let {
                    it.copy(status = status ?: it.status)
                }
            )
        )
    }
}


/**
 * Unlike the clima variant, a given status applies to both routines, whether passed in or stored.
 */
fun MutableStateFlow<RoutinesServiceState>.updateBatteryState(
    status: ConnectedServiceStatus? = null,
    firstRoutine: BatteryRoutineSettings? = null,
    secondRoutine: BatteryRoutineSettings? = null
) {
    update { current ->
        current.copy(
            battery = current.battery.copy(
                firstRoutine = (firstRoutine ?: current.battery.firstRoutine)?.let {
                    it.copy(status = status ?: it.status)
                },
                secondRoutine = (secondRoutine ?: current.battery.secondRoutine)?.let {
                    it.copy(status = status ?: it.status)
                }
            )
        )
    }
}
