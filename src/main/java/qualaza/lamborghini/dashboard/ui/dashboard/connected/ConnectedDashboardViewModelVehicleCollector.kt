/*
 * Starts connected-vehicle setup once outer's vin appears among the emitted map's keys, and only
 * while vehicleInitialized is false.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected

import qualaza.lamborghini.core.data.connected_car.ConnectedVehicle
import kotlinx.coroutines.flow.FlowCollector

internal class ConnectedDashboardViewModelVehicleCollector(private val outer: ConnectedDashboardViewModel) : FlowCollector<Map<String, ConnectedVehicle>> {
    override suspend fun emit(value: Map<String, ConnectedVehicle>) {
      // An emission that lacks the vin does nothing; setup is retried on later emissions until the
      // vin is present.
      if (!outer.vehicleInitialized && value.keys.contains(outer.vin)) {
        outer.initConnectedVehicle()
      }
    }
  }
