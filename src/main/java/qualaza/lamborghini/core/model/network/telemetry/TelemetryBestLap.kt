package qualaza.lamborghini.core.model.network.telemetry

import com.google.gson.annotations.SerializedName

/**
 * Data class representing the best lap information in a network telemetry entity.
 */
data class TelemetryBestLap(
    @SerializedName("lap")
    val lap: Int?,
    @SerializedName("time")
    val time: Long?
)
