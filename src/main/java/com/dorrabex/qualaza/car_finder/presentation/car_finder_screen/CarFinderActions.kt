/*
 * Lists the user actions of the car finder screen as a sealed set, so a when over them can be
 * exhaustive.
 */
package com.dorrabex.qualaza.car_finder.presentation.car_finder_screen

sealed interface CarFinderActions {
    data object OnPlanATripClick : CarFinderActions
    data object OnRouteClick : CarFinderActions
    data object OnMoreOptionsClick : CarFinderActions
    data object OnBackClick : CarFinderActions
}
