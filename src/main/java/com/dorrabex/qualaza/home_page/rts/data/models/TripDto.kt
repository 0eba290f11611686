/*
 * Holds one trip's summary figures as a serializable data class; every field is nullable, so any
 * of them may hold null.
 */
package com.dorrabex.qualaza.home_page.rts.data.models

import kotlinx.serialization.Serializable

/**
 * No field has a default value, so under default decoding settings each property must appear in
 * the input, though it may be null.
 */
@Serializable
data class TripDto(
    val mileage: Double?,
    val averageSpeed: Double?,
    val averageFuelConsumption: Double?,
    val travelTime: Long?,
    val timeStamp: Long?,
    val averageElectricEngineConsumption: Double?,
    val averageAuxConsumerConsumption: Double?,
    val averageRecuperation: Double?,
    val rangeGainDistance: Double?,
    val zeroEmissionDistance: Double?
)
