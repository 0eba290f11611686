/*
 * Converts a domain VehicleStatus into a display-ready VehicleStatusUI, turning the next-service,
 * range and mileage values into text in the length system given to the constructor. The other
 * fields are copied across unchanged. Each length goes through UnitManager for both the converted
 * number and its unit suffix. The service text is assembled from translateKey lookups.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_status

import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status.VehicleStatus
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.utils.Mapper
import qualaza.lamborghini.core.utils.UnitManager
import qualaza.lamborghini.core.utils.translateKey
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * lengthSystem is fixed for each mapper instance, so output in a different unit system needs a new
 * mapper.
 */
class VehicleStatusUIMapper(private val lengthSystem: LengthSystem) : Mapper<VehicleStatus, VehicleStatusUI> {
    override fun mapTo(objToMap: VehicleStatus): VehicleStatusUI {
        val outsideTemperature = objToMap.outsideTemperature

        // A service string is built only when both time and distance are present. If either is
        // null the whole field is null, even though the other value alone could have been shown.
        val nextService =
            if (objToMap.nextServiceTime != null && objToMap.nextServiceDistance != null) {
                val nextServiceTime = objToMap.nextServiceTime!!.toInt()
                val nextServiceDistance = objToMap.nextServiceDistance!!

                // The distance is made absolute so an overdue distance prints as a positive
                // number: -1500.7 becomes 1500 before conversion, and the past-service label
                // carries the overdue meaning.
                val valueMileage = UnitManager.getCorrectFormattedLength(
                    abs(nextServiceDistance.toInt()),
                    lengthSystem
                ).roundToInt().toString().replace(",", ".")

                val unitMileage =
                    UnitManager.getCorrectLengthSystemSuffix(abs(nextServiceDistance.roundToInt()), lengthSystem)
                        .replace(",", ".")

                // Branches are tried in order, negatives first. With time -5 and distance 1200.0
                // the second branch matches, so the text shows only 5 days under the past label
                // and drops the remaining distance.
                if (nextServiceTime < 0 && nextServiceDistance < 0.0) {
                    translateKey("unity_past_service_label").uppercase() +
                            ",," + abs(nextServiceTime) + " " + translateKey("days").lowercase() +
                            " " + translateKey("unity_past_service_and") +
                            " " + valueMileage + " " + unitMileage
                } else if (nextServiceTime < 0) {
                    translateKey("unity_past_service_label").uppercase() +
                            ",," + abs(nextServiceTime) + " " + translateKey("days").lowercase()
                } else if (nextServiceDistance < 0.0) {
                    translateKey("unity_past_service_label").uppercase() +
                            ",," + valueMileage + " " + unitMileage
                } else if (nextServiceDistance > 0.0 && nextServiceTime >= 0) {
                    translateKey("unity_next_service_label").uppercase() +
                            ",," + abs(nextServiceTime) + " " + translateKey("days").lowercase() +
                            " " + translateKey("unity_next_service_or") +
                            " " + valueMileage + " " + unitMileage
                } else if (nextServiceTime >= 0) {
                    translateKey("unity_next_service_label").uppercase() +
                            ",," + abs(nextServiceTime) + " " + translateKey("days").lowercase()
                } else if (nextServiceDistance > 0.0) {
                    translateKey("unity_next_service_label").uppercase() +
                            ",," + valueMileage + " " + unitMileage
                } else null
            } else null

        // Range is rounded to whole units before conversion, the converted result is rounded
        // again, and a space separates it from the suffix.
        val range = if (objToMap.range != null) {
            objToMap.range!!.roundToInt().let {
                UnitManager.getCorrectFormattedLength(
                    it,
                    lengthSystem
                ).roundToInt().toString() + " " + UnitManager.getCorrectLengthSystemSuffix(
                    it,
                    lengthSystem
                ).replace(",", ".")
            }
        } else null
        val oilLevel = objToMap.oilLevel
        val fuelLevel = objToMap.fuelLevel
        // Mileage uses the same conversion as range, except that the suffix is appended with no
        // separating space.
        val mileage = if (objToMap.mileage != null) {
            objToMap.mileage!!.roundToInt().let {
                UnitManager.getCorrectFormattedLength(
                    it,
                    lengthSystem
                ).roundToInt().toString() + UnitManager.getCorrectLengthSystemSuffix(
                    it,
                    lengthSystem
                ).replace(",", ".")
            }
        } else null
        val vehicleDoors = objToMap.vehicleDoors
        val vehicleWindows = objToMap.vehicleWindows
        val lightsOn = objToMap.lightsOn
        val stateOfCharge = objToMap.stateOfCharge
        val primaryDriveSystem = objToMap.primaryDriveType
        val secondaryDriveSystem = objToMap.secondaryDriveType

        return VehicleStatusUI(
            outsideTemperature,
            nextService,
            range,
            oilLevel,
            fuelLevel,
            mileage,
            vehicleDoors,
            vehicleWindows,
            lightsOn,
            stateOfCharge,
            primaryDriveSystem,
            secondaryDriveSystem
        )
    }
}
