/*
 * Keeps the on-order dashboard's UI state in a private MutableStateFlow that starts from a default
 * OnOrderDashboardState.
 */
package com.dorrabex.qualaza.home_page.presentation.dashboard_variants.on_order

import androidx.lifecycle.ViewModel
import com.dorrabex.qualaza.home_page.presentation.states.OnOrderDashboardState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class OnOrderDashboardViewModel : ViewModel() {
    private val _state = MutableStateFlow(OnOrderDashboardState())
    /**
     * Read-only view of _state, so collectors can observe the state but only this ViewModel can
     * replace it.
     */
    val state: StateFlow<OnOrderDashboardState> = _state.asStateFlow()

}
