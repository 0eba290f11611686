/*
 * Drives a "for you" screen's state. On creation it starts three separate coroutines: one loads
 * the user's consent flags, one loads a car catalogue and one loads the for-you content. Each
 * coroutine writes its own fields into one ForYouState flow that the UI collects.
 * setUserPrivacyPreferences merges changed consent flags into the stored user, saves them and
 * mirrors them in state. refresh clears the list and reruns the content and consent loads. The
 * coroutines run concurrently, so the order in which their state writes land is not fixed.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.for_you_section.for_you

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.beyond.beyond.domain.BeyondRepository
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class ForYouViewModel(
    val beyondRepository: BeyondRepository,
    val userRepository: UserRepository
) : ViewModel() {
    /**
     * Only this ViewModel writes the mutable state; the UI reads the read-only view exposed below.
     */
    private val _uiState = MutableStateFlow(ForYouState())
    val uiState = _uiState.asStateFlow()

    init {
        getUserPrivacyPreferences()
        getCarCatalogue()
        viewModelScope.launch {
            getForYouContent()
        }
    }

    private fun getCarCatalogue() {
        viewModelScope.launch {
            // An error leaves the catalogue field as it was, and no error is shown in state.
            when(val result = beyondRepository.getCarCatalogue()) {
                is Result.Error ->{}
                is Result.Success -> _uiState.update(carCatalogue = result.data.items)
            }
        }
    }


    private fun getUserPrivacyPreferences() {
        viewModelScope.launch {
            userRepository.fetchUserData()
            val user = userRepository.getUserData().first()
            // A missing preferences, privacy or communications block counts as no consent, so a
            // user with no preferences shows all four flags as false.
            val userMarketingConsent = user.preferences?.privacy?.marketingConsent ?: false
            val userProfilingConsent = user.preferences?.privacy?.profilingConsent ?: false
            val eventInvitationConsent = user.preferences?.privacy?.eventInvitationConsent ?: false
            val newsAndEventsPreference =
                user.preferences?.communications?.newsAndEventsPreference ?: false

            _uiState.update(
                profilingConsent = userProfilingConsent,
                marketingConsent = userMarketingConsent,
                eventInvitationConsent = eventInvitationConsent,
                newsAndEventsConsent = newsAndEventsPreference
            )
        }
    }

    fun setUserPrivacyPreferences(
        marketingConsent: Boolean? = null,
        profilingConsent: Boolean? = null,
        eventInvitationConsent: Boolean? = null,
        newsAndEventsConsent: Boolean? = null,
        onFinish: (() -> Unit)? = null
    ) {
        viewModelScope.launch {
            // If no user is emitted, the coroutine ends without saving and onFinish is never
            // called.
            val user = userRepository.getUserData().firstOrNull() ?: return@launch

            // A null argument keeps the stored value, so passing only marketingConsent = true
            // leaves profiling and event-invitation consent as stored. If the user has no privacy
            // block, nothing is built or saved for privacy.
            val updatedPrivacyPreferences = user.preferences?.privacy?.copy(
                marketingConsent ?: user.preferences.privacy.marketingConsent,
                profilingConsent ?: user.preferences.privacy.profilingConsent,
                eventInvitationConsent = eventInvitationConsent
                    ?: user.preferences.privacy.eventInvitationConsent
            )
            val updatedCommunicationPreferences = user.preferences?.communications?.copy(
                newsAndEventsPreference = newsAndEventsConsent
                    ?: user.preferences.communications.newsAndEventsPreference
            )
            // Privacy and communications are saved by two separate calls, one after the other.
            updatedPrivacyPreferences?.let { userRepository.updateUserPrivacyPreferences(it) }
            updatedCommunicationPreferences?.let {
                userRepository.updateUserCommunicationsPreferences(
                    it
                )
            }

            _uiState.update(
                profilingConsent = updatedPrivacyPreferences?.profilingConsent,
                marketingConsent = updatedPrivacyPreferences?.marketingConsent,
                eventInvitationConsent = updatedPrivacyPreferences?.eventInvitationConsent,
                newsAndEventsConsent = updatedCommunicationPreferences?.newsAndEventsPreference
            )
            // Runs only after both saves and the state update.
            onFinish?.invoke()
        }
    }

    fun refresh() {
        // The list is emptied first, so a failed reload leaves it empty rather than showing the
        // old items.
        _uiState.update(
            isLoading = true,
            listOfForYou = listOf()
        )
        viewModelScope.launch {
            getForYouContent()
        }
        getUserPrivacyPreferences()
    }

    private suspend fun getForYouContent() {
        // isLoading is cleared on both branches, so loading ends whether the call succeeds or
        // fails.
        _uiState.update(isLoading = true)
        when (val result = beyondRepository.getForYouContent()) {
            is Result.Error -> {
                _uiState.update(isLoading = false)
            }

            is Result.Success -> {
                _uiState.update(isLoading = false, listOfForYou = result.data.beyondElementList)
            }
        }
    }

    /**
     * Stores the page index as given, with no range check.
     */
    fun updateSelectedPage(page:Int) {
        _uiState.update(currentSelectPage = page)
    }
}
