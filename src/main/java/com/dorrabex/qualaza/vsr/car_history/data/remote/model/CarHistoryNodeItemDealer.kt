package com.dorrabex.qualaza.vsr.car_history.data.remote.model

import kotlinx.serialization.Serializable

/**
 * The dealer a timeline item was done at; the timeline shows its name.
 */
@Serializable
data class CarHistoryNodeItemDealer(
    val name: String? = null
)
