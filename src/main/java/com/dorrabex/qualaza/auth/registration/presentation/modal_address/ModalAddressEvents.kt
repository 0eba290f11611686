/*
 * Declares an event that carries the geolocation address the user chose.
 */
package com.dorrabex.qualaza.auth.registration.presentation.modal_address

import com.dorrabex.qualaza.core.domain.local.GeolocationAddress

interface ModalAddressEvents {
    data class OnAddressChose(val address: GeolocationAddress) : ModalAddressEvents
}
