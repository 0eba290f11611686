/*
 * Declares the contract for per-VIN VehicleBleInformation, together with a DDA download, a
 * CryptoInterface lookup for each VIN and logout.
 */
package qualaza.lamborghini.core.domain.repository.pilopa

import qualaza.lamborghini.core.common.VehicleBleInformation
import java.util.HashMap
import kotlinx.coroutines.flow.SharedFlow
import technology.cariad.cat.genx.CryptoInterface

interface PilopaRepository {
    fun isThere500Error(): Boolean

    /**
     * The map values are nullable, so a VIN key can be present with no BLE information.
     */
    fun getVehiclesBleInformation(): SharedFlow<HashMap<String, VehicleBleInformation?>>

    fun getVehicleBleInformation(vin: String): VehicleBleInformation?

    fun exchangeKeyAndDownloadBleInfo()

    suspend fun downloadDdaData()

    fun logout()

    fun getCrypto(vin: String): CryptoInterface
}
