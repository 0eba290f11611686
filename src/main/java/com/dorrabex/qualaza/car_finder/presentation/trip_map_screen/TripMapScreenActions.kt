/*
 * Defines the closed set of user events the trip map screen handles, each a stateless singleton
 * object.
 */
package com.dorrabex.qualaza.car_finder.presentation.trip_map_screen

sealed interface TripMapScreenActions {
    data object OnBackClick : TripMapScreenActions
    data object OnRouteClick : TripMapScreenActions
    data object OnShareClick : TripMapScreenActions

    data object OnShareTripWithCar : TripMapScreenActions
}
