/*
 * Holds a geofence's centre point and radius, plus an optional schedule.
 */
package qualaza.lamborghini.core.domain.entities.connected_car.geofence

data class GeofenceDefinition(
    val latitude: Double,
    val longitude: Double,
    val radius: Int,
    val schedule: GeofenceSchedule?
)
