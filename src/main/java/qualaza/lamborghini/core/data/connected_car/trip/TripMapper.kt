package qualaza.lamborghini.core.data.connected_car.trip

import qualaza.lamborghini.core.domain.entities.connected_car.rts.Trip
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.utils.Mapper
import technology.cariad.cat.utility.measurement.DistanceUnit
import technology.cariad.cat.utility.measurement.EnergyConsumptionUnit
import technology.cariad.cat.utility.measurement.FuelConsumptionUnit
import technology.cariad.cat.utility.measurement.SpeedUnit
import technology.cariad.cat.utility.measurement.TimeUnit
import technology.cariad.cat.mbb.remotetripstatistics.Trip as RtsTrip

/**
 * A trip of the remote trip statistics in the user's length system: distances in km or mi, speed in
 * km/h or mph, fuel in l/100 km or mpg, electric consumption in kWh/100 km or mi/kWh, travel time
 * in minutes (the units TripUIMapper labels them with).
 */
class TripMapper(private val userLengthSystem: LengthSystem) : Mapper<RtsTrip, Trip> {
    override fun mapTo(objToMap: RtsTrip): Trip {
        val imperial = userLengthSystem == LengthSystem.IMPERIAL
        val distanceUnit = if (imperial) DistanceUnit.MILE else DistanceUnit.KILOMETER
        val energyUnit = if (imperial) EnergyConsumptionUnit.MI_PER_KWH else EnergyConsumptionUnit.KWH_PER_100KM
        return Trip(
            mileage = objToMap.mileage?.getValue(distanceUnit),
            averageSpeed = objToMap.averageSpeed?.getValue(if (imperial) SpeedUnit.MI_PER_H else SpeedUnit.KM_PER_H),
            averageFuelConsumption = objToMap.averageFuelConsumption?.getValue(
                if (imperial) FuelConsumptionUnit.MILES_PER_GALLON_US else FuelConsumptionUnit.LITER_PER_100_KM
            ),
            travelTime = objToMap.traveltime?.getValue(TimeUnit.MINUTE)?.toLong(),
            timeStamp = objToMap.timestamp,
            averageElectricEngineConsumption = objToMap.averageElectricEngineConsumption?.getValue(energyUnit),
            averageAuxConsumerConsumption = objToMap.averageAuxConsumerConsumption?.getValue(energyUnit),
            averageRecuperation = objToMap.averageRecuperation?.getValue(energyUnit),
            rangeGainDistance = objToMap.rangeGainDistance?.getValue(distanceUnit),
            zeroEmissionDistance = objToMap.zeroEmissionDistance?.getValue(distanceUnit)
        )
    }
}
