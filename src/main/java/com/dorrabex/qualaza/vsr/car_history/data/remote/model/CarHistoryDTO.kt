/*
 * Serializable wrapper whose single nodes field nests the CarHistoryNodeDTO item list.
 */
package com.dorrabex.qualaza.vsr.car_history.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class CarHistoryDTO(
    val nodes: CarHistoryNodeDTO
)
