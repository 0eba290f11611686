/*
 * Gson model of one telemetry session, with every JSON key mapped by name and most fields nullable
 * so that missing keys leave gaps instead of failing. Nested objects come from TelemetryBestLap,
 * TelemetryGenericAttribute and TelemetrySessionVideo. The body var fields sit outside the
 * constructor, so equals, hashCode, copy and toString ignore them.
 */
package qualaza.lamborghini.core.model.network.telemetry

import com.google.gson.annotations.SerializedName

data class TelemetrySessionEntity(
    @SerializedName("avgSpeed")
    val avgSpeed: Double?,
    @SerializedName("bestLap")
    val bestLap: TelemetryBestLap?,
    @SerializedName("date")
    val date: String?,
    @SerializedName("id")
    val id: Int?,
    @SerializedName("maxSpeed")
    val maxSpeed: Double?,
    @SerializedName("pilot")
    val pilot: String?,
    @SerializedName("totalLaps")
    val totalLaps: Int?,
    @SerializedName("trackId")
    val trackId: String?,
    @SerializedName("vin")
    val vin: String?,

    @SerializedName("backgroundImageUrl")
    val backgroundImageUrl: String?,
    @SerializedName("maxAccLat")
    val maxAccLat: Double?,
    @SerializedName("maxAccLong")
    val maxAccLong: Double?,
    @SerializedName("totalDistance")
    val totalDistance: Long?,
    @SerializedName("totalDuration")
    val totalDuration: Long?,

    @SerializedName("attributes")
    val attributes: List<TelemetryGenericAttribute> = emptyList(),

    @SerializedName("video")
    val video: TelemetrySessionVideo?,
    @SerializedName("videoLap")
    val videoLap: Int? = null,
    @SerializedName("backgroundUrlImageWithWidgets")
    val backgroundUrlImageWithWidgets: String? = null,

    @SerializedName("sessionLap")
    val sessionLap: Int? = null,
    @SerializedName("trackImage")
    val trackImage: String? = null,


    @SerializedName("Cameras")
    val cameras: Boolean,
) {
    /**
     * With a no-arg constructor present, Gson calls it, so any key missing from the JSON keeps
     * these values. The fourteen positional nulls fill avgSpeed through totalDuration, attributes
     * starts empty and cameras stays true.
     */
    constructor() : this(
        null, null, null, null, null, null, null, null, null, null, null, null, null, null,
        emptyList(), null, null, cameras = true
    )

    var backgroundImageUrlGif: String? = null
    var backgroundImageUrlGifParameters: String? = null

    var telemetrySessionId : String = ""
    /**
     * The default of 1 equals TelemetryType.TELEMETRY_SESSION.valueType rather than HEADER.
     */
    var telemetryType : Int = 1
}
