/*
 * Holds the routines service flags with the clima and battery states. The derived flags are
 * computed once, when each immutable instance is built.
 */
package com.dorrabex.qualaza.connectivity.services.routines

import com.dorrabex.qualaza.connectivity.domain.BaseServiceState

data class RoutinesServiceState internal constructor(
    override val isAvailable: Boolean = false,
    val isInactive: Boolean = false,
    val isExpired: Boolean = false,
    val isLoading: Boolean = true,
    val clima: ClimaState = ClimaState(),
    val battery: BatteryState = BatteryState(),
) : BaseServiceState {

    /**
     * A missing routine counts as pending. For example, a null firstRoutine makes this true
     * whatever the second routine is.
     */
    val atLeastOneClimaRoutineIsPending =
        clima.firstRoutine == null || clima.secondRoutine == null ||
                clima.firstRoutine.isPending || clima.secondRoutine.isPending
    val atLeastOneClimaRoutineIsActive =
        clima.firstRoutine?.isActive == true || clima.secondRoutine?.isActive == true

    val atLeastOneBatteryRoutineIsPending =
        battery.firstRoutine == null || battery.secondRoutine == null ||
                battery.firstRoutine.isPending || battery.secondRoutine.isPending
    val atLeastOneBatteryRoutineIsActive =
        battery.firstRoutine?.isActive == true || battery.secondRoutine?.isActive == true

    /**
     * The first slot wins when both routines are active. Null means that neither is active.
     */
    fun getPriorityClimaRoutine(): ClimaRoutineSettings? {
        if (clima.firstRoutine?.isActive == true) return clima.firstRoutine
        if (clima.secondRoutine?.isActive == true) return clima.secondRoutine
        return null
    }

    fun getPriorityBatteryRoutine(): BatteryRoutineSettings? {
        if (battery.firstRoutine?.isActive == true) return battery.firstRoutine
        if (battery.secondRoutine?.isActive == true) return battery.secondRoutine
        return null
    }
}
