/*
 * Gson-mapped interval bounds, both nullable Long; GeofenceService reads end as epoch
 * milliseconds.
 */
package qualaza.lamborghini.core.domain.entities.connected_car.geofence

import com.google.gson.annotations.SerializedName

data class Interval(
    @SerializedName("end")
    val end: Long?,
    @SerializedName("start")
    val start: Long?
)
