/*
 * Turns a TelemetrySessionEntity into a TelemetryUI in a single call, formatting times and dates
 * through DateUtils and speeds through UnitManager. The length system is fixed when the mapper is
 * created, so every session it maps shows speeds in that same unit.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry

import android.content.Context
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.model.network.telemetry.TelemetrySessionEntity
import qualaza.lamborghini.core.model.network.telemetry.TelemetryType
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.Mapper
import qualaza.lamborghini.core.utils.UnitManager
import dagger.hilt.android.qualifiers.ApplicationContext

class TelemetryUIMapper(
    private val userLengthSystem: LengthSystem,
    @ApplicationContext private val context: Context
) : Mapper<TelemetrySessionEntity, TelemetryUI> {

    /**
     * A missing id becomes 0, and a missing videoLap or trackId becomes an empty string. The shown
     * title is the trackId. trackImage and randomImageId are left at their defaults, so each call
     * picks a fresh random image id.
     */
    override fun mapTo(objToMap: TelemetrySessionEntity): TelemetryUI {
        // Nullable inputs such as bestLap time, date and both speeds go to the helpers unchanged,
        // so how those helpers treat null decides the resulting text.
        return TelemetryUI(
            id = objToMap.id ?: 0,
            telemetryType = TelemetryType.getByValue(objToMap.telemetryType),
            bestLapTime = DateUtils.millisecondsToTime(objToMap.bestLap?.time),
            videoLap = objToMap.videoLap?.toString() ?: "",
            avgSpeed = UnitManager.speedToString(objToMap.avgSpeed, userLengthSystem),
            maxSpeed = UnitManager.speedToString(objToMap.maxSpeed, userLengthSystem),
            sessionDate = DateUtils.parseSPDTimeToString(objToMap.date),
            sessionTitle = objToMap.trackId ?: "",
            userLengthSystem = userLengthSystem,
            backgroundImageUrl = objToMap.backgroundImageUrl,
            backgroundImageUrlWidgets = objToMap.backgroundUrlImageWithWidgets,
            vin = objToMap.vin,
            backgroundImageUrlGif = objToMap.backgroundImageUrlGif,
            backgroundImageUrlGifParameters = objToMap.backgroundImageUrlGifParameters,
            sessionLap = objToMap.sessionLap.toString(),
            totalLaps = objToMap.totalLaps.toString(),
            camera = objToMap.cameras,
            pilot = objToMap.pilot
        )
    }
}
