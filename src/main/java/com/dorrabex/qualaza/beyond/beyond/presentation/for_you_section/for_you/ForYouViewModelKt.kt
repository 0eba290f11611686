/*
 * Gives ForYouState flows a partial-update helper where each argument left null keeps the field's
 * current value, so callers name only what changed. The copy runs inside the flow's atomic update,
 * which retries the lambda if another writer changed the state in between.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.for_you_section.for_you

import com.dorrabex.qualaza.beyond.beyond.data.remote.models.CarCatalogueItem
import com.dorrabex.qualaza.beyond.beyond.domain.models.BeyondElement
import com.dorrabex.qualaza.beyond.beyond.domain.models.PaginationStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

internal fun MutableStateFlow<ForYouState>.update(
    isLoading: Boolean? = null,
    paginationStatus: PaginationStatus? = null,
    listOfForYou: List<BeyondElement>? = null,
    profilingConsent: Boolean? = null,
    marketingConsent: Boolean? = null,
    eventInvitationConsent: Boolean? = null,
    newsAndEventsConsent: Boolean? = null,
    currentSelectPage: Int? = null,
    carCatalogue: List<CarCatalogueItem>? = null
) {
    // The trailing lambda makes this call resolve to the library's update, not to this helper. A
    // null argument can never clear a field: update(listOfForYou = items) leaves isLoading and
    // every consent flag as they were.
    update { currentState ->
        currentState.copy(
            isLoading = isLoading ?: currentState.isLoading,
            paginationStatus = paginationStatus ?: currentState.paginationStatus,
            listOfForYou = listOfForYou ?: currentState.listOfForYou,
            profilingConsent = profilingConsent ?: currentState.profilingConsent,
            marketingConsent = marketingConsent ?: currentState.marketingConsent,
            eventInvitationConsent = eventInvitationConsent ?: currentState.eventInvitationConsent,
            newsAndEventsConsent = newsAndEventsConsent ?: currentState.newsAndEventsConsent,
            currentSelectPage = currentSelectPage ?: currentState.currentSelectPage,
            carCatalogue = carCatalogue ?: currentState.carCatalogue
        )
    }
}
