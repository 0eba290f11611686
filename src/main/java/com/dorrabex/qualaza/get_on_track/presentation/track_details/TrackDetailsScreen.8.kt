package com.dorrabex.qualaza.get_on_track.presentation.track_details

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.dorrabex.qualaza.connectivity.services.VsrServiceState
import com.dorrabex.qualaza.core.intent_actions.commonAddToGoogleCalendar
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import java.util.Date

private fun editTrackEvent(
    state: TrackDetailsScreenState,
    onNavigate: (TrackDetailsScreenActions.Navigation) -> Unit
) {
    // Requires at least one event, since first() throws on an empty list; a missing track detail
    // sends an empty id instead.
    onNavigate(
        TrackDetailsScreenActions.Navigation.OnEditTrackEvent(
            state.trackDetail?.id ?: "",
            state.events.first().id
        )
    )
}

// Start and end time both come from the first event's reservation date, falling back to now.
private fun Context.addTrackEventToCalendar(
    state: TrackDetailsScreenState
) {
    // Missing track fields become empty strings, so the calendar entry is still created.
    val title = state.trackDetail?.name ?: ""
    val location = state.trackDetail?.name ?: ""
    val description = state.trackDetail?.address ?: ""
    val startTime = state.events.firstOrNull()
        ?.reservationDate
        ?.let { DateUtils.parseFromIsoToDate(it) }
        ?: Date()
    val endTime = state.events.firstOrNull()
        ?.reservationDate
        ?.let { DateUtils.parseFromIsoToDate(it) }
        ?: Date()
    // Launches from this Context, so it must be able to start activities.
    startActivity(commonAddToGoogleCalendar(title, location, description, startTime, endTime))
}

@Composable
@Preview
fun TrackDetailsScreenSheetPreview() {
    // Renders with default, empty states.
    TrackDetailsScreenSheet(
        state = TrackDetailsScreenState(),
        vsrServiceState = VsrServiceState(),
        onNavigate = {},
        onInteract = {},
    )
}
