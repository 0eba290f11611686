/*
 * Stores each emitted list of trip VINs on the view model, then calls setUpBoardDiariesWidget, as
 * the board diaries collector does.
 */
package qualaza.lamborghini.ui.homepage

import kotlinx.coroutines.flow.FlowCollector

class TripsVinsCollector(
    private val viewModel: HomepageViewModel,
) : FlowCollector<List<String>> {

    override suspend fun emit(value: List<String>) {
        viewModel.listTripsVins = value
        viewModel.setUpBoardDiariesWidget()
    }
}
