/*
 * Gson-mapped wrapper around an optional interval, read from the JSON key "interval".
 */
package qualaza.lamborghini.core.domain.entities.connected_car.geofence

import com.google.gson.annotations.SerializedName

data class GeofenceSchedule(
    @SerializedName("interval")
    val interval: Interval?
)
