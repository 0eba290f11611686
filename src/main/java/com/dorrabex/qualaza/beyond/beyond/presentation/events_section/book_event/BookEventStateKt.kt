/*
 * Adds a partial-update helper for the booking state flow that merges the named fields into the
 * current state through the coroutines `update`, which retries the lambda if another writer
 * changed the value first.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.events_section.book_event

import com.dorrabex.qualaza.garage.domain.models.ContactMethodData
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.qualaza.home_page.domain.models.OpportunityCtaSection
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

// Replaces only the fields given as non-null, keeping the current values for the rest.
fun MutableStateFlow<BookEventState>.update(
    eventId: String? = null,
    isLoading: Boolean? = null,
    selectedDealer: DealerDetails? = null,
    selectedPreferredContactMethod: ContactMethodData? = null,
    note: String? = null,
    title: String? = null,
    position: String? = null,
    description: String? = null,
    imageUrl: String? = null,
    cta: OpportunityCtaSection.OpportunityCta? = null,
    flow: String? = null
) {
    // Since null means keep, no field can be cleared to null here, and isLoading must be passed
    // false explicitly. Example: note = "x" on a state with title "A" gives note "x" and title
    // "A".
    this.update { it ->
        val _flow = flow ?: it.flow
        val _cta = cta ?: it.cta
        val _eventId = eventId ?: it.eventId
        val _isLoading = isLoading ?: it.isLoading
        val _selectedDealer = selectedDealer ?: it.selectedDealer
        val _selectedPreferredContactMethod =
            selectedPreferredContactMethod ?: it.selectedPreferredContactMethod
        val _note = note ?: it.note
        val _title= title?: it.title
        val _position= position?: it.position
        // A call with no arguments yields an equal copy, which StateFlow does not emit again.
        it.copy(
            eventId = _eventId,
            isLoading = _isLoading,
            selectedDealer = _selectedDealer,
            selectedPreferredContactMethod = _selectedPreferredContactMethod,
            note = _note,
            title = _title,
            position = _position,
            description= description ?: it.description,
            imageUrl = imageUrl ?: it.imageUrl,
            cta = _cta,
            flow = _flow
        )
    }
}
