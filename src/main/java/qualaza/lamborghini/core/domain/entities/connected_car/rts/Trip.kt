/*
 * Holds one trip's figures as an immutable value, each field nullable so any figure may be absent.
 */
package qualaza.lamborghini.core.domain.entities.connected_car.rts

import java.util.Date

/**
 * As a data class, two Trips are equal when all ten fields match, nulls included.
 */
data class Trip(
    val mileage: Double?,
    val averageSpeed: Double?,
    val averageFuelConsumption: Double?,
    val travelTime: Long?,
    val timeStamp: Date?,
    val averageElectricEngineConsumption: Double?,
    val averageAuxConsumerConsumption: Double?,
    val averageRecuperation: Double?,
    val rangeGainDistance: Double?,
    val zeroEmissionDistance: Double?
)
