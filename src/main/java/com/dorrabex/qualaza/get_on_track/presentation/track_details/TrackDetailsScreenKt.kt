package com.dorrabex.qualaza.get_on_track.presentation.track_details

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import com.google.android.gms.maps.model.LatLng
import com.dorrabex.qualaza.connectivity.services.VsrServiceState
import com.dorrabex.qualaza.core.intent_actions.constructIntentForGoogleMapsApp
import com.dorrabex.qualaza.core.intent_actions.constructIntentForGoogleMapsWeb
import com.dorrabex.qualaza.core.presentation.utils.InteractionsHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Maps screen interactions to navigation events or local side effects.
private fun handleInteraction(
    function: (TrackDetailsScreenActions.Navigation) -> Unit,
    scope: CoroutineScope,
    context: Context,
    model: TrackDetailsViewModel,
    interaction: TrackDetailsScreenActions.Interaction
) {
    when (interaction) {
        is TrackDetailsScreenActions.Interaction.OnPlanTrackEvent ->
            function(TrackDetailsScreenActions.Navigation.OnPlanTrackEvent(interaction.trackId))
        // Launched in the given scope so the caller is not blocked; the toggle is cancelled
        // together with that scope.
        TrackDetailsScreenActions.Interaction.OnToggleFavorite ->
            scope.launch { model.toggleFavorite() }
        is TrackDetailsScreenActions.Interaction.OnPlaceClick -> {
            val intent = constructIntentForGoogleMapsApp(LatLng(interaction.place.latitude, interaction.place.longitude))
            // The app intent is tried first; any exception from it, not only a missing Maps app,
            // triggers the web fallback, which is started outside the try.
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                // Maps app not available: fall back to the web version
                context.startActivity(
                    constructIntentForGoogleMapsWeb(LatLng(interaction.place.latitude, interaction.place.longitude))
                )
            }
        }
        TrackDetailsScreenActions.Interaction.OnGoToSquadraCorseTips ->
            function(TrackDetailsScreenActions.Navigation.OnGoToSquadraCorseTips)
        TrackDetailsScreenActions.Interaction.OnGoToCircuitAdvices ->
            function(TrackDetailsScreenActions.Navigation.OnGoToCircuitAdvices)
        TrackDetailsScreenActions.Interaction.OnGoToVehicleSetup ->
            function(TrackDetailsScreenActions.Navigation.OnGoToVehicleSetup)
    }
}

@Composable
private fun ColumnScope.trackDetailsSheetContent(
    peekHeight: Dp,
    function: (TrackDetailsScreenActions.Navigation) -> Unit,
    handler: InteractionsHandler,
    trackDetailsState: State<TrackDetailsScreenState>,
    vsrState: State<VsrServiceState>
) {
    // Reading the State values here makes this sheet recompose whenever track details or the VSR
    // service state change.
    TrackDetailsScreenSheet(
        trackDetailsState.value,
        peekHeight,
        vsrState.value,
        function,
        handler
    )
}

@Composable
private fun trackDetailsBackdropContent(
    peekHeight: Dp,
    function: (TrackDetailsScreenActions.Navigation) -> Unit,
    handler: InteractionsHandler,
    trackDetailsState: State<TrackDetailsScreenState>,
    paddingValues: PaddingValues
) {
    // Only the track details state is read here, so VSR service changes do not recompose the
    // backdrop.
    TrackDetailsScreenBackdropWithMap(
        trackDetailsState.value,
        peekHeight,
        function,
        handler
    )
}

private fun onPlanTrackClick(handler: InteractionsHandler, trackDetailsState: State<TrackDetailsScreenState>) {
    // The event is sent even while trackDetail is null, using a fallback id instead.
    handler(TrackDetailsScreenActions.Interaction.OnPlanTrackEvent(trackDetailsState.value.trackDetail?.id ?: ""))
}
