/*
 * Serializable survey section of an event; only id and style must be present, and every other
 * field falls back to null when absent.
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name "survey" labels this class when it is serialized polymorphically as an
 * EventSectionDTO.
 */
@Serializable
@SerialName("survey")
data class EventSurveyDTO(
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
