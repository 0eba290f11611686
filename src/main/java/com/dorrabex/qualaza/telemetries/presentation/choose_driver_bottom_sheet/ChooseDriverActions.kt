/*
 * Actions the choose-driver sheet can send: close it, select, add or delete a driver, or change
 * the search text.
 */
package com.dorrabex.qualaza.telemetries.presentation.choose_driver_bottom_sheet

import com.dorrabex.qualaza.telemetries.data.remote.models.Driver

sealed interface ChooseDriverActions {
    data object OnClose : ChooseDriverActions
    data class OnSelectDriver(val driver: Driver) : ChooseDriverActions
    /**
     * Adding carries only a string, while selecting and deleting carry a whole Driver.
     */
    data class OnAddDriver(val driverToAdd: String) : ChooseDriverActions
    data class OnDeleteDriver(val driver: Driver) : ChooseDriverActions
    data class OnUpdateDriverSearch(val driver: String) : ChooseDriverActions
}
