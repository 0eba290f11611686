/*
 * Applies a VIN-to-BLE-information map to the repository's car list, then republishes a fresh copy
 * of that list to homeCarInfoFlow.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.common.VehicleBleInformation
import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector entity for HomeCar management
 */
internal class HomeCarBleInfoCollector(private val impl: ConnectedVehiclesRepositoryImpl) :
    FlowCollector<HashMap<String, VehicleBleInformation?>> {
    override suspend fun emit(value: HashMap<String, VehicleBleInformation?>) {
        for ((vin, bleInfo) in value) {
            // With PILOPA_MASTER_KEY set, every car takes each entry's BLE info in turn, so the
            // map's last entry wins for all cars; otherwise only the car with the matching VIN
            // changes.
            if (impl.sharedPrefEnv.getBoolean("PILOPA_MASTER_KEY", false)) {
                impl.carInfoList.forEach {
                    it.bleInformation = bleInfo
                }
            } else {
                impl.carInfoList.forEach {
                    if (it.vin == vin) it.bleInformation = bleInfo
                }
            }
        }

        val vehicleInfoList = impl.carInfoList.map {
            it
        }

        impl.homeCarInfoFlow.value = vehicleInfoList
    }
}
