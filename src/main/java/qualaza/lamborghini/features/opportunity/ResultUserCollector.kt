/*
 * Copies the user from each successful Result into the view model's user field; any other Result
 * is ignored, so the previous user stays.
 */
package qualaza.lamborghini.features.opportunity

import qualaza.lamborghini.core.domain.entities.user.User
import qualaza.lamborghini.core.utils.Result

import kotlinx.coroutines.flow.FlowCollector

internal class ResultUserCollector(private val viewModel: OpportunityViewModel) :
    FlowCollector<Result<User>> {
    override suspend fun emit(value: Result<User>) {
        if (value is Result.Success<User>) {
            viewModel.user = value.data
        }
    }
}
