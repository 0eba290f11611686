/*
 * Holds the event-booking screen's state as one immutable value, which is replaced by copying
 * rather than changed in place.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.events_section.book_event

import com.dorrabex.qualaza.garage.domain.models.ContactMethodData
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.qualaza.home_page.domain.models.OpportunityCtaSection

/**
 * Every field except isLoading is nullable and defaults to null, so `BookEventState()` builds an
 * empty state; isLoading defaults to false.
 */
data class BookEventState(
    val eventId: String? = null,
    val title: String? = null,
    val description: String? = null,
    val position: String? = null,
    val imageUrl: String? = null,
    val isLoading: Boolean = false,
    val selectedDealer: DealerDetails? = null,
    val selectedPreferredContactMethod: ContactMethodData? = null,
    val note: String? = null,
    val cta: OpportunityCtaSection.OpportunityCta? = null,
    val flow: String? = null
)
