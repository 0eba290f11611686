/*
 * Carries one event's pass page data: event fields, a main pass detail and any companion pass
 * details, all nullable.
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding with default Json settings requires every key, even when
 * null.
 */
@Serializable
data class PassPageElementDTO(
    val eventId: String?,
    val eventName: String?,
    val eventImage: String?,
    val eventCity: String?,
    val eventCountry: String?,
    val showEventAgenda: Boolean?,
    val passDetail: PassDetailDTO?,
    val companionPassDetails: List<PassDetailDTO>?
)
