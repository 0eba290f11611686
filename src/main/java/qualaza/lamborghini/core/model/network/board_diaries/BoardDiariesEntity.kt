/*
 * Holds one board diary as received from the network, with each property filled from the JSON key
 * of the same name. Most values are nullable, so any of them may be missing. The private
 * no-argument constructor sets id to an empty string and leaves videoDriveRec and tags at their
 * empty-list defaults, so those are the values kept when the keys are absent.
 */
package qualaza.lamborghini.core.model.network.board_diaries

import com.google.gson.annotations.SerializedName

/**
 * startTime and endTime stay raw strings and totalDuration a Long; nothing here parses them or
 * converts units.
 */
data class BoardDiariesEntity (
    @SerializedName("id")
    val id: String,

    @SerializedName("avgFuelConsumption")
    val avgFuelConsumption: Double?,

    @SerializedName("avgSpeed")
    val avgSpeed: Double?,

    @SerializedName("datapoints")
    val datapoints: List<Datapoint>?,

    @SerializedName("endTime")
    val endTime: String?,

    @SerializedName("maxAltitude")
    val maxAltitude: Double?,

    @SerializedName("maxLatAcc")
    val maxLatAcc: Double?,

    @SerializedName("maxLonAcc")
    val maxLonAcc: Double?,

    @SerializedName("maxSpeed")
    val maxSpeed: Double?,

    @SerializedName("startTime")
    val startTime: String?,

    @SerializedName("totalDistance")
    val totalDistance: Double?,

    @SerializedName("totalDuration")
    val totalDuration: Long?,

    @SerializedName("trips")
    val trips: List<String>?,

    @SerializedName("videoDriveRec")
    val videoDriveRec: List<VideoDriveRec>? = emptyList(),

    @SerializedName("vin")
    val vin: String?,

    @SerializedName("carModel")
    val carModel: String?,

    @SerializedName("title")
    val title: String?,

    @SerializedName("tags")
    val tags: List<String> = emptyList()
) {
    // Used by reflective deserialization so that absent keys keep the defaults above.
    private constructor() : this(
        id = "",
        avgFuelConsumption = null,
        avgSpeed = null,
        datapoints = null,
        endTime = null,
        maxAltitude = null,
        maxLatAcc = null,
        maxLonAcc = null,
        maxSpeed = null,
        startTime = null,
        totalDistance = null,
        totalDuration = null,
        trips = null,
        vin = null,
        carModel = null,
        title = null
    )
}
