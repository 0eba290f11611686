/*
 * Optional latitude and longitude of a dealer, each defaulting to null.
 */
package com.dorrabex.qualaza.garage.domain.models

data class DealerLocation(
    val latitude: Double? = null,
    val longitude: Double? = null
)
