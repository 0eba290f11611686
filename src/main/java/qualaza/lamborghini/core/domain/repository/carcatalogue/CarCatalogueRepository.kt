package qualaza.lamborghini.core.domain.repository.carcatalogue

import qualaza.lamborghini.core.domain.entities.car_catalog.CarsCatalogFamily
import qualaza.lamborghini.core.model.network.DynamicContentSection
import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.flow.Flow

interface CarCatalogueRepository {
    /**
     * Failures arrive as Result values in the stream, so collectors check the wrapper instead of
     * catching.
     */
    fun getCarsList(): Flow<Result<MutableList<CarsCatalogFamily>>>
    /**
     * Unlike the list calls, this suspends and returns the sections with no Result wrapper.
     */
    suspend fun getCarDetail(carCatalogueId : Int): MutableList<DynamicContentSection>
    fun getLocalCarsList(): Flow<Result<MutableList<CarsCatalogFamily>>>
    suspend fun downloadCarCatalogues()
}
