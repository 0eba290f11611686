/*
 * Holds one telemetry session as display-ready text (lap time, speeds, date, title, lap counts)
 * together with image links, the camera flag and pilot; TelemetryUIMapper builds it.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry

import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.model.network.telemetry.TelemetryType

/**
 * randomImageId is drawn from 1..4 on each construction unless passed in. Because it is a
 * constructor property, it takes part in equals and hashCode, so two instances built from the same
 * session can compare unequal.
 */
data class TelemetryUI(
    val id: Int,
    val telemetryType: TelemetryType?,
    val bestLapTime: String,
    val videoLap: String,
    val avgSpeed: String,
    val maxSpeed: String,
    val sessionDate: String,
    val sessionTitle: String,
    val userLengthSystem: LengthSystem,
    val backgroundImageUrl: String?,
    val backgroundImageUrlWidgets: String?,
    val vin: String?,
    val backgroundImageUrlGif: String? = null,
    val backgroundImageUrlGifParameters: String? = null,
    var sessionLap: String? = null,
    var trackImage: String? = null,
    val totalLaps: String,
    val camera: Boolean,
    val randomImageId: Int = (1..4).random(),
    val pilot: String?
)
