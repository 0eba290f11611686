package com.dorrabex.qualaza.vsr.car_history.data.mappers

import com.dorrabex.qualaza.vsr.car_history.data.local.model.CarHistoryEntity
import com.dorrabex.qualaza.vsr.car_history.domain.models.CarHistory

object CarHistoryLocalMapper {

    /**
     * Stamps the history with its VIN, producing the [CarHistoryEntity] form.
     */
    fun CarHistory.toEntity(vin: String): CarHistoryEntity =
        CarHistoryEntity(vin = vin, history = this)

    /** Returns the full [CarHistory] stored on the entity. */
    fun CarHistoryEntity.toDomain(): CarHistory =
        history

}
