package com.dorrabex.qualaza.get_on_track.presentation.track_details

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.connectivity.services.VsrServiceState
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.media_gallery.domain.models.NearbyPlace
import com.dorrabex.lamborghini_design_system.components.accordion_box.LamboAccordionBox
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonAccent
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSize
import com.dorrabex.lamborghini_design_system.components.common.SpacerMax
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP5
import com.dorrabex.lamborghini_design_system.components.notification.LamboNotificationInfo
import com.dorrabex.lamborghini_design_system.components.quick_actions.LamboQuickActionsList
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@OptIn(ExperimentalMaterial3Api::class)
@ExperimentalFoundationApi
@Composable
fun TrackDetailsScreenSheet(
    onInteraction: (TrackDetailsScreenActions) -> Unit,
    onNavigation: (TrackDetailsScreenActions) -> Unit,
    state: TrackDetailsScreenState,
    vsrState: VsrServiceState,
) {

    Column {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Tokens.paddings.p3),
            verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p3),
            horizontalAlignment = Alignment.Start
        ) {
            // The whole sheet is one lazy item, so every section composes together and nothing
            // below is recycled row by row.
            item {
                SpacerP1()
                Text(
                    text = (state.trackDetail?.name ?: "").uppercase(),
                    style = Tokens.typography.h5,
                    color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2
                )
                SpacerP5()
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Weights 4 and 1 split the row 4:1, so the address side takes four fifths of
                    // the width and the button side one fifth.
                    Row(
                        modifier = Modifier.weight(4f),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Icon(
                            modifier = Modifier
                                .size(24.dp),
                            painter = painterResource(id = R.drawable.ic_geo_pin),
                            tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT)
                                .typography.text3,
                            contentDescription = null
                        )
                        SpacerP1()
                        Text(
                            text = state.trackDetail?.address ?: state.trackDetail?.city.orEmpty(),
                            style = Tokens.typography.body3.regular,
                           color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text3
                        )
                    }
                    Row(
                        modifier = Modifier.weight(1f),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        SpacerMax()
                        ButtonAccent(
                            modifier = Modifier
                                .defaultMinSize(minWidth = Tokens.paddings.p5),
                            scheme = ComponentTheme.LIGHT,
                            icon = R.drawable.ic_track,
                            onClick = {
                                onTrackDetailsButtonClick(
                                    onInteraction,
                                    state
                                )
                            })
                    }
                }
                SpacerP5()
                CircuitDetails(state)
                SpacerP5()
                // Squadra Corse tips appear only when the state flag is set; the trailing spacer
                // goes with them, so hiding them leaves no gap.
                if(state.showSquadraCorseTips){
                    LamboQuickActionsList(
                        title = TranslationProvider.translateString("track_detail_tips_from_squadra_corse_title"),
                        caption = TranslationProvider.translateString("track_detail_tips_from_squadra_corse_desc"),
                        scheme = ComponentTheme.LIGHT,
                        icon = R.drawable.ic_arrow_right,
                        onClick = {
                            onInteraction(TrackDetailsScreenActions.Interaction.OnGoToSquadraCorseTips)
                        }
                    )
                    SpacerP3()
                }
                // The events section and its spacer are dropped together when the event list is
                // empty.
                if(state.events.isNotEmpty()){
                    TrackEventsDetails(
                        state = state,
                        onNavigation = onNavigation,
                        customBanner = {
                            if (vsrState.isAvailable) {
                                // The VSR banner exists only inside the events section, so it
                                // stays hidden when there are no events even if
                                // vsrState.isAvailable is true.
                                LamboNotificationInfo(
                                    textInfo = "${vsrState.warningList.size} ${TranslationProvider.translateString("warnings")}",
                                    textDescription = TranslationProvider.translateString("notification_desc"),
                                    textButton = TranslationProvider.translateString("inspect").uppercase(),
                                    buttonSize = ButtonSize.Small,
                                    onClick = {
                                        onNavigation(TrackDetailsScreenActions.Navigation.OnGoToVSRScreen)
                                    }
                                )
                            }
                        }
                    )
                    SpacerP3()
                }
                // Expansion lives only in this composition via remember, not rememberSaveable, so
                // the accordion starts collapsed again after a configuration change or once this
                // item leaves composition.
                val nearbyExpanded =
                    remember {
                        mutableStateOf(false)
                    }
                // Title and icon clicks both flip the same flag, so either one toggles the
                // accordion.
                LamboAccordionBox(
                    expanded = readNearbyExpanded(nearbyExpanded),
                    title = TranslationProvider.translateString("track_detail_nearby").uppercase(),
                    scheme = ComponentTheme.LIGHT,
                    content = {
                        Column(
                            verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p2),
                            horizontalAlignment = Alignment.Start
                        ) {
                            // An empty nearbyPlaces list leaves the accordion with a title and no
                            // rows.
                            state.nearbyPlaces.forEach { place ->
                                LamboQuickActionsList(
                                    title = place.name,
                                    caption = place.address,
                                    scheme = ComponentTheme.LIGHT,
                                    listIcon = place.icon,
                                    icon = R.drawable.ic_arrow_right,
                                    listIconTint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT)
                                        .interactive.base.active3,
                                    onClick = {
                                        onNearbyPlaceClick(onInteraction, place)
                                    }
                                )
                            }
                        }
                    },
                    onTitleClick = {
                        writeNearbyExpanded(
                            nearbyExpanded,
                            !readNearbyExpanded(nearbyExpanded)
                        )
                    },
                    onIconClick = {
                        writeNearbyExpanded(
                            nearbyExpanded,
                            !readNearbyExpanded(nearbyExpanded)
                        )
                    }
                )
                SpacerP5()
                // Whether either tip entry shows depends only on these two flags from the state.
                TipsDetails(
                    showCircuitAdvices = state.showCircuitAdvices,
                    showVehicleSetup = state.showVehicleSetup,
                    onInteraction = onInteraction
                )
            }
        }
    }
}

private fun onTrackDetailsButtonClick(
    onInteraction: (TrackDetailsScreenActions) -> Unit,
    state: TrackDetailsScreenState
) {
    // The same button both starts and stops: isStarting is the inverse of the current isRunning,
    // and trackDetail is forwarded even when null.
    onInteraction(
        TrackDetailsScreenActions.Interaction.OnTrackStartStopClick(
            track = state.trackDetail,
            isStarting = !state.isRunning
        )
    )
}

private fun onNearbyPlaceClick(
    onInteraction: (TrackDetailsScreenActions) -> Unit,
    place: NearbyPlace
) {
    onInteraction(
        TrackDetailsScreenActions.Interaction.OnNearbyPlaceClick(
            place = place
        )
    )
}

/**
 * Reading value inside composition subscribes this scope, so a write recomposes the accordion.
 */
private fun readNearbyExpanded(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun writeNearbyExpanded(
    state: MutableState<Boolean>,
    expanded: Boolean,
) {
    // Writing value schedules recomposition of every scope that read it.
    state.value = expanded
}
