package com.dorrabex.qualaza.vsr.car_history.data.local.model

import com.dorrabex.qualaza.vsr.car_history.domain.models.CarHistory

/**
 * Local database representation of [CarHistory], keyed by [vin] and holding its full
 * historical record.
 */
data class CarHistoryEntity(
    val vin: String,
    val history: CarHistory
)
