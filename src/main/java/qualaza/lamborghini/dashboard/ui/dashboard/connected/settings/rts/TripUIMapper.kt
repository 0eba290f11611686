/*
 * Turns a domain Trip into a TripUI of display strings, picking unit labels from the length system
 * given to the constructor. A null source value stays null in the result, while present values are
 * rounded, given a unit suffix or formatted through DateUtils. The trip timestamp feeds five
 * outputs: the raw epoch millis plus four date formats.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.rts

import qualaza.lamborghini.core.domain.entities.connected_car.rts.Trip
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.Mapper
import qualaza.lamborghini.core.utils.roundTo
import java.util.Date

/**
 * userLengthSystem is fixed for each mapper instance, so a change to the user's unit setting needs
 * a new mapper.
 */
class TripUIMapper(
    private val userLengthSystem: LengthSystem,
) : Mapper<Trip, TripUI> {

    override fun mapTo(objToMap: Trip): TripUI {
        val timeStamp: Date? = objToMap.timeStamp
        val timeStampLong = timeStamp?.time
        val mileage = objToMap.mileage?.let {
            it.roundTo(2) + " " + if (userLengthSystem == LengthSystem.IMPERIAL) "MI" else "KM"
        }
        val averageSpeed = objToMap.averageSpeed?.let {
            // Unlike mileage, this line tests for METRIC, so any other length system gets MPH.
            it.roundTo(2) + " " + if (userLengthSystem == LengthSystem.METRIC) "KM/H" else "MPH"
        }
        val averageFuelConsumption = objToMap.averageFuelConsumption?.let {
            it.roundTo(2) + " " + if (userLengthSystem == LengthSystem.METRIC) "L/ 100 KM" else "MPG"
        }
        // travelTime is converted to Int before it is passed to DateUtils.transformMinute.
        val travelTime = objToMap.travelTime?.let { DateUtils.transformMinute(it.toInt()) }
        // The full month name ends up in TripUI.timeStamp, because the constructor arguments below
        // are matched by position.
        val month = objToMap.timeStamp?.time?.let { DateUtils.formatTimeToFullMonthName(it) }
        val averageElectricEngineConsumption = if (objToMap.averageElectricEngineConsumption == null )
            null
        else
            if (userLengthSystem == LengthSystem.IMPERIAL)
                objToMap.averageElectricEngineConsumption.roundTo(2) + " mi/kWh"
            else
                objToMap.averageElectricEngineConsumption.roundTo(2) + " kWh/ 100 km"
        // Aux consumption and recuperation are shown as plain toString output, with no rounding
        // and no unit.
        val averageAuxConsumerConsumption = if (objToMap.averageAuxConsumerConsumption == null) null else objToMap.averageAuxConsumerConsumption.toString()
        val averageRecuperation = if (objToMap.averageRecuperation == null) null else objToMap.averageRecuperation.toString()
        val rangeGainDistance = if (objToMap.rangeGainDistance == null)
            null
        else
            objToMap.rangeGainDistance.toString() + " " + if (userLengthSystem == LengthSystem.IMPERIAL) "MI" else "KM"

        val zeroEmissionDistance = if (objToMap.zeroEmissionDistance == null)
            null
        else
            objToMap.zeroEmissionDistance.toString() + " " + if (userLengthSystem == LengthSystem.IMPERIAL) "MI" else "KM"

        val graphDate = objToMap.timeStamp?.time?.let { DateUtils.formatTimeToDDMM(it) }
        val dateBox = objToMap.timeStamp?.time?.let { DateUtils.formatTimeToDDMMMYYYY(it) }
        // toInt() drops any fraction, so a travelTime of 90.7 becomes "90".
        val travelInMinute = objToMap.travelTime?.toInt()?.toString()
        val fullName = objToMap.timeStamp?.time?.let { DateUtils.formatTimeToDateComplete(it) }
        // The argument order must match TripUI's declaration exactly. Most fields are String?, so
        // swapping two of them would still compile.
        return TripUI(
            timeStampLong,
            mileage,
            averageSpeed,
            averageFuelConsumption,
            travelTime,
            month,
            averageElectricEngineConsumption,
            averageAuxConsumerConsumption,
            averageRecuperation,
            rangeGainDistance,
            zeroEmissionDistance,
            graphDate,
            dateBox,
            travelInMinute,
            fullName
        )
    }
}
