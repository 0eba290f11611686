/*
 * Holds the defrost flag and the two optional clima routines.
 */
package com.dorrabex.qualaza.connectivity.services.routines

data class ClimaState internal constructor(
    val defrostEnabled: Boolean = false,
    val firstRoutine: ClimaRoutineSettings? = null,
    val secondRoutine: ClimaRoutineSettings? = null
)
