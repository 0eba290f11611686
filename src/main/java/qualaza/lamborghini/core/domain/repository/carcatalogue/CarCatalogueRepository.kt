/*
 * Declares how the car catalogue is read: family lists arrive as flows of Result, from remote or
 * local storage, and each car's detail sections are fetched by id.
 */
package qualaza.lamborghini.core.domain.repository.carcatalogue

import qualaza.lamborghini.core.domain.entities.car_catalog.CarsCatalogFamily
import qualaza.lamborghini.core.model.network.DynamicContentSection
import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.flow.Flow

interface CarCatalogueRepository {
    fun getCarsList(): Flow<Result<List<CarsCatalogFamily>>>
    /**
     * The list is nullable, so callers must handle a missing detail separately from an empty list
     * of sections.
     */
    suspend fun getCarDetail(carCatalogueId: Int): List<DynamicContentSection>?
    fun getLocalCarsList(): Flow<Result<List<CarsCatalogFamily>>>
    suspend fun downloadCarCatalogues()
}
