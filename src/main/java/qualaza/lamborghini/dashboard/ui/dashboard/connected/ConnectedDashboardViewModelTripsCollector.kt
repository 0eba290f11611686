/*
 * Posts at most the first three trips, and only while nothing is selected. Example: five trips
 * post indices 0 to 2.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected

import qualaza.lamborghini.core.model.network.board_diaries.BDTripEntity
import kotlinx.coroutines.flow.FlowCollector

internal class ConnectedDashboardViewModelTripsCollector(private val outer: ConnectedDashboardViewModel) : FlowCollector<List<BDTripEntity>> {
    override suspend fun emit(value: List<BDTripEntity>) {
      // While a selection exists, incoming lists are dropped rather than queued.
      if (outer._selectedTrips.value.isNullOrEmpty()){
        outer._bdTrips.postValue(if (value.size > 3) value.subList(0, 3) else value)
      }
    }
  }
