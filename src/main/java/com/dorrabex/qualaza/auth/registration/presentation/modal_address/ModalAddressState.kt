/*
 * Holds the address modal's screen state; the defaults mean an empty search, no accepted
 * permission, no resolved address and no loading.
 */
package com.dorrabex.qualaza.auth.registration.presentation.modal_address

import com.dorrabex.qualaza.core.domain.local.GeolocationAddress

data class ModalAddressState(
    val searchString: String = "",
    val hasAcceptedLocationPermission: Boolean = false,
    val currentLocationAddress: GeolocationAddress? = null,
    val isLoadingPosition: Boolean = false
)
