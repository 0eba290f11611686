/*
 * Exposes a dashboard state flow as a cold flow of widget configurations, feeding the view model's
 * save-button comparison.
 */
package com.dorrabex.qualaza.home_page.presentation.view_models

import com.dorrabex.qualaza.home_page.domain.models.WidgetConfiguration
import com.dorrabex.qualaza.home_page.presentation.states.EditDashboardState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each emitted dashboard state to its widget configuration
class WidgetConfigurationFlow(private val stateFlow: Flow<EditDashboardState>) : Flow<WidgetConfiguration?> {
    /**
     * Each collect call collects the source again. Consecutive equal configurations are passed on
     * unfiltered.
     */
    override suspend fun collect(collector: FlowCollector<WidgetConfiguration?>) = stateFlow.collect(WidgetConfigurationCollector(collector))
}
