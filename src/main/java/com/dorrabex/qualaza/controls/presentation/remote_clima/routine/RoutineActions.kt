/*
 * Closed set of routine-screen user actions, each a singleton carrying no data.
 */
package com.dorrabex.qualaza.controls.presentation.remote_clima.routine

sealed interface RoutineActions{
    data object OnRemoteClimaClick: RoutineActions
    data object OnRemoteChargingClick: RoutineActions
    data object OnGoBack: RoutineActions
}
