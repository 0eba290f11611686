/*
 * On a successful result, stores in _favDealer the first dealer whose availableServices equals a
 * list holding only the SALES value; any other result changes nothing.
 */
package qualaza.lamborghini.features.caring.view_models

import qualaza.lamborghini.core.model.network.DealerEntity
import qualaza.lamborghini.core.model.network.DealerServiceType
import qualaza.lamborghini.core.utils.Result

import kotlinx.coroutines.flow.FlowCollector

class FavDealerCollector(private val viewModel: CaringTicketViewModel) : FlowCollector<Result<List<DealerEntity>?>> {
    override suspend fun emit(value: Result<List<DealerEntity>?>) {
        if (value is Result.Success)
            // A null list or no match stores null, and a dealer offering more services than SALES
            // never matches.
            viewModel._favDealer.value =
                value.data?.firstOrNull { it.availableServices == arrayListOf(DealerServiceType.SALES.value) }
    }
}
