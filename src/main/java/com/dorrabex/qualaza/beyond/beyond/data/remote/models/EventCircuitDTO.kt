/*
 * Holds one event section of the "related-circuit" kind, decoded by kotlinx.serialization and
 * handled through the EventSectionDTO type.
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * In polymorphic decoding, "related-circuit" is the type name that selects this class; only id and
 * style are required, and missing optional fields become null.
 */
@Serializable
@SerialName("related-circuit")
data class EventCircuitDTO(
    override val id: Int,
    val style: String,
    val title: String? = null,
    val relatedNewsId: String? = null,
    val description: String? = null,
    val image: String? = null,
    val selectedTrack: String? = null,
    val body: String? = null,
    val surveyLink: String? = null
) : EventSectionDTO
