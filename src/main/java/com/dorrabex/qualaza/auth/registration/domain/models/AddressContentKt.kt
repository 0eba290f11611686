/*
 * Converts a registration address into the shared geolocation address and builds a formatted
 * single line.
 */
package com.dorrabex.qualaza.auth.registration.domain.models

import com.dorrabex.qualaza.core.domain.local.GeolocationAddress

fun AddressContent.toGeolocationAddress(): GeolocationAddress {
    // Null parts are skipped, so street "Main St" and city "Rome" with the rest null give "Main
    // St, Rome", and all null gives null.
    return GeolocationAddress(
        street = street,
        state = state,
        country = country,
        city = city,
        postalCode = postalCode,
        completeFormattedAddress = listOfNotNull(street, city, state, postalCode, country)
            .joinToString(separator = ", ")
            .ifEmpty { null }
    )
}
