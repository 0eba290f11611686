/*
 * Holds optional identifiers, a title and a DetailType; every field defaults to null.
 */
package com.dorrabex.qualaza.home_page.domain.models

data class Detail(
    val productId: String? = null,
    val contentId: String? = null,
    val eventId: String? = null,
    val vehicleIdentifier: String? = null,
    val title: String? = null,
    val type: DetailType? = null,
)
