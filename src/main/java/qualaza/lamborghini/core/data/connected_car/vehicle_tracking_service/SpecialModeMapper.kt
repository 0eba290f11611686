/*
 * Converts special modes between the tracking service's types and the app's, matching enum
 * constants by name. Both enums must therefore share constant names, or valueOf throws
 * IllegalArgumentException.
 */
package qualaza.lamborghini.core.data.connected_car.vehicle_tracking_service

import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_tracking_service.special_mode.SpecialMode
import qualaza.lamborghini.core.utils.Mapper
import technology.cariad.cat.mbb.vehicletracking.SpecialMode as VtsSpecialMode
import technology.cariad.cat.utility.extensions.toLocalDateTime
import technology.cariad.cat.utility.measurement.TimeMeasurement
import technology.cariad.cat.utility.measurement.TimeUnit
import javax.inject.Inject

/**
 * Maps the vehicle tracking service's special modes (maximum duration in minutes, end time) to the
 * app's and back.
 */
class SpecialModeMapper @Inject constructor() : Mapper<VtsSpecialMode, SpecialMode> {
    /**
     * A missing end time gives a null expirationDate. The duration is read in minutes and
     * truncated by toInt; for example, 90.7 minutes gives 90.
     */
    override fun mapTo(objToMap: VtsSpecialMode): SpecialMode = SpecialMode(
        mode = SpecialMode.Mode.valueOf(objToMap.mode.name),
        expirationDate = objToMap.endTime?.toLocalDateTime(),
        maxDuration = objToMap.maxDuration.getValue(TimeUnit.MINUTE).toInt()
    )

    /**
     * Only the mode and the duration go back, and the expiration date is not carried. A null
     * maxDuration is sent as 0 minutes.
     */
    fun mapFrom(specialMode: SpecialMode): VtsSpecialMode = VtsSpecialMode(
        VtsSpecialMode.Mode.valueOf(specialMode.mode.name),
        TimeMeasurement((specialMode.maxDuration ?: 0).toDouble(), TimeUnit.MINUTE)
    )
}
