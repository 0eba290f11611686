/*
 * Declares the operations for downloading virtual manuals for a list of ownerships or for one
 * order number, reading a manual or its cover by VIN, reading all covers, and downloading every
 * manual again.
 */
package qualaza.lamborghini.core.domain.repository.virtual_manual

import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.domain.entities.virtual_manual.VirtualManual
import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.flow.Flow

interface VirtualManualRepository {

    /**
     * This is the only member that is not suspend, so results arrive over time as a Flow of Result
     * values; each Success holds a map from String to a pair of Boolean flags.
     */
    fun downloadVirtualManuals(ownerships: List<Ownership>): Flow<Result<Map<String, Pair<Boolean, Boolean>>>>
    /**
     * Returns a Triple instead of a Result, so callers must check the nullable manual, the
     * nullable String and the Boolean separately.
     */
    suspend fun downloadVirtualManualByOrderNumber(orderNumber: String): Triple<VirtualManual?, String?, Boolean>
    suspend fun downloadPanoramaImageForVirtualManualInIDP(url: String)
    suspend fun getVirtualManual(vin: String): VirtualManual?
    suspend fun getVirtualManualCover(carVin: String): String?
    suspend fun getVirtualManualCovers(): Map<String, String?>
    suspend fun reDownloadAllVirtualManual(ownershipsList: List<Ownership>)


}
