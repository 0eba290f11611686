/*
 * Builds the track details screen in Compose. A satellite map backdrop shows the track route under
 * a bottom sheet, and the sheet lists circuit info, the next booked event, nearby places and tips,
 * with a fixed plan-event bar at the bottom. TrackDetailsScreenRoot collects the view model's
 * screen state and VSR service state and passes them down. Interactions go through one
 * InteractionsHandler built from handleInteraction and an analytics mapper. handleInteraction
 * turns each interaction into a navigation callback, a favorite toggle on the view model, or a
 * maps intent, while the edit, calendar, back and VSR actions use the navigation callback or
 * context directly. The root asks the view model to update its content from a LaunchedEffect, and
 * while the track detail is still null the composables show empty strings and 0.0 coordinates.
 */
package com.dorrabex.qualaza.get_on_track.presentation.track_details

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import coil.compose.rememberAsyncImagePainter
import com.dorrabex.lamborghini_design_system.components.accordion_box.LamboAccordionBox
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonAccent
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSecondary
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSize
import com.dorrabex.lamborghini_design_system.components.common.SpacerMax
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP5
import com.dorrabex.lamborghini_design_system.components.complex_components.bottom_action_bar.LamboBottomActionBar
import com.dorrabex.lamborghini_design_system.components.list_item.ListItemText
import com.dorrabex.lamborghini_design_system.components.notification.LamboNotificationInfo
import com.dorrabex.lamborghini_design_system.components.quick_actions.LamboQuickActionsList
import com.dorrabex.lamborghini_design_system.components.tags.defaults.LamboTagsColors
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.event_timeline.CardFullImage
import com.dorrabex.qualaza.connectivity.services.VsrServiceState
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.data.unit_measure.units
import com.dorrabex.qualaza.core.intent_actions.commonAddToGoogleCalendar
import com.dorrabex.qualaza.core.intent_actions.constructIntentForGoogleMapsApp
import com.dorrabex.qualaza.core.intent_actions.constructIntentForGoogleMapsWeb
import com.dorrabex.qualaza.core.presentation.components.LamboMap
import com.dorrabex.qualaza.core.presentation.components.LamboMapStyle
import com.dorrabex.qualaza.core.presentation.components.MapConfiguration
import com.dorrabex.qualaza.core.presentation.components.RouteConfiguration
import com.dorrabex.qualaza.core.presentation.components.TwoPointsRouteConfiguration
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.core.presentation.utils.InteractionsHandler
import com.dorrabex.qualaza.get_on_track.presentation.composables.GenericTicketShape
import com.dorrabex.qualaza.get_on_track.presentation.composables.convertToMeasurementSystem
import com.dorrabex.qualaza.media_gallery.domain.models.NearbyPlace
import com.google.android.gms.maps.model.LatLng
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel

// Root composable that wires the track details view model, the bottom sheet and the bottom action bar.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TrackDetailsScreenRoot(
    model: TrackDetailsViewModel = koinViewModel(),
    onNavigation: (TrackDetailsScreenActions.Navigation) -> Unit
) {
    // Collected as State objects rather than values, so the sheet and backdrop adapters read
    // .value themselves and recompose when the view model emits a new state.
    val uiState = model.uiState.collectAsState()

    // Sheet settings
    val scope = rememberCoroutineScope()
    // Captured for the interaction handler, which needs a Context to start the map activities for
    // nearby places.
    val context = LocalContext.current
    // Also passed to the backdrop as peekHeight, so the map area and the collapsed sheet use the same 300
    // dp.
    val sheetPeekHeight = 300.dp // Altezza preview del bottom sheet.
    // Height of the system navigation bar inset; it is handed to the sheet adapter as its
    // peekHeight argument.
    val bottomPadding = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    // The VSR service state decides whether the warnings notification appears inside the event
    // section, and supplies its warning count.
    val vsrState = model.vsrServiceState.collectAsState()

   // Keyed on every value it captures, so the dispatch lambda is rebuilt only when the navigation
   // callback, scope, view model or context changes; otherwise the same instance survives
   // recompositions.
   val handleInteractions: (TrackDetailsScreenActions.Interaction) -> Unit = remember(onNavigation, scope, model, context) {
       { interaction -> handleInteraction(onNavigation, scope, context, model, interaction) }
   }

    // Has no remember keys because the mapping depends only on its argument. Favorite toggles and
    // nearby place clicks map to null, so only the three tip navigations and the plan action are
    // given an analytics event.
    val analyticsMapper : (TrackDetailsScreenActions.Interaction) -> AnalyticsValues.Event? = remember {{ interaction ->
        when(interaction) {
            TrackDetailsScreenActions.Interaction.OnToggleFavorite -> null
            TrackDetailsScreenActions.Interaction.OnGoToSquadraCorseTips -> AnalyticsValues.GetOnTrack.Event.TipsSquadraCorse
            TrackDetailsScreenActions.Interaction.OnGoToVehicleSetup -> AnalyticsValues.GetOnTrack.Event.VehicleSetup
            TrackDetailsScreenActions.Interaction.OnGoToCircuitAdvices -> AnalyticsValues.GetOnTrack.Event.CircuitAdvices
            is TrackDetailsScreenActions.Interaction.OnPlaceClick -> null
            is TrackDetailsScreenActions.Interaction.OnPlanTrackEvent -> AnalyticsValues.GetOnTrack.Event.PlanEventTrack
        }
    } }
    // This single handler is shared by the sheet, the backdrop and the bottom bar, so all three
    // send interactions through the same dispatch lambda and analytics mapper.
    val interactionsHandler = InteractionsHandler(
        onHandleInteraction = handleInteractions,
        eventForInteraction = analyticsMapper,
    )

    // Keyed on Unit, so the screen view is sent and updateContent is called when the root first
    // enters composition, not on every recomposition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(screen = AnalyticsValues.GetOnTrack.Screen.CircuitInfo)
        model.updateContent()
    }

    // Stacks the scaffold and the action bar. The bar is declared second and also gets zIndex 10,
    // so it is drawn over the sheet content along the bottom edge.
    Box(
        Modifier
            .background(color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).onSurface.base11)
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The sheet collapses to the 300 dp peek height and leaves the map visible above it; the
        // backdrop reserves the matching space below the map.
        BottomSheetScaffold(modifier = Modifier.fillMaxSize(),
            sheetPeekHeight = sheetPeekHeight,
            sheetContainerColor = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).onSurface.base11,
            sheetContent = {
                trackDetailsSheetContent(
                    peekHeight = bottomPadding,
                    function = onNavigation,
                    handler = interactionsHandler,
                    trackDetailsState = uiState,
                    vsrState = vsrState
                )
            }, content = { paddingValues ->
                trackDetailsBackdropContent(
                    peekHeight = sheetPeekHeight,
                    function = onNavigation,
                    handler = interactionsHandler,
                    trackDetailsState = uiState,
                    paddingValues = paddingValues
                )
            }
        )
        // The primary button reads the state at click time through onPlanTrackClick, so it sends
        // the id of the track currently shown.
        LamboBottomActionBar(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .zIndex(10f)
                .background(color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).onSurface.base11),
            enabled = true,
            primaryText = TranslationProvider.translateString("plan_track_event"),
            primaryOnClick = { onPlanTrackClick(interactionsHandler, uiState) },
        )
    }
}

// Maps screen interactions to navigation events or local side effects.
private fun handleInteraction(
    function: (TrackDetailsScreenActions.Navigation) -> Unit,
    scope: CoroutineScope,
    context: Context,
    model: TrackDetailsViewModel,
    interaction: TrackDetailsScreenActions.Interaction
) {
    // The when covers every Interaction case. Three cases are plain navigations and one is a plan
    // navigation that carries the track id. The favorite toggle and place clicks are handled here
    // without navigating.
    when (interaction) {
        is TrackDetailsScreenActions.Interaction.OnPlanTrackEvent ->
            function(TrackDetailsScreenActions.Navigation.OnPlanTrackEvent(interaction.trackId))
        // Launched in the composition's coroutine scope, so the toggle coroutine is cancelled if
        // the screen leaves composition before it finishes.
        TrackDetailsScreenActions.Interaction.OnToggleFavorite ->
            scope.launch { model.toggleFavorite() }
        is TrackDetailsScreenActions.Interaction.OnPlaceClick -> {
            // The place's latitude and longitude feed both the app intent and the web fallback, so
            // both open the same spot.
            val intent = constructIntentForGoogleMapsApp(LatLng(interaction.place.latitude, interaction.place.longitude))
            try {
                // Any exception thrown while starting the app intent, such as no activity able to
                // handle it, moves control to the web intent below.
                context.startActivity(intent)
            } catch (e: Exception) {
                // Maps app not available: fall back to the web version
                context.startActivity(
                    constructIntentForGoogleMapsWeb(LatLng(interaction.place.latitude, interaction.place.longitude))
                )
            }
        }
        // The tips, circuit advice and vehicle setup entries are navigations with no payload.
        TrackDetailsScreenActions.Interaction.OnGoToSquadraCorseTips ->
            function(TrackDetailsScreenActions.Navigation.OnGoToSquadraCorseTips)
        TrackDetailsScreenActions.Interaction.OnGoToCircuitAdvices ->
            function(TrackDetailsScreenActions.Navigation.OnGoToCircuitAdvices)
        TrackDetailsScreenActions.Interaction.OnGoToVehicleSetup ->
            function(TrackDetailsScreenActions.Navigation.OnGoToVehicleSetup)
    }
}

/**
 * Adapter for the scaffold's sheet slot. It unwraps both State objects, so the sheet itself takes
 * plain values, as the preview at the end of the file does.
 */
@Composable
private fun ColumnScope.trackDetailsSheetContent(
    peekHeight: Dp,
    function: (TrackDetailsScreenActions.Navigation) -> Unit,
    handler: InteractionsHandler<TrackDetailsScreenActions.Interaction>,
    trackDetailsState: State<TrackDetailsScreenState>,
    vsrState: State<VsrServiceState>
) {
    TrackDetailsScreenSheet(
        onInteraction = handler,
        onNavigation = function,
        state = trackDetailsState.value,
        vsrState = vsrState.value,
    )
}

/**
 * Adapter for the scaffold's content slot. It forwards the 300 dp peek height so the backdrop can
 * size the area covered by the collapsed sheet.
 */
@Composable
private fun trackDetailsBackdropContent(
    peekHeight: Dp,
    function: (TrackDetailsScreenActions.Navigation) -> Unit,
    handler: InteractionsHandler<TrackDetailsScreenActions.Interaction>,
    trackDetailsState: State<TrackDetailsScreenState>,
    paddingValues: PaddingValues
) {
    // The backdrop receives the shared handler as its onInteraction function, so bookmark taps
    // follow the same path as sheet actions.
    TrackDetailsScreenBackdropWithMap(
        trackDetailsState.value,
        peekHeight,
        function,
        handler
    )
}

/**
 * Sends OnPlanTrackEvent with the shown track's id, or an empty id when no track detail has loaded
 * yet; handleInteraction then forwards it as the matching navigation.
 */
private fun onPlanTrackClick(handler: InteractionsHandler<TrackDetailsScreenActions.Interaction>, trackDetailsState: State<TrackDetailsScreenState>) {
    handler(TrackDetailsScreenActions.Interaction.OnPlanTrackEvent(trackDetailsState.value.trackDetail?.id ?: ""))
}

/**
 * Backdrop drawn behind the sheet: a map column, a dark gradient over its top, and the back and
 * bookmark icons above both. They are layered in declaration order inside one Box.
 */
@Composable
fun TrackDetailsScreenBackdropWithMap(
    uiState: TrackDetailsScreenState,
    sheetPeekHeight: Dp,
    onNavigation: (TrackDetailsScreenActions.Navigation) -> Unit,
    onInteraction: (TrackDetailsScreenActions.Interaction) -> Unit,
) {
    // Full-Bleed Map Background
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxSize()
            .background(
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).onSurface.base11
            ),
        contentAlignment = Alignment.TopCenter
    ) {
        // The map takes all the height left over after the bottom spacer box. With the 300 dp peek
        // height the spacer is 300 × 0.87 = 261 dp, so the map ends 39 dp below the line where the
        // collapsed sheet begins and runs under the sheet's top edge.
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
            ) {

            // Draws one route from the track's start point to the track's own coordinates along
            // trackDataPoints. While trackDetail is null, every coordinate falls back to 0.0 and
            // the route points fall back to an empty list.
            LamboMap(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1F),
                mapConfiguration = MapConfiguration(
                    zoom = 10.2f,
                    style = LamboMapStyle.SATELLITE,
                    paddingValues = PaddingValues(bottom = 165.dp),
                    gestureEnabled = true
                ),
                routeConfiguration = RouteConfiguration.default(),
                routes = listOf(
                    TwoPointsRouteConfiguration(
                        start = LatLng(
                            uiState.trackDetail?.trackStartPoint?.trackStartLatitude ?: 0.0,
                            uiState.trackDetail?.trackStartPoint?.trackStartLongitude ?: 0.0
                        ),
                        end = LatLng(
                            uiState.trackDetail?.latitude ?: 0.0,
                            uiState.trackDetail?.longitude ?: 0.0
                        ),
                        startIconRes = null,
                        endIconRes = null,
                        route = uiState.trackDetail?.trackDataPoints ?: emptyList()
                    )
                )
            )

            // Content overlay area
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(sheetPeekHeight * 0.87f)
            )
        }

        // A 230 dp black gradient fades from 0.81 alpha at the top to transparent over its last
        // two stops. It is declared after the map column, so it lies on top of the map and under
        // the icon row that follows.
        Box(
            modifier = Modifier
                .height(height = 230.dp)
                .fillMaxWidth()
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color.Black.copy(alpha = 0.81f),
                            Color.Black.copy(alpha = 0.67f),
                            Color.Black.copy(alpha = 0.52f),
                            Color.Black.copy(alpha = 0.41f),
                            Color.Black.copy(alpha = 0.35f),
                            Color.Black.copy(alpha = 0.29f),
                            Color.Black.copy(alpha = 0.23f),
                            Color.Black.copy(alpha = 0.17f),
                            Color.Black.copy(alpha = 0.09f),
                            Color.Black.copy(alpha = 0.07f),
                            Color.Black.copy(alpha = 0.04f),
                            Color.Black.copy(alpha = 0.02f),
                            Color.Transparent,
                            Color.Transparent,
                        ),
                    )
                )
        )
        // Declared last, so the back and bookmark icons sit above the gradient; SpaceBetween pins
        // one icon to each side.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Tokens.paddings.p3, vertical = Tokens.paddings.p2),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_go_back),
                contentDescription = null,
                modifier = Modifier.clickableOpacityEffect(onClick = {
                    onNavigation(TrackDetailsScreenActions.Navigation.OnBackClick)
                }),
                tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2
            )

            // The flag is compared with true, so a missing track detail shows the unselected
            // bookmark. Tapping sends OnToggleFavorite, which handleInteraction hands to the view
            // model.
            Icon(
                painter = if(uiState.trackDetail?.isFavorite == true) {
                    painterResource(id = R.drawable.ic_bookmark_selected)
                } else {
                    painterResource(id = R.drawable.ic_bookmark_not_selected)
                },
                contentDescription = null,
                modifier = Modifier.clickableOpacityEffect(onClick = {
                    onInteraction(TrackDetailsScreenActions.Interaction.OnToggleFavorite)
                }),
                tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2
            )
        }
    }
}

/**
 * Sheet body. It takes plain state values, so it can be shown with a default state as in the
 * preview. Most actions leave through onInteraction, but the edit and VSR actions call
 * onNavigation directly.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun TrackDetailsScreenSheet(
    onInteraction: (TrackDetailsScreenActions.Interaction) -> Unit,
    onNavigation: (TrackDetailsScreenActions.Navigation) -> Unit,
    state: TrackDetailsScreenState,
    vsrState: VsrServiceState,
) {

    Column {
        // All content sits in a single item, so the spacedBy gap never falls between sections;
        // spacing comes from the explicit spacers instead.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Tokens.paddings.p3),
            verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p3),
            horizontalAlignment = Alignment.Start
        ) {
            item {
                SpacerP1()
                // Track name in upper case, or empty until the track detail is present.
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
                    // Weights 4 and 1 split the row, so the address takes four fifths of the width
                    // and the track button takes the rest.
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
                        // Shows the address, then the city when the address is null, then an empty
                        // string when there is no track detail.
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
                        // Starts the same plan-event flow as the bottom action bar, through
                        // onTrackDetailsButtonClick.
                        ButtonAccent(
                            modifier = Modifier
                                .defaultMinSize(minWidth = Tokens.paddings.p5),
                            theme = ComponentTheme.LIGHT,
                            leadingIcon = R.drawable.ic_track,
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
                // The Squadra Corse tips entry appears only when the state enables it, and tapping
                // it navigates through handleInteraction.
                if(state.showSquadraCorseTips){
                    LamboQuickActionsList(
                        title = TranslationProvider.translateString("track_detail_tips_from_squadra_corse_title"),
                        subtitle = TranslationProvider.translateString("track_detail_tips_from_squadra_corse_desc"),
                        theme = ComponentTheme.LIGHT,
                        trailingIcon = R.drawable.ic_arrow_right,
                        onClick = {
                            onInteraction(TrackDetailsScreenActions.Interaction.OnGoToSquadraCorseTips)
                        }
                    )
                    SpacerP3()
                }
                // TrackEventsDetails and editTrackEvent both call events.first(), which throws on
                // an empty list. This check keeps the section from rendering without an event.
                if(state.events.isNotEmpty()){
                    TrackEventsDetails(
                        state = state,
                        onNavigation = onNavigation,
                        warningsContent = {
                            if (vsrState.isAvailable) {
                                // Shown only while the VSR service reports itself available. The
                                // title puts the warning count first, so three entries in
                                // warningList give "3 " followed by the translated word.
                                LamboNotificationInfo(
                                    title = "${vsrState.warningList.size} ${TranslationProvider.translateString("warnings")}",
                                    description = TranslationProvider.translateString("notification_desc"),
                                    buttonText = TranslationProvider.translateString("inspect").uppercase(),
                                    size = ButtonSize.Small,
                                    onClick = {
                                        onNavigation(TrackDetailsScreenActions.Navigation.OnGoToVSRScreen)
                                    }
                                )
                            }
                        }
                    )
                    SpacerP3()
                }
                // Plain remember, not rememberSaveable. The accordion starts collapsed and returns
                // to collapsed after the item leaves composition or the activity is recreated.
                val nearbyExpanded =
                    remember {
                        mutableStateOf(false)
                    }
                // Reading the flag during composition subscribes this item to it, so a toggle
                // recomposes the accordion with the new state. The header click and the trailing
                // icon click both flip the same flag.
                LamboAccordionBox(
                    isExpanded = readNearbyExpanded(nearbyExpanded),
                    title = TranslationProvider.translateString("track_detail_nearby").uppercase(),
                    theme = ComponentTheme.LIGHT,
                    content = {
                        Column(
                            verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p2),
                            horizontalAlignment = Alignment.Start
                        ) {
                            // One quick action per nearby place, in list order; an empty list
                            // leaves the accordion with no rows. Each click becomes OnPlaceClick,
                            // which opens the place in the maps app or on the web.
                            state.nearbyPlaces.forEach { place ->
                                LamboQuickActionsList(
                                    title = place.name,
                                    subtitle = place.address,
                                    theme = ComponentTheme.LIGHT,
                                    leadingIcon = place.icon,
                                    trailingIcon = R.drawable.ic_arrow_right,
                                    leadingIconColor = Tokens.colorSchemeThemed(ComponentTheme.LIGHT)
                                        .interactive.base.active3,
                                    onClick = {
                                        onNearbyPlaceClick(onInteraction, place)
                                    }
                                )
                            }
                        }
                    },
                    onClick = {
                        writeNearbyExpanded(
                            nearbyExpanded,
                            !readNearbyExpanded(nearbyExpanded)
                        )
                    },
                    onTrailingIconClick = {
                        writeNearbyExpanded(
                            nearbyExpanded,
                            !readNearbyExpanded(nearbyExpanded)
                        )
                    }
                )
                SpacerP5()
                // Always called, because TipsDetails renders nothing when both flags are false.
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
    onInteraction: (TrackDetailsScreenActions.Interaction) -> Unit,
    state: TrackDetailsScreenState
) {
    // The track button plans a track event on this track; a missing detail sends an empty id.
    onInteraction(
        TrackDetailsScreenActions.Interaction.OnPlanTrackEvent(state.trackDetail?.id ?: "")
    )
}

/**
 * Wraps the tapped place in OnPlaceClick, and handleInteraction builds the map intents from its
 * coordinates.
 */
private fun onNearbyPlaceClick(
    onInteraction: (TrackDetailsScreenActions.Interaction) -> Unit,
    place: NearbyPlace
) {
    onInteraction(
        TrackDetailsScreenActions.Interaction.OnPlaceClick(
            place = place
        )
    )
}

/**
 * Reads the accordion flag. When this runs during composition, the read registers the caller for
 * recomposition when the flag changes.
 */
private fun readNearbyExpanded(state: MutableState<Boolean>): Boolean {
    return state.value
}

/**
 * Writes the accordion flag. It is called only from click handlers, so the write schedules a
 * recomposition instead of happening in the middle of one.
 */
private fun writeNearbyExpanded(
    state: MutableState<Boolean>,
    expanded: Boolean,
) {
    state.value = expanded
}

// Circuit info section: the track length in the chosen measurement system and its number of turns.
@Composable
internal fun CircuitDetails(
    uiState: TrackDetailsScreenState
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SpacerP2()
        Text(
            text = TranslationProvider.translateString("track_detail_circuit_info").uppercase(),
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
            style = Tokens.typography.h6
        )
        SpacerP2()
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Formats the converted length with two decimals under Locale.ROOT, so the separator
            // is always a dot whatever the device locale. For example, a converted length of
            // 5.7934 with a distance unit of km would read "5.79 km". With no track detail the
            // value is empty.
            ListItemText(
                modifier = Modifier.weight(1f),
                title = TranslationProvider.translateString("track_detail_distance"),
                value = uiState.trackDetail
                    ?.let {
                        "${
                            String.Companion.format(
                                Locale.ROOT,
                                "%.2f",
                                it.length.convertToMeasurementSystem(
                                    uiState.measurementSystem
                                )
                            )
                        } ${uiState.measurementSystem.units().distance}"
                    } ?: "",
                theme = ComponentTheme.LIGHT,
                tagColors = LamboTagsColors(
                    backgroundColor = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).onSurface.base8,
                    textColor = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                ),
            )
            SpacerP1()
            // Turn count as plain digits, or empty without a track detail. Both list items take
            // weight 1, so they share the row equally around the small spacer.
            ListItemText(
                modifier = Modifier.weight(1f),
                title = TranslationProvider
                    .translateString("track_detail_turns"),
                value = uiState.trackDetail?.turns?.toString() ?: "",
                theme = ComponentTheme.LIGHT,
                tagColors = LamboTagsColors(
                    backgroundColor = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).onSurface.base8,
                    textColor = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                ),
            )
        }
        SpacerP2()
    }
}

/**
 * Part of the track details screen: the tips section, which shows the
 * circuit advice and vehicle setup entries when they are enabled.
 */
@Composable
internal fun TipsDetails(
    showCircuitAdvices: Boolean,
    showVehicleSetup: Boolean,
    onInteraction: (TrackDetailsScreenActions.Interaction) -> Unit
) {
    // The whole section, header included, is skipped unless at least one of the two entries is
    // enabled, so the header never appears alone.
    if (showCircuitAdvices || showVehicleSetup)
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = TranslationProvider.translateString("track_detail_advices_title")
                    .uppercase(),
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                style = Tokens.typography.h6
            )
            SpacerP2()

            // The click lambda is remembered against onInteraction, so the list item gets the same
            // instance across recompositions until the callback changes.
            if (showCircuitAdvices) {
                LamboQuickActionsList(
                    title = TranslationProvider.translateString("track_detail_circuit_advices"),
                    theme = ComponentTheme.LIGHT,
                    trailingIcon = R.drawable.ic_arrow_right,
                    onClick = remember(onInteraction) {
                        { onInteraction(TrackDetailsScreenActions.Interaction.OnGoToCircuitAdvices) }
                    }
                )
                SpacerP2()
            }

            // This entry has no trailing spacer because it is the last row of the section; its
            // click lambda is remembered the same way as the one above.
            if (showVehicleSetup) {
                LamboQuickActionsList(
                    title = TranslationProvider.translateString("track_detail_vehicle_setup"),
                    theme = ComponentTheme.LIGHT,
                    trailingIcon = R.drawable.ic_arrow_right,
                    onClick = remember(onInteraction) {
                        { onInteraction(TrackDetailsScreenActions.Interaction.OnGoToVehicleSetup) }
                    }
                )
            }
        }
}

// Event details section of the track screen: the next-time header, the track
// image, the address and driver rows, and the edit and calendar buttons.
@Composable
fun TrackEventsDetails(
    state: TrackDetailsScreenState,
    onNavigation: (TrackDetailsScreenActions.Navigation) -> Unit,
    warningsContent: @Composable (() -> Unit)?
) {
    // The context is captured for the calendar button, which starts the calendar intent from it.
    val context = LocalContext.current
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = TranslationProvider.translateString("track_detail_next_time")
                .uppercase(),
            style = Tokens.typography.h6, color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2
        )
        SpacerP3()
        // Ticket card. The upper half shows the track image with the name and the next event date,
        // and the lower half shows the address and driver rows.
        GenericTicketShape(
            modifier = Modifier.padding(horizontal = 16.dp),
            topContent = {
                Column(modifier = Modifier.padding(Tokens.paddings.p2)) {
                    val eventName = state.trackDetail?.name ?: ""
                    // Only the first event is shown. Its ISO reservation date is parsed and then
                    // reformatted with the month-day-year pattern; without a reservation date the
                    // subtitle stays null.
                    val date = state.events.firstOrNull()?.reservationDate?.let {
                        DateUtils.parseFromIsoToDate(it)
                    }
                    val eventDate = date?.let {
                        DateUtils.format(it, DatePattern.MMMM_dd_yyyy)
                    }
                    // A missing image URL is passed to the async painter as an empty string.
                    CardFullImage(
                        painter = rememberAsyncImagePainter(state.trackDetail?.imageUrl ?: ""),
                        title = eventName, subtitle = eventDate
                    )
                }
            },
            bottomContent = {
                Column(modifier = Modifier.padding(Tokens.paddings.p2)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_position),
                            contentDescription = null,
                            tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2
                        )
                        SpacerP1()
                        // Shows the address only, unlike the sheet header, which falls back to the
                        // city; a missing address shows as empty.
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
                        // first() relies on the caller's non-empty events check, because with no
                        // events this call would throw.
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
        // Optional slot. The sheet passes the VSR warnings notification here, and a null slot
        // leaves only the two spacers.
        warningsContent?.invoke()
        SpacerP3()
        // Remembered against onNavigation and state, so each new state gives a new lambda that
        // edits the event from that state rather than from an older one.
        ButtonSecondary(
            modifier = Modifier.fillMaxWidth(),
            text = TranslationProvider.translateString("track_detail_edit"),
            theme = ComponentTheme.LIGHT,
            onClick = remember(onNavigation, state) { { editTrackEvent(state, onNavigation) } }
        )
        SpacerP1()
        // Keyed the same way, so the calendar entry is always built from the latest state.
        ButtonPrimary(
            modifier = Modifier.fillMaxWidth(),
            text = TranslationProvider.translateString("track_detail_add_to_calendar"),
            theme = ComponentTheme.LIGHT,
            onClick = remember(context, state) {
                { context.addTrackEventToCalendar(state) }
            }
        )
    }
}

/**
 * Navigates to editing the first event of the track. It passes the track id, or an empty id when
 * no detail has loaded, and that event's id.
 */
private fun editTrackEvent(
    state: TrackDetailsScreenState,
    onNavigate: (TrackDetailsScreenActions.Navigation) -> Unit
) {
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
    // Missing track fields become empty strings, and the address is used as both the location and
    // the description of the calendar entry.
    val title = state.trackDetail?.name ?: ""
    val location = state.trackDetail?.address ?: ""
    val description = state.trackDetail?.address ?: ""
    // A missing event or reservation date falls back to the current time.
    val startTime = state.events.firstOrNull()
        ?.reservationDate
        ?.let { DateUtils.parseFromIsoToDate(it) }
        ?: Date()
    val endTime = state.events.firstOrNull()
        ?.reservationDate
        ?.let { DateUtils.parseFromIsoToDate(it) }
        ?: Date()
    // Starts the calendar insert intent built from these values, using the receiver Context.
    startActivity(commonAddToGoogleCalendar(title, location, description, startTime, endTime))
}

@Composable
@Preview
fun TrackDetailsScreenSheetPreview() {
    // Renders the sheet with a default screen state, a default VSR state and no-op callbacks for
    // the design preview.
    TrackDetailsScreenSheet(
        state = TrackDetailsScreenState(),
        vsrState = VsrServiceState(),
        onNavigation = {},
        onInteraction = {},
    )
}
