/*
 * Declares the store that turns ownerships into connected vehicles and exposes them. The vehicles
 * can be built in bulk from an ownership list or one at a time for a backend and vin. Callers can
 * read them as a shared map stream or look one up by vin. It also covers S-PIN checks and changes,
 * home car info, and vehicles built for OS widgets.
 */
package qualaza.lamborghini.core.domain.repository.connected_car

import qualaza.lamborghini.core.data.connected_car.ConnectedVehicle
import qualaza.lamborghini.core.data.connected_car.HomeCarInfo
import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.LamboBackend
import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface ConnectedVehiclesRepository {

    /**
     * initialize the vehicles from the ownership list
     */
    fun initVehicles(ownershipsList: MutableList<Ownership>)

    /**
     * initialize a single vehicle for the given backend
     */
    suspend fun initVehicle(lamboBackend: LamboBackend, vin: String)

    fun getConnectedVehicles(): SharedFlow<MutableMap<String, ConnectedVehicle>>

    fun getSpinVersions() : StateFlow<List<Int>>
    suspend fun logout()

    /**
     * Returns null when no vehicle matches, so callers must check before use.
     */
    fun getConnectedVehicle(vin: String): ConnectedVehicle?

    suspend fun isSpinValid(spin: String): Result<String>

    suspend fun resetCarSpin(spin: String): Result<String>

    suspend fun changeCarSpin(oldSpin: String, newSpin: String): Result<String>

    fun getHomeCarInfo() : StateFlow<List<HomeCarInfo>>

    /**
     * The return type is non-null, unlike getConnectedVehicle. initForOSWidgets defaults to true,
     * so callers outside widget setup must pass false to turn it off.
     */
    suspend fun getConnectedVehicleForOSWidget(vin: String, connectivityType: String, initForOSWidgets: Boolean = true): ConnectedVehicle
}
