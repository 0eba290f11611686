package com.dorrabex.qualaza.beyond.beyond.presentation.events_section.pass_detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.PassDetail
import com.dorrabex.qualaza.beyond.beyond.domain.BeyondRepository
import com.dorrabex.qualaza.core.domain.utils.Result
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class PassDetailViewModel(val beyondRepository: BeyondRepository) : ViewModel() {

    private val _state = MutableStateFlow(PassDetailState())
    val state = _state.asStateFlow()

    /**
     * With the default rendezvous capacity, send suspends until the screen collects, and each
     * event reaches only one collector.
     */
    private val _channel = Channel<PassDetailEvents>()
    val events = _channel.receiveAsFlow()


    /**
     * Updates the state of the application.
     *
     * @param update The new state to be set.
     */
    fun updateState(update: PassDetailState) {
        // isLoading and selectedPass are not taken from update, so they keep their current values.
        _state.update(
            eventId = update.eventId,
            title = update.title,
            image = update.image,
            description = update.description,
            city = update.city,
            country = update.country,
            startDate = update.startDate,
            finishDate = update.finishDate,
            passList = update.passList
        )
    }

    /**
     * Updates the selected pass in the state.
     *
     * @param pass The new selected pass.
     */
    fun updateSelectedPass(pass: PassDetail) {
        _state.update(selectedPass = pass)
    }

    /**
     * Retrieves a Google Wallet JWT for the specified event.
     *
     * @param eventId The ID of the event for which to retrieve the JWT.
     */
    fun getGoogleWalletJwt(eventId: String) {
        // Runs in viewModelScope, so a pending request is cancelled when the view model is
        // cleared.
        viewModelScope.launch {
            // Only a successful result emits an event. An error leaves the state and events
            // untouched.
            when (val result = beyondRepository.getPassWalletGson(eventId)) {
                is Result.Error -> {
                }

                is Result.Success -> {
                    _channel.send(PassDetailEvents.OnPassJwtGenerated(result.data))
                }
            }
        }
    }
}
