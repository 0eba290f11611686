/*
 * Holds up to two battery routines; an absent one is null.
 */
package com.dorrabex.qualaza.connectivity.services.routines

data class BatteryState(
    val firstRoutine: BatteryRoutineSettings? = null,
    val secondRoutine: BatteryRoutineSettings? = null,
)
