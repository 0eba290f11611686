/*
 * Keeps the view model's past ownerships in step with a result flow, taking data only from
 * successful results.
 */
package qualaza.lamborghini.ui.homepage

import qualaza.lamborghini.core.model.network.ownerships.PastOwnershipEntity
import qualaza.lamborghini.core.utils.Result

import kotlinx.coroutines.flow.FlowCollector

class PastOwnershipsCollector(
    private val viewModel: HomepageViewModel,
) : FlowCollector<Result<List<PastOwnershipEntity>>> {

    override suspend fun emit(value: Result<List<PastOwnershipEntity>>) {
        // Any other result is ignored, so the previous list stays as it was.
        if (value is Result.Success) {
            viewModel.pastOwnerships = value.data
        }
    }
}
