/*
 * Declares dealer access in two forms: Flows that keep emitting Result-wrapped dealer lists, and
 * suspend calls that return once. Sales people are looked up by dealer id. Updates and downloads
 * report their outcome as Result<Boolean>.
 */
package qualaza.lamborghini.core.domain.repository.dealer

import qualaza.lamborghini.core.model.network.DealerEntity
import qualaza.lamborghini.core.model.network.opportunity.SalesPersonEntity
import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.flow.Flow

interface DealerRepository {
    fun getDealersList(): Flow<Result<List<DealerEntity>?>>
   suspend fun getFavouriteDealerByService(service:List<String>): Result<List<DealerEntity>?>
    fun getFavouriteDealersFlow(): Flow<Result<List<DealerEntity>?>>
    suspend fun getFavouriteDealers(): List<DealerEntity>
    /**
     * The return is nullable, so callers must handle a code that matches no dealer.
     */
    suspend fun getDealerByCode(code: String): DealerEntity?
    suspend fun getDealerSalesPerson(dealerId: String): List<SalesPersonEntity>
    suspend fun updateDealer(dealer: DealerEntity): Result<Boolean>
    suspend fun downloadDealers():Result<Boolean>
}
