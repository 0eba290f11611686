package com.dorrabex.qualaza.garage.presentation

import com.dorrabex.qualaza.garage.presentation.view_models.GarageViewModel

/**
 * Refreshes the garage with the view model's default refresh arguments.
 */
internal suspend fun refreshGarage(viewModel: GarageViewModel) {
    // Passes no arguments, so refresh() runs with its own defaults. Suspends until refresh()
    // returns.
    viewModel.refresh()
}
