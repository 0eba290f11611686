/*
 * Defines access to car emission data: an observable cached copy, a refresh for a country, and a
 * lookup of one model's disclaimer.
 */
package qualaza.lamborghini.core.data.carcatalogue

import qualaza.lamborghini.core.model.network.EmissionsEntity
import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.flow.Flow

interface EmissionRepository {
    fun getEmissions(): Flow<EmissionsEntity?>
    suspend fun downloadEmissions(country: String)
    suspend fun getEmission(emissionID: String, country: String): Result<String?>
}
