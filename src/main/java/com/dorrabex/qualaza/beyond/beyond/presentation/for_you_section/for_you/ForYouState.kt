/*
 * Holds the For You screen's state as one immutable data class, changed through `copy`. The
 * defaults describe the first frame: loading, no items, page 0 and every consent false. A null
 * `carCatalogue` is kept apart from an empty list.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.for_you_section.for_you

import com.dorrabex.qualaza.beyond.beyond.data.remote.models.CarCatalogueItem
import com.dorrabex.qualaza.beyond.beyond.domain.models.BeyondElement
import com.dorrabex.qualaza.beyond.beyond.domain.models.PaginationStatus

data class ForYouState(
    val paginationStatus: PaginationStatus? = null,
    val profilingConsent: Boolean = false,
    val marketingConsent: Boolean = false,
    val eventInvitationConsent: Boolean = false,
    val newsAndEventsConsent: Boolean = false,
    val isLoading: Boolean = true,
    val listOfForYou: List<BeyondElement> = emptyList(),
    val currentSelectPage: Int = 0,
    val carCatalogue: List<CarCatalogueItem>? = null,
)
