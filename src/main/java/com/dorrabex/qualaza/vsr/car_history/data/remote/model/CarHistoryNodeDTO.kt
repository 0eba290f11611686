/*
 * Serializable node holding the CarHistoryNodeItemDTO list that CarHistoryDTO reaches through
 * nodes.
 */
package com.dorrabex.qualaza.vsr.car_history.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class CarHistoryNodeDTO(
    val items: List<CarHistoryNodeItemDTO>
)
