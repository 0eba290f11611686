package qualaza.lamborghini.dashboard.ui.dashboard.connected

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class NotReadCountCollector(private val viewModel: ConnectedDashboardViewModel) : FlowCollector<Int> {
    override suspend fun emit(notReadCount: Int) {
        Timber.i("Notification not read -->  $notReadCount")
        // Each emission overwrites the previous count; zero is stored like any other value.
        viewModel._notificationNotRead.value = notReadCount
    }
}
