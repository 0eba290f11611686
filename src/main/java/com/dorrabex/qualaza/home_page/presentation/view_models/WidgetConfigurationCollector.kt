/*
 * Adapts a collector of widget configurations so it accepts whole dashboard states and forwards
 * each state's configuration.
 */
package com.dorrabex.qualaza.home_page.presentation.view_models

import com.dorrabex.qualaza.home_page.domain.models.WidgetConfiguration
import com.dorrabex.qualaza.home_page.presentation.states.EditDashboardState
import kotlinx.coroutines.flow.FlowCollector

class WidgetConfigurationCollector(private val collector: FlowCollector<WidgetConfiguration?>) : FlowCollector<EditDashboardState> {
    /**
     * This suspends until the wrapped collector has handled the value.
     */
    override suspend fun emit(value: EditDashboardState) = collector.emit(value.widgetConfiguration)
}
