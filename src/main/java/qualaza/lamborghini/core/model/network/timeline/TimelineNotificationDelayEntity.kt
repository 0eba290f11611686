/*
 * Gson-mapped record pairing a vehicle vin with a days count and a year.
 */
package qualaza.lamborghini.core.model.network.timeline

import com.google.gson.annotations.SerializedName

data class TimelineNotificationDelayEntity(
    @SerializedName("days")
    val days: Int,
    @SerializedName("vin")
    val vin: String,
    @SerializedName("year")
    val year: Int
)
