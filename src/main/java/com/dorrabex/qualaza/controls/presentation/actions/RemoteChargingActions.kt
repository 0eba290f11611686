package com.dorrabex.qualaza.controls.presentation.actions

import com.dorrabex.qualaza.connectivity.services.routines.RoutinePosition

/**
 * Sealed, so a `when` over these actions can be exhaustive without an else branch; adding an
 * action makes every such handler cover it.
 */
sealed interface RemoteChargingActions {
    /**
     * Toggle the first routine switch.
     */
    data class OnToggleFirstRoutine(val currentStatus: Boolean) : RemoteChargingActions

    /**
     * Toggle the second routine switch.
     */
    data class OnToggleSecondRoutine(val currentStatus: Boolean) : RemoteChargingActions

    /**
     * Set one of the routines.
     *
     * @property position indicate which routine is to be set.
     */
    data class OnSetRoutine(val position: RoutinePosition) : RemoteChargingActions

    /**
     * Click on the help icon.
     */
    data object OnHelpIconClick : RemoteChargingActions

    /**
     * Go back to the previous screen.
     */
    data object OnGoBackClick : RemoteChargingActions
}
