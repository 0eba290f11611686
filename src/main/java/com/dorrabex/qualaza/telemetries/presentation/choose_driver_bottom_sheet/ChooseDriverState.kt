/*
 * Holds the choose-driver sheet's state: loading flags, the search text, the driver lists and a
 * search-filtered view of the drivers.
 */
package com.dorrabex.qualaza.telemetries.presentation.choose_driver_bottom_sheet

import com.dorrabex.qualaza.telemetries.data.remote.models.Driver

data class ChooseDriverState(
    val isLoading: Boolean = false,
    val isAddingDriverLoading: Boolean = false,
    val isDeletingDriverLoading: List<Driver> = listOf(),
    val driverSearch: String = "",
    val drivers: List<Driver> = listOf(),
    val selectedDrivers: List<Driver> = listOf()
) {
    /**
     * Recomputed on each read: keeps drivers whose name contains the search, ignoring case; a null
     * name never matches. Later duplicates by id are then dropped.
     */
    val filteredDrivers get() = drivers
        .filter { driver -> driver.name?.contains(driverSearch, ignoreCase = true) == true }
        .distinctBy { it.id }
}
