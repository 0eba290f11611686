/*
 * Names the endpoint paths of the get-on-track feature as singleton objects of one sealed class,
 * each holding its path string. Segments in braces such as {id} and {vin} stay literal, so a
 * caller must substitute them before sending a request.
 */
package com.dorrabex.qualaza.get_on_track.data.utils

sealed class GetOnTrackApiRoutes(val path: String) {
    data object Tracks : GetOnTrackApiRoutes("/drivingExperiences/tracks")
    data object TrackDetails : GetOnTrackApiRoutes("/drivingExperiences/tracks/details/{id}")
    /**
     * GetDrivers, AddDriver and DeleteDriver share one path with vin in the query string, so only
     * the request made with each one tells them apart.
     */
    data object GetDrivers : GetOnTrackApiRoutes("/drivingExperiences/drivers?vin={vin}")
    data object AddDriver : GetOnTrackApiRoutes("/drivingExperiences/drivers?vin={vin}")
    data object DeleteDriver : GetOnTrackApiRoutes("/drivingExperiences/drivers?vin={vin}")
    data object CircuiteAdvices : GetOnTrackApiRoutes("/unica/my/content/circuit-advices")
    data object VehicleSetup : GetOnTrackApiRoutes("/unica/my/content/vehicle-setups")
    data object SquadraCorseTips : GetOnTrackApiRoutes("/unica/my/content/squadra-corse-tips")
    data object GetTrackEvents : GetOnTrackApiRoutes("/contentservice/track/reservations")
    data object GetTrackEvent : GetOnTrackApiRoutes("/contentservice/track/reservations/{id}")
    data object UpdateTrackEvent : GetOnTrackApiRoutes("/contentservice/track/reservations/{id}")
    data object CreateTrackEvent : GetOnTrackApiRoutes("/contentservice/track/reservations")
    data object DeleteTrackEvent : GetOnTrackApiRoutes("/contentservice/track/reservations/{id}")
}
