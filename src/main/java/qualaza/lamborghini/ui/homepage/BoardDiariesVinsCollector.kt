/*
 * Stores each emitted list of board diary VINs on the view model, then calls
 * setUpBoardDiariesWidget with that list already in place.
 */
package qualaza.lamborghini.ui.homepage

import kotlinx.coroutines.flow.FlowCollector

class BoardDiariesVinsCollector(
    private val viewModel: HomepageViewModel,
) : FlowCollector<List<String>> {

    override suspend fun emit(value: List<String>) {
        viewModel.listBoardDiariesVins = value
        viewModel.setUpBoardDiariesWidget()
    }
}
