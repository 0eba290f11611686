package com.dorrabex.qualaza.vsr.car_history.domain.models

import kotlinx.serialization.Serializable

/**
 * Both lists default to empty, so a missing field still deserializes.
 */
@Serializable
data class Timeline(
    val todo: List<TimelineNode> = emptyList(),
    val done: List<TimelineNode> = emptyList()
)
