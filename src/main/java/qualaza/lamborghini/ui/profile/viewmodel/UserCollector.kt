/*
 * Stores each successful user result in _user and seeds the title, industry and occupation
 * selection codes from it. Failed results leave all state unchanged.
 */
package qualaza.lamborghini.ui.profile.viewmodel

import qualaza.lamborghini.core.domain.entities.user.User
import qualaza.lamborghini.core.utils.Result

import kotlinx.coroutines.flow.FlowCollector

internal class UserCollector(private val viewModel: YourExperienceViewModel) : FlowCollector<Result<User>> {
    override suspend fun emit(result: Result<User>) {
        if (result is Result.Success) {
            // This throws if a Success carries null data, before any selection code is set.
            viewModel._user.value = result.data!!

            viewModel.titleSelectedCode = result.data.title?.value
            viewModel.industrySelectedCode = result.data.occupationIndustry
            viewModel.occupationSelectedCode = result.data.profession
        }
    }
}
