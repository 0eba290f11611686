/*
 * Defines a closed set of remote climate actions in two groups, navigation and interactions, so a
 * `when` over them can be exhaustive. Toggle actions carry a current Boolean status, and routine
 * setting carries a position and a date.
 */
package com.dorrabex.qualaza.controls.presentation.remote_clima.remote_clima

import com.dorrabex.qualaza.connectivity.services.routines.RoutinePosition
import java.util.Date

sealed interface RemoteClimaActions {

    /**
     * Nested sealed groups let a handler match a whole category with one branch, such as `is
     * RemoteClimaNavigation`.
     */
    sealed interface RemoteClimaNavigation : RemoteClimaActions {
        data object OnGoBack : RemoteClimaNavigation
    }

    sealed interface RemoteClimaInteractions : RemoteClimaActions {


        data object OnHelpClick : RemoteClimaInteractions

        data class OnToggleDefrostWindows(val currentStatus: Boolean) : RemoteClimaInteractions
        data class OnToggleFirstRoutine(val currentStatus: Boolean) : RemoteClimaInteractions
        data class OnToggleSecondRoutine(val currentStatus: Boolean) : RemoteClimaInteractions
        data class OnSetRoutine(val position: RoutinePosition, val date: Date) :
            RemoteClimaInteractions
    }
}
