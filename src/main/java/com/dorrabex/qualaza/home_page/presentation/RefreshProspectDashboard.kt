/*
 * Reloads dashboard data, passing true, only when the current UI state marks the dashboard as a
 * prospect dashboard; in every other state the call does nothing.
 */
package com.dorrabex.qualaza.home_page.presentation

import androidx.compose.runtime.State

import com.dorrabex.qualaza.home_page.presentation.states.HomePageScreenState
import com.dorrabex.qualaza.home_page.presentation.view_models.HomePageViewModel

internal fun refreshProspectDashboard(
    viewModel: HomePageViewModel,
    uiState: State<HomePageScreenState>
) {
    if (uiState.value.isProspectDashboard) {
        viewModel.loadDashboardData(true)
    }
}
