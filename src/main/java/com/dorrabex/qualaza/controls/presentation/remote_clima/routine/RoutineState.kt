/*
 * Immutable routine screen state; all fields except isLoading default to null, and isLoading
 * defaults to false.
 */
package com.dorrabex.qualaza.controls.presentation.remote_clima.routine

data class RoutineState(
    val chargingStatus: String? = null,
    val repetitions:String? = null,
    val endTime: String? = null,
    val date:String? = null,
    val useSameRoutine:Boolean? = null,
    val isLoading:Boolean = false
)
