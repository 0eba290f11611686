/*
 * Lists the actions the address modal can send to its handler: choosing the current-location
 * address or a search suggestion, dismissing, editing the search text, and requesting the device
 * position.
 */
package com.dorrabex.qualaza.auth.registration.presentation.modal_address

import com.dorrabex.qualaza.auth.registration.domain.models.PlaceSuggestionAddress
import com.dorrabex.qualaza.core.domain.local.GeolocationAddress

sealed interface ModalAddressActions {
    data class OnCurrentLocationClicked(val address: GeolocationAddress) : ModalAddressActions
    data class OnLocationClicked(val address: PlaceSuggestionAddress) : ModalAddressActions
    data object OnDismissDialog : ModalAddressActions
    data class OnSearchTextChanged(val textSearch: String) : ModalAddressActions
    data object OnGetCurrentPosition : ModalAddressActions
}
