/*
 * Writes each unread notification count straight into the view model's _notificationNotRead value
 * holder.
 */
package qualaza.lamborghini.ui.homepage

import kotlinx.coroutines.flow.FlowCollector

internal class NotReadCountCollector(
    private val viewModel: HomepageViewModel
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        viewModel._notificationNotRead.value = value
    }
}
