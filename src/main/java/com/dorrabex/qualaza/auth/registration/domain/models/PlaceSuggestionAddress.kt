/*
 * Pairs a place identifier with its readable suggestion text.
 */
package com.dorrabex.qualaza.auth.registration.domain.models

data class PlaceSuggestionAddress(
    val placeId: String,
    val suggestion: String
)
