/*
 * Maps a GeolocationAddress to the registration AddressContent, copying the five structured fields
 * one to one and dropping completeFormattedAddress.
 */
package com.dorrabex.qualaza.core.domain.local

import com.dorrabex.qualaza.auth.registration.domain.models.AddressContent

fun GeolocationAddress.toAddressContent() : AddressContent {
    return AddressContent(
        street = this.street,
        state = this.state,
        country = this.country,
        city = this.city,
        postalCode = this.postalCode
    )
}
