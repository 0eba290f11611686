package com.dorrabex.qualaza.home_page.rts.data.mapper

import com.dorrabex.qualaza.connectivity.utils.Mapper
import com.dorrabex.qualaza.home_page.rts.data.models.TripDto
import technology.cariad.cat.mbb.remotetripstatistics.Trip
import technology.cariad.cat.utility.measurement.DistanceUnit
import technology.cariad.cat.utility.measurement.EnergyConsumptionUnit
import technology.cariad.cat.utility.measurement.FuelConsumptionUnit
import technology.cariad.cat.utility.measurement.SpeedUnit
import technology.cariad.cat.utility.measurement.TimeUnit

internal class TripMapper(
    private val isMetric: Boolean
): Mapper<Trip, TripDto> {
    /**
     * Each value is read in metric or imperial units according to isMetric. Null source fields
     * stay null.
     */
    override fun mapTo(objToMap: Trip): TripDto {
        return TripDto(
            mileage = objToMap.mileage?.getValue(
                if(isMetric) DistanceUnit.KILOMETER
                else DistanceUnit.MILE
            ),
            averageSpeed = objToMap.averageSpeed?.getValue(
                if(isMetric) SpeedUnit.KM_PER_H
                else SpeedUnit.MI_PER_H
            ),
            averageFuelConsumption = objToMap.averageFuelConsumption?.getValue(
                if(isMetric) FuelConsumptionUnit.LITER_PER_100_KM
                else FuelConsumptionUnit.MILES_PER_GALLON_UK
            ),
            travelTime = objToMap.traveltime?.getValue(TimeUnit.MINUTE)?.toLong(),
            parkingTime = objToMap.timestamp?.time,
            averageElectricConsumption = objToMap.averageElectricEngineConsumption?.getValue(
                if(isMetric) EnergyConsumptionUnit.KWH_PER_100KM
                else EnergyConsumptionUnit.MI_PER_KWH
            ),
            averageAuxConsumption = objToMap.averageAuxConsumerConsumption?.getValue(
                if(isMetric) EnergyConsumptionUnit.KWH_PER_100KM
                else EnergyConsumptionUnit.KWH_PER_100MI
            ),
            averageRecuperation = objToMap.averageRecuperation?.getValue(
                if(isMetric) EnergyConsumptionUnit.KWH_PER_100KM
                else EnergyConsumptionUnit.KWH_PER_100MI
            ),
            rangeGainDistance = objToMap.rangeGainDistance?.getValue(
                if(isMetric) DistanceUnit.KILOMETER
                else DistanceUnit.MILE
            ),
            zeroEmissionDistance = objToMap.zeroEmissionDistance?.getValue(
                if(isMetric) DistanceUnit.KILOMETER
                else DistanceUnit.MILE
            )
        )
    }
}
