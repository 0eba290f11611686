/*
 * Serializable holder of address parts, all nullable with null defaults, plus a check for whether
 * every structured part is missing.
 */
package com.dorrabex.qualaza.core.domain.local

import kotlinx.serialization.Serializable

@Serializable
data class GeolocationAddress(
    val street: String? = null,
    val state: String? = null,
    val country: String? = null,
    val city: String? = null,
    val postalCode: String? = null,
    val completeFormattedAddress: String? = null
) {
    /**
     * completeFormattedAddress is not checked, so an address with only that field still counts as
     * empty; null and "" count alike.
     */
    fun areDataEmpty(): Boolean {
        return street.isNullOrEmpty() &&
            state.isNullOrEmpty() &&
            country.isNullOrEmpty() &&
            city.isNullOrEmpty() &&
            postalCode.isNullOrEmpty()
    }
}
