/*
 * Loads the club benefits screen's data from the user repository in two independent coroutines
 * that live as long as the view model. One follows the user stream. The other, on each club list
 * emission, fetches benefits for the first club and merges its title, image and sections into
 * state. Both write through the partial update, so neither overwrites the other's fields.
 */
package com.dorrabex.qualaza.profile.presentation.club_benefits_screen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.profile.domain.repository.UserRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ClubBenefitsViewModel(
    val userRepository: UserRepository
): ViewModel() {
    var state = MutableStateFlow(ClubBenefitsState())
    init {
        viewModelScope.launch {
            userRepository.getUserData().collect {
                state.update(user = it)
            }
        }

        viewModelScope.launch {
            userRepository.getClubs().collect {
                // An empty club list still leads to a call, made with an empty id.
                val clubId = it.firstOrNull()?.id ?: ""
            // An error leaves the state as it was, so earlier benefits stay in place.
            when(val result = userRepository.getClubBenefits(clubId)) {
                is Result.Success -> {
                    state.update(
                        title = result.data.title,
                        image = result.data.image,
                        cmsItems = result.data.cmsItems

                    )
                }
                is Result.Error -> {}
            }
            }
        }
    }

}
