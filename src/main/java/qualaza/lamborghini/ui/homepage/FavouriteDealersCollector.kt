/*
 * Posts each success's dealer list to the view model, posts an empty list on failure, and ignores
 * other result states.
 */
package qualaza.lamborghini.ui.homepage

import qualaza.lamborghini.core.model.network.DealerEntity
import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.flow.FlowCollector

internal class FavouriteDealersCollector(
    private val viewModel: HomepageViewModel
) : FlowCollector<Result<List<DealerEntity>>> {

    override suspend fun emit(value: Result<List<DealerEntity>>) {
        when (value) {
            is Result.Success<*> -> {
                // Success is matched with a star projection, so the data is cast back; a null list
                // stays null.
                @Suppress("UNCHECKED_CAST")
                viewModel._favouriteDealers.postValue(value.data as List<DealerEntity>?)
            }
            is Result.Failed -> {
                viewModel._favouriteDealers.postValue(ArrayList())
            }
            else -> {}
        }
    }
}
