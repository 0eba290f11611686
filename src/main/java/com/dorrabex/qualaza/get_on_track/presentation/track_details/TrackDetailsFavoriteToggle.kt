/*
 * Passes a track favorite toggle straight to the view model, and can only be called from a
 * coroutine or another suspend function.
 */
package com.dorrabex.qualaza.get_on_track.presentation.track_details

internal suspend fun toggleTrackFavorite(
    viewModel: TrackDetailsViewModel
) {
    viewModel.toggleFavorite()
}
