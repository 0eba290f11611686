/*
 * Keeps the About You screen state in a MutableStateFlow, seeded by collecting the user's data and
 * the English picklist from the repositories. Each edit or reset builds a UserAboutInfo from local
 * selections and the stored profile, then sends it to the user repository. On success, local
 * values are reset and user data is fetched again; failures are sent once through a channel as
 * OnApplyChangesError.
 */
package com.dorrabex.qualaza.profile.presentation.about_you_screen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.domain.models.PicklistValue
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.profile.domain.models.UserAboutInfo
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class AboutYouViewModel(
    val userRepository: UserRepository,
    val dashboardRepository: DashboardRepository,
) : ViewModel() {
    var state = MutableStateFlow(AboutYouState())
    private val _eventsChannel = Channel<AboutYouEvents>()
    /**
     * The channel is created with default capacity, so each send suspends until a collector of
     * events receives it.
     */
    val events = _eventsChannel.receiveAsFlow()

    init {
        viewModelScope.launch {
            userRepository.getUserData().collect { user ->
                state.update(user = user)
            }
        }
        viewModelScope.launch {
            dashboardRepository.getPicklists().collect { picklist ->
                val applicablePicklist = picklist?.find { it.language == "en" }
                state.update(picklist = applicablePicklist)
            }
        }
    }

    fun refresh() {
        viewModelScope.launch {
            state.startRefreshing()
            when (val result = userRepository.fetchUserData()) {
                is Result.Error -> {
                    // A failed manual refresh only ends loading; unlike a failed save, it sends no
                    // event.
                    state.stopLoading()
                }

                is Result.Success -> {
                    state.update(user = result.data)
                    state.stopLoading()
                }
            }
        }
    }

    fun updateHobbies(hobbies: List<PicklistValue>) {
        state.update(hobbies = hobbies)
        updateUserAboutInfo()
    }

    fun updateSports(sports: List<PicklistValue>) {
        state.update(sports = sports)
        updateUserAboutInfo()
    }

    fun resetHobbies() {
        // An explicit empty list is non-null, so it wins the fallback chain below and clears
        // hobbies on the server even if local or stored hobbies exist.
        updateUserAboutInfo(hobbies = emptyList())
    }

    fun resetSports() {
        updateUserAboutInfo(sports = emptyList())
    }

    fun updateIndustry(industry: PicklistValue) {
        state.update(industry = industry)
        updateUserAboutInfo()
    }

    fun updateOccupation(occupation: PicklistValue) {
        state.update(occupation = occupation)
        updateUserAboutInfo()
    }

    fun resetIndustry() {
        updateUserAboutInfo(clearIndustry = true)
    }

    fun resetOccupation() {
        updateUserAboutInfo(clearOccupation = true)
    }

    private fun updateUserAboutInfo(
        hobbies: List<String>? = null,
        sports: List<String>? = null,
        clearIndustry: Boolean = false,
        clearOccupation: Boolean = false,
    ) {
        // Each list field falls back in order: explicit argument, non-empty local selection,
        // stored profile value, empty list. The ifEmpty makes an empty local selection fall
        // through, so local [] with stored ["chess"] sends ["chess"]. Local picklist entries with
        // a null value become "".
        val userAboutInfo = UserAboutInfo(
            hobbies = hobbies
                ?: state.value.hobbies?.ifEmpty { null }?.map { it.value ?: "" }
                ?: state.value.user?.about?.hobbies
                ?: emptyList(),
            sports = sports
                ?: state.value.sports?.ifEmpty { null }?.map { it.value ?: "" }
                ?: state.value.user?.about?.sports
                ?: emptyList(),
            industry = if (clearIndustry) {
                ""
            } else {
                // A null or empty local value falls back to the stored industry, which may itself
                // be null. Clearing sends "" instead.
                state.value.industry?.value.orEmpty()
                    .ifEmpty { state.value.user?.about?.industry }
            },
            occupation = if (clearOccupation) {
                ""
            } else {
                state.value.occupation?.value.orEmpty()
                    .ifEmpty { state.value.user?.about?.occupation }
            },
            occupationNotes = if (clearOccupation) {
                ""
            } else {
                // Unlike industry and occupation, an empty editableText is kept rather than
                // replaced by stored notes.
                state.value.occupation?.editableText
                    ?: state.value.user?.about?.occupationNotes
            }
        )
        // The payload was built before this launch, so it reflects state at the moment of the
        // call.
        viewModelScope.launch {
            state.startLoading()
            when (val result = userRepository.updateUserAboutInfo(userAboutInfo)) {
                is Result.Error -> {
                    _eventsChannel.send(AboutYouEvents.OnApplyChangesError)
                    state.stopLoading()
                }

                is Result.Success -> {
                    state.resetLocalValues()
                    // The refetched user is not written to state here; its result only decides
                    // whether an error event is sent.
                    when (val updatedUser = userRepository.fetchUserData()) {
                        is Result.Error -> {
                            _eventsChannel.send(AboutYouEvents.OnApplyChangesError)
                        }

                        is Result.Success -> {
// Do nothing
                        }
                    }
                    // Loading ends after the refetch, whether it succeeded or failed.
                    state.stopLoading()
                }
            }
        }
    }
}
