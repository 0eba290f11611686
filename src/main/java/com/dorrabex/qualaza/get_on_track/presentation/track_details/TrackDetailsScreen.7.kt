package com.dorrabex.qualaza.get_on_track.presentation.track_details

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.event_timeline.CardFullImage
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.get_on_track.presentation.composables.GenericTicketShape
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSecondary
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

// Event details section of the track screen: the next-time header, the track
// image, the address and driver rows, and the edit and calendar buttons.
@Composable
fun TrackEventsDetails(
    state: TrackDetailsScreenState,
    onNavigation: (TrackDetailsScreenActions.Navigation) -> Unit,
    warningsContent: @Composable (() -> Unit)?
) {
    val context = LocalContext.current
    Column(modifier = Modifier.fillMaxWidth()) {
        // The translated text is uppercased here, after lookup, so translations need not be stored
        // in capitals.
        Text(
            text = TranslationProvider.translateString("track_detail_next_time")
                .uppercase(),
            style = Tokens.typography.h6, color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2
        )
        SpacerP3()
        GenericTicketShape(
            modifier = Modifier.padding(horizontal = 16.dp),
            showImageOnTop = true, primaryFooter = false,
            primaryContent = {
                Column(modifier = Modifier.padding(Tokens.paddings.p2)) {
                    // Empty-string fallbacks let the card render with a blank title and image URL
                    // while trackDetail is null.
                    val eventName = state.trackDetail?.name ?: ""
                    // Only the first event's reservation date is shown. A missing event or date
                    // leaves the subtitle null rather than showing placeholder text.
                    val date = state.events.firstOrNull()?.reservationDate?.let {
                        DateUtils.parseFromIsoToDate(it)
                    }
                    val eventDate = date?.let {
                        DateUtils.format(it, DatePattern.MMMM_dd_yyyy)
                    }
                    CardFullImage(
                        painter = rememberAsyncImagePainter(state.trackDetail?.imageUrl ?: ""),
                        title = eventName, subtitle = eventDate
                    )
                }
            },
            secondaryContent = {
                Column(modifier = Modifier.padding(Tokens.paddings.p2)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The icon is decorative, since the address text beside it carries the
                        // meaning. That is why it has no content description.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_position),
                            contentDescription = null,
                            tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2
                        )
                        SpacerP1()
                        Text(
                            state.trackDetail?.address ?: "",
                            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1,
                            style = Tokens.typography.body3.regular
                        )
                    }
                    SpacerP2()
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_steering_wheel),
                            contentDescription = null,
                            tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2
                        )
                        SpacerP1()
                        Text(
                            state.events.first().driver.name,
                            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1,
                            style = Tokens.typography.body3.regular
                        )
                    }
                }
            }
        )
        SpacerP3()
        // When warningsContent is null only the two spacers remain, so the gap between the ticket
        // and the buttons becomes two P3 spacers.
        warningsContent?.invoke()
        SpacerP3()
        // Keying remember on onNavigation and state rebuilds the click lambda whenever either
        // changes, so it never reads an older state's events or trackDetail.
        ButtonSecondary(
            modifier = Modifier.fillMaxWidth(),
            buttonLabel = TranslationProvider.translateString("track_detail_edit"),
            colorMode = ComponentTheme.LIGHT,
            onClick = remember(onNavigation, state) {
                {
                    // The edit target is keyed by the first event's purchase code. The value
                    // OpenEdit's callback hands back is forwarded, together with trackDetail, into
                    // the booking flow.
                    onNavigation.invoke(TrackDetailsScreenActions.Navigation.OpenEdit(state.events.first().purchaseCode) {
                        onNavigation.invoke(
                            TrackDetailsScreenActions.Navigation.OpenBookTrackTicketFlow(
                                state.trackDetail,
                                it
                            )
                        )
                    })
                }
            }
        )
        SpacerP1()
        // The calendar click is keyed on context and state for the same reason, so the calendar
        // entry uses the current first event and track name.
        ButtonPrimary(
            modifier = Modifier.fillMaxWidth(),
            buttonLabel = TranslationProvider.translateString("track_detail_add_to_calendar"),
            colorMode = ComponentTheme.LIGHT,
            onClick = remember(context, state) {
                {
                    openCalendarEventDetail(context, state.events.first(), state.trackDetail!!.name)
                }
            }
        )
    }
}
