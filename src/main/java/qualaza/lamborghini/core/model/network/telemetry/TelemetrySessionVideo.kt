/*
 * Gson model of a session video: its lap number and URL.
 */
package qualaza.lamborghini.core.model.network.telemetry

import com.google.gson.annotations.SerializedName

data class TelemetrySessionVideo(
    @SerializedName("lap")
    val lap: Int?,
    @SerializedName("url")
    val url: String?
)
