/*
 * Keeps the club state in step with the user repository. Two viewModelScope coroutines collect the
 * user stream and the clubs stream separately, and each fills only its own field.
 */
package com.dorrabex.qualaza.profile.presentation.club_screen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ClubViewModel(
    val userRepository: UserRepository
) : ViewModel() {
    var state = MutableStateFlow(ClubState())

    init {
        viewModelScope.launch {
            userRepository.getUserData().collect { user ->
                state.update(user = user)

            }
        }
        viewModelScope.launch {
            userRepository.getClubs().collect { clubs ->
                state.update(club = clubs.firstOrNull())
            }
        }
    }
}
