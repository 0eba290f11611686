/*
 * Passes each emitted list of strings to the view model's telemetry widget setup, unchanged.
 */
package qualaza.lamborghini.ui.homepage

import kotlinx.coroutines.flow.FlowCollector

internal class TelemetryCollector(
    private val viewModel: HomepageViewModel
) : FlowCollector<List<String>> {

    override suspend fun emit(value: List<String>) {
        viewModel.setUpTelemetryWidget(value)
    }
}
