/*
 * On a successful result, stores the user in the view model's _user and copies its
 * availableAppCaring flag into _showCaring; any other result changes nothing.
 */
package qualaza.lamborghini.features.caring.view_models

import qualaza.lamborghini.core.domain.entities.user.User
import qualaza.lamborghini.core.utils.Result

import kotlinx.coroutines.flow.FlowCollector

class UserCollector(private val viewModel: CaringTicketViewModel) : FlowCollector<Result<User>> {
    override suspend fun emit(value: Result<User>) {
        if (value is Result.Success) {
            viewModel._user.value = value.data
            viewModel._showCaring.value = value.data.availableAppCaring
        }
    }
}
