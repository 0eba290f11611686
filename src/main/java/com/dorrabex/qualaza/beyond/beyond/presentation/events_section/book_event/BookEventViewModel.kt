/*
 * Backs a screen for booking an event. It keeps the form in a StateFlow, fills the dealer from the
 * cached favorite sales dealer, and takes the contact method, dealer and note from the user. It
 * then posts one EVENTS opportunity and reports the result as one-off events. updateScreenData
 * should run before onBookEvent, because the request takes its campaignId from the eventId stored
 * in state.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.events_section.book_event

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.BusinessLineChannel
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.Opportunities
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.Opportunity
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.Source
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.toSource
import com.dorrabex.qualaza.beyond.beyond.domain.BeyondRepository
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.dealer.domain.repository.DealerRepository
import com.dorrabex.qualaza.garage.domain.models.ContactMethodData
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.qualaza.home_page.domain.models.BusinessLine
import com.dorrabex.qualaza.home_page.domain.models.OpportunityCtaSection
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class BookEventViewModel(
    private val beyondRepository: BeyondRepository,
    val dealerRepository: DealerRepository,
) : ViewModel() {

    /**
     * Every setter writes here, and onBookEvent reads the latest snapshot from here when it builds
     * the request.
     */
    private val _state = MutableStateFlow(BookEventState())
    val state = _state.asStateFlow()

    /**
     * A channel is used instead of state so each success or failure is delivered once;
     * receiveAsFlow hands each event to a single collector.
     */
    private val _eventChannel = Channel<BookEventEvents>()
    val eventChannel = _eventChannel.receiveAsFlow()

    /**
     * The state is replaced synchronously before the launch, so the prefilled dealer lands on the
     * fresh state; if nothing is cached, the dealer stays unset.
     */
    fun resetState() {
        _state.value = BookEventState()
        viewModelScope.launch {
            prefillDealer()
        }
    }

    /**
     * A null cache result leaves the state untouched.
     */
    suspend fun prefillDealer() {
        dealerRepository.getCachedFavoriteSalesDealer()
            ?.let { salesDealer -> onDealerSelected(salesDealer) }
    }

    /**
     * Each call overwrites these fields with the given values, including nulls; flow falls back to
     * null when omitted.
     */
    fun updateScreenData(
        eventId: String,
        title: String?,
        description: String?,
        imageUrl: String?,
        position: String?,
        opportunityCta: OpportunityCtaSection.OpportunityCta?,
        flow: String? = null,
    ) {
        _state.update(
            eventId = eventId,
            title = title,
            position = position,
            description = description,
            imageUrl = imageUrl,
            cta = opportunityCta,
            flow = flow,
        )
    }

    fun onContactMethodSelected(contactMethod: ContactMethodData) {
        _state.update(
            selectedPreferredContactMethod = contactMethod
        )
    }

    fun onDealerSelected(dealer: DealerDetails) {
        _state.update(
            selectedDealer = dealer
        )
    }

    fun onNoteAdded(note: String) {
        _state.update(
            note = note,
        )
    }

    // Maps the CTA's raw source value to a Source, if one is set
    private fun constructSourceFromString(source: String?): Source? {
        return source?.toSource()
    }

    fun onBookEvent() {
        // Loading is set before the coroutine starts, so the UI reflects it at once.
        _state.update(isLoading = true)
        viewModelScope.launch {
            // The request reads fields that may still be unset. If no CTA was given, source is
            // null; if no dealer or contact method was picked, dealerId or preferredContactChannel
            // is null.
            val result = beyondRepository.postOpportunities(
                Opportunities(
                    listOf(
                        Opportunity(
                            businessLine = BusinessLine.EVENTS,
                            notes = _state.value.note,
                            channel = BusinessLineChannel.UNICA,
                            source = constructSourceFromString(_state.value.cta?.source),
                            campaignId = _state.value.eventId,
                            preferredContactChannel = _state.value.selectedPreferredContactMethod?.methodType,
                            dealerId = _state.value.selectedDealer?.id,
                        )
                    )
                )
            )


            // Both branches clear loading before sending, because send on this unbuffered channel
            // suspends until a collector takes the event.
            when (result) {
                is Result.Success -> {
                    _state.update(isLoading = false)
                    _eventChannel.send(BookEventEvents.OnRequestSuccessful)
                }

                is Result.Error -> {
                    _state.update(isLoading = false)
                    _eventChannel.send(BookEventEvents.OnRequestFailed)
                }
            }
        }
    }
}
