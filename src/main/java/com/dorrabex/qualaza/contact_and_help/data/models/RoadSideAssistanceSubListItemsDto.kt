/*
 * Serializable phone and subtitle pair; both fields lack defaults, so decoding fails if either is
 * absent.
 */
package com.dorrabex.qualaza.contact_and_help.data.models

import kotlinx.serialization.Serializable

@Serializable
data class RoadSideAssistanceSubListItemsDto(
    val phone: String,
    val subtitle: String
)
