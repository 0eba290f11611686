package com.dorrabex.qualaza.board_diaries.presentation.trip_details_screen

/**
 * One-off outcomes for the trip details screen; failure carries no payload.
 */
sealed interface TripDetailsEvents {

    data class OnWebViewUrlConstructed(val url: String) : TripDetailsEvents

    data object OnFetchTripFailed : TripDetailsEvents
}
