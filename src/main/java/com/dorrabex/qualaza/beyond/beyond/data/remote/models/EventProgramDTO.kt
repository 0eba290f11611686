/*
 * Decodes one kind of event section from JSON. Only id and style are required; every other field
 * defaults to null when absent.
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When an EventSectionDTO is decoded, this class is chosen if the "type" field holds this value.
 */
@SerialName("event-program")
@Serializable
data class EventProgramDTO(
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
